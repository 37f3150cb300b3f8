package com.belbevo.sc.x.http.request.bean.common;

/**
 * 修改车辆
 */
public class S_CarData_change {
    private long carId;
    private String licenseNumber;
    private String type;
    private String colorText;
    private String masterName;
    private String registerTime;

    public S_CarData_change(long carId, String licenseNumber, String type, String colorText, String masterName, String registerTime) {
        this.carId = carId;
        this.licenseNumber = licenseNumber;
        this.type = type;
        this.colorText = colorText;
        this.masterName = masterName;
        this.registerTime = registerTime;
    }

    public long getCarId() {
        return carId;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getType() {
        return type;
    }

    public String getColorText() {
        return colorText;
    }

    public String getMasterName() {
        return masterName;
    }

    public String getRegisterTime() {
        return registerTime;
    }
}
