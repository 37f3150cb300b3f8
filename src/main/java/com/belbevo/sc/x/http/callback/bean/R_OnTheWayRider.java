/*
 * Holds one trip record as mutable fields with a single getter and setter each and no logic. The
 * fields cover addresses, start and end GPS strings, distances, seats, contact details, and
 * nickName, sex and car model and colour strings. appointmentTime is a boxed Long, so it reads as
 * null until it is set. headPhotoUrl starts as "", and the other strings start as null.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_OnTheWayRider {
    private String address;
    /**
     * Boxed, unlike the primitive long used in R_NoPayOrder and R_OnTheWayPassenger; assigning an
     * unset value to a long, as in long t = getAppointmentTime(), throws NullPointerException when
     * unboxing.
     */
    private Long appointmentTime;
    private String carModelName;
    private int distance;
    private int dmdistance;
    private String driverToAddress;
    /**
     * Returns "" rather than null until a setter call replaces it, and a later
     * setHeadPhotoUrl(null) does store null.
     */
    private String headPhotoUrl = "";
    private String nickName;
    /**
     * onlineId is an int here but a long in R_RiderCommonRoute, so passing that long to
     * setOnlineId needs a cast that keeps only the low 32 bits of ids above 2147483647.
     */
    private int onlineId;
    private int seats;
    private String sex;
    private String carColor;
    private String phone;
    /**
     * GPS values are opaque strings and are not parsed or checked in this class.
     */
    private String startPointGPS;
    private String endPointGPS;
    private String downwindDegree;

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStartPointGPS() {
        return startPointGPS;
    }

    public void setStartPointGPS(String startPointGPS) {
        this.startPointGPS = startPointGPS;
    }

    public String getEndPointGPS() {
        return endPointGPS;
    }

    public void setEndPointGPS(String endPointGPS) {
        this.endPointGPS = endPointGPS;
    }

    public String getDownwindDegree() {
        return downwindDegree;
    }

    public void setDownwindDegree(String downwindDegree) {
        this.downwindDegree = downwindDegree;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(Long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDmdistance() {
        return dmdistance;
    }

    public void setDmdistance(int dmdistance) {
        this.dmdistance = dmdistance;
    }

    public String getDriverToAddress() {
        return driverToAddress;
    }

    public void setDriverToAddress(String driverToAddress) {
        this.driverToAddress = driverToAddress;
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

    public int getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(int onlineId) {
        this.onlineId = onlineId;
    }

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
