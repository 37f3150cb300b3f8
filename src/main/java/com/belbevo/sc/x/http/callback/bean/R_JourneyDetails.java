/*
 * Reply with the other party's profile for a trip and the two reviews. Every field is a String,
 * the amount included, so a reader that needs a number must parse it. sex holds a code, not a
 * label, and must be mapped before it is shown.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 行程详情(对方信息)
 */
public class R_JourneyDetails {
    private String sex;//1男 2女
    private String name;
    private String headImg;//头像url
    private String phone;
    /**
     * The amount is kept as text and is null when absent.
     */
    private String totalPayMoney;//实付金额
    private String dmevaluationLabel;//我给出的评价
    private String mdevaluationText;//对我的评价

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotalPayMoney() {
        return totalPayMoney;
    }

    public void setTotalPayMoney(String totalPayMoney) {
        this.totalPayMoney = totalPayMoney;
    }

    public String getDmevaluationLabel() {
        return dmevaluationLabel;
    }

    public void setDmevaluationLabel(String dmevaluationLabel) {
        this.dmevaluationLabel = dmevaluationLabel;
    }

    public String getMdevaluationText() {
        return mdevaluationText;
    }

    public void setMdevaluationText(String mdevaluationText) {
        this.mdevaluationText = mdevaluationText;
    }
}
