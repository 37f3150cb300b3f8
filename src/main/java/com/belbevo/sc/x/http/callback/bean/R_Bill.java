/*
 * Holds one money-flow entry: an amount, text for pay type and pay way, a timestamp and a member
 * id, each behind a plain getter and setter with no validation.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_Bill {
    /**
     * The amount is a double here, while the balance holder uses float, so the same amount may
     * carry more precision here than there.
     */
    private double flowMoney;
    private String flowPayType;
    private String flowPayWay;
    /**
     * A long, so it can hold epoch-millisecond values that would overflow an int; it is 0 until
     * set.
     */
    private long flowTime;
    private int memberId;

    public double getFlowMoney() {
        return flowMoney;
    }

    public void setFlowMoney(double flowMoney) {
        this.flowMoney = flowMoney;
    }

    public String getFlowPayType() {
        return flowPayType;
    }

    public void setFlowPayType(String flowPayType) {
        this.flowPayType = flowPayType;
    }

    public String getFlowPayWay() {
        return flowPayWay;
    }

    public void setFlowPayWay(String flowPayWay) {
        this.flowPayWay = flowPayWay;
    }

    public long getFlowTime() {
        return flowTime;
    }

    public void setFlowTime(long flowTime) {
        this.flowTime = flowTime;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
