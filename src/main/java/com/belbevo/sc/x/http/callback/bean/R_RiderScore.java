/*
 * Holds a score and an order count as ints and an income as a double. Each has a getter and setter
 * and defaults to 0 when unset, so a zero reading cannot separate "not set" from a real zero.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_RiderScore {
    private int driverServerScore;
    private int driverTodayOrders;
    private double driverTodayIncome;

    public int getDriverServerScore() {
        return driverServerScore;
    }

    public void setDriverServerScore(int driverServerScore) {
        this.driverServerScore = driverServerScore;
    }

    public int getDriverTodayOrders() {
        return driverTodayOrders;
    }

    public void setDriverTodayOrders(int driverTodayOrders) {
        this.driverTodayOrders = driverTodayOrders;
    }

    public double getDriverTodayIncome() {
        return driverTodayIncome;
    }

    public void setDriverTodayIncome(double driverTodayIncome) {
        this.driverTodayIncome = driverTodayIncome;
    }
}
