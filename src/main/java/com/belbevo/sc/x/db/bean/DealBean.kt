/*
 * Holds one bill entry's name, time and amount; parse copies an R_Bill's pay type, time and money
 * into those fields in that order.
 */
package com.belbevo.sc.x.db.bean

import com.belbevo.sc.x.http.callback.bean.R_Bill

class DealBean(
        val name:String,
        val time:Long,
        val money:Double
){

        companion object {
                fun parse(d: R_Bill): DealBean {
                        return DealBean(
                                d.flowPayType,
                                d.flowTime,
                                d.flowMoney)
                }
        }
}
