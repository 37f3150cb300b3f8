/*
 * Carries an order code, pay amount and bank category as strings, like S_PayInfo, but every field
 * has a setter and the category has no @PayType constraint.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_PayTest
{
    private String orderCode;
    private String actualPayMoney;
    private String bankCategory;

    public void setActualPayMoney(String actualPayMoney)
    {
        this.actualPayMoney = actualPayMoney;
    }
    public String getBankCategory()
    {
        return bankCategory;
    }
    public void setBankCategory(String bankCategory)
    {
        this.bankCategory = bankCategory;
    }
    public void setOrderCode(String orderCode)
    {
        this.orderCode = orderCode;
    }
    /**
     * Arguments come as order code, amount, bank category, which differs from S_PayInfo's order of
     * order code, type, amount.
     */
    public S_PayTest(String orderCode, String actualPayMoney, String bankCategory)
    {
        this.orderCode = orderCode;
        this.actualPayMoney = actualPayMoney;
        this.bankCategory = bankCategory;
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
