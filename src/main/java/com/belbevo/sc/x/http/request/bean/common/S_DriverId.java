/*
 * Keeps a driver id as text: the constructor and the setter both take an int and store its decimal
 * form, e.g. 7 becomes "7".
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_DriverId
{
    private String driverId;
    public S_DriverId(int driverId)
    {
        this.driverId = driverId + "";
    }

    public String getDriverId()
    {
        return driverId;
    }

    public void setDriverId(int driverId)
    {
        this.driverId = driverId + "";
    }
}
