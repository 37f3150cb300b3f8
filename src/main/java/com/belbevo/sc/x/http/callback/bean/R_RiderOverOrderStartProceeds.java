/*
 * Carries an order status and a total pay amount, both as strings kept verbatim, so comparing the
 * status or doing arithmetic on the amount is left to the caller.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_RiderOverOrderStartProceeds {
    private String orderStatus;
    private String totalpayMoney;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTotalpayMoney() {
        return totalpayMoney;
    }

    public void setTotalpayMoney(String totalpayMoney) {
        this.totalpayMoney = totalpayMoney;
    }
}
