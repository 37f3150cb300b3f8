/*
 * Creates a new AddPassengerViewHolder on each call. The activity passes it to lazy, so it runs
 * only once there.
 */
package com.belbevo.sc.x.activity.riderRouteMap

object AddPassengerViewHolderFactory: () -> AddPassengerViewHolder {
    override fun invoke(): AddPassengerViewHolder {
       return AddPassengerViewHolder()
    }

}
