/*
 * Holds a price breakdown of six double amounts and one int status, with getters and setters only
 * and no arithmetic. The class never works out actualPayMoney or discount from the other fields,
 * so any relation among them comes from whoever sets them. All fields start at 0.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_PriceDetails {

    private double min;
    private double actualPayMoney;
    private double mileagePayMoney;
    private double discount;
    /**
     * An int here, while R_NoPayOrder and R_OnTheWayPassenger hold a takeSeatStatus as a String;
     * copying between them needs conversion such as Integer.parseInt("1"), which throws
     * NumberFormatException on non-numeric text.
     */
    private int takeSeatStatus;
    private double totalmoney;
    private double totalmoneymake;
    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getActualPayMoney() {
        return actualPayMoney;
    }

    public void setActualPayMoney(double actualPayMoney) {
        this.actualPayMoney = actualPayMoney;
    }

    public double getMileagePayMoney() {
        return mileagePayMoney;
    }

    public void setMileagePayMoney(double mileagePayMoney) {
        this.mileagePayMoney = mileagePayMoney;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getTakeSeatStatus() {
        return takeSeatStatus;
    }

    public void setTakeSeatStatus(int takeSeatStatus) {
        this.takeSeatStatus = takeSeatStatus;
    }

    public double getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(double totalmoney) {
        this.totalmoney = totalmoney;
    }

    public double getTotalmoneymake() {
        return totalmoneymake;
    }

    public void setTotalmoneymake(double totalmoneymake) {
        this.totalmoneymake = totalmoneymake;
    }
}
