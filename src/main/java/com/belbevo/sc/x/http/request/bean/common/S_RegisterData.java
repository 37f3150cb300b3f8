/*
 * Carries registration fields, a phone, city code, IP and registration category, all as strings
 * with setters.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_RegisterData
{
    private String phone;//手机号码
    private String cityCode;//城市编码
    private String registerIP;//注册IP
    /**
     * This initializer runs on every construction path, so the category is "1" unless
     * setRegisterCategory changes it.
     */
    private String registerCategory = "1";//注册类别

    public S_RegisterData(String phone, String cityCode, String registerIP)
    {
        // Calling this() runs the empty constructor, which adds nothing beyond the field
        // initializers that run anyway; the three arguments are then stored unchanged.
        this();
        this.phone = phone;
        this.cityCode = cityCode;
        this.registerIP = registerIP;
    }

    public S_RegisterData()
    {
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getCityCode()
    {
        return cityCode;
    }

    public void setCityCode(String cityCode)
    {
        this.cityCode = cityCode;
    }

    public String getRegisterIP()
    {
        return registerIP;
    }

    public void setRegisterIP(String registerIP)
    {
        this.registerIP = registerIP;
    }

    public String getRegisterCategory()
    {
        return registerCategory;
    }

    public void setRegisterCategory(String registerCategory)
    {
        this.registerCategory = registerCategory;
    }
}
