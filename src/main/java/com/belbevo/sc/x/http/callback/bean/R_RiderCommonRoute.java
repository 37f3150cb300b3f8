/*
 * Holds a route record: a remark, start and end addresses and GPS strings, an id and a start time.
 * Each field has one getter and setter and there is no logic.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_RiderCommonRoute {

    private String commLineRemark;
    private String endPointAddr;
    private String endPointGPS;
    /**
     * A long here but an int in R_OnTheWayRider, so assigning this value to that setter needs an
     * explicit cast that drops the high 32 bits of large ids.
     */
    private long onlineId;
    private String startPointAddr;
    private String startPointGPS;
    /**
     * Kept as a String and stored verbatim with no parsing, unlike the long start_time in
     * R_PushedRoute.
     */
    private String start_time;

    public String getStartPointGPS() {
        return startPointGPS;
    }

    public void setStartPointGPS(String startPointGPS) {
        this.startPointGPS = startPointGPS;
    }

    public String getEndPointGPS() {
        return endPointGPS;
    }

    public void setEndPointGPS(String endPointGPS) {
        this.endPointGPS = endPointGPS;
    }

    public String getCommLineRemark() {
        return commLineRemark;
    }

    public void setCommLineRemark(String commLineRemark) {
        this.commLineRemark = commLineRemark;
    }

    public String getEndPointAddr() {
        return endPointAddr;
    }

    public void setEndPointAddr(String endPointAddr) {
        this.endPointAddr = endPointAddr;
    }

    public long getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(long onlineId) {
        this.onlineId = onlineId;
    }

    public String getStartPointAddr() {
        return startPointAddr;
    }

    public void setStartPointAddr(String startPointAddr) {
        this.startPointAddr = startPointAddr;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
