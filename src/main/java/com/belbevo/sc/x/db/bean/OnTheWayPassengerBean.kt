/*
 * Holds one passenger order shown during an on-the-way trip and carries it between Android
 * components as a Parcelable. The companion parse method builds it from an R_OnTheWayPassenger
 * response, turning GPS strings into coordinates and the order status into a phase. writeToParcel
 * and the Parcel constructor must use the same field order and types, so any new field has to be
 * added to both.
 */
package com.belbevo.sc.x.db.bean

import android.os.Parcel
import android.os.Parcelable
import com.belbevo.sc.x.app.config.OrderPhase
import com.belbevo.sc.x.http.callback.bean.R_OnTheWayPassenger
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.SimpleUtils
import kotlin.jvm.JvmField

data class OnTheWayPassengerBean(
        val orderId: Long,
        val orderCode: String,
        val name: String,
        val avatar: String,
        val fromAddress: Address,
        val toAddress: Address,
        val time: Long,
        val onTheWayLevel: Int,
        /**是否可拼车*/
        val canShare: Boolean,
        val phone: String,
        val shareMoney: String,
        val noShareMoney: String,
        @OrderPhase var phase: Int = 0
) : Parcelable {
    /**
     * Order must match the Parcel constructor exactly; canShare is written as an int, 1 or 0,
     * because it is read back with readInt() == 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(orderId)
            writeString(orderCode)
            writeString(name)
            writeString(avatar)
            writeParcelable(fromAddress, 0)
            writeParcelable(toAddress, 0)
            writeLong(time)
            writeInt(onTheWayLevel)
            writeInt(if (canShare) 1 else 0)
            writeString(phone)
            writeString(shareMoney)
            writeString(noShareMoney)
            writeInt(phase)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in the same order writeToParcel writes; each !! throws a NullPointerException if that
     * string or Address was written as null.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readParcelable<Address>(Address::class.java.classLoader)!!,
            source.readParcelable<Address>(Address::class.java.classLoader)!!,
            source.readLong(),
            source.readInt(),
            source.readInt() == 1,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnTheWayPassengerBean> = object : Parcelable.Creator<OnTheWayPassengerBean> {
            override fun createFromParcel(source: Parcel): OnTheWayPassengerBean = OnTheWayPassengerBean(source)
            override fun newArray(size: Int): Array<OnTheWayPassengerBean?> = arrayOfNulls(size)
        }

        fun parse(d: R_OnTheWayPassenger?): OnTheWayPassengerBean? {
            return if (d == null) null
            else {
                // A missing seat status shows a toast and is then set to "0" on the response
                // object itself, so canShare comes out true.
                if (d.takeSeatStatus == null) {
                    MToast.show("这是一位不知拼与不拼的乘客,介于拼与不拼之间,称作Null先生")
                    d.takeSeatStatus = "0"
                }
                // downwindDegree loses its last character before parsing, so "850" yields 85, and
                // a null value yields 0; orderStatus is mapped through OrderPhase.Utils.parse.
                OnTheWayPassengerBean(d.orderId.toLong(),
                        d.orderCode,
                        d.nickName,
                        d.headPhotoUrl,
                        Address(d.fromAddress, "", SimpleUtils.gpsToLatLng(d.fromGPS)),
                        Address(d.toAddress, "", SimpleUtils.gpsToLatLng(d.toGPS)),
                        d.appointmentTime,
                        d.downwindDegree?.dropLast(1)?.toInt() ?: 0,
                        d.takeSeatStatus == "0",
                        d.phone,
                        d.totalmoneymake,
                        d.totalmoney,
                        OrderPhase.Utils.parse(d.orderStatus.toInt())
                )
            }
        }
    }

    /**
     * Only phases 1, 2, 3, 4 and 7 count as loading; the default phase 0 does not.
     */
    val isLoading get() = when (phase) {
        1,
        2,
        3,
        4,
        7 -> true
        else -> false
    }
}
