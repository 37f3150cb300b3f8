/*
 * Pairs a car id with an int drive status; both are read and written directly through getters and
 * setters, and both are 0 until set.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_CarOutState {

    private int carId;
    private int driveStatus;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public int getDriveStatus() {
        return driveStatus;
    }

    public void setDriveStatus(int driveStatus) {
        this.driveStatus = driveStatus;
    }
}
