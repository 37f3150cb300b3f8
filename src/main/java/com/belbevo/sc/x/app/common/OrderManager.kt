/*
 * Holds the app's in-memory order state for both the passenger and rider roles: the current
 * passenger order, a stashed passenger real-time order, the rider's real-time order, and a list of
 * route passengers. Server or push callbacks call the passenger_ and rider_ methods, which replace
 * these references or change their orderPhase, then post event classes so other code can react.
 * passengerRealOrder works as a one-slot stash: continueOrder and passenger_goOnDelayOrder fill
 * it, and passenger_continueRealOrder copies it back into passengerOrder.
 */
package com.belbevo.sc.x.app.common

import android.support.v4.app.NotificationManagerCompat
import com.belbevo.sc.x.activity.passengerViewHolder.event.RiderArrivalPassengerEvent
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.event.OrderCancelToPassengerEvent
import com.belbevo.sc.x.event.OrderCancelToRider_isTakeEvent
import com.belbevo.sc.x.event.OrderCancelToRider_unTakeEvent
import com.belbevo.sc.x.event.OrderPaySucceedEvent
import com.belbevo.sc.x.event.Passenger_RiderRequestPay
import com.belbevo.sc.x.event.RiderArrivalTerminalEvent
import com.belbevo.sc.x.http.callback.bean.R_CurrentOrderData
import com.belbevo.sc.x.http.callback.bean.R_PassengerPayInfo
import com.belbevo.sc.x.http.callback.bean.R_ScanQRCode
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.MyRuntimeException
import com.belbevo.sc.x.utils.simpleKotlin.logW

object OrderManager{

    //仅乘客使用，用于暂存实时单
    var passengerRealOrder : OrderData? = null

    /**
     * Readable from anywhere, but only this object's methods can replace it.
     */
    var riderRealOrder : OrderData? = null
        private set

    /**
     * Every read and write is logged through MLog, and the private setter means only this object
     * can replace the order.
     */
    var passengerOrder : OrderData? = null
        get() {
            MLog.i("passengerOrder - get $field")
            return field
        }
        private set(value) {
            MLog.i("passengerOrder - set $value")
            field = value
        }

    /**
     * riderTakeRouteOrder adds to this list, rider_orderCancel_takeBefore removes matches, and
     * clearOrder empties it.
     */
    val riderRouteOrder = mutableListOf<OnTheWayPassengerBean>()

    fun reload() {
    }



    fun save() {

    }



    /** 将订单数据恢复到管理器，不做其他操作 */
   fun continueOrder(r_CurrentOrderData : R_CurrentOrderData?) {//恢复订单
        // A null argument or null status (through the safe call) and a status of "-1" both leave
        // all state untouched.
        if (r_CurrentOrderData?.status ==null) {
            return
        } else if (r_CurrentOrderData.status == "-1") {
            return
        }
        logW("继续订单")

        // A non-rider real-time passenger order is stashed before a restored order can overwrite
        // passengerOrder.
        if (passengerOrder?.isRider == false && passengerOrder?.isReal == true) {
                passengerRealOrder = passengerOrder//乘客实时单继续纳入管理器
        }

       // The !! throws if parse returns null.
       val parse = OrderData.parse(r_CurrentOrderData)!!

           // Phase 0 returns without storing, but any stash made just above remains.
           if (parse.orderPhase == 0) {
               return
           } else {//其他状态定为成功
               if (parse.isRider) {//骑手订单
                   riderRealOrder =parse
               } else {//乘客订单
                   passengerOrder = parse
               }

               MLog.i("订单恢复成功")
           }
    }

    /** 恢复实时单 */
    fun passenger_continueRealOrder() {
        logW("继续实时单")
        // If nothing was stashed, this sets passengerOrder to null.
        passengerOrder = passengerRealOrder
    }

    fun passenger_createRealOrder(){
        logW("乘客创建实时单")
        // The previous passenger order is replaced without being stashed.
        passengerOrder = OrderData()
    }

    fun passenger_riderCancelOrder(orderId:String){
        logW("乘客订单被司机取消")
        // The phase change and the event both happen only when the id matches.
        if(orderId == passengerOrder?.orderId){
            passengerOrder?.orderPhase = 5
            OrderCancelToPassengerEvent.postEvent()
        }
    }

    fun passenger_passengerCancelOrder(){
        logW("乘客取消搭车")
        passengerOrder?.orderPhase = 5
    }

    fun passenger_passengerIntoCar(obj: R_ScanQRCode) {
        logW("乘客确认上车")
        // Nothing changes unless the scanned orderId matches, and totalmoney is stored as its
        // string form.
        if(obj.orderId==passengerOrder?.orderId){
            passengerOrder?.fee = obj.fee
            passengerOrder?.baseMoney = "${obj.totalmoney}"
            passengerOrder?.orderPhase = 3
        }
    }
    fun passenger_pleasePassengerPay() {
        logW("乘客受到“请付款”通知")
    }

    @Throws(Throwable::class)
    fun passengerOrderTake(orderData : OrderData?) {
        // A null order throws MyRuntimeException instead of clearing the passenger order.
        if(orderData==null)throw MyRuntimeException("推了一个空的司机接单信息")
        logW("乘客被司机接实时单")
        passengerOrder = orderData
    }

    fun passenger_goOnDelayOrder(orderData : OrderData?){
        if(orderData==null)throw MyRuntimeException("推了一个空的司机接预约单信息")
        logW("乘客切换到预约单数据")
        // The current order is stashed so passenger_continueRealOrder can restore it after the
        // delayed order.
        passengerRealOrder = passengerOrder
        passengerOrder = orderData
    }

    fun rider_riderFindRealOrder(orderData : OrderData) {
        riderRealOrder = orderData
    }

    fun riderRejectRealOrder() {
        // Cancels notification 20006 and resets canCancelRealTimeOrderMillis before dropping the
        // rider order.
        NotificationManagerCompat.from(MainApplication.getApp()).cancel(20006)
        LocalDataManager.getInstance().canCancelRealTimeOrderMillis = 0
        riderRealOrder = null
    }

    fun riderTakeRealOrder(orderData : OrderData) {
        riderRealOrder = orderData
        riderRealOrder?.isRider = true
        LocalDataManager.getInstance().canCancelRealTimeOrderMillis = 0
    }

    fun rider_orderCancel_takeBefore(orderId:String){//表示订单被乘客取消(未接)
        // This flag ensures the LocalDataManager reset and the event happen only when some order
        // matched.
        var update = false

        if(riderRealOrder?.orderId==orderId){
            riderRealOrder?.orderPhase = 5
            update = true
        }else{
            // filter builds a new list first, so removing inside forEach does not touch the list
            // being iterated. Ids are compared as strings, so an orderId of 42 matches "42".
            riderRouteOrder.filter {
                "${it.orderId}" == orderId
            }.forEach {
                riderRouteOrder.remove(it)
                update = true
            }
        }

        if(update) {
            LocalDataManager.getInstance().canCancelRealTimeOrderMillis = 0
            LocalDataManager.getInstance().pushingRealTimeOrder = null
            OrderCancelToRider_unTakeEvent.postEvent()
        }
    }

    /**
     * Route orders are kept with phase 5 rather than removed.
     */
    fun rider_orderCancel_takeAfter(orderId:String){//表示订单被乘客取消(已接)
        if(riderRealOrder?.orderId==orderId){
            riderRealOrder?.orderPhase = 5
        }else{
            riderRouteOrder.filter {
                "${it.orderId}" == orderId
            }.forEach {
                it.phase = 5
            }
        }
        // Unlike the take-before path, this event is posted even when no order matched.
        OrderCancelToRider_isTakeEvent.postEvent(orderId)
    }

    fun riderCancelRealOrder() {
        riderRealOrder?.orderPhase = 5
    }

    /** 认领乘客 */
    fun rider_riderCatchRealPassenger() {
        riderRealOrder?.orderPhase = 7
    }

    /** 接到实时单的乘客 */
    fun passenger_riderCatchPassenger() {
        passengerOrder?.orderPhase = 7
        RiderArrivalPassengerEvent.postEvent(passengerOrder?.orderId)
    }

    fun rider_arriveRealTerminal() {
        RiderArrivalTerminalEvent.postEvent()
    }

    fun passenger_riderRequestPay(r_passengerPayInfo : R_PassengerPayInfo) {
        Passenger_RiderRequestPay.postEvent(r_passengerPayInfo)
    }

    fun passengerPaySucceed() {
    }

    fun orderPaySucceed(orderId:String,payCode:String) {
        // Only payCode "0" acts; the passenger order is checked before the rider order, and the
        // event is posted even if neither id matches.
        if (payCode == "0"){
            if(orderId==passengerOrder?.orderId){
                passengerOrder?.orderPhase = 6
            }else if(orderId==riderRealOrder?.orderId){
                riderRealOrder?.orderPhase = 6
            }

            OrderPaySucceedEvent.postEvent()
        }
    }

    fun riderTakeRouteOrder(onTheWayPassengerBean: OnTheWayPassengerBean) {
        // contains uses equals, so re-adding an equal bean changes neither the list nor its phase.
        if(!riderRouteOrder.contains(onTheWayPassengerBean)) {
            riderRouteOrder.add(onTheWayPassengerBean)
            onTheWayPassengerBean.phase = 2
        }
    }

    fun rider_riderCancelRouteOrder(bean : OnTheWayPassengerBean) {
        // Ids are compared directly here, not through the string template used in the cancel
        // methods.
        riderRouteOrder.filter {
            it.orderId == bean.orderId
        }.forEach {
            it.phase = 5
        }
    }

    /**
     * passengerRealOrder is not cleared, so passenger_continueRealOrder can still bring it back.
     */
    fun clearOrder() {
        passengerOrder = null
        riderRealOrder = null
        riderRouteOrder.clear()
    }

    /** 判断是否有单正在加载 */
    fun isNeedRegain() = riderRealOrder?.isLoading == true || passengerOrder?.isLoading == true

    //返回第一个持有实时单（骑手优先）
    fun regainOrder() : OrderData? = riderRealOrder ?: passengerOrder

}
