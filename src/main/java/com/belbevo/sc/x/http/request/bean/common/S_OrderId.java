/*
 * Carries an order id as text, taken either as a string unchanged or as a long turned into
 * decimal, e.g. 42 becomes "42".
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_OrderId
{
    private String orderId;

    public S_OrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public S_OrderId(long orderId)
    {
        this.orderId = orderId + "";
    }

    public String getOrderId()
    {
        return orderId;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }
}
