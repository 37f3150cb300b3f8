/*
 * A function object that returns a passenger bean's isRunning extension value, so it can be passed
 * wherever a predicate is expected.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean

object IsRunningPredicate: Function1<OnTheWayPassengerBean, Boolean>{
    override fun invoke(bean: OnTheWayPassengerBean): Boolean = bean.isRunning

}
