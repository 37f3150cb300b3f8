/*
 * Holds one car's details for display and for passing between Android components. The static parse
 * method copies a server car-list record into a new instance, turning its string auth status into
 * a local code and its numeric car status into the current-car flag. The instance can then be
 * written to a Parcel and rebuilt through CREATOR, which calls the protected Parcel constructor;
 * that constructor reads the fields back in exactly the order writeToParcel writes them. parse
 * does not fill fromLocationName, so it stays null unless it is set separately.
 */
package com.belbevo.sc.x.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbevo.sc.x.http.callback.bean.R_CarList;

public class Car implements Parcelable {
    /**
     * Local auth code from 0 to 3, as set by parse; it stays 0 when the server status matches none
     * of the mapped cases.
     */
    private int authStatus;
    private String carCardImg;
    private String riderCardImg;
    private String carLevel;
    private long carId;
    /**
     * True when parse saw a server car status of 0.
     */
    private boolean isCurrentCar;
    /**
     * 车牌
     */
    private String licenseNumber;
    /**
     * 车TYPE
     */
    private String type;
    /**
     * 车color
     */
    private String colorText;
    /**
     * 位置
     */
    private String fromLocationName;
    /**
     * 车主
     */
    private String masterName;
    /**
     * 注册日期
     */
    private long registerTime;

    ////////////////////////////////////////////////////////////////
    //GETTER, SETTER
    ////////////////////////////////////////////////////////////////


    public String getCarCardImg() {
        return carCardImg;
    }

    public void setCarCardImg(String carCardImg) {
        this.carCardImg = carCardImg;
    }

    public String getRiderCardImg() {
        return riderCardImg;
    }

    public void setRiderCardImg(String riderCardImg) {
        this.riderCardImg = riderCardImg;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public boolean isCurrentCar() {
        return isCurrentCar;
    }

    public void setCurrentCar(boolean currentCar) {
        isCurrentCar = currentCar;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColorText() {
        return colorText;
    }

    public void setColorText(String colorText) {
        this.colorText = colorText;
    }

    public String getFromLocationName() {
        return fromLocationName;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setFromLocationName(String fromLocationName) {
        this.fromLocationName = fromLocationName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Builds a Car from a server record field by field; the record must not be null, and a null
     * auth status string makes the switch throw NullPointerException.
     */
    public static Car parse(R_CarList r_carList) {
        Car car = new Car();
        car.setColorText(r_carList.getCarColor());
        car.setCarId(r_carList.getCarId());
        car.setLicenseNumber(r_carList.getCarLpn());
        car.setType(r_carList.getCarModelName());
        car.setMasterName(r_carList.getCarOwner());
        car.setRegisterTime(r_carList.getCarRegisterTime());
        car.setCarLevel(r_carList.getCarLevel());
        car.setCarCardImg(r_carList.getCarIdCardPhotoUrl());
        car.setRiderCardImg(r_carList.getCarMemberPhotoUrl());
        // map the server's auth status code to the local auth status
        switch (r_carList.getMemberCarAuthStatus()) {
            // For example, server status "1" becomes local 3 and "2" becomes 0; any unlisted
            // string leaves authStatus at its default 0.
            case "1":
                car.setAuthStatus(3);
                break;
            case "2":
                car.setAuthStatus(0);
                break;
            case "3":
                car.setAuthStatus(1);
                break;
            case "4":
                car.setAuthStatus(2);
                break;
        }
        // Any nonzero car status, such as 1, yields false.
        car.setCurrentCar(r_carList.getCarStatus() == 0);
        return car;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.authStatus);
        dest.writeByte(this.isCurrentCar ? (byte) 1 : (byte) 0);
        dest.writeString(this.licenseNumber);
        dest.writeString(this.type);
        dest.writeString(this.colorText);
        dest.writeString(this.fromLocationName);
        dest.writeString(this.masterName);
        dest.writeLong(this.registerTime);
        dest.writeLong(this.carId);
        dest.writeString(this.carLevel);
        dest.writeString(this.carCardImg);
        dest.writeString(this.riderCardImg);
    }

    public Car() {
    }

    /**
     * Reads values one after another in writeToParcel's order; the byte becomes a boolean by
     * treating any nonzero value as true.
     */
    protected Car(Parcel in) {
        this.authStatus = in.readInt();
        this.isCurrentCar = in.readByte() != 0;
        this.licenseNumber = in.readString();
        this.type = in.readString();
        this.colorText = in.readString();
        this.fromLocationName = in.readString();
        this.masterName = in.readString();
        this.registerTime = in.readLong();
        this.carId = in.readLong();
        this.carLevel = in.readString();
        this.carCardImg = in.readString();
        this.riderCardImg = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android uses this static field to rebuild Car objects, and arrays of them, from a Parcel.
     */
    public static final Creator<Car> CREATOR = new Creator<Car>() {
        @Override
        public Car createFromParcel(Parcel source) {
            return new Car(source);
        }

        @Override
        public Car[] newArray(int size) {
            return new Car[size];
        }
    };
}
