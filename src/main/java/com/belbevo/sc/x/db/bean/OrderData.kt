/*
 * Holds one order as seen from either side, a passenger's current order or a driver's remote
 * order, and fills it from a passenger's trip choice or from several server responses. Each parse
 * overload writes only the fields its source carries. The overloads that take an existing instance
 * change and return that same instance, so fields set earlier are kept, while the
 * R_CurrentOrderData overload always builds a new one. Instances pass between Android components
 * as a Parcelable, and the Parcel constructor must read values in exactly the order writeToParcel
 * writes them.
 */
package com.belbevo.sc.x.db.bean

import android.os.Parcel
import android.os.Parcelable

import com.baidu.mapapi.model.LatLng
import com.belbevo.sc.x.app.config.OrderPhase
import com.belbevo.sc.x.http.callback.bean.R_CurrentOrderData
import com.belbevo.sc.x.http.callback.bean.R_OrderInfo
import com.belbevo.sc.x.http.callback.bean.R_PassengerPayInfo
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.SimpleUtils

/**
 * 此实体对应
 *   1.乘客-当前订单数据
 *   2.车主-远程订单数据
 */
data class OrderData(
        var orderId: String = "-1",
        var orderCode: String = "-1",//订单号
        var appointmentTime: Long = 0,//预约时间戳
        var isRider: Boolean = false, //是否是车主

        var fromAddress: Address? = null,
        var toAddress: Address? = null,
        var passengerAvatar: String? = null,//头像
        var passengerIntro: String = "", // 签名
        var passengerPhone: String? = null,
        var passengerNickName: String? = passengerPhone,
        var passengerCarLevel: Int = 0,//用户选择座驾

        var riderAvatar: String? = null,
        var riderGrade: Float = 0f,//等级
        var riderLicenseNumber: String = "",//车牌号
        var riderCarBrand: String = "",//汽车型号
        var riderPhone: String? = null,
        var riderNickName: String? = riderPhone,
        var riderId: Int = 0,
        var riderCarColor: String? = null,
        var riderCarLevelText: String = "经济",//座驾
        var riderOrderNum: Int = 0,//接单数
        var riderLatLng: LatLng? = null,

        @OrderPhase var orderPhase: Int = 0,//订单阶段
        var noCarpoolMoney: String? = null, // 非拼车费用
        var carpoolMoney: String? = null,//拼车合计费用
        var riderDistancePassenger: Int = 0,
        var distance: Int = 0,
        var stopMoney: String? = null,//停车费
        var passMoney: String? = null,//过路费
        var payMoney: String? = null,//总计付款
        var baseMoney: String? = null,//收入/小计
        var fee: Int = 0
) : Parcelable {
    /**
     * Alias of baseMoney with no storage of its own: reading appends an empty string so the result
     * is typed non-null, and writing replaces baseMoney.
     */
    var incomeMoney: String
        get() = baseMoney + ""
        set(value) {
            baseMoney = value
        }

    val isLoading: Boolean get() {
        return OrderPhase.Utils.isLoadingPhase(orderPhase)
    }

    /**
     * Any other phase, including the default 0, gives false.
     */
    fun isRunning(): Boolean {
        // phases in which the order counts as running
        return orderPhase == 2 ||
                orderPhase == 3 ||
                orderPhase == 7
    }

    /**
     * True only while appointmentTime is still 0, its default, meaning no appointment timestamp
     * was set. Any parse that copies a nonzero appointmentTime makes it false.
     */
    val isReal: Boolean get() = appointmentTime == 0L

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderData> {
            override fun createFromParcel(source: Parcel): OrderData = OrderData(source)
            override fun newArray(size: Int): Array<OrderData?> = arrayOfNulls(size)
        }

        /**
         * Copies only the route and the chosen car type from the passenger's intent. When
         * defaultOrderData is given, that instance is changed and returned, so its other fields
         * stay as they were.
         */
        fun parse(passengerUserIntent: PassengerUserIntent, defaultOrderData: OrderData?): OrderData {
            val data = defaultOrderData ?: OrderData()
            data.fromAddress = passengerUserIntent.fromAddress
            data.toAddress = passengerUserIntent.toAddress
            data.passengerCarLevel = passengerUserIntent.carType
            return data
        }

        fun parse(r_data: R_CurrentOrderData): OrderData? {
            val data = OrderData()
            // Integer.parseInt throws on a status that is not a number, and the exception leaves
            // this method. A status that OrderPhase.Utils.parse maps to 0 makes the whole response
            // yield null instead of an order.
            data.orderPhase = OrderPhase.Utils.parse(Integer.parseInt(r_data.status));
            if (data.orderPhase == 0) {
                return null;
            }
            data.isRider = r_data.isDriver;
            data.orderId = r_data.orderId.toString()
            data.orderCode = r_data.orderCode.toString()
            data.distance = r_data.distance
            data.riderDistancePassenger = r_data.distanceDP
            data.fromAddress = Address(r_data.fromAddress, "", SimpleUtils.gpsToLatLng(r_data.fromGps));
            data.toAddress = Address(r_data.toAddress, "", SimpleUtils.gpsToLatLng(r_data.toGps));
            data.appointmentTime = r_data.appointmentTime;
            data.noCarpoolMoney = r_data.totalMoney;
            data.carpoolMoney = r_data.totalmoneymake;
            data.stopMoney = r_data.parkCost;
            data.passMoney = r_data.roadCost;
            data.payMoney = r_data.totalPayMoney;
            data.baseMoney = r_data.totalMoney;
            data.fee = r_data.fee

            // The profile fields in the response (head photo, nick name, phone, car level)
            // describe the other party. When the caller is the driver they are stored as passenger
            // data, otherwise as rider data.
            if (data.isRider) {//是车主
                data.passengerAvatar = r_data.headPhotoUrl
                // The response's car level is one higher than the stored index, so "2" becomes 1.
                // A non-numeric value throws.
                data.passengerCarLevel = Integer.parseInt(r_data.carLevel) - 1
                data.passengerIntro = r_data.signature
                // A null or empty nick name falls back to the phone number, here and on the rider
                // side.
                data.passengerNickName = if (r_data.nickName.isNullOrEmpty()) r_data.phone else r_data.nickName
                data.passengerPhone = r_data.phone
            } else {
                // rider details are not filled in phase 1
                if (data.orderPhase != 1) {
                    data.riderId = r_data.driverId
                    data.riderAvatar = r_data.headPhotoUrl
                    data.riderNickName = if (r_data.nickName.isNullOrEmpty()) r_data.phone else r_data.nickName
                    data.riderPhone = r_data.phone
                    data.riderGrade = r_data.grade.toFloat()
                    data.riderOrderNum = r_data.riderOrderNum;
                    // On the passenger side the raw car level string is kept as display text,
                    // unlike the numeric index stored on the driver side.
                    data.riderCarLevelText = r_data.carLevel;
                    data.riderCarColor = r_data.carColor;
                    data.riderCarBrand = r_data.carModelName;
                    data.riderLicenseNumber = r_data.carLpn;
                }
            }
            return data;
        }

        /**
         * Fills the passenger-facing fields of an order listing into defaultOrder, or into a new
         * order when it is null. orderId and orderCode are always replaced from the response.
         */
        fun parse(orderInfo: R_OrderInfo, defaultOrder: OrderData?) = (defaultOrder ?: OrderData()).apply {
            orderId = orderInfo.orderId
            passengerNickName = if (orderInfo.name.isNullOrEmpty()) orderInfo.phone else orderInfo.name
            orderCode = orderInfo.orderCode
            passengerPhone = orderInfo.phone
            passengerCarLevel = orderInfo.carLevel
            passengerAvatar = orderInfo.headPhotoUrl
            passengerIntro = orderInfo.signature
            fee = orderInfo.fee
            // A missing comma or a non-numeric part is only logged, and the remaining fields are
            // still applied. Both addresses are cleared first, so an address whose coordinates
            // fail to parse, and any address after it, is left null.
            try {
                this.fromAddress = null
                this.toAddress = null
                val fromAddress = orderInfo.fromAddress
                // The GPS text is split on commas and trailing empty parts are dropped. The first
                // part is longitude and the second is latitude, so "116.40,39.90" gives
                // LatLng(39.90, 116.40). Fewer than two parts throws inside the try.
                val fromA = orderInfo.fromGps.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val fromLat = java.lang.Double.parseDouble(fromA[1])
                val fromLng = java.lang.Double.parseDouble(orderInfo.fromGps.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                val fromLatLng = LatLng(fromLat, fromLng)
                this.fromAddress = Address(fromAddress, "", fromLatLng)

                val toAddress = orderInfo.toAddress
                val toA = orderInfo.toGps.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val toLat = java.lang.Double.parseDouble(toA[1])
                val toLng = java.lang.Double.parseDouble(orderInfo.toGps.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0])
                val toLatLng = LatLng(toLat, toLng)
                this.toAddress = Address(toAddress, "", toLatLng)
            } catch (e: Exception) {
                MLog.e(" OrderData parse: 错误格式的订单信息 " + e)
            }
            // This is set after the try block, so the appointment time is copied even when
            // coordinate parsing failed.
            appointmentTime = orderInfo.appointmentTime;
        }

        /**
         * Unlike the other overloads, defaultOrder is required here. Only road cost, parking cost
         * and total payment are overwritten, and the same instance is returned.
         */
        fun parse(payInfo: R_PassengerPayInfo, defaultOrder: OrderData) = defaultOrder.apply {
            passMoney  = payInfo.roadCost
            stopMoney  = payInfo.parkCost
            payMoney   = payInfo.totalpayMoney

        }
    }

    /**
     * Reads values in the exact order writeToParcel writes them and passes them by position to the
     * primary constructor. Adding, removing or reordering a property therefore means changing this
     * list, writeToParcel and the parameter order together. isRider is rebuilt from the 1 or 0
     * int.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readLong(),
            1 == source.readInt(),
            source.readParcelable<Address>(Address::class.java.classLoader),
            source.readParcelable<Address>(Address::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readFloat(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readParcelable<LatLng>(LatLng::class.java.classLoader),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt()
    )

    /**
     * This write order is the format shared with the Parcel constructor. isRider is stored as the
     * int 1 or 0 and compared against 1 when read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(orderId)
        writeString(orderCode)
        writeLong(appointmentTime)
        writeInt((if (isRider) 1 else 0))
        writeParcelable(fromAddress, 0)
        writeParcelable(toAddress, 0)
        writeString(passengerAvatar)
        writeString(passengerIntro)
        writeString(passengerPhone)
        writeString(passengerNickName)
        writeInt(passengerCarLevel)
        writeString(riderAvatar)
        writeFloat(riderGrade)
        writeString(riderLicenseNumber)
        writeString(riderCarBrand)
        writeString(riderPhone)
        writeString(riderNickName)
        writeInt(riderId)
        writeString(riderCarColor)
        writeString(riderCarLevelText)
        writeInt(riderOrderNum)
        writeParcelable(riderLatLng, 0)
        writeInt(orderPhase)
        writeString(noCarpoolMoney)
        writeString(carpoolMoney)
        writeInt(riderDistancePassenger)
        writeInt(distance)
        writeString(stopMoney)
        writeString(passMoney)
        writeString(payMoney)
        writeString(baseMoney)
        writeInt(fee)
    }

    /**
     * 0 means the parceled data carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
