/*
 * Holds a journey record (id, title, time, endpoints, phase, fee and two money amounts) and makes
 * it Parcelable so it can be passed between Android components. Every constructor parameter has a
 * default, so an empty JourneyBean() can be created and filled field by field. The Parcel
 * constructor reads the nine values in the same order writeToParcel writes them; because Parcel is
 * positional, reordering either side shifts every later value.
 */
package com.belbevo.sc.x.db.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 行程实体类
 */
class JourneyBean(
        var id:Long = 0L,
        var title: String?=null,
        var time: Long=0L,
        var fromAddress: String?=null,
        var toAddress: String?=null,
        var phase:Int = 0,
        var fee:Int = 0,
        //分摊费
        var shareMoney:Float = 0f,
        //总费用
        var noShareMoney:Float = 0f
):Parcelable{

        /**
         * The nullable String fields can be written as null and come back as null here.
         */
        constructor(source: Parcel) : this(
                source.readLong(),
                source.readString(),
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readFloat(),
                source.readFloat()) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(id)
                dest.writeString(title)
                dest.writeLong(time)
                dest.writeString(fromAddress)
                dest.writeString(toAddress)
                dest.writeInt(phase)
                dest.writeInt(fee)
                dest.writeFloat(shareMoney)
                dest.writeFloat(noShareMoney)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {

                @JvmField val CREATOR: Parcelable.Creator<JourneyBean> = object : Parcelable.Creator<JourneyBean> {
                        override fun createFromParcel(source: Parcel): JourneyBean {
                                return JourneyBean(source)
                        }

                        override fun newArray(size: Int): kotlin.Array<JourneyBean?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
