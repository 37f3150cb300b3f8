/*
 * Holds one rider's on-the-way trip details, including car colour and model, and carries them
 * between Android components as a Parcelable. The companion parse method builds it from an
 * R_OnTheWayRider response and converts start and end GPS strings into coordinates. writeToParcel
 * and the Parcel constructor must keep the same field order and types.
 */
package com.belbevo.sc.x.db.bean

import android.os.Parcel
import android.os.Parcelable
import com.belbevo.sc.x.http.callback.bean.R_OnTheWayRider
import com.belbevo.sc.x.utils.SimpleUtils
import kotlin.jvm.JvmField

class OnTheWayRiderBean(
        val id: String,
        val name: String,
        val avatar: String,
        val fromAddress: Address,
        val toAddress: Address,
        val time: Long,
        val onTheWayLevel: Int,
        val phone: String,
        val color: String,
        val carModel: String
) : Parcelable {
    /**
     * Writes all ten fields in the order the Parcel constructor reads them back; changing one side
     * alone shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(name)
            writeString(avatar)
            writeParcelable(fromAddress, 0)
            writeParcelable(toAddress, 0)
            writeLong(time)
            writeInt(onTheWayLevel)
            writeString(phone)
            writeString(color)
            writeString(carModel)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each !! throws a NullPointerException if that string or Address was written as null.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readParcelable<Address>(Address::class.java.classLoader)!!,
            source.readParcelable<Address>(Address::class.java.classLoader)!!,
            source.readLong(),
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnTheWayRiderBean> = object : Parcelable.Creator<OnTheWayRiderBean> {
            override fun createFromParcel(source: Parcel): OnTheWayRiderBean = OnTheWayRiderBean(source)
            override fun newArray(size: Int): Array<OnTheWayRiderBean?> = arrayOfNulls(size)
        }

        // Returns null for a null response. onlineId becomes the string id, both addresses get
        // null as their second argument, and appointmentTime!! throws if the response has no time.
        // downwindDegree loses its last character before parsing, so "850" gives 85, and a null
        // value gives 0.
        fun parse(d: R_OnTheWayRider?): OnTheWayRiderBean? {
            return if (d == null) null
            else OnTheWayRiderBean(
                    d.onlineId.toString(),
                    d.nickName,
                    d.headPhotoUrl,
                    Address(d.address, null, SimpleUtils.gpsToLatLng(d.startPointGPS)),
                    Address(d.driverToAddress, null, SimpleUtils.gpsToLatLng(d.endPointGPS)),
                    d.appointmentTime!!,
                    d.downwindDegree?.dropLast(1)?.toInt() ?: 0,
                    d.phone,
                    d.carColor,
                    d.carModelName
            )
        }
    }
}
