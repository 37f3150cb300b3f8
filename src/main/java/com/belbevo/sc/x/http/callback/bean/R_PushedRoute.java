/*
 * Holds a route as start and end address and GPS strings, a start time as a primitive long, and
 * seat and order counts, with getters and setters only.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_PushedRoute {
    private String endPointAddr;
    private String endPointGPS;
    /**
     * orderCount and seats are primitive ints, so an unset count reads as 0.
     */
    private int orderCount;
    private int seats;
    private String startPointAddr;
    private String startPointGPS;
    /**
     * A long here but a String in R_RiderCommonRoute, so a start time cannot be passed between the
     * two route classes without conversion; when unset it reads as 0.
     */
    private long start_time;

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }

    public String getEndPointAddr() {
        return endPointAddr;
    }

    public void setEndPointAddr(String endPointAddr) {
        this.endPointAddr = endPointAddr;
    }

    public String getEndPointGPS() {
        return endPointGPS;
    }

    public void setEndPointGPS(String endPointGPS) {
        this.endPointGPS = endPointGPS;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public String getStartPointAddr() {
        return startPointAddr;
    }

    public void setStartPointAddr(String startPointAddr) {
        this.startPointAddr = startPointAddr;
    }

    public String getStartPointGPS() {
        return startPointGPS;
    }

    public void setStartPointGPS(String startPointGPS) {
        this.startPointGPS = startPointGPS;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
