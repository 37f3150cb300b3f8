/*
 * Holds four float amounts named balance, going, income and withdraw, each read and written
 * through a plain getter and setter. No relation between them is enforced, and all start at 0.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_Balances {
    /**
     * A float keeps about seven significant digits, so an amount such as 123456.78 is not stored
     * exactly.
     */
    private float balance;
    private float going;
    private float income;
    private float withdraw;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getGoing() {
        return going;
    }

    public void setGoing(float going) {
        this.going = going;
    }

    public float getIncome() {
        return income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public float getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(float withdraw) {
        this.withdraw = withdraw;
    }

}
