/*
 * Runs a repeating 30-second loop on a Handler that, when a location fix exists, reverse-geocodes
 * the current position and posts one location upload per order id pair. onCreate builds the
 * Handler and its callback, onStartCommand sends the first message once, and each tick schedules
 * the next. The loop runs until onDestroy removes the pending message and clears the handler. The
 * set of orders comes from idCodes, read inside the geocode callback under the same lock that
 * onStartCommand uses. IdCodeBean carries an order id and code, and the companion builds intents
 * that start the service.
 */
package com.belbevo.sc.x.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.BaiduLocationManager
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.event.HttpErrorEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_UpRiderLocation
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.baiduMap.BaiduSimpleUtils
import com.belbevo.sc.x.utils.simpleKotlin.logE

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 *
 * 上传司机位置服务
 * 每隔30s定位一次，并上传司机的位置以及当前订单
 *
 */
class RiderGpsService : Service() {
    /**
     * Guards both the start-once check in onStartCommand and each batch of uploads in the geocode
     * callback.
     */
    private val lock: Lock = ReentrantLock()
    /**
     * Chooses which orders the upload covers: the rider's current order alone when it is loading,
     * otherwise every loading route order. When nothing is loading, the list holds a single null,
     * so one upload is still sent with no order id or code. Two loading route orders give two
     * entries and two uploads.
     */
    val idCodes: List<IdCodeBean?>
        get() {
            val riderRealOrder = OrderManager.riderRealOrder
            return if (riderRealOrder != null && riderRealOrder.isLoading) {
                listOf(
                    IdCodeBean(
                        OrderManager.riderRealOrder!!.orderId,
                        OrderManager.riderRealOrder!!.orderCode
                    )
                )
            } else {
                val passengerList = OrderManager.riderRouteOrder
                val list =
                    passengerList.filter { obj: OnTheWayPassengerBean -> obj.isLoading }
                    .map { it.orderId.toString() to it.orderCode }.map {
                            IdCodeBean(
                                it.first,
                                it.second
                            )
                        }
                if (list.isEmpty()) listOf(null) else list
            }
        }
    private var handler: Handler? = null
    /**
     * Set once the first tick is sent, so repeated start commands do not start a second loop.
     */
    private var handlerIsRun = false
    override fun onCreate() {
        super.onCreate()
        if (handler == null) {
            handler = Handler(Handler.Callback { msg ->
                if (handler == null) return@Callback false
                // Without a fix, this tick only logs an error and skips the upload, but the
                // reschedule below still runs.
                if (BaiduLocationManager.isNullLocation(MainApplication.getLocationManager().currentLatLng)) {
                    logE("\u610f\u56fe\u4e0a\u4f20\u53f8\u673a\u4f4d\u7f6e\uff0c\u4f46\u5b9a\u4f4d\u4ecd\u672a\u6210\u529f")
                } else {
                    BaiduSimpleUtils.getInfoByLatLng(
                        MainApplication.getLocationManager().currentLatLng,
                        object : BaiduSimpleUtils.IGetInfoByLatLngCallBack {
                            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                                if (result == null) return
                                lock.lock()
                                try {
                                    // Each entry gets its own request object and POST; a null
                                    // entry leaves orderId and orderCode null.
                                    for (bean in idCodes) {
                                        val car = S_UpRiderLocation()
                                        try {
                                            //司机id
                                            car.driverId = "" + LocalDataManager.getInstance().memberId
                                            //车辆id
                                            car.carId = LocalDataManager.getInstance().carId
                                            //订单id
                                            car.orderId = bean?.orderId
                                            //订单号
                                            car.orderCode = bean?.orderCode
                                            //纬度
                                            car.lat = MainApplication.getLocationManager().currentLatLng.latitude.toString() + ""
                                            //经度
                                            car.lng = MainApplication.getLocationManager().currentLatLng.longitude.toString() + ""
                                            //当前地址
                                            car.address = result.address
                                            //创建当前时间戳
                                            car.uploadTime = System.currentTimeMillis().toString() + ""
                                            //运营城市
                                            car.operateCity = result.addressDetail.city
                                            //运营地区
                                            car.operateArea = result.addressDetail.district
                                        } catch (e: NullPointerException) {
                                            // If reading any of these values throws a
                                            // NullPointerException, the fields after it stay unset
                                            // and the request below is still posted with whatever
                                            // was filled in.
                                            e.printStackTrace()
                                            MLog.e("\u53f8\u673a\u4f4d\u7f6e\u4e0a\u4f20\u6570\u636e\u6574\u7406\u5931\u8d25")
                                        }
                                        SimpleHttpAction(HttpMethods.METHOD_UP_RIDER_LOCATION)
                                            .callback(object :
                                                SimpleCallback<R_Empty?>(R_Empty::class.java) {
                                                override fun doRequestFailed(errorEvent: HttpErrorEvent): Boolean {
                                                    MLog.e("\u53f8\u673a\u4f4d\u7f6e\u4e0a\u4f20\u5931\u8d25")
                                                    return true
                                                }
                                            }).post(car)
                                    }
                                } finally {
                                    lock.unlock()
                                }
                            }
                        })
                }
                // Schedules the next tick after 30 * 1000 = 30000 ms, whether or not this tick
                // uploaded anything.
                handler!!.sendEmptyMessageDelayed(0, 30 * 1000.toLong())
                // Returning false lets the Handler fall through to its own handleMessage after
                // this callback.
                false
            })
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        lock.lock()
        try {
            // Only the first start with a live handler sends the immediate tick; later starts just
            // return.
            if (handler != null && !handlerIsRun) {
                handler!!.sendEmptyMessage(0)
                handlerIsRun = true
            }
        } finally {
            lock.unlock()
        }
        // START_STICKY asks the system to restart the service if its process is killed.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the pending tick ends the loop, and nulling the handler lets the callback's
        // null check stop any message still delivered.
        handler!!.removeMessages(0)
        handler = null
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    class IdCodeBean(val orderId: String, val orderCode: String) : Parcelable {

        /**
         * Reads the two strings in the same order that writeToParcel writes them.
         */
        constructor(source: Parcel) : this(source.readString()!!, source.readString()!!)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(orderId)
            dest.writeString(orderCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The CREATOR field is what Android uses to rebuild IdCodeBean instances and arrays from a
         * Parcel.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IdCodeBean> =
                object : Parcelable.Creator<IdCodeBean> {
                    override fun createFromParcel(source: Parcel): IdCodeBean {
                        return IdCodeBean(source)
                    }

                    override fun newArray(size: Int): Array<IdCodeBean?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {
        private const val ID_CODE = "IdCode"
        val startIntent: Intent
            get() {
                return Intent(MainApplication.getApp(), RiderGpsService::class.java)
            }

        /**
         * Stores the array as an extra under ID_CODE on an intent aimed at this service.
         */
        fun getStartIntent(idCode: Array<IdCodeBean?>): Intent {
            return Intent(MainApplication.getApp(), RiderGpsService::class.java).putExtra(
                ID_CODE,
                idCode
            )!!
        }
    }
}
