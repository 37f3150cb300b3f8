/*
 * Holds the user's profile as one object: contact and identity data, photo URLs, personal details,
 * car counts, and three status codes for identity review, driver review and driver state. Each
 * field is a plain value with a matching getter and setter and no validation.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 用户信息
 */
public class R_UserInfo {
    private String phone;
    private String name;
    private String idcard;
    private String idcardPhotoUrl;
    private String driverIdcardPhotoUrl;
    private String headPhotoUrl;
    private String nickName;
    /**
     * Codes such as sex, status, driverAuthStatus and driverStatus are Strings, so compare them
     * with equals against text such as "1", not with == and not as numbers.
     */
    private String sex;//1男 2女 3其他
    /**
     * Age is also a String, so any numeric use needs parsing.
     */
    private String age;
    private String trade;//行业
    private String occupation;//职业
    private String signature;
    private String company;
    /**
     * These are two separate int counts, cars and carNum, and both stay 0 until they are set.
     */
    private int cars;
    private int carNum;
    /**
     * The identity review and the driver review use different codes for pending and failed (2 and
     * 5 against 3 and 4), so a check written for one status cannot be reused for the other.
     */
    private String status;//实名认证: 2审核中 1通过 5失败
    private String driverAuthStatus;//司机认证: 3审核中 1通过 4失败
    /**
     * Only "0" has a documented meaning, and no meaning is listed for any other value.
     */
    private String driverStatus;//0出车

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcardPhotoUrl() {
        return idcardPhotoUrl;
    }

    public void setIdcardPhotoUrl(String idcardPhotoUrl) {
        this.idcardPhotoUrl = idcardPhotoUrl;
    }

    public String getDriverIdcardPhotoUrl() {
        return driverIdcardPhotoUrl;
    }

    public void setDriverIdcardPhotoUrl(String driverIdcardPhotoUrl) {
        this.driverIdcardPhotoUrl = driverIdcardPhotoUrl;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public int getCars() {
        return cars;
    }

    public void setCars(int cars) {
        this.cars = cars;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDriverAuthStatus() {
        return driverAuthStatus;
    }

    public void setDriverAuthStatus(String driverAuthStatus) {
        this.driverAuthStatus = driverAuthStatus;
    }

    public String getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
    }
}
