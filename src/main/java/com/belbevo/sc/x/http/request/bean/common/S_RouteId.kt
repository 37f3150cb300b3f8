package com.belbevo.sc.x.http.request.bean.common

/**
 *  Route 相关
 *
 */

class S_RouteId constructor(
        /**
         * 路线id
         */

        val onlineId: String
)
