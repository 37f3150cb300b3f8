/*
 * Holds the passenger map screen's state (booking intents, trip duration and distance, loading and
 * delay flags, carpool fares, order data and current and previous screen state) so it can travel
 * through an Android Parcel. Values go out in writeToParcel and come back through the Parcel
 * constructor in exactly the same field order, which is also the order of the primary
 * constructor's parameters. The current order is never stored; it is read live from OrderManager
 * each time. Whatever oldOrderData is passed in, including a value read back from a Parcel, is
 * replaced in init by that live order.
 */
package com.belbevo.sc.x.activity.mainMap

import android.os.Parcel
import android.os.Parcelable
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.db.bean.PassengerUserIntent

class MainMapBean(
        /**
         * 正在叫车乘客用户意图
         */
        internal var loadingPassengerUserIntent: PassengerUserIntent? = null,

        /**
         * 乘客用户意图
         */
        internal var passengerUserIntent: PassengerUserIntent = PassengerUserIntent(),

        /**
         * 时间
         */
        internal var duration: Long = 0,

        /**
         * 距离
         */
        internal var distance: Int = 0,

        /**
         * 叫车加载模式反转

         * 第一个票价 -> 出发地
         * 第二个票价 -> 目的地
         */
        internal var isLoadingModeFirstToDestay: Boolean = true,
        /**
         * 取消搜索
         */
        internal val isCancelSearch: Boolean = false,
        /**
         * 是否延迟
         */
        internal var isDelayed: Boolean = false,
        /**
         * 移动到选择起始地点
         */
        internal var isMoveToSelectOrigin: Boolean = false,

        /**
         * 延迟次数
         */
        internal var delayedOrderCount: Int = 0,

        /**
         * 拼车费用
         */
        internal var pinCheMoney: Double = 0.toDouble(),

        /**
         * 捕拼费用
         */
        internal var buPinCheMoney: Double = 0.toDouble(),

        /**
         * 要显示分数的订单数据
         */
        internal var gradeOrderData: OrderData? = null,
        /**
         * 上一次的订单数据
         */
        internal var oldOrderData: OrderData = OrderData(),

        internal var currentState: MainMapActivity.PassengerMapState = MainMapActivity.PassengerMapState.MAIN,

        internal var lastState: MainMapActivity.PassengerMapState = MainMapActivity.PassengerMapState.MAIN
) : Parcelable {

    /**
     * 当前乘客订单，没有时为空订单
     */
    internal val orderData: OrderData
        get() {
            // When OrderManager has no passenger order, a new empty OrderData is returned on each
            // call, so callers never have to handle null.
            return OrderManager.passengerOrder ?: OrderData()
        }

    /**
     * Runs after the constructor parameters are assigned, so the oldOrderData argument is always
     * overwritten with the order current at creation time.
     */
    init {
        // 始终以当前乘客订单作为上一次的订单数据
        oldOrderData = orderData
    }

    /**
     * Each read must match the type and position of the write in writeToParcel; one field out of
     * order shifts every later value. Booleans come back as 1 meaning true and anything else
     * false, and the two states are looked up by enum ordinal, so the enum's constant order must
     * be the same at write time and read time.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<PassengerUserIntent>(PassengerUserIntent::class.java.classLoader),
            source.readParcelable<PassengerUserIntent>(PassengerUserIntent::class.java.classLoader),
            source.readLong(),
            source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            1 == source.readInt(),
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readParcelable<OrderData>(OrderData::class.java.classLoader),
            source.readParcelable<OrderData>(OrderData::class.java.classLoader),
            MainMapActivity.PassengerMapState.values()[source.readInt()],
            MainMapActivity.PassengerMapState.values()[source.readInt()]
    )

//========================================interface========================================

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0
    }

    /**
     * Booleans are written as 1 or 0 and enums as their ordinal, matching the decoding in the
     * Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.loadingPassengerUserIntent, 0)
        dest.writeParcelable(this.passengerUserIntent, 0)
        dest.writeLong(this.duration)
        dest.writeInt(this.distance)
        dest.writeInt(if (this.isLoadingModeFirstToDestay) 1 else 0)
        dest.writeInt(if (this.isCancelSearch) 1 else 0)
        dest.writeInt(if (this.isDelayed) 1 else 0)
        dest.writeInt(if (this.isMoveToSelectOrigin) 1 else 0)
        dest.writeInt(this.delayedOrderCount)
        dest.writeDouble(this.pinCheMoney)
        dest.writeDouble(this.buPinCheMoney)
        dest.writeParcelable(this.gradeOrderData, 0)
        dest.writeParcelable(this.oldOrderData, 0)
        dest.writeInt(this.currentState.ordinal)
        dest.writeInt(this.lastState.ordinal)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MainMapBean> = object : Parcelable.Creator<MainMapBean> {
            override fun createFromParcel(source: Parcel): MainMapBean {
                return MainMapBean(source)
            }

            override fun newArray(size: Int): Array<MainMapBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
