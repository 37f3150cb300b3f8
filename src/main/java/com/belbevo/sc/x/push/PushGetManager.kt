/*
 * Routes push messages, which arrive as JSON strings, to handlers chosen by their numeric push
 * code, and turns each one into effects inside the app. findPush parses the outer R_PushCode
 * envelope and appends the code to MainApplication.testLog. It then hands the nested obj string to
 * a private handler, which parses it with fastjson into a response bean. Handlers update shared
 * state in OrderManager or LocalDataManager, post events, send broadcasts on the application
 * context and show notifications on the "mainProcessNotification" channel. matchedOrder is the
 * exception: it first asks the server for the take-order timer and does all of its work in the
 * success callback.
 */
package com.belbevo.sc.x.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Parcelable
import android.support.v4.app.NotificationCompat
import com.alibaba.fastjson.JSONObject
import com.baidu.mapapi.model.LatLng
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.IndexActivity
import com.belbevo.sc.x.activity.NotificationStartActivity
import com.belbevo.sc.x.activity.SettingsActivity
import com.belbevo.sc.x.activity.mainMap.MainMapActivity
import com.belbevo.sc.x.activity.passengerViewHolder.event.PassengerYesIntoCarEvent
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.app.config.Config
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.event.PayResultEvent
import com.belbevo.sc.x.event.RiderTakeToPassengerEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_OrderId
import com.belbevo.sc.x.http.callback.bean.R_PassengerPayInfo
import com.belbevo.sc.x.http.callback.bean.R_PayResult
import com.belbevo.sc.x.http.callback.bean.R_PushCode
import com.belbevo.sc.x.http.callback.bean.R_PushTakeOrderToPassenger
import com.belbevo.sc.x.http.callback.bean.R_Push_PassengerOrderData
import com.belbevo.sc.x.http.callback.bean.R_RiderCheckedPassengerUpCar
import com.belbevo.sc.x.http.callback.bean.R_ScanQRCode
import com.belbevo.sc.x.http.callback.bean.R_Time
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_TakeOrderTimer
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.simpleKotlin.application

/**
 * As a Kotlin object this is one shared instance with no fields of its own; every piece of state
 * it touches lives in OrderManager, LocalDataManager or MainApplication.
 */
object PushGetManager {

    /**
     * Entry point for a raw push payload. The code is written to testLog before dispatch, so even
     * codes that no branch matches are recorded; those codes are then dropped silently, because
     * the when has no else branch.
     */
    fun findPush(result: String) {
        // Parsing happens outside any try block, so JSON that fastjson cannot parse throws out of
        // findPush to its caller.
        val code= JSONObject.parseObject(result,R_PushCode::class.java)
        MainApplication.testLog+=code.pushCode.toString()+"\n\r"
        // Each branch passes code.obj, the nested JSON string, to its handler; loginLost is the
        // only branch that takes no payload.
        when (code.pushCode) {
            Config.PUSH_RIDER_TAKE_ORDER -> riderTakeOrder(code.obj)
            Config.PUSH_RIDER_PASSENGER_YES_INTO_CAR -> passengerYesIntoCar(code.obj)
            Config.PUSH_DRIVER_ARRIVAL_PASSENGER -> riderArrivalPassenger(code.obj)
            Config.PUSH_DRIVER_OVER_ORDER_PAY -> riderArrivalTerminal(code.obj)
            Config.PUSH_DRIVER_CANCEL_ORDER -> riderCancelOrder(code.obj)
            // This branch's effects happen only after a network reply, inside matchedOrder's
            // callback, not before findPush returns.
            Config.PUSH_ORDER_TO_RIDER -> matchedOrder(code.obj)
            Config.PUSH_PASSENGER_CANCEL_ORDER_TO_DRIVER_UN_TAKE -> passengerCancelOrder_unTake(code.obj)
            Config.PUSH_PASSENGER_CANCEL_ORDER_TO_DRIVER_TAKE -> passengerCancelOrder_take(code.obj)
            Config.PUSH_PAY_RESULT -> payResult(code.obj)
            Config.PUSH_LOGIN_LOST -> loginLost()
            Config.PUSH_RIDER_AUTH_SUCCEED_TO_USER -> riderAuthSucceed(code.obj)
            Config.PUSH_RIDER_AUTH_FAILED_TO_USER -> riderAuthFailed(code.obj)
            Config.PUSH_NAME_AUTH_SUCCEED_TO_USER -> realNameAuthSucceed(code.obj)
            Config.PUSH_NAME_AUTH_FAILED_TO_USER -> realNameAuthFailed(code.obj)
        }
    }

    /**
     * Compares the pushed orderId with OrderManager.passengerOrder, so a push for any order other
     * than the current one is ignored.
     */
    private fun riderArrivalPassenger(obj: String?) {
        val result=JSONObject.parseObject(obj,R_OrderId::class.java)
        val order=OrderManager.passengerOrder
        if (order?.orderId==result.orderId){
            OrderManager.passenger_riderCatchPassenger()
        }
    }

    /**
     * Parses the payload and posts it as an event; this method does no login check and no order
     * check.
     */
    private fun passengerYesIntoCar(obj: String?) {
        PassengerYesIntoCarEvent.postEvent(JSONObject.parseObject(obj,R_RiderCheckedPassengerUpCar::class.java))
    }

    /**
     * Public, unlike the other handlers. It does nothing unless the user is logged in locally.
     * After SettingsActivity.loginOut it closes activities and reopens MainMapActivity with
     * Action.LOGIN_EXPIRE, using a still-live activity as the Context for startActivity.
     */
    fun loginLost() {
        // Entries are dereferenced with get(), and the null-safe calls below tolerate entries
        // whose activity is no longer held.
        val activitys=MainApplication.getActivityManager().baseActivitys
        if (LocalDataManager.getInstance().isLogin){
            SettingsActivity.loginOut()
            // If no reference still holds an activity, nothing is finished and nothing is started,
            // because there is no activity to launch from.
            if (activitys.any {it.get()!=null}){
                // When a MainMapActivity is alive it is kept. Every other activity is finished,
                // and that existing map instance starts the login-expired intent.
                if (activitys.any { it.get()is MainMapActivity }) {
                    activitys.filter {
                        it.get()!is MainMapActivity
                    }.forEach {
                        it.get()?.finish()
                    }
                    activitys.firstOrNull {
                        it.get()is MainMapActivity
                    }?.get()?.apply {
                        startActivity(MainMapActivity.getStartIntent(this,MainMapActivity.Action.LOGIN_EXPIRE))
                    }
                } else {
                    // Otherwise every activity is finished, and the first one still referenced
                    // starts MainMapActivity; finish() only schedules the close, so that activity
                    // can still act as the Context.
                    activitys.forEach {
                        it.get()?.finish()
                    }
                    activitys.firstOrNull {
                        it.get()!=null
                    }?.get()?.apply {
                        startActivity(MainMapActivity.getStartIntent(this,MainMapActivity.Action.LOGIN_EXPIRE))
                    }
                }
            }
        }
    }

    /**
     * Forwards only the order id; this method does no login check and does not compare the id with
     * the current order.
     */
    private fun riderCancelOrder(result: String) {
        val orderId=JSONObject.parseObject(result,R_OrderId::class.java)
        OrderManager.passenger_riderCancelOrder(orderId.orderId)
    }

    /**
     * OrderManager.orderPaySucceed runs before the broadcast is sent and before PayResultEvent is
     * posted, so order state is already updated when either one goes out.
     */
    private fun payResult(result: String) {//付款结果
        val data=JSONObject.parseObject(result,R_PayResult::class.java)
        val intent=Intent(Config.BROADCAST_ACTION_PUSH_PAY_RESULT)
        // The parsed bean itself is the extra, so R_PayResult must be Parcelable or Serializable
        // for this putExtra overload to apply. Other handlers put a String, an order id or
        // OrderData under the same key.
        intent.putExtra("PUSH_PASSENGER_ORDER_DATA",data)
        OrderManager.orderPaySucceed(data.orderId,data.code)


        application.sendBroadcast(intent)
        //通知棒
        val NOTIFY_ID=Config.PUSH_PAY_RESULT

        // On Android 8 and later a notification appears only if a channel with this id is already
        // registered.
        val notification= NotificationCompat.Builder(application,"mainProcessNotification")
        notification.setLargeIcon(BitmapFactory.decodeResource(application.resources,R.mipmap.notification_large_icon))
        notification.setSmallIcon(R.mipmap.notification_small_icon)


        notification.setContentTitle("提示")
        notification.setContentText(data.msg)
        notification.setTicker("成功")

        // No content intent is set, so tapping the notification only dismisses it through
        // auto-cancel.
        notification.setAutoCancel(true)

        notification.setChannelId("mainProcessNotification")


        (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFY_ID,notification.build())
        // A code equal to 0 counts as success and any other value as failure; msg goes along with
        // that flag.
        PayResultEvent.postEvent(data.code.toInt()==0,data.msg)
    }

    /**
     * Rider side: the passenger cancelled an order this rider had already taken; only the order id
     * reaches OrderManager.
     */
    private fun passengerCancelOrder_take(result:String) {//乘客在接单后取消订单
        val data=JSONObject.parseObject(result,R_OrderId::class.java)
        OrderManager.rider_orderCancel_takeAfter(data.orderId)
    }

    /**
     * The whole R_PassengerPayInfo bean is parsed, not just an id, because
     * passenger_riderRequestPay takes the full bean.
     */
    private fun riderArrivalTerminal(result: String) {
        val data=JSONObject.parseObject(result,R_PassengerPayInfo::class.java)
        OrderManager.passenger_riderRequestPay(data)
    }


    /**
     * Sets the real-name status to 2, saves the user data, shows a notification and sends a
     * broadcast. The four auth handlers all follow these steps. They differ only in the field
     * (authenticationRealName or authenticationRider), the stored value (2 after failure, 3 after
     * success), the broadcast action and the notification id.
     */
    private fun realNameAuthFailed(result: String) {//实名认证失败
        if (!LocalDataManager.getInstance().isLogin) return
        // The !! assumes getUserData returns non-null whenever isLogin is true; if it does not, a
        // NullPointerException is thrown here, before anything is saved.
        val userData=LocalDataManager.getInstance().getUserData(null)!!
        userData.authenticationRealName=2
        // Saved before the broadcast, so a receiver that reads LocalDataManager already sees the
        // new status.
        LocalDataManager.getInstance().setUserData(userData)
        val intent=Intent()
        intent.action=Config.BROADCAST_ACTION_PUSH_NAME_AUTH_FAILED_TO_USER
        // The raw payload string is attached as it arrived, unparsed.
        intent.putExtra("PUSH_PASSENGER_ORDER_DATA", result)
        val manager= application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification= NotificationCompat.Builder(application,"mainProcessNotification")
        notification.setLargeIcon(BitmapFactory.decodeResource(application.resources,R.mipmap.notification_large_icon))
        notification.setSmallIcon(R.mipmap.notification_small_icon)

        notification.setContentTitle("标题")
        notification.setContentText("主题内容")
        notification.setTicker("提示信息")

        notification.setAutoCancel(true)
        notification.setChannelId("mainProcessNotification")

        // Each auth notification uses its own push code as its request code. Android matches pending
        // intents by request code and intent filter, not by extras. FLAG_ONE_SHOT lets each one
        // fire once.
        notification.setContentIntent(
            PendingIntent.getActivity(
        application,Config.PUSH_NAME_AUTH_FAILED_TO_USER,
        IndexActivity.getStartIntent(application)
        ,PendingIntent.FLAG_ONE_SHOT))
        // The notification id equals the pending-intent request code and is unique per auth
        // outcome. A repeat of the same outcome replaces its earlier notification, while different
        // outcomes can show side by side.
        manager.notify(Config.PUSH_NAME_AUTH_FAILED_TO_USER,notification.build())
        application.sendBroadcast(intent)
    }

    /**
     * Same steps as realNameAuthFailed, but stores 3 in authenticationRealName.
     */
    private fun realNameAuthSucceed(result: String) {//身份认证成功
        if (!LocalDataManager.getInstance().isLogin) return
        val userData=LocalDataManager.getInstance().getUserData(null)!!
        userData.authenticationRealName=3
        LocalDataManager.getInstance().setUserData(userData)
        val intent=Intent()
        intent.action=Config.BROADCAST_ACTION_PUSH_NAME_AUTH_SUCCEED_TO_USER
        intent.putExtra("PUSH_PASSENGER_ORDER_DATA", result)
        val manager= application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification= NotificationCompat.Builder(application,"mainProcessNotification")
        notification.setLargeIcon(BitmapFactory.decodeResource(application.resources,R.mipmap.notification_large_icon))
        notification.setSmallIcon(R.mipmap.notification_small_icon)

        notification.setContentTitle("标题")
        notification.setContentText("主题内容")
        notification.setTicker("提示信息")

        notification.setAutoCancel(true)
        notification.setChannelId("mainProcessNotification")

        notification.setContentIntent(PendingIntent.getActivity(application,Config.PUSH_NAME_AUTH_SUCCEED_TO_USER,
                IndexActivity.getStartIntent(application)
                ,PendingIntent.FLAG_ONE_SHOT))
        manager.notify(Config.PUSH_NAME_AUTH_SUCCEED_TO_USER,notification.build())
        application.sendBroadcast(intent)
    }

    /**
     * Same steps, applied to authenticationRider with the value 2.
     */
    private fun riderAuthFailed(result: String) {//司机认证失败
        if (!LocalDataManager.getInstance().isLogin) return
        val userData=LocalDataManager.getInstance().getUserData(null)!!
        userData.authenticationRider=2
        LocalDataManager.getInstance().setUserData(userData)
        val intent=Intent()
        intent.action=Config.BROADCAST_ACTION_PUSH_RIDER_AUTH_FAILED_TO_USER
        intent.putExtra("PUSH_PASSENGER_ORDER_DATA", result)
        val manager= application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification= NotificationCompat.Builder(application,"mainProcessNotification")
        notification.setLargeIcon(BitmapFactory.decodeResource(application.resources,R.mipmap.notification_large_icon))
        notification.setSmallIcon(R.mipmap.notification_small_icon)

        notification.setContentTitle("标题")
        notification.setContentText("主题内容")
        notification.setTicker("提示信息")

        notification.setAutoCancel(true)
        notification.setChannelId("mainProcessNotification")

        notification.setContentIntent(PendingIntent.getActivity(application,Config.PUSH_RIDER_AUTH_FAILED_TO_USER,
                IndexActivity.getStartIntent(application)
                ,PendingIntent.FLAG_ONE_SHOT))
        manager.notify(Config.PUSH_RIDER_AUTH_FAILED_TO_USER,notification.build())
        application.sendBroadcast(intent)
    }

    /**
     * Same steps, applied to authenticationRider with the value 3.
     */
    private fun riderAuthSucceed(result: String) {//司机认证成功
        if (!LocalDataManager.getInstance().isLogin) return
        val userData=LocalDataManager.getInstance().getUserData(null)!!
        userData.authenticationRider=3
        LocalDataManager.getInstance().setUserData(userData)
        val intent=Intent()
        intent.action=Config.BROADCAST_ACTION_PUSH_RIDER_AUTH_SUCCEED_TO_USER
        intent.putExtra("PUSH_PASSENGER_ORDER_DATA", result)
        val manager= application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification= NotificationCompat.Builder(application,"mainProcessNotification")
        notification.setLargeIcon(BitmapFactory.decodeResource(application.resources,R.mipmap.notification_large_icon))
        notification.setSmallIcon(R.mipmap.notification_small_icon)

        notification.setContentTitle("标题")
        notification.setContentText("主题内容")
        notification.setTicker("提示信息")

        notification.setAutoCancel(true)
        notification.setChannelId("mainProcessNotification")

        notification.setContentIntent(PendingIntent.getActivity(application,Config.PUSH_RIDER_AUTH_SUCCEED_TO_USER,
                IndexActivity.getStartIntent(application)
                ,PendingIntent.FLAG_ONE_SHOT))
        manager.notify(Config.PUSH_RIDER_AUTH_SUCCEED_TO_USER,notification.build())
        application.sendBroadcast(intent)
    }


    /**
     * Updates OrderManager with the parsed scan data first, then sends a broadcast with no extras,
     * so receivers get only the action.
     */
    private fun scanQRCodeToPassenger(result: String) {//乘客扫描二维码成功，确认上车
        if (!LocalDataManager.getInstance().isLogin) return
        val data=JSONObject.parseObject(result,R_ScanQRCode::class.java)
        OrderManager.passenger_passengerIntoCar(data)

        val intent=Intent()
        intent.action=Config.BROADCAST_ACTION_PUSH_SCAN_CHECKED_UP_CAR_TO_PASSENGER
        application.sendBroadcast(intent)
    }

    /**
     * The extra is set on the intent before OrderManager.rider_orderCancel_takeBefore runs, but
     * the broadcast is sent only after that call returns.
     */
    private fun passengerCancelOrder_unTake(result:String) {//乘客在接单前取消订单
        if (!LocalDataManager.getInstance().isLogin) return
        val data=JSONObject.parseObject(result,R_OrderId::class.java)
        val intent=Intent()
        intent.putExtra("PUSH_PASSENGER_ORDER_DATA",data.orderId)
        OrderManager.rider_orderCancel_takeBefore(data.orderId)
        intent.action=Config.BROADCAST_ACTION_PUSH_CANCEL_ORDER_UN_TAKE_TO_RIDER
        application.sendBroadcast(intent)
    }

    /**
     * Passenger side. The event is posted before the notification is built. The driver label falls
     * back from nickName to phoneNumber only when nickName is null; an empty nickName is still
     * used, giving a label with no name.
     */
    private fun riderTakeOrder(result: String) {//司机接单推送
        if (!LocalDataManager.getInstance().isLogin) return
        val data=JSONObject.parseObject(result,R_PushTakeOrderToPassenger::class.java)

        RiderTakeToPassengerEvent.postEvent(data)


        //通知棒
        val notification= NotificationCompat.Builder(application,"mainProcessNotification")
        notification.setLargeIcon(BitmapFactory.decodeResource(application.resources,R.mipmap.notification_large_icon))
        notification.setSmallIcon(R.mipmap.notification_small_icon)


        notification.setContentTitle("司机接单了")
        notification.setContentText("司机"+(data.nickName?:data.phoneNumber)+"已经接了您的单")
        notification.setTicker("司机接单了~")

        notification.setAutoCancel(true)

        notification.setChannelId("mainProcessNotification")

        // FLAG_UPDATE_CURRENT makes a matching existing pending intent take this intent's extras,
        // so the current order id is the one delivered; FLAG_ONE_SHOT lets the intent be sent
        // once.
        notification.setContentIntent(PendingIntent.getActivity(application,100,
                NotificationStartActivity.getStartIntent_riderTakeOrder(application,data.orderId)
                ,PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT))
        // Sound and vibration are requested here, unlike the payment and auth notifications. The
        // notification is posted under PUSH_ORDER_TO_RIDER, the id matchedOrder also uses, so on
        // one device each of the two replaces the other.
        notification.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)


        (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(Config.PUSH_ORDER_TO_RIDER,notification.build())

    }


    /**
     * Rider side: returns unless isRider is set. The order is parsed now, but the local OrderData
     * is built and stored only after METHOD_TAKE_ORDER_TIMER answers; only a success handler is
     * attached here.
     */
    private fun matchedOrder(result: String) {
        if (!LocalDataManager.getInstance().isRider) return
        val orderMessage=JSONObject.parseObject(result,R_Push_PassengerOrderData::class.java)

        MLog.i("司机收到订单推送")


        // The request body carries the order id. The reply is parsed into R_Time and handed to
        // succeed as data, which is then cast back.
        SimpleHttpAction(HttpMethods.METHOD_TAKE_ORDER_TIMER).callback(SimpleCallback(R_Time::class.java)
                .succeed(object : SimpleCallback.RequestSucceed{
                    override fun succeed(result: String?, data: Any?) {
                        val time=data as R_Time
                        MLog.i("司机开始订单倒计时 (；´Д｀)ﾞ")


                        val fromAddress=Address(orderMessage.fromAddress,"")
                        // The GPS string is split on commas, and dropLastWhile removes trailing
                        // empty pieces. Index 1 goes to LatLng's latitude and index 0 to its
                        // longitude, so "116.40,39.90" gives LatLng(39.90, 116.40). A null fromGps
                        // or fewer than two parts throws.
                        fromAddress.latLng= LatLng(orderMessage.fromGps!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()[1].toDouble(),orderMessage.fromGps!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()[0].toDouble())
                        val toAddress=Address(orderMessage.toAddress,"")
                        // Same conversion for the destination from toGps.
                        toAddress.latLng=LatLng(orderMessage.toGps!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()[1].toDouble(),orderMessage.toGps!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()[0].toDouble())
                        val data=OrderData()

                        data.fromAddress=fromAddress
                        data.toAddress=toAddress
                        data.orderCode=orderMessage.orderCode
                        data.orderId=orderMessage.orderId
                        // appointmentTime is converted with toLong(). The money fields are copied
                        // unchanged: totalMoney goes to noCarpoolMoney and totalMoneyMake to
                        // carpoolMoney.
                        data.appointmentTime=orderMessage.appointmentTime.toLong()
                        data.noCarpoolMoney=orderMessage.totalMoney
                        data.carpoolMoney=orderMessage.totalMoneyMake
                        // A newly pushed order starts at phase 1.
                        data.orderPhase=1

                        OrderManager.rider_riderFindRealOrder(data)

                        // time.time is multiplied by 1000, treating the server value as seconds
                        // and storing milliseconds; for example, 30 becomes 30000.
                        LocalDataManager.getInstance().setCanCancelRealTimeOrderMillis(time.time*1000)
                        // This same OrderData instance is also handed to OrderManager above and
                        // sent in the broadcast below.
                        LocalDataManager.getInstance().setPushingRealTimeOrder(data)

                        //通知棒
                        val NOTIFY_ID=Config.PUSH_ORDER_TO_RIDER

                        val notification= NotificationCompat.Builder(application,"mainProcessNotification")
                        notification.setLargeIcon(BitmapFactory.decodeResource(application.resources,R.mipmap.notification_large_icon))
                        notification.setSmallIcon(R.mipmap.notification_small_icon)


                        notification.setContentTitle("发现订单")
                        notification.setContentText("请紧快前往接单")
                        notification.setTicker("发现订单")

                        notification.setChannelId("mainProcessNotification")

                        notification.setAutoCancel(true)

                        // The tap intent comes from getStartIntent_findRealOrder and carries this
                        // order's id.
                        val nsai=NotificationStartActivity.getStartIntent_findRealOrder(application,data.orderId)

                        notification.setContentIntent(PendingIntent.getActivity(application,
                                100,nsai,PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT  ))

                                notification.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE);



                        (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFY_ID,notification.build())

                        val intent= Intent()
                        // The cast selects the Parcelable overload of putExtra; if OrderData does
                        // not implement Parcelable, the cast throws ClassCastException.
                        intent.putExtra("PUSH_PASSENGER_ORDER_DATA",data as Parcelable)
                        intent.action= Config.BROADCAST_ACTION_PUSH_ORDER_TO_RIDER

                        // The broadcast is sent last, after OrderManager, LocalDataManager and the
                        // notification have all been updated.
                        application.sendBroadcast(intent)
                    }
                })
        ).post(S_TakeOrderTimer(orderMessage.orderId))
    }
}
