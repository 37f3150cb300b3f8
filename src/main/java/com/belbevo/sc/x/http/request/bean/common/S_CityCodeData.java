/*
 * Carries one city code string, stored as given; the no-argument constructor leaves it null until
 * setCityCode is called.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_CityCodeData
{
    private String cityCode;//城市编码

    public S_CityCodeData(String cityCode)
    {
        this.cityCode = cityCode;
    }

    public S_CityCodeData()
    {
    }

    public String getCityCode()
    {
        return cityCode;
    }

    public void setCityCode(String cityCode)
    {
        this.cityCode = cityCode;
    }
}
