/*
 * Holds a user's profile and verification state for display and for passing between Android
 * components. The static parse method copies a server user-info record into a new instance,
 * converting the server's string codes for sex, driver verification, real-name verification and
 * driver status into local ints and a boolean. writeToParcel writes the instance to a Parcel, and
 * CREATOR rebuilds it through the protected Parcel constructor, which must read the fields in the
 * same order. toString renders the object as JSON with fastjson.
 */
package com.belbevo.sc.x.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.belbevo.sc.x.http.callback.bean.R_UserInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserData implements Parcelable {

    /**
     * Identification card image;
     */
    private String idcardImage;

    /**
     * phone;
     */
    private String phone;

    /**
     * Identification card;
     */
    private String idcard;

    /**
     * 本人车主IdentificationImage;
     */
    private String riderIdCardImage;

    private String name;

    /**
     * avatar;
     */
    private String headPhotoUrl;

    /**
     * Local real-name verification code from 0 to 3, produced by parse; 0 covers server status "4"
     * and any unmapped value.
     */
    private int authenticationRealName;

    /**
     * Local driver verification code from 0 to 3, produced by parse with the same mapping as Car's
     * auth status.
     */
    private int authenticationRider;

    /**
     * Expected to hold a Sex constant: 1, 2 or 3.
     */
    private int sex;

    private String age;

    private String jobClass;

    private String job;

    private String info;

    private int carCount;

    private String company;

    private String nickName;

    /**
     * True when the server driver status is the string "0".
     */
    private boolean isOpenCar;

    /**
     * Expects a non-null record whose getSex() is non-null, because equals is called on it
     * directly; the other status comparisons put the literal first, so a null status there falls
     * to the default.
     */
    public static UserData parse(R_UserInfo r_userInfo) {
        UserData userData = new UserData();
        userData.setHeadPhotoUrl(r_userInfo.getHeadPhotoUrl());
        // Server "1" gives MAN (1), "2" gives WOMAN (2), and any other string gives OTHER (3).
        userData.setSex(r_userInfo.getSex().equals("1") ? Sex.MAN : r_userInfo.getSex().equals("2") ? Sex.WOMAN : Sex.OTHER);
        userData.setAge(r_userInfo.getAge());
        userData.setJobClass(r_userInfo.getTrade());
        userData.setJob(r_userInfo.getOccupation());
        userData.setInfo(r_userInfo.getSignature());
        userData.setCarCount(r_userInfo.getCars());
        userData.setCompany(r_userInfo.getCompany());
        userData.setNickName(r_userInfo.getNickName());
        // This call runs after setCarCount(getCars()) and overwrites it, so the stored count comes
        // from getCarNum.
        userData.setCarCount(r_userInfo.getCarNum());
        int authenticationRider = 0;
        // Driver mapping, checked case by case: "3" becomes 1, "1" becomes 3, "4" becomes 2, and
        // "2" or anything else, including null, leaves 0.
        if (!"2".equals(r_userInfo.getDriverAuthStatus())) {
            if ("3".equals(r_userInfo.getDriverAuthStatus())) {
                authenticationRider = 1;
            } else if ("1".equals(r_userInfo.getDriverAuthStatus())) {
                authenticationRider = 3;
            } else if ("4".equals(r_userInfo.getDriverAuthStatus())) {
                authenticationRider = 2;
            }
        }
        userData.setAuthenticationRider(authenticationRider);
        int authenticationRealName = 0;
        // Real-name mapping: "2" becomes 1, "1" becomes 3, "5" becomes 2, and "4" or any other
        // value leaves 0.
        if (!"4".equals(r_userInfo.getStatus())) {
            if ("2".equals(r_userInfo.getStatus())) {
                authenticationRealName = 1;
            } else if ("1".equals(r_userInfo.getStatus())) {
                authenticationRealName = 3;
            } else if ("5".equals(r_userInfo.getStatus())) {
                authenticationRealName = 2;
            }
        }
        userData.setAuthenticationRealName(authenticationRealName);
        userData.setName(r_userInfo.getName());
        userData.setRiderIdCardImage(r_userInfo.getDriverIdcardPhotoUrl());
        userData.setIdcard(r_userInfo.getIdcard());
        userData.setIdcardImage(r_userInfo.getIdcardPhotoUrl());
        userData.setPhone(r_userInfo.getPhone());
        userData.setOpenCar("0".equals(r_userInfo.getDriverStatus()));
        return userData;
    }

    public String getIdcardImage() {
        return idcardImage;
    }

    public void setIdcardImage(String idcardImage) {
        this.idcardImage = idcardImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getRiderIdCardImage() {
        return riderIdCardImage;
    }

    public void setRiderIdCardImage(String riderIdCardImage) {
        this.riderIdCardImage = riderIdCardImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public int getAuthenticationRealName() {
        return authenticationRealName;
    }

    public void setAuthenticationRealName(int authenticationRealName) {
        this.authenticationRealName = authenticationRealName;
    }

    public int getAuthenticationRider() {
        return authenticationRider;
    }

    public void setAuthenticationRider(int authenticationRider) {
        this.authenticationRider = authenticationRider;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(@Sex int sex) {
        this.sex = sex;
    }

    public String getAge() {
        // Returns an empty string instead of null, so callers can use the age without a null
        // check.
        return age == null ? "" : age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getJobClass() {
        return jobClass;
    }

    public void setJobClass(String jobClass) {
        this.jobClass = jobClass;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isOpenCar() {
        return isOpenCar;
    }

    public void setOpenCar(boolean openCar) {
        isOpenCar = openCar;
    }

    @Override
    public String toString() {
        // Produces a JSON string of this object through fastjson rather than listing the fields by
        // hand.
        return JSON.toJSONString(this);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Sex {
        int MAN = 1, WOMAN = 2, OTHER = 3;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idcardImage);
        dest.writeString(this.phone);
        dest.writeString(this.idcard);
        dest.writeString(this.riderIdCardImage);
        dest.writeString(this.name);
        dest.writeString(this.headPhotoUrl);
        dest.writeInt(this.authenticationRealName);
        dest.writeInt(this.authenticationRider);
        dest.writeInt(this.sex);
        dest.writeString(this.age);
        dest.writeString(this.jobClass);
        dest.writeString(this.job);
        dest.writeString(this.info);
        dest.writeInt(this.carCount);
        dest.writeString(this.company);
        dest.writeString(this.nickName);
        dest.writeByte(this.isOpenCar ? (byte) 1 : (byte) 0);
    }

    public UserData() {
    }

    /**
     * Reads back in writeToParcel's order; a mismatch would put strings into the wrong fields or
     * misread ints.
     */
    protected UserData(Parcel in) {
        this.idcardImage = in.readString();
        this.phone = in.readString();
        this.idcard = in.readString();
        this.riderIdCardImage = in.readString();
        this.name = in.readString();
        this.headPhotoUrl = in.readString();
        this.authenticationRealName = in.readInt();
        this.authenticationRider = in.readInt();
        this.sex = in.readInt();
        this.age = in.readString();
        this.jobClass = in.readString();
        this.job = in.readString();
        this.info = in.readString();
        this.carCount = in.readInt();
        this.company = in.readString();
        this.nickName = in.readString();
        this.isOpenCar = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android calls this static creator to rebuild UserData objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel source) {
            return new UserData(source);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
}
