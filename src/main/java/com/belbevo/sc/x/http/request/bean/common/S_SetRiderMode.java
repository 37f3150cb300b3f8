/*
 * Request body built from a rider-mode int, a list of listen areas, an optional destination
 * address and two order-time strings, turning each into the string form the server receives. The
 * areas are joined with commas, so ["A","B"] becomes "A,B". A null or empty list leaves listenArea
 * as the empty string. After construction, every field can be replaced through its setter.
 */
package com.belbevo.sc.x.http.request.bean.common;

import android.text.TextUtils;

import com.belbevo.sc.x.app.config.Config;
import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.utils.SimpleUtils;

import java.util.ArrayList;

public class S_SetRiderMode {

    private String orderStatus;
    /**
     * Starts as "" so the constructor can append to it, and so an empty or null area list yields
     * "" rather than null.
     */
    private String listenArea = "";
    private String destination;
    private String startOrderTime;
    private String endOrderTime;

    public S_SetRiderMode(@Config.RiderModeType int orderStatus, ArrayList<String> listenAreas, Address destination,
                          String startOrderTime, String endOrderTime) {
        // The int mode is stored as its decimal text, so 1 becomes "1".
        this.orderStatus = orderStatus + "";
        if (!SimpleUtils.isNullOrEmpty(listenAreas)) {
            for (String listenArea : listenAreas) {
                // Each area is followed by a comma, so "A,B," is built first and the trailing
                // comma is removed below.
                this.listenArea += listenArea + ",";
            }
        }
        // drop the trailing comma
        if (!TextUtils.isEmpty(this.listenArea))
            this.listenArea = this.listenArea.substring(0, this.listenArea.length() - 1);

        // Only the address name is sent. A null destination leaves this field null.
        if (null != destination) {
            this.destination = destination.getName();
        }
        if (null != startOrderTime) {
            this.startOrderTime = startOrderTime;
        }
        if (null != endOrderTime) {
            this.endOrderTime = endOrderTime;
        }
    }

    public String getStartOrderTime() {
        return startOrderTime;
    }

    public void setStartOrderTime(String startOrderTime) {
        this.startOrderTime = startOrderTime;
    }

    public String getEndOrderTime() {
        return endOrderTime;
    }

    public void setEndOrderTime(String endOrderTime) {
        this.endOrderTime = endOrderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getListenArea() {
        return listenArea;
    }

    public void setListenArea(String listenArea) {
        this.listenArea = listenArea;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
