/*
 * Collects the profile fields a user may edit. Each is set through its own setter and starts as
 * null, so only the fields the caller sets carry a value. With fastjson's default settings, null
 * fields are left out when serialized, so an unset field produces no key.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 修改资料, 空为不修改
 */
public class S_ChangeUserData {
    private String nickName;
    /**
     * Age and sex are Strings, matching the String age and sex in R_UserInfo.
     */
    private String age;
    private String sex;
    private String signature;
    private String company;
    private String trade;
    private String occupation;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }
}
