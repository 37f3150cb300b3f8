/*
 * Request body for paging passengers along a common route, sending GPS strings for both ends plus
 * start time and page.
 */
package com.belbevo.sc.x.http.request.bean.common

import com.baidu.mapapi.model.LatLng
import com.belbevo.sc.x.utils.SimpleUtils

class S_CommonRouteOnTheWayPassengers(
        val onlineId: Int =-1,
        val startPointGPS: String,
        val endPointGPS: String,
        val startTime: Long,
        val page: Int = 1
) {
    /**
     * Takes LatLng points and converts them with latLngToGps; unlike the primary constructor,
     * onlineId has no -1 default here.
     */
    constructor(
            onlineId: Int,
            from: LatLng,
            to: LatLng,
            startTime: Long,
            page: Int = 1) : this(
            onlineId,
            SimpleUtils.latLngToGps(from),
            SimpleUtils.latLngToGps(to),
            startTime,
            page
    )
}
