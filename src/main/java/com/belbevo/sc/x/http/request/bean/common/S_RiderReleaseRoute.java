/*
 * Converts two addresses, a seat count and a start time into the text fields described below, all
 * in the constructor; with no setters, the values stay fixed afterward.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.belbevo.sc.x.db.bean.Address;

/**
 * <p>
 * [起点地址] 起点地址，文字地址<br/>
 * [起点GPS坐标]经度在前，纬度在后，以逗号分隔<br/>
 * [终点地址] 终点地址<br/>
 * [终点GPS坐标] 经度在前，纬度在后，以逗号分隔<br/>
 * [座位数] 人数<br/>
 * [发车时间] 时间戳<br/>
 * </p>
 */
public class S_RiderReleaseRoute
{
    /**
     * Always 1, since only the constructor assigns it and there is no setter.
     */
    private int page;
    private String startPointAddr;
    private String startPointGPS;
    private String endPointAddr;
    private String endPointGPS;
    private String seats;
    private String start_time;

    public S_RiderReleaseRoute(Address fAddress,Address tAddress,int seats,long start_time)
    {
        this.startPointAddr=fAddress.getName();
        this.endPointAddr=tAddress.getName();
        // Coordinates are joined longitude first, e.g. 121.5 and 31.2 give "121.5,31.2"; a null
        // address already throws NullPointerException at the name reads above.
        this.startPointGPS=""+fAddress.getLatLng().longitude+","+fAddress.getLatLng().latitude;
        this.endPointGPS=""+tAddress.getLatLng().longitude+","+tAddress.getLatLng().latitude;
        this.seats=""+seats;
        // Seats and start time become decimal text, e.g. 2 seats gives "2".
        this.start_time=start_time+"";
        this.page=1;
    }

    public int getPage()
    {
        return page;
    }

    public String getStartPointAddr()
    {
        return startPointAddr;
    }

    public String getStartPointGPS()
    {
        return startPointGPS;
    }

    public String getEndPointAddr()
    {
        return endPointAddr;
    }

    public String getEndPointGPS()
    {
        return endPointGPS;
    }

    public String getSeats()
    {
        return seats;
    }

    public String getStart_time()
    {
        return start_time;
    }
}
