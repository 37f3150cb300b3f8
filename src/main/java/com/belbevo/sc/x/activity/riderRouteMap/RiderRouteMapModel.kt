/*
 * Holds the rider route map screen's state (a route, the passengers on the way, the checked
 * passenger, a back-to-select flag and a stack of passengers) and makes it Parcelable so it can be
 * passed or restored. It is built either from an Intent or from a Parcel, and writeToParcel writes
 * the fields in exactly the order the Parcel constructor reads them back.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.belbevo.sc.x.db.bean.CommonRouteBean
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import java.util.ArrayList
import java.util.Stack

class RiderRouteMapModel(
    internal val commonRouteBean: CommonRouteBean?,
    internal val passengers: ArrayList<OnTheWayPassengerBean> = arrayListOf(),
    internal var checkedPassenger: OnTheWayPassengerBean? = null,
    internal var isBackToSelect: Boolean = false,
    internal val backPassengerStack: Stack<OnTheWayPassengerBean> = Stack()
) : Parcelable {


    /**
     * Only the route comes from the Intent; the list, checked passenger, flag and stack start at
     * their defaults.
     */
    constructor(intent: Intent) : this(
        intent.getParcelableExtra<CommonRouteBean>(RiderRouteMapActivity.COMMON_ROUTE_BEAN)
    )


    /**
     * The reads must stay in the same order as the writes in writeToParcel, or every later field
     * reads the wrong bytes.
     */
    constructor(source: Parcel) : this(
        source.readParcelable<CommonRouteBean>(CommonRouteBean::class.java.classLoader),
        source.createTypedArrayList(OnTheWayPassengerBean.CREATOR),
        source.readParcelable<OnTheWayPassengerBean>(OnTheWayPassengerBean::class.java.classLoader),
        source.readInt() == 1,
        Stack<OnTheWayPassengerBean>().apply {
            // The stack is written as a plain list, bottom first, so adding the items back in list
            // order leaves the last pushed passenger on top again.
            addAll(source.createTypedArrayList(OnTheWayPassengerBean.CREATOR))
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(commonRouteBean, 0)
        dest.writeTypedList(passengers)
        dest.writeParcelable(checkedPassenger, 0)
        // The flag is stored as 1 or 0 because the reader treats only 1 as true.
        dest.writeInt(if (isBackToSelect) 1 else 0)
        dest.writeTypedList(backPassengerStack)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when it rebuilds the
         * object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RiderRouteMapModel> = object : Parcelable.Creator<RiderRouteMapModel> {
            override fun createFromParcel(source: Parcel): RiderRouteMapModel {
                return RiderRouteMapModel(source)
            }

            override fun newArray(size: Int): Array<RiderRouteMapModel?> {
                return arrayOfNulls(size)
            }
        }
    }


}
