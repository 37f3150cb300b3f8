/*
 * Request body holding a charge amount and a charge category as plain strings. The constructor
 * takes the amount first and the category second, and setters can replace both later.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_menber_money {

    /**
     * The argument order (amount, category) differs from the field assignment order, so callers
     * must pass the amount first.
     */
    public S_menber_money(String chargeMoney, String chargeCategory) {
        this.chargeCategory = chargeCategory;
        this.chargeMoney = chargeMoney;
    }

    private String chargeMoney;

    public String getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(String chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public String getChargeCategory() {
        return chargeCategory;
    }

    public void setChargeCategory(String chargeCategory) {
        this.chargeCategory = chargeCategory;
    }

    private String chargeCategory;

}
