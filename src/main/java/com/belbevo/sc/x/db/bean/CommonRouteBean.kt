/*
 * Carries a saved route (an id, start and end Address, a name and a time) that can be built from
 * an R_RiderCommonRoute response or passed between Android components as a Parcelable. Parcel
 * values are read back by position, so the Parcel constructor must read fields in exactly the
 * order writeToParcel writes them. CREATOR is the entry the platform uses to rebuild instances.
 */
package com.belbevo.sc.x.db.bean

import android.os.Parcel
import android.os.Parcelable
import com.belbevo.sc.x.http.callback.bean.R_RiderCommonRoute
import com.belbevo.sc.x.utils.SimpleUtils

class CommonRouteBean(
        var id:Long = 0,
        var fromAddress: Address,
        var toAddress: Address,
        var name:String,
        var time:String
):Parcelable
{


    // Both nested Address values are read with Address's own class loader so their Parcelable
    // creator can be found.
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readParcelable<Address>(Address::class.java.classLoader),
            source.readParcelable<Address>(Address::class.java.classLoader),
            source.readString(),
            source.readString()
    ) {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeParcelable(fromAddress, 0)
        dest.writeParcelable(toAddress, 0)
        dest.writeString(name)
        dest.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<CommonRouteBean> = object : Parcelable.Creator<CommonRouteBean> {
            override fun createFromParcel(source: Parcel): CommonRouteBean {
                return CommonRouteBean(source)
            }

            override fun newArray(size: Int): kotlin.Array<CommonRouteBean?> {
                return arrayOfNulls(size)
            }
        }
    }


    // Maps response fields onto the bean: each GPS value goes through SimpleUtils.gpsToLatLng, and
    // the middle Address argument is passed as null.
    constructor(route: R_RiderCommonRoute) : this(
            route.onlineId,
            Address(
                    route.startPointAddr,
                    null, SimpleUtils.gpsToLatLng(route.startPointGPS)
            ),
            Address(
                    route.endPointAddr,
                    null, SimpleUtils.gpsToLatLng(route.endPointGPS)
            ),
            route.commLineRemark,
            route.start_time

    )


}
