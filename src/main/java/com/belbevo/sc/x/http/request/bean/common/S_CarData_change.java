/*
 * Extends the add-car data with a carId. The constructor passes the five shared values to the
 * parent first, as Java requires, and then stores the id.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 修改车辆: 添加车辆的资料加上车辆id
 */
public class S_CarData_change extends S_CarData_add {
    private long carId;

    public S_CarData_change(long carId, String licenseNumber, String type, String colorText, String masterName, String registerTime) {
        super(licenseNumber, type, colorText, masterName, registerTime);
        this.carId = carId;
    }

    public long getCarId() {
        return carId;
    }
}
