package com.belbevo.sc.x.http.request.bean.common

/**
 * request bean  订单拼车
 *
 */
/**
 *
 * @param onlineId
 * 线路id
 * @param orderId
 * 订单id
 */
class S_OrderOnlineId constructor(
        /**
         * 订单id
         */
        val orderId: Long,
        /**
         * 线路id
         */
        val onlineId: Long
)
