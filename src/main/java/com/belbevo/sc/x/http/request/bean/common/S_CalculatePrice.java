/*
 * Turns two addresses and trip options into the flat string and number fields read through its
 * getters, doing every conversion once in the constructor; the setters later replace converted
 * values as given, with no further conversion.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.belbevo.sc.x.app.config.Config;
import com.belbevo.sc.x.db.bean.Address;

public class S_CalculatePrice
{
    private String fromGps;
    private String toGps;
    private int seats;
    private String carLevel;
    private String appointmentTime;
    private String takeWaitStatus = "1";
    private int distance;
    private long timePrice;
    private String cityCode;
    private String valuationStatus;

    public S_CalculatePrice(Address fromA, Address toA, boolean canWait,
            int seats, @Config.CarType int level, String time, int distance, long timePrice,
            int cityCode, boolean valuation)
    {
        // Coordinates are joined longitude first, e.g. longitude 121.5 and latitude 31.2 give
        // "121.5,31.2"; a null address or a null getLatLng() result throws NullPointerException
        // here.
        fromGps = fromA.getLatLng().longitude + "," + fromA.getLatLng().latitude;
        toGps = toA.getLatLng().longitude + "," + toA.getLatLng().latitude;
        this.seats = seats;
        // The car type index is shifted by one, so level 0 becomes "1" and level 2 becomes "3".
        carLevel = String.valueOf(level + 1);
        appointmentTime = time;
        // The field's default "1" is always overwritten here: canWait true gives "0", false gives
        // "1".
        takeWaitStatus = (canWait ? "0" : "1");
        this.distance = distance;
        this.timePrice = timePrice;
        this.cityCode = cityCode + "";
        // valuation true gives "1" and false gives "0", the reverse of the takeWaitStatus mapping.
        this.valuationStatus = valuation ? "1" : "0";
    }

    public String getCityCode()
    {
        return cityCode;
    }

    public String getValuationStatus()
    {
        return valuationStatus;
    }

    public long getTimePrice()
    {
        return timePrice;
    }

    public int getDistance()
    {
        return distance;
    }

    public String getTakeWaitStatus()
    {
        return takeWaitStatus;
    }

    public String getAppointmentTime()
    {
        return appointmentTime;
    }

    /**
     * [上车地址]GPS坐标，经度在前，纬度在后，以逗号分隔
     */
    public String getFromGps()
    { return fromGps;}

    public void setFromGps(String fromGps)
    { this.fromGps = fromGps; }

    /**
     * [目的地]GPS坐标，经度在前，纬度在后，以逗号分隔
     */
    public String getToGps()
    { return toGps;}

    public void setToGps(String toGps)
    { this.toGps = toGps;}

    /**
     * [乘坐人数]
     */
    public int getSeats()
    { return seats;}

    public void setSeats(int seats)
    { this.seats = seats; }

    /**
     * [车型]车型序号加一
     */
    public String getCarLevel()
    { return carLevel; }

    public void setCarLevel(String carLevel)
    { this.carLevel = carLevel; }
}
