/*
 * Balance reply; the boxed Float stays null when the reply has no balance.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 余额
 */
public class R_Balance {
    private Float balance;//余额(元)

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }
}
