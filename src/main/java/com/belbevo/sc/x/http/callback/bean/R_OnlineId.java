/*
 * Reply carrying the id of a newly added route as text; it is null if absent.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 新增常用路线的id
 */
public class R_OnlineId {
    private String onlineId;

    public String getOnlineId() {
        return onlineId;
    }

    public void setOnlineId(String onlineId) {
        this.onlineId = onlineId;
    }
}
