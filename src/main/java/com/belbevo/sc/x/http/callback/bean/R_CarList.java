/*
 * Holds one vehicle entry with its id, plate, model, colour, owner, level, status, registration
 * time, two photo locations and an auth status, each exposed by a plain getter and setter. Two
 * fields carry initial values (status 1, level "5") that stay in place until a setter replaces
 * them, while the rest start null or 0. Field declarations are scattered among the accessors,
 * which has no effect on behaviour.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_CarList {

    /**
     * Starts at 1 rather than 0, so an instance whose status is never set reads as 1, not as the
     * int default.
     */
    private int carStatus = 1;
    /**
     * Defaults to the text "5", so getCarLevel returns "5" rather than null when nothing sets it;
     * an explicit setCarLevel(null) still overrides it.
     */
    private String carLevel = "5";
    private String carColor;
    private int carId;
    private String carLpn;
    private String carModelName;
    private String carOwner;
    private String carMemberPhotoUrl;
    private String carIdCardPhotoUrl;
    public void setCarMemberPhotoUrl(String carMemberPhotoUrl){
         this.carMemberPhotoUrl = carMemberPhotoUrl;
    }
    public void setCarIdCardPhotoUrl(String carIdCardPhotoUrl){
        this.carIdCardPhotoUrl = carIdCardPhotoUrl;
    }
    public String getCarMemberPhotoUrl(){
      return carMemberPhotoUrl;
    }
    public String getCarIdCardPhotoUrl(){
       return carIdCardPhotoUrl;
    }
    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public int getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(int carStatus) {
        this.carStatus = carStatus;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarLpn() {
        return carLpn;
    }

    public void setCarLpn(String carLpn) {
        this.carLpn = carLpn;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public long getCarRegisterTime() {
        return carRegisterTime;
    }

    public void setCarRegisterTime(long carRegisterTime) {
        this.carRegisterTime = carRegisterTime;
    }

    /**
     * Declared after its accessors; a Java field is visible throughout its class, so the placement
     * does not matter. It is 0 until set.
     */
    private long carRegisterTime;

    public String getMemberCarAuthStatus() {
        return memberCarAuthStatus;
    }

    public void setMemberCarAuthStatus(String memberCarAuthStatus) {
        this.memberCarAuthStatus = memberCarAuthStatus;
    }

    /**
     * A status kept as text; it is null until set.
     */
    private String memberCarAuthStatus;
}
