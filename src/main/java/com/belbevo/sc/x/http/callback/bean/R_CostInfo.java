/*
 * Holds the cost breakdown of one order: an id and code, run time and mileage as text, and int
 * amounts for time, mileage, total, actual pay and coupon discount. It also holds a coupon id and
 * name. Fields are read and written directly with no arithmetic between them, so a caller that
 * wants the actual pay to equal the total minus the discount must set it that way. Most fields
 * carry explicit initial values, so an unfilled instance has a recognisable empty state.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_CostInfo {

    /**
     * -1 marks an instance whose order id was never set, distinct from the 0 that the int default
     * would give.
     */
    private int orderId = -1;
    /**
     * These three text fields start as empty strings rather than null, so callers can display them
     * without a null check until a setter stores null.
     */
    private String orderCode = "";
    private String totalRunTime = "";
    private String totalRunMileage = "";
    /**
     * Money amounts are ints, so any fractional part depends on the unit the caller chooses;
     * nothing here converts amounts.
     */
    private int totalRunTimeMoney = 0;
    private int totalRunMileageMoney = 0;
    private int totalPayMoney = 0;

    public int getTotalActualPayMoney() {
        return totalActualPayMoney;
    }

    public void setTotalActualPayMoney(int totalActualPayMoney) {
        this.totalActualPayMoney = totalActualPayMoney;
    }

    public int getCouponDiscountMoney() {
        return couponDiscountMoney;
    }

    public void setCouponDiscountMoney(int couponDiscountMoney) {
        this.couponDiscountMoney = couponDiscountMoney;
    }
    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }
    /**
     * Declared below the accessors that use them; their 0 initial values equal the int default.
     */
    private int totalActualPayMoney = 0;
    private int couponDiscountMoney = 0;
    private int couponId = 0;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Unlike the other text fields, this one has no initial value, so getCouponName returns null
     * until it is set.
     */
    private String couponName;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getTotalRunTime() {
        return totalRunTime;
    }

    public void setTotalRunTime(String totalRunTime) {
        this.totalRunTime = totalRunTime;
    }

    public String getTotalRunMileage() {
        return totalRunMileage;
    }

    public void setTotalRunMileage(String totalRunMileage) {
        this.totalRunMileage = totalRunMileage;
    }

    public int getTotalRunTimeMoney() {
        return totalRunTimeMoney;
    }

    public void setTotalRunTimeMoney(int totalRunTimeMoney) {
        this.totalRunTimeMoney = totalRunTimeMoney;
    }

    public int getTotalRunMileageMoney() {
        return totalRunMileageMoney;
    }

    public void setTotalRunMileageMoney(int totalRunMileageMoney) {
        this.totalRunMileageMoney = totalRunMileageMoney;
    }

    public int getTotalPayMoney() {
        return totalPayMoney;
    }

    public void setTotalPayMoney(int totalPayMoney) {
        this.totalPayMoney = totalPayMoney;
    }
}
