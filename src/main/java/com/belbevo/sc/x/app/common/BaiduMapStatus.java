/*
 * Holds one MapStatus so that screens can share the camera state. getMapStatus wraps it in a new
 * MapStatusUpdate on every call.
 */
package com.belbevo.sc.x.app.common;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

/*
 * 状态地图。可用地址切换实现数据 共享。
 */
public class BaiduMapStatus {

    /* ******************* 地图 状态 ******************* */
    private MapStatus mapStatus;

    public void setMapStatus(MapStatus status) {
        mapStatus = status;
    }

    /**
     * Passes null to the factory if setMapStatus was never called.
     */
    public MapStatusUpdate getMapStatus() {
        return MapStatusUpdateFactory.newMapStatus(mapStatus);
    }
}
