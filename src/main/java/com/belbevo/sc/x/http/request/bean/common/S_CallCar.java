/*
 * Gathers car-call fields from two addresses and trip choices, either directly or from a
 * PassengerUserIntent, converting coordinates, car type and flags to the encodings noted on the
 * fields. The intent constructor delegates to the address constructor and then adds distance, time
 * price, city code and valuation flag, so an object made with the address constructor alone keeps
 * 0 for those numbers and null for cityCode and valuationStatus. Fee, remark and deviationTime are
 * filled only through setters.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.belbevo.sc.x.app.config.Config;
import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.db.bean.PassengerUserIntent;

public class S_CallCar
{
    private String cityCode;
    private String valuationStatus;
    private int distance;
    private long timePrice;
    /**
     * Starts at 1 for every instance and changes only through setPage.
     */
    private int page = 1;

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
    /** [预约时间]时间戳 */
    private long appointmentTime;
    /** 0:可等待；1:不等待 */
    private int takeWaitStatus;
    /** [乘客费用]  */
    private int fee;

    /**
     * Boxed, so it stays null until setDeviationTime is called, while the primitive fields default
     * to 0.
     */
    private Integer deviationTime;
    private String remark;

    /**
     * 0:共乘；1:非共乘
     */
    private String takeSeatStatus;

    public S_CallCar(Address fromA, Address toA, int seats, @Config.CarType int level,
            boolean share, long appointmentTime, boolean canWait)
    {
        // A null fromA or toA throws NullPointerException here, before any field is set.
        fromAddress = fromA.getName();
        toAddress = toA.getName();
        // Longitude comes first, e.g. longitude 121.5 and latitude 31.2 give "121.5,31.2".
        fromGps  = fromA.getLatLng().longitude + "," + fromA.getLatLng().latitude;
        toGps = toA.getLatLng().longitude + "," + toA.getLatLng().latitude;
        this.seats = seats;
        // Car type index plus one, as text: level 1 gives "2".
        carLevel = (level + 1) + "";
        // share true gives "0" and false gives "1".
        takeSeatStatus = share ? "0" : "1";
        this.appointmentTime = appointmentTime;
        // Unlike S_CalculatePrice and S_CallCarNow, the wait flag is an int here: 0 when canWait
        // is true, 1 otherwise.
        takeWaitStatus = canWait ? 0 : 1;
    }

    public S_CallCar(PassengerUserIntent intent, int distance,
            long timePrice, int cityCode, boolean valuation)
    {
        // The intent's addresses, seat count, car type, share flag, time and wait flag pass
        // straight through, so the same conversions and null rules apply.
        this(intent.getFromAddress(),intent.getToAddress(),
                intent.getSeatCount(), intent.getCarType(), intent.isShare(),
                intent.getTime(), intent.isCanWait());
        this.distance = distance;
        this.timePrice = timePrice;
        // cityCode becomes decimal text, e.g. 12 gives "12", and valuation true gives "1", false
        // gives "0".
        this.cityCode = cityCode + "";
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

    public int getDistance()
    {
        return distance;
    }

    public long getTimePrice()
    {
        return timePrice;
    }

    public int getTakeWaitStatus()
    {
        return takeWaitStatus;
    }

    public String getTakeSeatStatus()
    {
        return takeSeatStatus;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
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

    public long getAppointmentTime()
    {
        return appointmentTime;
    }

    public void setAppointmentTime(long appointmentTime)
    {
        this.appointmentTime = appointmentTime;
    }

    public Integer getDeviationTime()
    {
        return deviationTime;
    }

    public void setDeviationTime(Integer deviationTime)
    {
        this.deviationTime = deviationTime;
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
