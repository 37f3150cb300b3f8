/*
 * Carries a @Config.RiderModeType int as orderStatus text, e.g. 2 becomes "2"; setOrderStatus can
 * replace it with any string.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.belbevo.sc.x.app.config.Config;

public class S_RiderModeType
{
    private String orderStatus;

    public S_RiderModeType(@Config.RiderModeType int riderModeType)
    {
        this.orderStatus = riderModeType + "";
    }

    public String getOrderStatus()
    {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus)
    {
        this.orderStatus = orderStatus;
    }
}
