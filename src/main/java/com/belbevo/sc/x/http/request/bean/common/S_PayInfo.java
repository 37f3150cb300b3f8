/*
 * Carries an order code, a bank category and a pay amount, all strings fixed at construction.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.belbevo.sc.x.app.config.PayType;

public class S_PayInfo
{
    private String bankCategory;
    private String actualPayMoney;
    private String orderCode;

    public S_PayInfo(String orderCode, @PayType String payType, String amount)
    {
        this.orderCode = orderCode;
        bankCategory = payType;
        actualPayMoney = amount;
    }

    public String getBankCategory()
    {
        return bankCategory;
    }
    public String getOrderCode()
    {
        return orderCode;
    }
    public String getActualPayMoney()
    {
        return actualPayMoney;
    }
}
