/*
 * Wraps one opaque JSON string for the payment order and passes it through unchanged.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 支付宝订单信息
 */
public class R_PayJson {
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
