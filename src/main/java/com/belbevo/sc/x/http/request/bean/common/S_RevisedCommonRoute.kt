/*
 * Request body for editing an existing common route; same fields as S_AddCommonRoute plus the
 * route's onlineId.
 */
package com.belbevo.sc.x.http.request.bean.common

import com.belbevo.sc.x.db.bean.CommonRouteBean
import com.belbevo.sc.x.utils.SimpleUtils.latLngToGps

class S_RevisedCommonRoute(
        val onlineId: String,
        val startPointAddr: String,
        val endPointAddr: String,
        val start_time: String,
        val commLineRemark: String,
        val startPointGPS: String,
        val endPointGPS: String) {

    /**
     * The bean's numeric id becomes the string onlineId; name becomes the remark and both latLng
     * values pass through latLngToGps.
     */
    constructor(bean: CommonRouteBean) : this(
            bean.id.toString(),
            bean.fromAddress.name,
            bean.toAddress.name,
            bean.time,
            bean.name,
            latLngToGps(bean.fromAddress.latLng),
            latLngToGps(bean.toAddress.latLng))

}
