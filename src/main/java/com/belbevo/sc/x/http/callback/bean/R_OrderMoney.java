/*
 * Holds the single order amount as a float, which is set and read with no rounding or checks.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 到达终点时的订单金额
 */
public class R_OrderMoney {
    private float money;

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
