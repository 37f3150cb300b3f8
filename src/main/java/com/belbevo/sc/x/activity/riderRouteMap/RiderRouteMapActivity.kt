package com.belbevo.sc.x.activity.riderRouteMap

import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean

/**
 * Phase 1 never counts as running; every other phase follows isLoading.
 */
val OnTheWayPassengerBean.isRunning
    get() =
        when (phase) {
            1 ->
                false
            else ->
                isLoading
        }
