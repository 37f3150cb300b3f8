/*
 * Request body for searching between two points by start time and passenger count, one page at a
 * time, page defaulting to 1.
 */
package com.belbevo.sc.x.http.request.bean.common

import com.baidu.mapapi.model.LatLng
import com.belbevo.sc.x.utils.SimpleUtils

class S_FromToPage(
        /**
         * 开始坐标          o 	String 	116.11,39.32
         */
        val startPointGPS: String,
        /**
         * 结束坐标          o 	String 	116.11,39.32
         */
        val endPointGPS: String,
        /**
         * 时间          o 	long 	1525872000000
         */
        val startTime: Long,
        /**
         * 乘车人数        o 	int
         */
        val seats: Int,
        val page: Int = 1
) {
    /**
     * Builds the GPS strings from LatLng with latLngToGps so callers can pass map points directly.
     */
    constructor(from: LatLng, to: LatLng, startTime: Long, seats: Int, page: Int = 1) : this(
            SimpleUtils.latLngToGps(from),
            SimpleUtils.latLngToGps(to),
            startTime,
            seats,
            page
    )
}
