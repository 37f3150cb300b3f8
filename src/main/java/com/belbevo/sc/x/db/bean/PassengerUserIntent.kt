/*
 * Holds a passenger's trip request (both addresses, sharing and waiting flags, seat count, car
 * type, time) and moves it between Android components through Parcel. It can be built empty, from
 * an OrderData, or from a Parcel via CREATOR.
 */
package com.belbevo.sc.x.db.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class PassengerUserIntent() : Parcelable {

    var fromAddress: Address?=null

    var toAddress: Address?=null

    var isShare: Boolean = false

    var isCanWait: Boolean = false

    var seatCount: Int = 0

    var carType: Int = 0

    var time: Long = 0L


    /**
     * True only when both addresses are set; flags, seats, car type and time are not checked, so a
     * zero time still counts.
     */
    val isNotEmpty: Boolean
        get() = fromAddress != null && toAddress != null

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
    constructor(parcel: Parcel) : this() {
        fromAddress = parcel.readParcelable(Address::class.java.classLoader)
        toAddress = parcel.readParcelable(Address::class.java.classLoader)
        isShare = parcel.readInt() == 1
        isCanWait = parcel.readInt() == 1
        seatCount = parcel.readInt()
        carType = parcel.readInt()
        time = parcel.readLong()
    }

    /**
     * Only addresses and appointment time are taken; sharing, waiting, seat count and car type
     * keep their defaults of false and 0.
     */
    constructor(orderData: OrderData) : this() {
        this.fromAddress = orderData.fromAddress
        this.toAddress = orderData.toAddress
        this.time = orderData.appointmentTime
    }


    /**
     * The new bean points at the same Address objects as this one, so if Address is mutable a
     * change to it shows in both.
     */
    fun copy(): PassengerUserIntent{
        var bean = PassengerUserIntent()
            bean.fromAddress= fromAddress
        bean.toAddress= toAddress
        bean.isShare= isShare
        bean.isCanWait= isCanWait
        bean.seatCount= seatCount
        bean.carType= carType
        bean.time= time
        return bean
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(fromAddress, flags)
        dest.writeParcelable(toAddress, flags)
        // Booleans travel as ints, 1 for true; the reader treats any other value as false.
        dest.writeInt(if (isShare) 1 else 0)
        dest.writeInt(if (isCanWait) 1 else 0)
        dest.writeInt(seatCount)
        dest.writeInt(carType)
        dest.writeLong(time)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PassengerUserIntent> = object : Parcelable.Creator<PassengerUserIntent> {
            override fun createFromParcel(source: Parcel): PassengerUserIntent {
                return PassengerUserIntent(source)
            }

            override fun newArray(size: Int): Array<PassengerUserIntent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
