/*
 * Holds four text values for a charge: a pay amount, a bank type, pay data and a charge id, each
 * reached through a plain getter and setter.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_ChargeMoneyInfo {

    /**
     * The amount is a String, so any arithmetic needs parsing, and it is null until set.
     */
    private String payMoney;
    private String bankType;
    /**
     * Stored and returned as opaque text; nothing in this class reads or interprets it.
     */
    private String payData;
    private String chargeId;

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }
}
