/*
 * Gathers immediate car-call fields from two addresses, a seat count, a car type and a wait flag,
 * optionally taken from a PassengerUserIntent together with distance and time price. The intent
 * constructor delegates to the address constructor first and then fills distance and timePrice, so
 * an object built with the address constructor alone has distance 0 and a null timePrice. Fee and
 * remark are filled only through setters.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.belbevo.sc.x.app.config.Config;
import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.db.bean.PassengerUserIntent;

public class S_CallCarNow
{
    /**
     * Boxed, so getTimePrice returns null rather than 0 when the five-argument constructor is used
     * alone.
     */
    private Long timePrice;
    private int distance;
    /** [起始地址]和[上车GPS]成对使用 */
    private String fromAddress;
    /** [目的地]和[目的地GPS]成对使用 */
    private String toAddress;
    /** [上车GPS]与[起始地址]成对使用，经度在前，纬度在后，以逗号分隔 */
    private String fromGps;
    /** [目的地GPS]与[目的地地址]成对使用，经度在前，纬度在后，以逗号分隔 */
    private String toGps;
    /** [人数]上车人数 */
    private int seats;
    /** [车型]车型序号加一 */
    private String carLevel;
    private String takeWaitStatus;
    /** [乘客费用]  */
    private int fee;
    private String remark;

    public S_CallCarNow(Address fromA, Address toA, int seats, @Config.CarType int l, boolean t)
    {
        fromAddress = fromA.getName();
        toAddress = toA.getName();
        // Coordinates are joined longitude first, e.g. 121.5 and 31.2 give "121.5,31.2"; a null
        // address throws NullPointerException at the name reads above.
        fromGps  = fromA.getLatLng().longitude + "," + fromA.getLatLng().latitude;
        toGps = toA.getLatLng().longitude + "," + toA.getLatLng().latitude;
        this.seats = seats;
        // The car type index l is raised by one, so 0 becomes "1".
        carLevel = (l + 1) + "";
        // t true gives "0" and false gives "1", stored as text, unlike the int wait status of
        // S_CallCar.
        takeWaitStatus = t ? "0" : "1";
    }

    public S_CallCarNow(PassengerUserIntent intent, int distance, long timePrice)
    {
        // intent.isCanWait() is passed as the fifth argument, so takeWaitStatus follows the
        // passenger's waiting choice.
        this(intent.getFromAddress(),intent.getToAddress(),
                intent.getSeatCount(), intent.getCarType(), intent.isCanWait());
        this.distance = distance;
        // The long argument is boxed into the Long field here, so this path never leaves it null.
        this.timePrice = timePrice;
    }

    public Long getTimePrice()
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

    public String getFromAddress()
    {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress)
    {
        this.fromAddress = fromAddress;
    }

    public String getToAddress()
    {
        return toAddress;
    }

    public void setToAddress(String toAddress)
    {
        this.toAddress = toAddress;
    }

    public String getFromGps()
    {
        return fromGps;
    }

    public void setFromGps(String fromGps)
    {
        this.fromGps = fromGps;
    }

    public String getToGps()
    {
        return toGps;
    }

    public void setToGps(String toGps)
    {
        this.toGps = toGps;
    }

    public int getSeats()
    {
        return seats;
    }

    public void setSeats(int seats)
    {
        this.seats = seats;
    }

    public int getFee()
    {
        return fee;
    }

    public void setFee(int fee)
    {
        this.fee = fee;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getCarLevel()
    {
        return carLevel;
    }
    public void setCarLevel(String carLevel)
    {
        this.carLevel = carLevel;
    }
}
