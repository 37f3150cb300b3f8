/*
 * Holds three lists: A of ABean, B of BBean and C of CBean. Each entry carries a float amount, a
 * text and a long time, and CBean also has cashWay. Every field has a plain getter and setter.
 * getList turns only the A list into DealBean objects; B and C are stored and returned but not
 * converted here.
 */
package com.belbevo.sc.x.http.callback.bean;

import com.belbevo.sc.x.db.bean.DealBean;

import java.util.LinkedList;
import java.util.List;

public class R_BillList {

    /**
     * The lists may be null until a setter runs; each setter stores the given list itself, not a
     * copy.
     */
    private List<ABean> A;
    private List<BBean> B;
    private List<CBean> C;

    /**
     * Builds a new LinkedList on each call, so adding to or removing from the result does not
     * change A. A null A gives an empty list. Otherwise each ABean becomes one DealBean built from
     * its payRemake, payTime and payMoney, in that argument order, and A's order is kept. For
     * example, an A of two entries yields two DealBeans, the first built from A's first entry. A
     * null entry inside A throws NullPointerException.
     */
    public List<DealBean> getList() {
        List<DealBean> list = new LinkedList<>();
        if (getA() == null) return list;
        for (ABean bean:getA())
            list.add(new DealBean(bean.getPayRemake(), bean.getPayTime(), bean.getPayMoney()));
        return list;
    }

    public List<ABean> getA() {
        return A;
    }

    public void setA(List<ABean> list) {
        this.A = list;
    }

    public List<BBean> getB() {
        return B;
    }

    public void setB(List<BBean> list) {
        this.B = list;
    }

    public List<CBean> getC() {
        return C;
    }

    public void setC(List<CBean> list) {
        this.C = list;
    }

    public static class CBean {
        private float cashMoney;
        private String cashRemake;
        private long cashTime;
        private String cashWay;

        public float getCashMoney() {
            return cashMoney;
        }

        public void setCashMoney(float cashMoney) {
            this.cashMoney = cashMoney;
        }

        public String getCashRemake() {
            return cashRemake;
        }

        public void setCashRemake(String cashRemake) {
            this.cashRemake = cashRemake;
        }

        public long getCashTime() {
            return cashTime;
        }

        public void setCashTime(long cashTime) {
            this.cashTime = cashTime;
        }

        public String getCashWay() {
            return cashWay;
        }

        public void setCashWay(String cashWay) {
            this.cashWay = cashWay;
        }
    }

    public static class BBean {
        private float bankMoney;
        private String bankRemake;
        private long tradeTime;

        public float getBankMoney() {
            return bankMoney;
        }

        public void setBankMoney(float bankMoney) {
            this.bankMoney = bankMoney;
        }

        public String getBankRemake() {
            return bankRemake;
        }

        public void setBankRemake(String bankRemake) {
            this.bankRemake = bankRemake;
        }

        public long getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(long tradeTime) {
            this.tradeTime = tradeTime;
        }
    }

    public static class ABean {
        private float payMoney;
        private String payRemake;
        private long payTime;

        public float getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(float payMoney) {
            this.payMoney = payMoney;
        }

        public String getPayRemake() {
            return payRemake;
        }

        public void setPayRemake(String payRemake) {
            this.payRemake = payRemake;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }
    }
}
