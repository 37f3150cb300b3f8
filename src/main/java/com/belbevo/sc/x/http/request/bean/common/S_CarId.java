/*
 * Carries a car id that is taken as a long and kept as its decimal text, e.g. 42 becomes "42".
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_CarId
{
    private String carId;
    public S_CarId(long carId)
    {
        this.carId = carId + "";
    }

    public String getCarId()
    {
        return carId;
    }

    public void setCarId(String carId)
    {
        this.carId = carId;
    }
}
