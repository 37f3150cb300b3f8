/*
 * Holds the parameter set needed to start a WeChat payment, each value a String that is stored and
 * returned unchanged.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 微信支付参数
 */
public class R_Pay_WeiXin {
    private String appId;
    /**
     * The names partnerid and prepay_id do not follow camelCase. Property names derived from these
     * getters keep those exact spellings, so renaming a field or accessor changes the key a JSON
     * mapper expects.
     */
    private String partnerid;
    private String prepay_id;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
