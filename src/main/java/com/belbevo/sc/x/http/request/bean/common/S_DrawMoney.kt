/*
 * Request body for a cash withdrawal to an Alipay account; cashWay is fixed to A.
 */
package com.belbevo.sc.x.http.request.bean.common

class S_DrawMoney(
        val cashMoney: String,
        val alipayPhone: String,
        val alipayName: String
){
    val cashWay = "A"
}
