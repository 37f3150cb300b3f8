/*
 * Shows the rider the real-time order held in OrderManager.riderRealOrder and lets them take or
 * reject it, with a countdown that takes the order on its own when it runs out. showOrderData is
 * the single render path: it shows either the "listening" state or the order details, and it
 * starts or stops TimerUtils. Push broadcasts, passenger-cancel events and map results all trigger
 * it again. Timer ticks reach tellCancelTimer over EventBus. When the timer runs out, takeOrder
 * posts the take request; on success it records the order, opens the map and finishes this screen.
 */
package com.belbevo.sc.x.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.format.DateFormat
import android.view.View

import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.riderViewHolder.event.TakeOrderSucceedEvent
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.app.config.Config
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.event.OrderCancelToRider_unTakeEvent
import com.belbevo.sc.x.event.TimerTellTimeEvent
import com.belbevo.sc.x.http.ErrorCode
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_OrderInfo
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.TimerUtils

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_rob_job.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 抢单页面
 */
class RiderGrabOrderActivity : BaseActivity() {

    /**
     * Created in addPushOrderListener and released, then nulled, in cancelOrderBroadcastReceiver.
     */
    private var pushOrderBroadcastReceiver: BroadcastReceiver? = null

    private var cancelOrderBroadcastReceiver: BroadcastReceiver? = null

    /**
     * Read from OrderManager on every access, so it changes as soon as an OrderManager call
     * changes the order. Throughout this class an order counts as pending only when it is non-null
     * and isLoading is true.
     */
    private val orderData: OrderData?
        get() = OrderManager.riderRealOrder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rob_job)
        // Registered before showOrderData starts TimerUtils, so the subscriber methods are live
        // before any countdown begins.
        EventBus.getDefault().register(this@RiderGrabOrderActivity)

        initView()

        // The receiver is registered before the first render, so a push that arrives later
        // re-renders the screen.
        addPushOrderListener()
        showOrderData()
    }

    private fun initView() {
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process()
        // The left button goes through onBackPressed, which asks for confirmation while an order
        // is pending. The right button rejects at once.
        titleBar.setOnTitleBarClickListener(View.OnClickListener { onBackPressed() }, View.OnClickListener { cancelOrder() })
        iv_rob.setOnClickListener { onViewClicked(it) }
        v_aOrder.setOnClickListener { onViewClicked(it) }
    }

    private fun checkedCancel() {
        AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认拒单吗?")
                .setPositiveButton("拒单") { dialog, which -> cancelOrder() }
                .show()
    }

    /**
     * With nothing pending, this only re-renders. Otherwise it posts the reject request; on
     * success it stops the timer, drops the order locally and opens the reject screen.
     */
    private fun cancelOrder() {
        if (orderData == null || !orderData!!.isLoading) {
            showOrderData()
            return
        }
        // Captured before the request, so the id passed to WayRepulseRealTimeOrderActivity does
        // not depend on what riderRejectRealOrder leaves in OrderManager. "-1" is used only when
        // orderData is null here.
        val orderId = orderData?.orderId ?: "-1"
        registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_REPULSE_REAL_TIME_ORDER)
                        .showLoading(this)
                        .callback(SimpleCallback(R_Empty::class.java)
                                .succeed { message, bean ->
                                    closeCancelTimer()
                                    OrderManager.riderRejectRealOrder()
                                    showOrderData()
                                    // The stored pushing order is cleared as well as
                                    // OrderManager's order.
                                    LocalDataManager.getInstance().pushingRealTimeOrder = null
                                    startActivity(WayRepulseRealTimeOrderActivity.getStartIntent(this@RiderGrabOrderActivity, orderId))
                                })
                        .post(S_OrderId(orderData!!.orderId)))
    }

    /**
     * Re-renders after a passenger cancel; if OrderManager no longer holds a pending order, the
     * listening state appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun passengerCancelOrder(event: OrderCancelToRider_unTakeEvent) {
        MToast.show("订单已被用户取消")
        showOrderData()
    }

    private fun addPushOrderListener() {
        pushOrderBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                showOrderData()
            }
        }
        registerReceiver(pushOrderBroadcastReceiver, IntentFilter(Config.BROADCAST_ACTION_PUSH_ORDER_TO_RIDER))
    }

    private fun showOrderData() {
        if (orderData == null || !orderData!!.isLoading) {
            // Stopping the timer here means no further tick can reach tellCancelTimer and take an
            // order that is gone.
            closeCancelTimer()
            tv_countDown!!.text = "听单中"

            sl_orderContent!!.visibility = View.GONE
            ll_empty!!.visibility = View.VISIBLE
            // Clears the countdown text that tellCancelTimer writes.
            titleBar.setRightText("")
        } else {
            // This runs on every pending render, so each re-render calls TimerUtils.start again
            // with canCancelRealTimeOrderMillis.
            TimerUtils.start(LocalDataManager.getInstance().canCancelRealTimeOrderMillis)

            tv_countDown!!.text = "接单"

            val title = StringBuilder()

            val calendar = Calendar.getInstance()
            calendar.time = Date(orderData!!.appointmentTime)

            // An appointmentTime of 0 means an immediate order and gives "现在". The same day of the
            // year gives "今天14:30". Otherwise Calendar.MONTH is zero-based, hence the +1: 5 March
            // at 09:05 gives "3月5日09:05".
            if (orderData!!.appointmentTime == 0L) {
                title.append("现在")
            } else {
                if (calendar.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                    title.append("今天")
                    title.append(DateFormat.format("HH:mm", calendar))
                } else {
                    title.append(calendar.get(Calendar.MONTH) + 1).append("月").append(calendar.get(Calendar.DAY_OF_MONTH)).append("日")
                    title.append(DateFormat.format("HH:mm", calendar))
                }
            }
            tv_title!!.text = title.toString()

            // A pending order must carry both addresses; the !! throws if either is null.
            tv_fromAddress!!.text = orderData!!.fromAddress!!.name
            tv_toAddress!!.text = orderData!!.toAddress!!.name

            tv_shareMoney!!.text = orderData!!.carpoolMoney
            tv_unShareMoney!!.text = orderData!!.noCarpoolMoney

            sl_orderContent!!.visibility = View.VISIBLE
            ll_empty!!.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tellCancelTimer(event: TimerTellTimeEvent) {
        // lastTime is in milliseconds and integer division truncates it, so 15999 shows "拒绝(15)".
        titleBar.setRightText("拒绝(" + event.lastTime / 1000 + ")")
        // When the countdown ends, the order is taken, not rejected.
        if (event.isOver) {
            takeOrder()

        }
    }


    private fun closeCancelTimer() {
        TimerUtils.cancel()
    }

    @SuppressLint("WrongConstant")
    override fun finish() {
        // This applies only when the flags equal FLAG_ACTIVITY_NO_HISTORY exactly; any extra flag
        // skips the check. If no tracked activity is a MainRiderActivity, IndexActivity is started
        // before finishing. A cleared reference returns null and does not match.
        if (intent.flags == Intent.FLAG_ACTIVITY_NO_HISTORY) {
            var hasLife = false
            for (ac in MainApplication.getActivityManager().baseActivitys) {
                if (ac.get() is MainRiderActivity) {
                    hasLife = true
                    break
                }
            }
            if (!hasLife) {
                startActivity(IndexActivity.getStartIntent(this@RiderGrabOrderActivity))
            }
        }

        super.finish()
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_rob -> {
                // takeOrder checks isLoading itself, so here a non-null order is enough.
                if (orderData != null) {
                    takeOrder()
                }
            }
            R.id.v_aOrder -> {
                // The callback's first value is matched against RiderMapActivity's result
                // constants. A take finishes this screen and a reject re-renders it.
                startActivityForResult(RiderMapActivity.getStartIntent(this, RiderMapActivity.RiderMapState.SEE_ORDER), 105
                ) { requestCode, data ->
                    when (requestCode) {
                        RiderMapActivity.RESULT_TAKE_ORDER -> finish()
                        RiderMapActivity.RESULT_REJECT_ORDER -> showOrderData()
                    }
                }
            }
        }
    }


    /**
     * Returns silently when nothing is pending, because the timer and the button can both call it.
     */
    private fun takeOrder() {
        if (orderData == null || !orderData!!.isLoading) {
            return
        }
        registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_RIDER_GET_ORDER)
                        .showLoading(this)
                        .callback(SimpleCallback(R_OrderInfo::class.java)
                                .succeed { message, bean ->
                                    closeCancelTimer()
                                    // The response is merged with the current order before
                                    // riderTakeRealOrder replaces it in OrderManager.
                                    val takenOrderData = OrderData.parse(bean as R_OrderInfo, orderData)
                                    OrderManager.riderTakeRealOrder(takenOrderData)
                                    startActivity(RiderMapActivity.getStartIntent(this@RiderGrabOrderActivity, RiderMapActivity.RiderMapState.TO_PICK_UP_PASSENGER))
                                    // cancelOrderBroadcastReceiver subscribes with EventBus's
                                    // default posting mode, so it runs in this call. The receivers
                                    // are therefore released before finish.
                                    TakeOrderSucceedEvent.postEvent()
                                    finish()
                                }.failed { event ->
                                    when (event.code) {
                                        // 27 means another driver took the order, and 28 means the
                                        // passenger withdrew it. Both drop the local order and
                                        // refresh. Any other code returns false from this handler.
                                        // For 27 the message follows the drop, whose cancel event
                                        // shows the passenger-cancelled message.
                                        ErrorCode.ORDER_IS_TAKE -> {
                                            // orderData is read again when the failure arrives,
                                            // not when the request was sent.
                                            OrderManager.rider_orderCancel_takeBefore(orderData!!.orderId)
                                            MToast.show("抱歉,此单已被其他司机接走了")
                                            showOrderData()
                                        }
                                        ErrorCode.ORDER_IS_CANCELED -> {
                                            MToast.show("抱歉,此单已被乘客撤销了")
                                            OrderManager.rider_orderCancel_takeBefore(orderData!!.orderId)
                                            showOrderData()
                                        }
                                        else -> {
                                            return@failed false
                                        }
                                    }
                                    true
                                })
                        .post(S_OrderId(orderData!!.orderId)))
    }

    override fun onBackPressed() {
        if (orderData == null || !orderData!!.isLoading) {
            super.onBackPressed()
        } else {
            // While an order is pending, leaving requires confirming the rejection; "取消" only
            // closes the dialog.
            AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("确认拒单吗?")
                    .setPositiveButton("拒单") { dialog, which -> cancelOrder() }
                    .setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
                    .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls the subscriber directly with null to release the receivers. Nulling the fields
        // makes a second call harmless; unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        cancelOrderBroadcastReceiver(null)
    }

    @Subscribe
    fun cancelOrderBroadcastReceiver(event: TakeOrderSucceedEvent?) {
        if (pushOrderBroadcastReceiver != null) {
            unregisterReceiver(pushOrderBroadcastReceiver)
            pushOrderBroadcastReceiver = null
        }
        if (cancelOrderBroadcastReceiver != null) {
            unregisterReceiver(cancelOrderBroadcastReceiver)
            cancelOrderBroadcastReceiver = null
        }
    }

    companion object {
        fun getStartIntent(context: Context): Intent {
            return Intent(context, RiderGrabOrderActivity::class.java)
        }

        /**
         * putExtra accepts OrderData only as Parcelable or Serializable; the order is stored under
         * the key PUSH_PASSENGER_ORDER_DATA.
         */
        fun getStartIntent(context: Context, orderData: OrderData): Intent {
            val intent = Intent(context, RiderGrabOrderActivity::class.java)
            intent.putExtra("PUSH_PASSENGER_ORDER_DATA", orderData)
            return intent
        }
    }
}
