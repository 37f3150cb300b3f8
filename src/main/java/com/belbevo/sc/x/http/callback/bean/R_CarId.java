/*
 * Reply holding the car id as text; it is null if absent.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 出车使用的车辆id
 */
public class R_CarId {
    private String carId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
