package com.belbevo.sc.x.http.request.bean.common

/**
 * request bean  订单结束
 *
 */

class S_OrderIdFee constructor(
        /**
         * 订单id
         */
        val orderId: String,
        /**
         * 费用
         */
        val fee: String
)
