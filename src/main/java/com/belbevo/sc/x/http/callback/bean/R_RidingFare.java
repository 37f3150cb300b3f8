/*
 * Holds two double amounts with getters and setters only; the property names totalMoney and
 * totalMoneyMake differ in case from totalmoney and totalmoneymake in the other classes, so
 * JavaBeans-style name mapping treats them as different properties.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_RidingFare {
    private double totalMoney;
    private double totalMoneyMake;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public double getTotalMoneyMake() {
        return totalMoneyMake;
    }

    public void setTotalMoneyMake(double totalMoneyMake) {
        this.totalMoneyMake = totalMoneyMake;
    }
}
