/*
 * Holds what a passenger is told when a driver takes the order: the driver's name, phone and
 * photo, the car's brand, colour, level and plate, a rating, an order count, the driver id and a
 * latitude and longitude. It implements Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor walk the fields in the same sequence and use matching
 * typed write and read calls.
 */
package com.belbevo.sc.x.http.callback.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 司机接单推送(给乘客)
 */
public class R_PushTakeOrderToPassenger implements Parcelable {
    private String orderId;
    private String nickName;
    private String phoneNumber;
    private String headPhotoUrl;
    private String carBrand;
    private String carColor;
    /**
     * A String here, unlike the int carLevel in R_OrderInfo.
     */
    private String carLevel;
    private String licenseNumber;
    /**
     * A float, so it is written with writeFloat and must be read back with readFloat. Reading it
     * with a different width, such as readDouble or readInt, would misalign every value after it.
     */
    private float grade;
    private int orderNum;
    private int memberId;//司机id
    /**
     * The coordinates are kept as doubles and are the last two values in the parcel.
     */
    private double lat;
    private double lng;

    /**
     * A public no-arg constructor that leaves every field at its default (null, 0 or 0.0) until
     * the setters fill it.
     */
    public R_PushTakeOrderToPassenger() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Rebuilds an instance by reading the eight strings, then the float, the two ints and the two
     * doubles, mirroring writeToParcel. A new field must be added at the same position in both
     * methods.
     */
    protected R_PushTakeOrderToPassenger(Parcel in) {
        this.orderId = in.readString();
        this.nickName = in.readString();
        this.phoneNumber = in.readString();
        this.headPhotoUrl = in.readString();
        this.carBrand = in.readString();
        this.carColor = in.readString();
        this.carLevel = in.readString();
        this.licenseNumber = in.readString();
        this.grade = in.readFloat();
        this.orderNum = in.readInt();
        this.memberId = in.readInt();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.nickName);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.headPhotoUrl);
        dest.writeString(this.carBrand);
        dest.writeString(this.carColor);
        dest.writeString(this.carLevel);
        dest.writeString(this.licenseNumber);
        dest.writeFloat(this.grade);
        dest.writeInt(this.orderNum);
        dest.writeInt(this.memberId);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public static final under that name.
     */
    public static final Parcelable.Creator<R_PushTakeOrderToPassenger> CREATOR = new Parcelable.Creator<R_PushTakeOrderToPassenger>() {
        @Override
        public R_PushTakeOrderToPassenger createFromParcel(Parcel source) {
            return new R_PushTakeOrderToPassenger(source);
        }

        @Override
        public R_PushTakeOrderToPassenger[] newArray(int size) {
            return new R_PushTakeOrderToPassenger[size];
        }
    };
}
