/*
 * No-argument action that shows a toast saying the current-city lookup failed and asking to retry
 * later.
 */
package com.belbevo.sc.x.activity.mainMap

import com.belbevo.sc.x.utils.MToast

object CityQueryFailedAction : () -> Unit {

    override fun invoke() {
        MToast.show("查询所在城市失败，请稍后重试")
    }

}
