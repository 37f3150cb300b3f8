/*
 * Carries the data for adding a car: plate number, type, colour text, owner name and registration
 * time. All five are set once in the constructor and there are no setters, so an instance is not
 * changed after creation. S_CarData_change extends this class to reuse the same fields.
 */
package com.belbevo.sc.x.http.request.bean.common;

/**
 * 添加车辆
 */
public class S_CarData_add {
    private String licenseNumber;
    private String type;
    private String colorText;
    private String masterName;
    private String registerTime;

    public S_CarData_add(String licenseNumber, String type, String colorText, String masterName, String registerTime) {
        this.licenseNumber = licenseNumber;
        this.type = type;
        this.colorText = colorText;
        this.masterName = masterName;
        this.registerTime = registerTime;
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
