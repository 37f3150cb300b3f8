/*
 * Runs the passenger's main map screen as a state machine over MapState, taking a ride from
 * choosing a start point through calling a car, waiting for a rider, riding, paying and grading.
 * Clicks, EventBus events from the bottom-panel holders, HTTP callbacks and broadcasts update
 * userIntent or the order held by PassengerStore, and many of them then call transitionTo.
 * transitionTo swaps the bottom panel, markers, route overlay, header and broadcast receivers for
 * the new state. The order is read afresh through orderData on every access, while userIntent
 * holds unsent choices and orderIntent a snapshot of the placed order. Receivers are created when
 * a state first needs them and are all released in onDestroy.
 */
package com.belbevo.sc.x.activity

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.design.widget.NavigationView
import android.support.v4.app.NotificationCompat
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.a.b.t
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.route.DrivingRouteLine
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.passengerViewHolder.CancelWaitRiderFindViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.GradeViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.MainViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.PayViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.ReadyCallCarViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.RuningViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.SelectPassengerCountViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.WaitRiderViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.event.CalculatePriceEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.CallCarEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.CanWaitEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.CancelWaitRiderComeEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.GradeEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.PassengerLimitEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.SelectPassengerCountEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.ViewClickEvent
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.constant.BroadcastActions
import com.belbevo.sc.x.app.constant.OrderPhase
import com.belbevo.sc.x.app.manager.LocalDataManager
import com.belbevo.sc.x.app.manager.PassengerStore
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.City
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.db.bean.PassengerUserIntent
import com.belbevo.sc.x.event.OrderCancelEvent
import com.belbevo.sc.x.http.HttpUrls
import com.belbevo.sc.x.http.callback.BeanCallback
import com.belbevo.sc.x.http.callback.bean.R_CarInfo
import com.belbevo.sc.x.http.callback.bean.R_DelayedOrderCount
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_GetRiderLocation
import com.belbevo.sc.x.http.callback.bean.R_OrderIdCode
import com.belbevo.sc.x.http.callback.bean.R_PassengerPayInfo
import com.belbevo.sc.x.http.callback.bean.R_PushTakeOrderToPassenger
import com.belbevo.sc.x.http.callback.bean.R_RidingFare
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_CalculatePrice
import com.belbevo.sc.x.http.request.bean.common.S_CallCar
import com.belbevo.sc.x.http.request.bean.common.S_CallCarNow
import com.belbevo.sc.x.http.request.bean.common.S_GradRider
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.http.request.bean.common.S_OrderIdFee
import com.belbevo.sc.x.http.request.bean.common.S_PassengerCancelOrder
import com.belbevo.sc.x.http.request.bean.common.S_UserPoint
import com.belbevo.sc.x.service.TraceRiderService
import com.belbevo.sc.x.utils.AppException
import com.belbevo.sc.x.utils.CommonUtils
import com.belbevo.sc.x.utils.DateTimePickerView
import com.belbevo.sc.x.utils.LogUtils
import com.belbevo.sc.x.utils.MapStatusChangeAdapter
import com.belbevo.sc.x.utils.ResUtils
import com.belbevo.sc.x.utils.ResultCallback
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.ShortToast
import com.belbevo.sc.x.utils.ToastUtils
import com.belbevo.sc.x.utils.baiduMap.BaiduMapUtils
import com.belbevo.sc.x.utils.baiduMap.DrivingRouteOverlay
import com.belbevo.sc.x.view.IndicatorRadioGroup
import com.belbevo.sc.x.view.SetFeeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap

/**
 * Helpers such as runOnReady, executeHttp, setupDrawer, initMapView, isInForeground and the lambda
 * form of startActivityForResult are not defined in this class and are used as provided by its
 * supertypes.
 */
class MainMapActivity2 : BaseMainDrawerActivity() {

    /**
     * Each holder is stored only as a WeakReference to the instance created by the last
     * transitionTo into its state. Every reader must therefore go through get() and handle a null
     * result, because the panel may have been replaced or collected.
     */
    private var runningHolderRef: WeakReference<RuningViewHolder?>? = null
    private var payHolderRef: WeakReference<PayViewHolder?>? = null
    private var gradeHolderRef: WeakReference<GradeViewHolder?>? = null
    private var passengerCountDialog: SelectPassengerCountViewHolder.CountPopup? = null

    /**
     * Snapshot of the placed order's addresses. It is set from userIntent.copy() after an
     * immediate call succeeds, or rebuilt from orderData when MAIN finds an active order.
     * WAIT_RIDER_FIND, WAIT_RIDER and RUNNING dereference it with !!, so it must be set before
     * those states are entered.
     */
    private var orderIntent: PassengerUserIntent? = null
    /**
     * Both plan nodes are overwritten by each route request and read only while building that
     * request's DrivingRoutePlanOption.
     */
    private var fromPlanNode: PlanNode? = null
    private var toPlanNode: PlanNode? = null
    /**
     * Every driving-route callback in transitionTo returns early while this is true, leaving
     * whatever route overlay is already on the map.
     */
    private var routeRequested = false
    /**
     * True when the second radio child is checked. It makes callCar book instead of calling now,
     * makes calculatePrice send the chosen time instead of the current time, and controls whether
     * MAIN shows the centre pin.
     */
    private var carpoolMode = false
    /**
     * Records whether centerChangeListener is installed, so that showCenterMarker and
     * hideCenterMarker are no-ops when repeated.
     */
    private var centerListenerAttached: Boolean = false
    /**
     * The start and end markers survive only while the screen moves between READY_CALL_CAR and
     * WAIT_RIDER_FIND. Any other move out of those two states removes them in transitionTo.
     */
    private var pickupMarker: Overlay? = null
    private var destMarker: Overlay? = null
    /**
     * Number of appointment orders reported by the server when MAIN is built. continueDelayedOrder
     * does nothing while it is zero.
     */
    private var appointmentCount = 0
    /**
     * Both fares come from the last calculatePrice response: carpoolMoney from totalMoneyMake and
     * noCarpoolMoney from totalMoney. They feed the ready panel and are copied into the order as
     * strings.
     */
    private var carpoolMoney = 0.0
    private var noCarpoolMoney = 0.0
    private var orderCancelReceiver: BroadcastReceiver? = null
    private var riderAcceptReceiver: BroadcastReceiver? = null
    private var rideStartReceiver: BroadcastReceiver? = null
    private var riderLocationReceiver: BroadcastReceiver? = null
    private var payReceiver: BroadcastReceiver? = null
    /**
     * Recreated on every rider-location broadcast. It is hidden rather than removed in MAIN, so
     * WAIT_RIDER can make it visible again.
     */
    var riderCarMarker: Overlay? = null
    private var qrDialog: AlertDialog? = null
    /**
     * Copy of orderData taken when payment succeeds. GRADE binds it, and grade() reads its orderId
     * before setting it back to null.
     */
    private var completedOrder: OrderData? = null
    /**
     * Drives the elapsed-time ticker in WAIT_RIDER_FIND. It is non-null exactly while a tick chain
     * may be pending, and clearTimer resets it.
     */
    private var timerHandler: Handler? = null
    private var timePicker: DateTimePickerView.PickerWindow? = null
    /**
     * geocodeRetryCount counts consecutive failed reverse geocodes for the current centre.
     * geocodeCallback is the listener of the newest request.
     */
    private var geocodeRetryCount: Int = 0
    private var geocodeCallback: BaiduMapUtils.OnGeoCodeListener? = null
    /**
     * Snapshot of orderData taken at construction and in onStop. onRestart and onNewIntent compare
     * it with != to decide whether to rebuild MAIN, so what counts as a change follows OrderData's
     * equals.
     */
    private var lastOrderInfo: OrderData = orderData
    /**
     * Time of the last back press in MAIN. A second press within 800 ms leaves the screen.
     */
    private var lastBackPressTime: Long = 0

    /** true marks a callback that has been replaced by a newer reverse geocode request. */
    private val geocodeCallbackFlags = WeakHashMap<BaiduMapUtils.OnGeoCodeListener, Boolean>()

    /**
     * These lazy lookups run findViewById on first access, so none of these views may be touched
     * before setContentView in onCreate.
     */
    private val mapBottom: FrameLayout by lazy { findViewById<FrameLayout>(R.id.map_bottom) }
    private val bdMapBottom: View by lazy { findViewById<View>(R.id.bd_map_bottom) }
    private val ivUser: ImageView by lazy { findViewById<ImageView>(R.id.iv_user) }
    private val ivMsg: ImageView by lazy { findViewById<ImageView>(R.id.iv_msg) }
    private val tvDisCity: TextView by lazy { findViewById<TextView>(R.id.tv_dis_city) }
    private val bdMap: MapView by lazy { findViewById<MapView>(R.id.bd_map) }
    private val ivMapCenter: ImageView by lazy { findViewById<ImageView>(R.id.iv_map_center) }
    private val llMapCenterTop: LinearLayout by lazy { findViewById<LinearLayout>(R.id.ll_map_center_top) }
    private val tvMapCenterText: TextView by lazy { findViewById<TextView>(R.id.tv_map_center_text) }
    private val tvMapCenterTitle1: TextView by lazy { findViewById<TextView>(R.id.tv_map_center_title1) }
    private val tvMapCenterTitle2: TextView by lazy { findViewById<TextView>(R.id.tv_map_center_title2) }
    private val drawerLayout: DrawerLayout by lazy { findViewById<DrawerLayout>(R.id.drawer_layout) }
    private val navView: NavigationView by lazy { findViewById<NavigationView>(R.id.nav_view) }
    private val ivPosition: ImageView by lazy { findViewById<ImageView>(R.id.iv_position) }
    private val radioGroup: IndicatorRadioGroup by lazy { findViewById<IndicatorRadioGroup>(R.id.radio_group) }
    private val radioGroupLayout: View by lazy { findViewById<View>(R.id.radio_group_layout) }
    private val ivTalk: ImageView by lazy { findViewById<ImageView>(R.id.iv_talk) }
    private val ivTel: ImageView by lazy { findViewById<ImageView>(R.id.iv_tel) }

    private var mainHolderRef: WeakReference<MainViewHolder?>? = null
    private var readyCallCarHolderRef: WeakReference<ReadyCallCarViewHolder?>? = null

    private var cancelWaitHolderRef: WeakReference<CancelWaitRiderFindViewHolder?>? = null
    private var tripHolderRef: WeakReference<WaitRiderViewHolder?>? = null
    private var currentState = MapState.MAIN
    private var previousState = MapState.MAIN
    /**
     * Choices the passenger is building on MAIN and READY_CALL_CAR: addresses, time, seats, car
     * type and the wait flag. The same instance persists across orders and is never reset here.
     */
    private var userIntent = PassengerUserIntent()
    private var autoCenterEnabled = true
    /**
     * The first access creates the overlay and also registers it as the map's marker-click
     * listener, so marker clicks go to it from then on.
     */
    private val routeOverlayProvider: DrivingRouteOverlay by lazy {
        val routeOverlayProvider = DrivingRouteOverlay(bdMap.map)
        bdMap.map.setOnMarkerClickListener(routeOverlayProvider)
        routeOverlayProvider
    }
    /**
     * Holds the car markers drawn in MAIN. They are removed when MAIN is left and before each new
     * batch is drawn.
     */
    private val nearbyCarMarkers: MutableList<Overlay> by lazy { ArrayList<Overlay>() }
    /**
     * Runs after each map movement finishes while the centre pin is shown. It reverse geocodes the
     * new centre and, if a start address is already known, loads the cars near it.
     */
    private val centerChangeListener = MapStatusChangeAdapter().onChangeFinish { _: MapStatus ->
        reverseGeocodeCenter()
        if (userIntent.fromAddress != null) {
            loadNearbyCars(userIntent.fromAddress!!.latLng)
        }
    }

    /**
     * Each read returns PassengerStore's current order, or a fresh empty OrderData when the store
     * has none. Assignments through this property therefore last only while the store holds an
     * order; otherwise they land on a throwaway object.
     */
    val orderData: OrderData
        get() = PassengerStore.getOrderData() ?: OrderData()

    /**
     * 判断当前是否有进行中的乘客订单.
     */
    private fun isOrderActive(): Boolean =
        OrderPhase.isOngoing(orderData.orderPhase) && !orderData.isRider

    /**
     * Phases 1 to 4 map to the waiting-for-acceptance, waiting-for-pickup, running and pay states,
     * and phase 7 also maps to WAIT_RIDER. For example, phase 4 gives PAY. Any other phase,
     * including a default 0, throws AppException to the caller.
     */
    @SuppressLint("SwitchIntDef")
    @Throws(AppException::class)
    private fun getStateForPhase(@OrderPhase phase: Int): MapState {
        return when (phase) {
            1 -> MapState.WAIT_RIDER_FIND
            2 -> MapState.WAIT_RIDER
            3 -> MapState.RUNNING
            4 -> MapState.PAY
            7 -> MapState.WAIT_RIDER
            else -> throw AppException("错误的订单阶段")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        EventBus.getDefault().register(this)

        LocalDataManager.getInstance().setNeedRefresh(false)

        bindClickListeners()
        // Map-dependent setup is deferred through runOnReady. It enters MAIN, sets the my-location
        // icon without a compass, and then starts polling for the first location fix.
        runOnReady {
            transitionTo(MapState.MAIN)
            bdMap.map.setMyLocationConfiguration(
                MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL,
                    false,
                    BitmapDescriptorFactory.fromResource(R.mipmap.map_my)
                )
            )

            // Polls once per second for a location fix. A fix counts only when both latitude and
            // longitude are non-zero, and it triggers moveToMyLocation one second later.
            val locationManager = MainApplication.getLocationManager()
            val locationTimerHandler = object : Runnable {
                var count = 0
                val maxCount = 10
                override fun run() {
                    if (locationManager.latitude != 0.0 && locationManager.longitude != 0.0) {
                        bdMap.postDelayed({ moveToMyLocation() }, 1000)
                        LogUtils.d("run: 定位成功，应当跳转至${locationManager.latitude}:${locationManager.longitude}")
                    } else {
                        // count++ compares the old value, so the values 0 through 9 each
                        // reschedule. The poller therefore runs at most 11 times, about 11
                        // seconds, and then stops without recentering.
                        if (count++ < maxCount)
                            bdMap.postDelayed(this, 1000)
                        LogUtils.d("run: 定位中:$count")
                    }
                }
            }
            bdMap.postDelayed(locationTimerHandler, 1000)
        }
    }

    /**
     * All six header views share handleViewClick, which dispatches on the view id. Drawer and map
     * setup happen here first because later steps use both.
     */
    private fun bindClickListeners() {
        setupDrawer(navView, drawerLayout)
        initMapView(bdMap)

        ivUser.setOnClickListener(::handleViewClick)
        ivMsg.setOnClickListener(::handleViewClick)
        tvDisCity.setOnClickListener(::handleViewClick)
        ivPosition.setOnClickListener(::handleViewClick)
        ivTel.setOnClickListener(::handleViewClick)
        ivTalk.setOnClickListener(::handleViewClick)

        // Carpool mode means the second child (index 1) is checked. This matches the index that
        // setCarpoolMode checks and highlights.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val childAt = group.getChildAt(1)
            setCarpoolMode(checkedId == childAt.id)
        }
    }

    /**
     * With a logged-in user and an active passenger order, MAIN is always rebuilt so the
     * loading-order panel reappears. Otherwise MAIN is rebuilt only if the stored order differs
     * from the onStop snapshot, and the snapshot is then refreshed.
     */
    override fun onRestart() {
        super.onRestart()
        LogUtils.d("onRestart")
        val localData = LocalDataManager.getInstance()
        if (localData.isLogin() && isOrderActive()) {
            transitionTo(MapState.MAIN)
        } else if (orderData != lastOrderInfo) {
            transitionTo(MapState.MAIN)
            lastOrderInfo = orderData
        }
    }

    /**
     * Records the order as it was on leaving the screen, for the comparison in onRestart.
     */
    override fun onStop() {
        super.onStop()
        lastOrderInfo = orderData
    }

    /**
     * Rebuilds MAIN only when the stored order changed since the last snapshot, for example after
     * the activity is relaunched from the rider-accepted notification.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.w("MainActivity的onNewIntent()调用:$intent")
        if (orderData != lastOrderInfo) {
            transitionTo(MapState.MAIN)
            lastOrderInfo = orderData
        }
    }

    /**
     * Stops the ticker and unregisters each receiver that still exists. Every field is nulled so a
     * later call cannot unregister twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearTimer()
        riderAcceptReceiver?.let {
            unregisterReceiver(it)
        }
        riderAcceptReceiver = null
        orderCancelReceiver?.let {
            unregisterReceiver(it)
        }
        orderCancelReceiver = null
        rideStartReceiver?.let {
            unregisterReceiver(it)
        }
        rideStartReceiver = null
        // Stopping TraceRiderService is tied to the location receiver because the two are started
        // together in WAIT_RIDER.
        riderLocationReceiver?.let {
            stopService(TraceRiderService.createIntent())
            unregisterReceiver(it)
            riderLocationReceiver = null
        }
        payReceiver?.let {
            unregisterReceiver(it)
        }
        payReceiver = null
    }

    /**
     * Records the previous state first, because the cleanup rules below depend on the pair of
     * states. It then clears and rebuilds the bottom panel, header and map overlays for the new
     * state.
     */
    private fun transitionTo(state: MapState) {
        previousState = currentState
        currentState = state

        // && binds tighter than ||, so markers are kept only for READY_CALL_CAR to WAIT_RIDER_FIND
        // and back. For example, READY_CALL_CAR to MAIN removes them, while READY_CALL_CAR to
        // WAIT_RIDER_FIND keeps them, which lets WAIT_RIDER_FIND skip redrawing.
        if (previousState == MapState.READY_CALL_CAR && currentState != MapState.WAIT_RIDER_FIND ||
            previousState == MapState.WAIT_RIDER_FIND && currentState != MapState.READY_CALL_CAR) {
            if (null != pickupMarker) {
                pickupMarker!!.remove()
                pickupMarker = null
            }
            if (null != destMarker) {
                destMarker!!.remove()
                destMarker = null
            }
        }
        // Leaving MAIN removes the nearby-car markers and detaches the centre pin's listener,
        // because neither applies to an order in progress.
        if (previousState == MapState.MAIN && currentState != MapState.MAIN) {
            for (o in nearbyCarMarkers) {
                o.remove()
            }
            hideCenterMarker()
        }
        //处于等待接单以及空闲状态.
        if (currentState == MapState.MAIN && !orderData.isLoading ||
            currentState == MapState.WAIT_RIDER_FIND) {
            // The centre bubble shows in MAIN while no order is loading, where it asks the user to
            // move the map, and in WAIT_RIDER_FIND, where it carries the elapsed-time ticker.
            llMapCenterTop.visibility = View.VISIBLE
        } else {
            llMapCenterTop.visibility = View.GONE
        }

        // Exactly one panel is shown at a time: every state adds its own holder view after this.
        mapBottom.removeAllViews()
        // Only MAIN unlocks the drawer and shows the user icon. Every other state locks the drawer
        // closed and turns the icon into a back button, which handleViewClick treats as a return
        // to MAIN.
        if (state == MapState.MAIN) {
            tvDisCity.textSize = 15f
            tvDisCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0)
            ivUser.setImageResource(R.mipmap.btn_user)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            tvDisCity.textSize = 18f
            tvDisCity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            ivUser.setImageResource(R.mipmap.icon_back_n)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        when (state) {
            MapState.MAIN -> {
                setBottomHeight(ScreenUtils.dp2px(90f))

                // The route overlay is removed, but the rider car marker is only hidden so
                // WAIT_RIDER can show it again.
                routeOverlayProvider.removeFromMap()
                riderCarMarker?.setVisible(false)

                if (!orderData.isLoading) {
                    tvMapCenterTitle1.text = "5"
                    tvMapCenterTitle2.text = "分钟"
                    tvMapCenterText.text = "请移动地图选择起点"
                }
                // The pin that picks a start point by moving the map appears only when no
                // passenger order is active and immediate mode is on.
                if (!isOrderActive() && !carpoolMode) {
                    showCenterMarker()
                }
                updateBottomViews(state)

                // A time of 0 means none was chosen yet, so the picker's default is filled in once
                // and kept afterwards.
                if (userIntent.time == 0L) {
                    userIntent.time = DateTimePickerView.getDefaultTime()
                }
                // A new holder is built on each entry, and only a weak reference to it is stored
                // in mainHolderRef.
                val mainViewHolder = MainViewHolder()
                mainHolderRef = WeakReference(mainViewHolder)
                val mainView = mainViewHolder.createView(layoutInflater, mapBottom)
                mapBottom.addView(mainView)
                mainViewHolder.setCarpoolMode(carpoolMode)
                // The success callback captures the local holder, so the delayed-order tip goes to
                // the panel that made the request.
                executeHttp(
                    SimpleHttpAction(HttpUrls.getDelayedOrderCountUrl())
                        .callback(BeanCallback(R_DelayedOrderCount::class.java)
                            .succeed(object : BeanCallback.OnSucceedListener {
                                override fun onSucceed(s: String?, o: Any?) {
                                    val count = o as R_DelayedOrderCount
                                    appointmentCount = count.appointmentOrderCount
                                    mainViewHolder.showDelayedOrderTip(appointmentCount > 0)
                                }
                            })).post(S_Empty())
                )

                mainViewHolder.setUserIntent(userIntent)
                // An active order rebuilds orderIntent from the stored order, so later states can
                // use its addresses even after a restart.
                if (isOrderActive()) {
                    orderIntent = PassengerUserIntent(orderData)
                }

                // In immediate mode an active order takes over the panel: the pin is hidden, and
                // the order's addresses and the loading-order view are shown. Carpool mode keeps
                // the user's own choices.
                if (isOrderActive() && !carpoolMode) {
                    hideCenterMarker()
                    mainViewHolder.setUserIntent(orderIntent)
                }
                if (!carpoolMode) {
                    mainViewHolder.showLoadingOrder(isOrderActive())
                }
            }
            // Requires both userIntent addresses to be non-null. selectStartEnd only transitions
            // here after setting them.
            MapState.READY_CALL_CAR -> {
                setBottomHeight(ScreenUtils.dp2px(234f))
                updateBottomViews(state)
                val holder = ReadyCallCarViewHolder()
                // The prices are those stored by the last calculatePrice response, which arrived
                // before this transition.
                holder.setPrice(carpoolMoney, noCarpoolMoney)
                readyCallCarHolderRef = WeakReference(holder)
                val view = holder.createView(layoutInflater, mapBottom)
                mapBottom.addView(view)
                holder.setCarpoolMode(carpoolMode)
                holder.setTime(userIntent.time)

                // Markers, camera and route all wait for the map through runOnReady. The fitted
                // bounds include the pickup point, the destination and the user's current
                // location.
                runOnReady {
                    val fromAddress = userIntent.fromAddress!!
                    val startOptionMarker = MarkerOptions()
                        .icon(
                            BitmapDescriptorFactory
                                .fromResource(R.mipmap.map_start)
                        )
                        .position(fromAddress.latLng)
                    pickupMarker = bdMap.map.addOverlay(startOptionMarker)

                    val toAddress = userIntent.toAddress!!
                    val endOption = MarkerOptions()
                        .icon(
                            BitmapDescriptorFactory
                                .fromResource(R.mipmap.map_end)
                        )
                        .position(toAddress.latLng)
                    destMarker = bdMap.map.addOverlay(endOption)

                    // The distance from the panel's top, minus 200, is passed as the height of the
                    // area to fit; the width is the screen width minus 40. For example, a top of
                    // 1500 px on a 1080 px screen fits the bounds into 1040 by 1300.
                    val padding = mapBottom.top - 200
                    bdMap.map.setMapStatus(
                        MapStatusUpdateFactory.newLatLngBounds(
                            LatLngBounds.Builder()
                                .include(userIntent.fromAddress!!.latLng)
                                .include(userIntent.toAddress!!.latLng)
                                .include(MainApplication.getLocationManager().latLng)
                                .build(), ScreenUtils.getScreenWidth() - 40, padding
                        )
                    )

                    // The callback draws only the first returned route line, replacing any earlier
                    // overlay, then zooms so the route fits above the bottom panel.
                    fromPlanNode = PlanNode.withLocation(userIntent.fromAddress!!.latLng)
                    toPlanNode = PlanNode.withLocation(userIntent.toAddress!!.latLng)
                    BaiduMapUtils.drivingRoute(
                        DrivingRoutePlanOption()
                            .from(fromPlanNode)
                            .to(toPlanNode), object :
                            ResultCallback<DrivingRouteResult> {
                            override fun onResult(result: DrivingRouteResult) {
                                if (routeRequested) return

                                routeOverlayProvider.removeFromMap()
                                val b = DrivingRouteOverlay.RouteItem(result.routeLines[0])
                                b.setStartIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car))
                                b.setEndIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_my))
                                routeOverlayProvider.setData(listOf(b))
                                routeOverlayProvider.addToMap()
                                routeOverlayProvider.zoomToSpan(mapBottom.top)
                            }
                        })
                }
            }
            // A height of zero is turned into 1 by setBottomHeight. The timer is created only when
            // none exists, so re-entering this state does not start a second tick chain.
            MapState.WAIT_RIDER_FIND -> {
                setBottomHeight(ScreenUtils.dp2px(0f))
                tvMapCenterTitle1.text = "等待"
                tvMapCenterText.text = "正在为您适配最佳路线和搭友"
                if (timerHandler == null) {
                    // Each tick shows the time since LocalDataManager's call-car time as mm:ss and
                    // reposts itself one second later, until clearTimer removes the message. For
                    // example, 125000 ms shows 02:05, and minutes wrap after an hour.
                    timerHandler = Handler(Handler.Callback {
                        val currentTimeMillis = System.currentTimeMillis()
                        val l = currentTimeMillis - LocalDataManager.getInstance().getCallCarTime()
                        tvMapCenterTitle2.text = SimpleDateFormat("mm:ss", Locale.CHINA).format(Date(l))
                        timerHandler!!.sendEmptyMessageDelayed(0, 1000)
                        false
                    })
                    timerHandler!!.sendEmptyMessage(0)
                }
                // Markers are drawn only if the previous state did not leave them, for example
                // when arriving from MAIN through the loading-order button. They use orderIntent
                // because userIntent may hold new unsent choices.
                if (pickupMarker == null || destMarker == null) runOnReady {
                    val startOption = MarkerOptions()
                        .icon(
                            BitmapDescriptorFactory
                                .fromResource(R.mipmap.map_start)
                        )
                        .position(orderIntent!!.fromAddress!!.latLng)
                    pickupMarker = bdMap.map.addOverlay(startOption)

                    val endOption = MarkerOptions()
                        .icon(
                            BitmapDescriptorFactory
                                .fromResource(R.mipmap.map_end)
                        )
                        .position(orderIntent!!.toAddress!!.latLng)
                    destMarker = bdMap.map.addOverlay(endOption)

                    val padding = mapBottom.top - 200
                    bdMap.map.setMapStatus(
                        MapStatusUpdateFactory.newLatLngBounds(
                            LatLngBounds.Builder()
                                .include(orderIntent!!.fromAddress!!.latLng)
                                .include(orderIntent!!.toAddress!!.latLng)
                                .include(MainApplication.getLocationManager().latLng)
                                .build(), ScreenUtils.getScreenWidth() - 40, padding
                        )
                    )
                }
                updateBottomViews(state)
                val viewHolder = CancelWaitRiderFindViewHolder()
                cancelWaitHolderRef = WeakReference(viewHolder)
                mapBottom.addView(viewHolder.createView(layoutInflater, mapBottom))

                // The receiver is created once and reused, and is registered on each entry. When
                // it fires, it unregisters itself first so one acceptance is handled once.
                riderAcceptReceiver =
                    if (riderAcceptReceiver == null)
                        object : BroadcastReceiver() {
                            override fun onReceive(context: Context, intent: Intent) {
                                riderAcceptReceiver?.let {
                                    unregisterReceiver(it)
                                    riderAcceptReceiver = null
                                }
                                // The push is ignored unless the stored order's phase still maps
                                // to WAIT_RIDER_FIND, that is phase 1.
                                if (getStateForPhase(orderData.orderPhase) !=
                                    MapState.WAIT_RIDER_FIND) return
                                val order = intent
                                    .getParcelableExtra<R_PushTakeOrderToPassenger>("PUSH_PASSENGER_ORDER_DATA")!!
                                orderData.riderPhone = order.phoneNumber
                                orderData.riderLicenseNumber = order.licenseNumber
                                orderData.riderId = order.memberId
                                orderData.riderNickName = order.name
                                orderData.riderAvatar = order.headPhotoUrl
                                orderData.riderGrade = order.grade
                                orderData.riderCarBrand = order.carBrand
                                orderData.riderCarColor = order.carColor
                                orderData.riderCarLevelText = order.carLevel
                                // The rider details are written into the stored order and the
                                // phase is set to 2, so getStateForPhase now yields WAIT_RIDER.
                                // The ticker stops because waiting for acceptance is over.
                                orderData.orderPhase = 2
                                clearTimer()
                                // When the activity is not in the foreground, the user is told
                                // through a notification whose one-shot PendingIntent reopens this
                                // activity, and this instance finishes. When it is in the
                                // foreground, it moves straight to WAIT_RIDER.
                                if (!isInForeground) {
                                    val systemService = getSystemService(Context.NOTIFICATION_SERVICE)
                                    val manager = if (systemService !is NotificationManager) null
                                    else systemService
                                    @Suppress("DEPRECATION")
                                    val builder = NotificationCompat.Builder(`this`)
                                    builder.setLargeIcon(
                                        BitmapFactory.decodeResource(resources, R.mipmap.notification_large_icon)
                                    )
                                    builder.setSmallIcon(R.mipmap.notification_small_icon)
                                    builder.setContentTitle("标题")
                                    builder.setContentText("主题内容")
                                    builder.setTicker("提示信息")
                                    builder.setAutoCancel(true)
                                    builder.setContentIntent(
                                        PendingIntent
                                            .getActivity(
                                                `this`,
                                                100,
                                                createIntent(`this`),
                                                PendingIntent.FLAG_ONE_SHOT
                                            )
                                    )
                                    builder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)

                                    manager?.notify(20001, builder.build())
                                    finish()
                                } else {
                                    transitionTo(MapState.WAIT_RIDER)
                                }
                            }
                        } else riderAcceptReceiver
                registerReceiver(riderAcceptReceiver, IntentFilter(BroadcastActions.RIDER_ACCEPT))

                // Created once and registered on each entry. It reacts only when the pushed string
                // equals the stored orderId. The dialog has no buttons, so MAIN is entered only
                // when the user cancels it, for example with back or by tapping outside.
                orderCancelReceiver = if (orderCancelReceiver == null) object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        val receiverMsg = intent?.getStringExtra("PUSH_PASSENGER_ORDER_DATA")
                        if (orderData.orderId == receiverMsg) {
                            AlertDialog.Builder(`this`)
                                .setTitle("提示")
                                .setMessage("订单已被取消")
                                .setOnCancelListener {
                                    it.dismiss()
                                    transitionTo(MapState.MAIN)
                                }.show()
                        }
                    }
                } else orderCancelReceiver
                registerReceiver(orderCancelReceiver, IntentFilter(BroadcastActions.ORDER_CANCEL))
            }
            // Fetches the rider's position once and routes from the rider to the pickup point.
            // After that, updates arrive from TraceRiderService through riderLocationReceiver.
            MapState.WAIT_RIDER -> {
                setBottomHeight(ScreenUtils.dp2px(182f))
                // The request posts the current orderId, so it needs the stored order to be
                // present.
                executeHttp(SimpleHttpAction(HttpUrls.getRiderLocationUrl())
                    .callback(BeanCallback(R_GetRiderLocation::class.java)
                        .succeed(object : BeanCallback.OnSucceedListener {
                            override fun onSucceed(s: String?, o: Any?) {
                                val origin = o as R_GetRiderLocation
                                val riderLatLng = LatLng(origin.latitude.toDouble(), origin.longitude.toDouble())
                                fromPlanNode = PlanNode.withLocation(riderLatLng)
                                toPlanNode = PlanNode.withLocation(orderIntent!!.fromAddress!!.latLng)
                                BaiduMapUtils.drivingRoute(DrivingRoutePlanOption()
                                    .from(fromPlanNode)
                                    .to(toPlanNode), object : ResultCallback<DrivingRouteResult> {
                                    override fun onResult(result: DrivingRouteResult) {
                                        if (routeRequested) return
                                        routeOverlayProvider.removeFromMap()
                                        val b = DrivingRouteOverlay.RouteItem(result.routeLines[0])
                                        b.setStartIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car))
                                        b.setEndIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_my))
                                        routeOverlayProvider.setData(listOf(b))
                                        routeOverlayProvider.addToMap()
                                        routeOverlayProvider.zoomToSpan(mapBottom.top)
                                    }
                                })
                            }
                        })).post(S_OrderId(orderData.orderId)))
                // Makes the car marker from earlier location updates visible again; a null marker
                // is skipped.
                riderCarMarker?.setVisible(true)
                updateBottomViews(state)
                val viewHolder = WaitRiderViewHolder()
                tripHolderRef = WeakReference(viewHolder)
                mapBottom.addView(viewHolder.createView(layoutInflater, mapBottom))
                viewHolder.bindOrder(orderData)

                // The location receiver is created only once but registered on every entry, and
                // TraceRiderService is started alongside it with the rider id and order id as
                // strings.
                if (riderLocationReceiver == null)
                    riderLocationReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            // When a loaded order has moved past WAIT_RIDER, the receiver stops
                            // the service and unregisters itself. It still draws the position from
                            // this last broadcast.
                            if (orderData.isLoading && getStateForPhase(orderData.orderPhase) != MapState.WAIT_RIDER &&
                                riderLocationReceiver != null) {
                                stopService(TraceRiderService.createIntent())
                                unregisterReceiver(riderLocationReceiver)
                                riderLocationReceiver = null
                            }
                            val riderLocation = intent.getParcelableExtra<R_GetRiderLocation>("getRiderLocation")
                            if (riderLocation == null) {
                                LogUtils.w("onReceive: 司机位置获取失败啦!")
                                return
                            }
                            val latLng = LatLng(riderLocation.latitude.toDouble(), riderLocation.longitude.toDouble())
                            // The old car marker is replaced, not moved. In MAIN the new one is
                            // hidden at once, and the route overlay also gets the position.
                            riderCarMarker?.remove()
                            riderCarMarker = bdMap.map.addOverlay(
                                MarkerOptions()
                                    .icon(
                                        BitmapDescriptorFactory
                                            .fromResource(R.mipmap.map_car)
                                    )
                                    .position(latLng)
                            )
                            if (currentState == MapState.MAIN) {
                                riderCarMarker?.setVisible(false)
                            }
                            routeOverlayProvider.setCarPosition(latLng)
                            routeOverlayProvider.addToMap()
                        }
                    }
                registerReceiver(riderLocationReceiver, IntentFilter("traceRiderLocationBroadcast"))
                startService(TraceRiderService.createIntent("" + orderData.riderId.toString(), orderData.orderId))
                // Created once. When it fires, it unregisters itself, closes any open QR-code
                // dialog and moves to RUNNING.
                if (rideStartReceiver == null) {
                    rideStartReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            rideStartReceiver?.let {
                                unregisterReceiver(it)
                                rideStartReceiver = null
                            }
                            if (qrDialog != null) {
                                qrDialog!!.dismiss()
                            }
                            qrDialog = null
                            transitionTo(MapState.RUNNING)
                        }
                    }
                }
                registerReceiver(
                    rideStartReceiver,
                    IntentFilter(BroadcastActions.RIDE_START)
                )
            }
            // Tracking the rider stops here because the ride has begun. The route is redrawn from
            // pickup to destination using orderIntent.
            MapState.RUNNING -> {
                setBottomHeight(ScreenUtils.dp2px(182f))
                stopService(TraceRiderService.createIntent())
                riderLocationReceiver?.let {
                    unregisterReceiver(it)
                    riderLocationReceiver = null
                }
                fromPlanNode = PlanNode.withLocation(orderIntent!!.fromAddress!!.latLng)
                toPlanNode = PlanNode.withLocation(orderIntent!!.toAddress!!.latLng)
                BaiduMapUtils.drivingRoute(DrivingRoutePlanOption()
                    .from(fromPlanNode)
                    .to(toPlanNode),
                    object : ResultCallback<DrivingRouteResult> {
                        override fun onResult(result: DrivingRouteResult) {
                            if (routeRequested) return
                            val line: DrivingRouteLine = result.routeLines[0]
                            routeOverlayProvider.removeFromMap()
                            val b = DrivingRouteOverlay.RouteItem(result.routeLines[0])
                            b.setStartIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_car))
                            b.setEndIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_my))
                            routeOverlayProvider.setData(listOf(b))
                            routeOverlayProvider.addToMap()
                            routeOverlayProvider.zoomToSpan(mapBottom.top)

                            // The location manager is attached to the map only once, after the
                            // first route result arrives.
                            val instance = MainApplication.getLocationManager()
                            if (!instance.isAttached()) {
                                instance.attachMap(bdMap.map)
                            }
                        }
                    })
                moveToMyLocation()
                // Created once. When it fires, it unregisters itself, merges the pushed pay info
                // into the stored order, sets phase 4, which getStateForPhase maps to PAY, asks
                // PassengerStore to save, and moves to PAY.
                if (payReceiver == null)
                    payReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            payReceiver?.let {
                                unregisterReceiver(it)
                                payReceiver = null
                            }
                            val payPassengerOrder =
                                intent.getParcelableExtra<R_PassengerPayInfo>("PUSH_PASSENGER_ORDER_DATA")!!
                            OrderData.parse(payPassengerOrder, orderData)
                            orderData.orderPhase = 4
                            PassengerStore.saveOrderData()

                            LogUtils.i("航母已经抵达")
                            transitionTo(MapState.PAY)
                        }
                    }
                registerReceiver(payReceiver, IntentFilter(BroadcastActions.PAY))
                updateBottomViews(state)
                val runningViewHolder = RuningViewHolder()
                mapBottom.addView(runningViewHolder.createView(layoutInflater, mapBottom))
                runningHolderRef = WeakReference(runningViewHolder)
                runningViewHolder.bindOrder(orderData)
            }
            // Binds the live stored order, unlike GRADE, which binds the copy taken when payment
            // succeeded.
            MapState.PAY -> {
                setBottomHeight(ScreenUtils.dp2px(182f))
                updateBottomViews(state)
                val payViewHolder = PayViewHolder()
                payHolderRef = WeakReference(payViewHolder)
                mapBottom.addView(payViewHolder.createView(layoutInflater, mapBottom))
                payViewHolder.bindOrder(orderData)
            }
            // Shows completedOrder, which payMoney fills before moving here.
            MapState.GRADE -> {
                setBottomHeight(ScreenUtils.dp2px(182f))
                updateBottomViews(state)
                val gradeViewHolder = GradeViewHolder()
                gradeHolderRef = WeakReference(gradeViewHolder)
                mapBottom.addView(gradeViewHolder.createView(layoutInflater, mapBottom))
                gradeViewHolder.bindOrder(completedOrder)
            }
            else -> {
            }
        }
    }

    /**
     * Resets every radio label to the grey colour, then checks and darkens the chosen one (index 1
     * for carpool, 0 for immediate). Afterwards the MAIN panel and the centre pin are updated if
     * that panel still exists.
     */
    private fun setCarpoolMode(b: Boolean) {
        carpoolMode = b
        var childCount = radioGroup.childCount
        for (i in 0 until childCount) {
            (radioGroup.getChildAt(i) as TextView).setTextColor(ResUtils.getColor(R.color.gray_c153))
        }
        (radioGroup.getChildAt(if (b) 1 else 0) as RadioButton).isChecked = true
        (radioGroup.getChildAt(if (b) 1 else 0) as RadioButton).setTextColor(ResUtils.getColor(R.color.black_c51))
        // Carpool mode shows the pin and the user's own choices. Immediate mode with an active
        // order hides the pin and shows the order. Immediate mode without an order only tells the
        // holder the mode.
        if (mainHolderRef != null && mainHolderRef!!.get() != null) {
            val holder = mainHolderRef!!.get()!!
            holder.setCarpoolMode(b)
            if (b) {
                showCenterMarker()
                holder.showLoadingOrder(false)
                holder.setUserIntent(userIntent)
            } else if (isOrderActive()) {
                hideCenterMarker()
                holder.showLoadingOrder(true)
                if (orderIntent != null) {
                    holder.setUserIntent(orderIntent)
                }
            }
        }
        // Switching into carpool mode recenters on the user while autoCenterEnabled is true.
        if (b && autoCenterEnabled) {
            moveToMyLocation()
        }
    }

    /**
     * Sets the header title and which header buttons show. Talk and phone appear only in
     * WAIT_RIDER and RUNNING, and the mode radio group only in MAIN. CANCEL_MAKE_ORDER falls to
     * the empty else and keeps the previous settings.
     */
    private fun updateBottomViews(state: MapState) {
        when (state) {
            MapState.MAIN -> {
                // Shows the saved city, falling back to the country name when none is saved.
                val city = LocalDataManager.getInstance().getCity()
                tvDisCity.text = if (city != null) city.cityName else "中国"
                ivTalk.visibility = View.GONE
                ivTel.visibility = View.GONE
                ivPosition.visibility = View.VISIBLE
                radioGroupLayout.visibility = View.VISIBLE
            }
            MapState.WAIT_RIDER_FIND -> {
                tvDisCity.text = "等待应答"
                ivTalk.visibility = View.GONE
                ivTel.visibility = View.GONE
                ivPosition.visibility = View.VISIBLE
                radioGroupLayout.visibility = View.GONE
            }
            MapState.READY_CALL_CAR -> {
                tvDisCity.text = "确认搭车"
                ivTalk.visibility = View.GONE
                ivTel.visibility = View.GONE
                ivPosition.visibility = View.VISIBLE
                radioGroupLayout.visibility = View.GONE
            }
            MapState.WAIT_RIDER -> {
                tvDisCity.text = "等待接驾"
                ivPosition.visibility = View.GONE
                radioGroupLayout.visibility = View.GONE
                ivTalk.visibility = View.VISIBLE
                ivTel.visibility = View.VISIBLE
            }
            MapState.RUNNING -> {
                tvDisCity.text = "行程中"
                ivPosition.visibility = View.GONE
                radioGroupLayout.visibility = View.GONE
                ivTalk.visibility = View.VISIBLE
                ivTel.visibility = View.VISIBLE
            }
            MapState.PAY -> {
                tvDisCity.text = "去支付"
                ivPosition.visibility = View.GONE
                radioGroupLayout.visibility = View.GONE
                ivTalk.visibility = View.GONE
                ivTel.visibility = View.GONE
            }
            MapState.GRADE -> {
                tvDisCity.text = "去评价"
                ivPosition.visibility = View.GONE
                radioGroupLayout.visibility = View.GONE
                ivTalk.visibility = View.GONE
                ivTel.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * Removes the pending tick and drops the handler, so the next WAIT_RIDER_FIND entry builds a
     * new ticker.
     */
    private fun clearTimer() {
        if (timerHandler != null) {
            timerHandler!!.removeMessages(0)
        }
        timerHandler = null
    }

    /**
     * Passing null clears whatever status listener the map holds, not only centerChangeListener.
     */
    private fun hideCenterMarker() {
        if (!centerListenerAttached) return
        centerListenerAttached = false
        ivMapCenter.visibility = View.GONE
        bdMap.map.setOnMapStatusChangeListener(null)
    }

    private fun showCenterMarker() {
        if (centerListenerAttached) return
        centerListenerAttached = true
        ivMapCenter.visibility = View.VISIBLE
        bdMap.map.setOnMapStatusChangeListener(centerChangeListener)
    }

    /**
     * Shows a placeholder, converts the middle of the map view to a LatLng (for example, a
     * 1080×1920 view uses pixel 540,960), marks any earlier callback as replaced, then starts a
     * request with a new callback.
     */
    private fun reverseGeocodeCenter() {
        val viewHolder = if (mainHolderRef == null) null else mainHolderRef!!.get()
        viewHolder?.setStartAddress("正在获取上车地点")

        val projection = bdMap.map.projection
        val mapCenter = projection.fromScreenLocation(Point(bdMap.width / 2, bdMap.height / 2))
        // The old callback is flagged true, so its late result returns early. That stops a slow
        // earlier reply from overwriting the newer centre's address.
        if (geocodeCallback != null) setGeocodeCallbackFlag(geocodeCallback!!, true)
        geocodeCallback = object : BaiduMapUtils.OnGeoCodeListener {
            override fun onGetResult(result: ReverseGeoCodeResult?) {
                // Results of a replaced (or never flagged) callback are ignored
                if (isGeocodeCallbackActive(this)) return

                // The city is updated on any successful result, even one with no POIs.
                if (result?.error == SearchResult.ERRORNO.NO_ERROR) {
                    val city: String? = result.addressDetail.city
                    if (city != null) {
                        LocalDataManager.getInstance().setCity(City(city))
                        tvDisCity.text = city
                    }
                }

                // The start address takes the nearest POI's name but keeps the map centre as its
                // position, and the failure counter is reset.
                if (result?.error == SearchResult.ERRORNO.NO_ERROR && !CommonUtils.isEmpty(result.poiList)) {
                    val nearestPoi = BaiduMapUtils.findNearestPoi(mapCenter, result.poiList)!!
                    mainHolderRef?.get()?.setStartAddress(nearestPoi.name + "附近")
                    userIntent.fromAddress = Address(nearestPoi.name, null, mapCenter)
                    geocodeRetryCount = 0
                } else {
                    // Every failure clears fromAddress, so the destination picker refuses to
                    // continue. The old count is compared, so counts 0, 1 and 2 retry; the fourth
                    // straight failure shows a failure text and resets the count.
                    userIntent.fromAddress = null
                    if (geocodeRetryCount++ < 3) {
                        BaiduMapUtils.reverseGeocode(mapCenter, geocodeCallback)
                    } else {
                        mainHolderRef?.get()?.setStartAddress("获取失败")
                        geocodeRetryCount = 0
                    }
                }
            }
        }
        setGeocodeCallbackFlag(geocodeCallback!!, false)
        BaiduMapUtils.reverseGeocode(mapCenter, geocodeCallback)
    }

    /**
     * Posts the location and redraws the car markers from the returned list. An empty list returns
     * early and keeps the previous markers on the map.
     */
    private fun loadNearbyCars(latLng: LatLng) {
        executeHttp(SimpleHttpAction(HttpUrls.getNearbyCarsUrl())
            .callback(
                BeanCallback(
                    R_CarInfo::class.java
                ).succeed(object : BeanCallback.OnSucceedListener {
                    override fun onSucceed(s: String?, o: Any?) {
                        val receiveList = (o as ArrayList<*>).map { it as R_CarInfo }
                        if (receiveList.isEmpty()) return
                        for (overlay in nearbyCarMarkers) {
                            overlay.remove()
                        }
                        for (item in receiveList) {
                            // Each marker is anchored at the icon's centre, so the car image sits
                            // on its coordinate.
                            val om = MarkerOptions()
                                .position(LatLng(item.latitude.toDouble(), item.longitude.toDouble()))
                                .icon(
                                    BitmapDescriptorFactory.fromResource(R.mipmap.map_car)
                                )
                                .anchor(0.5f, 0.5f)
                            val add = bdMap.map.addOverlay(om)
                            nearbyCarMarkers.add(add)
                        }
                    }
                })
            ).post(S_UserPoint(latLng)))
    }

    /**
     * Dispatches on view id. The message icon acts only for a logged-out user, by opening login.
     */
    private fun handleViewClick(v: View) {
        when (v.id) {
            R.id.iv_msg -> {
                if (!LocalDataManager.getInstance().isLogin()) {
                    startActivity(LoginActivity.createIntent(this))
                }
            }
            R.id.iv_tel -> {
                callPassenger(orderData.riderPhone)
            }
            // In MAIN the icon opens the drawer. From READY_CALL_CAR it returns to MAIN. From an
            // order state it returns to MAIN and shows the loading-order view, from which
            // callbackLoadingOrder can restore the order's state.
            R.id.iv_user -> {
                if (MapState.MAIN == currentState) {
                    openDrawer()
                } else if (MapState.READY_CALL_CAR == currentState) {
                    transitionTo(MapState.MAIN)
                } else {
                    transitionTo(MapState.MAIN)
                    mainHolderRef?.get()?.showLoadingOrder(true)
                }
            }
            // In READY_CALL_CAR it fits pickup, destination and the user's location again, using
            // the same bounds as when that state was entered. Otherwise it recenters on the user.
            R.id.iv_position -> {
                if (MapState.READY_CALL_CAR == currentState) {
                    val padding = mapBottom.top - 200
                    bdMap.map.setMapStatus(
                        MapStatusUpdateFactory.newLatLngBounds(
                            LatLngBounds.Builder()
                                .include(userIntent.fromAddress!!.latLng)
                                .include(userIntent.toAddress!!.latLng)
                                .include(MainApplication.getLocationManager().latLng)
                                .build(), ScreenUtils.getScreenWidth() - 40, padding
                        )
                    )
                } else {
                    moveToMyLocation()
                }
            }
            // A chosen city is saved and shown, then the map is animated to it. While the centre
            // pin is attached, this triggers a reverse geocode of the new centre.
            R.id.tv_dis_city -> {
                @Suppress("DEPRECATION")
                startActivityForResult(SelectCityActivity.createIntent(this),
                    requestCodeTwo) { resultCode: Int, data: Intent? ->
                    val selectedCity = data?.getParcelableExtra<City>("CITY_NAME")
                    selectedCity?.let { city ->
                        LocalDataManager.getInstance().setCity(city)
                        tvDisCity.text = city.cityName
                        runOnReady {
                            LogUtils.w("onViewClicked: " + Thread.currentThread().id)
                            mainHolderRef?.get()?.setStartAddress("正在获取上车地点.")
                            bdMap.map.animateMapStatus(
                                MapStatusUpdateFactory.newMapStatus(
                                    MapStatus.Builder().target(
                                        LatLng(city.latitude, city.longitude)
                                    ).build()
                                )
                            )
                            // The same animation is requested again 2000 ms later, so the map ends
                            // on the city even if the first animation was overridden.
                            bdMap.postDelayed({
                                bdMap.map.animateMapStatus(
                                    MapStatusUpdateFactory.newMapStatus(
                                        MapStatus.Builder().target(LatLng(city.latitude, city.longitude)).build()
                                    )
                                )
                            }, 2000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Back presses are handled in order: the open drawer goes to super, then the time picker and
     * the passenger-count popup are closed, and only then does the state decide.
     */
    @SuppressLint("WrongConstant")
    override fun onBackPressed() {
        @SuppressLint("WrongConstant") val leftDrawerGravity = GravityCompat.START
        if (drawerLayout.isDrawerOpen(leftDrawerGravity)) {
            super.onBackPressed()
            return
        }
        if (timePicker != null && timePicker!!.isShown()) {
            timePicker!!.dismiss()
            timePicker = null
            return
        }
        if (passengerCountDialog != null && passengerCountDialog!!.isShowing) {
            passengerCountDialog!!.hide()
            passengerCountDialog = null
            return
        }

        // The final else belongs to the outer check on MAIN. In MAIN, presses 500 ms apart reach
        // super, while presses 1000 ms apart show the toast again. In any other state, back acts
        // like the back icon.
        if (MapState.MAIN == currentState) if (System.currentTimeMillis() - lastBackPressTime > 800) {
            lastBackPressTime = System.currentTimeMillis()
            ShortToast.show("再按一次退出")
        } else {
            super.onBackPressed()
        } else handleViewClick(ivUser)
    }

    /**
     * Handles taps on the start and end fields of the MAIN panel on the main thread. Both require
     * login, and the end field also requires a start address.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectStartEnd(event: ViewClickEvent) {
        if (event.viewId == R.id.tv_dis_start_address) {
            if (!LocalDataManager.getInstance().isLogin()) {
                startActivity(LoginActivity.createIntent(this))
            } else {
                val address = LocalDataManager.getInstance().getSearchCity()
                // The result lambda returns early when the MAIN panel is gone, so no address is
                // applied to a replaced panel.
                startActivityForResult(SelectAddressActivity.createIntent(this, address, "选择目的地"),
                    requestCodeOne) { resultCode: Int, data: Intent? ->
                    mainHolderRef?.get() ?: return@startActivityForResult
                    // data is dereferenced with !!, so this branch expects the picker to return an
                    // Intent whenever it reports back.
                    val origin = data!!.getParcelableExtra<Address>("selectAddress")
                    LocalDataManager.getInstance().addHistoryAddress(origin)
                    mainHolderRef?.get()?.setStartAddress(origin!!.name)
                    userIntent.fromAddress = origin
                }
            }
        } else if (event.viewId == R.id.tv_dis_end_address) {
            if (!LocalDataManager.getInstance().isLogin()) {
                startActivity(LoginActivity.createIntent(this))
            } else if (userIntent.fromAddress == null) {
                ToastUtils.show(`this`, "请先选择起点位置")
            } else {
                val address = LocalDataManager.getInstance().getSearchCity()
                startActivityForResult(SelectAddressActivity.createIntent(this, address, "选择目的地"),
                    requestCodeOne) { resultCode: Int, data: Intent? ->
                    mainHolderRef?.get() ?: return@startActivityForResult
                    val origin = data!!.getParcelableExtra<Address>("selectAddress")
                    LocalDataManager.getInstance().addHistoryAddress(origin)
                    mainHolderRef?.get()?.setEndAddress(origin!!.name)
                    userIntent.toAddress = origin
                    if (userIntent.fromAddress != null) {
                        // calculatePrice below subscribes to CalculatePriceEvent and calls the
                        // event's callback once the fare arrives. The move to READY_CALL_CAR
                        // therefore happens only after prices are stored.
                        CalculatePriceEvent.send(true, 2, 1, object : ResultCallback<Any> {
                            override fun onResult(result: Any?) {
                                transitionTo(MapState.READY_CALL_CAR)
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Every ViewClickEvent reaches each ViewClickEvent subscriber, and each one filters on viewId.
     * Without a threadMode, EventBus runs this on the thread that posted the event.
     */
    @Subscribe
    fun callbackLoadingOrder(event: ViewClickEvent) {
        if (R.id.btn_loadingOrder != event.viewId) return
        // Restores the state for the stored phase; a phase outside the mapped set makes
        // getStateForPhase throw.
        transitionTo(getStateForPhase(orderData.orderPhase))
    }

    /**
     * One picker is reused until a time is chosen. event.layoutId decides which panel receives the
     * time, and the picker is anchored to the first child of the content view.
     */
    @Subscribe
    fun timePicker(event: ViewClickEvent) {
        if (R.id.ll_dis_time != event.viewId) return
        if (timePicker == null) timePicker = DateTimePickerView.PickerWindow(this)
        when (event.layoutId) {
            R.layout.map_passenger_main -> timePicker!!.setOnTimeSelectedListener(object : DateTimePickerView.OnTimeSelectedListener {
                override fun onTimeSelected(year: String?, month: String?, day: String?, timeMillis: Long) {
                    userIntent.time = timeMillis
                    mainHolderRef?.get()?.setTime(timeMillis)
                    timePicker = null
                }
            }).setTime(userIntent.time).show((findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
            R.layout.map_passenger_ready_call_car -> timePicker!!.setOnTimeSelectedListener(object : DateTimePickerView.OnTimeSelectedListener {
                override fun onTimeSelected(year: String?, month: String?, day: String?, timeMillis: Long) {
                    userIntent.time = timeMillis
                    readyCallCarHolderRef?.get()?.setTime(timeMillis)
                    timePicker = null
                }
            }).setTime(userIntent.time).show((findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        }
    }

    /**
     * Opens the journey list only when the last MAIN load reported at least one appointment order.
     */
    @Subscribe
    fun continueDelayedOrder(event: ViewClickEvent) {
        if (R.id.tv_myRoute != event.viewId) return
        if (appointmentCount == 0) return
        startActivity(JourneyActivity.createIntent(this))
    }

    /**
     * Carpool orders are priced at the chosen time, and immediate ones at the current time. On
     * success both fares are stored, the ready panel is updated if it is alive, and the event's
     * callback runs.
     */
    @Subscribe
    fun calculatePrice(b: CalculatePriceEvent) {
        val price = S_CalculatePrice(userIntent.fromAddress, userIntent.toAddress,
            userIntent.isCanWait, b.carType, b.share,
            if (carpoolMode) userIntent.time else System.currentTimeMillis())
        executeHttp(SimpleHttpAction(HttpUrls.getCalculatePriceUrl())
            .showLoading(this)
            .callback(BeanCallback(R_RidingFare::class.java)
                .succeed(object : BeanCallback.OnSucceedListener {
                    override fun onSucceed(s: String?, o: Any?) {
                        val riderFare = o as R_RidingFare
                        noCarpoolMoney = riderFare.totalMoney
                        carpoolMoney = riderFare.totalMoneyMake
                        readyCallCarHolderRef?.get()?.setPrice(carpoolMoney, noCarpoolMoney)
                        val c = b.callback
                        c?.onResult(null)
                    }
                })).post(price))
    }

    /**
     * The popup is created once and reused until it is hidden. It starts at the ready panel's
     * current count, or 1 without a panel, and is capped at event.count.
     */
    @Subscribe
    fun selectPassengerCount(event: SelectPassengerCountEvent) {
        passengerCountDialog = if (passengerCountDialog == null)
            SelectPassengerCountViewHolder.CountPopup(SelectPassengerCountViewHolder(), layoutInflater, CommonUtils.getRootView(this))
        else passengerCountDialog
        if (!passengerCountDialog!!.isShowing) {
            passengerCountDialog!!.setCurrentCount(
                if (readyCallCarHolderRef == null || readyCallCarHolderRef!!.get() == null) 1
                else readyCallCarHolderRef!!.get()!!.getPassengerCount()
            )
            passengerCountDialog!!.setMaxCount(event.count)
            passengerCountDialog!!.show()
        }
    }

    @Subscribe
    fun selectPassengerCountOver(event: SelectPassengerCountViewHolder.SelectOverEvent) {
        if (passengerCountDialog != null && passengerCountDialog!!.isShowing) {
            passengerCountDialog!!.hide()
            passengerCountDialog = null
        }
        // A count of -1 leaves the panel's count unchanged; any other value replaces it.
        if (event.count != -1) readyCallCarHolderRef?.get()?.setPassengerCount(event.count)
    }

    @Subscribe
    fun canWait(event: CanWaitEvent) {
        userIntent.isCanWait = event.canWait
    }

    /**
     * Lowers the passenger count to event.minCount when it exceeds it. For example, a count of 4
     * with minCount 3 becomes 3, while 2 is left as it is.
     */
    @Subscribe
    fun callCar(event: PassengerLimitEvent) {
        val currentNum = if (readyCallCarHolderRef == null || readyCallCarHolderRef!!.get() == null)
            0 else readyCallCarHolderRef!!.get()!!.getPassengerCount()
        if (currentNum > event.minCount) readyCallCarHolderRef?.get()?.setPassengerCount(event.minCount)
    }

    /**
     * Copies the ready panel's choices into userIntent. Immediate mode then places a live order,
     * and carpool mode books one and hands off to OnTheWayRiderActivity.
     */
    @Subscribe
    fun callCar(event: CallCarEvent) {
        if (!LocalDataManager.getInstance().isLogin()) {
            startActivity(LoginActivity.createIntent(this))
            return
        }
        userIntent.isShare = event.share
        userIntent.seatCount = event.seatCount
        userIntent.isCanWait = event.canWait
        userIntent.carType = event.carType
        if (!carpoolMode) {
            executeHttp(SimpleHttpAction(HttpUrls.getCallCarNowUrl())
                .showLoading(this)
                .callback(BeanCallback(R_OrderIdCode::class.java)
                    .succeed(object : BeanCallback.OnSucceedListener {
                        override fun onSucceed(s: String?, o: Any?) {
                            val orderIdCode = o as R_OrderIdCode
                            // The store must hold a new order before the writes below, because
                            // orderData otherwise returns a throwaway object and the ids would be
                            // lost.
                            PassengerStore.createOrderData()
                            orderData.orderId = orderIdCode.orderId
                            orderData.orderCode = orderIdCode.orderCode
                            orderData.isRider = false
                            OrderData.parse(userIntent, orderData)
                            // Fares are stored as their Double strings, for example 12.5 becomes
                            // "12.5".
                            orderData.noCarpoolMoney = "" + noCarpoolMoney.toString()
                            orderData.carpoolMoney = "" + carpoolMoney.toString()
                            orderData.orderPhase = 1
                            // The copy keeps the placed order's addresses fixed even if userIntent
                            // changes later. The call time starts the WAIT_RIDER_FIND ticker.
                            orderIntent = userIntent.copy()
                            LocalDataManager.getInstance().setCallCarTime(System.currentTimeMillis())
                            transitionTo(MapState.WAIT_RIDER_FIND)
                        }
                    })).post(S_CallCarNow(userIntent)))
        } else {
            executeHttp(SimpleHttpAction(HttpUrls.getCallCarUrl())
                .showLoading(this)
                .callback(BeanCallback(R_OrderIdCode::class.java)
                    .succeed(object : BeanCallback.OnSucceedListener {
                        override fun onSucceed(s: String?, o: Any?) {
                            val bookOrderId = o as R_OrderIdCode
                            startActivity(
                                OnTheWayRiderActivity.createIntent(this@MainMapActivity2,
                                    bookOrderId.orderId.toLong(),
                                    userIntent.fromAddress!!.name,
                                    userIntent.toAddress!!.name, userIntent.time)
                            )
                            // After a booking, the screen returns to immediate mode and a fresh
                            // MAIN.
                            setCarpoolMode(false)
                            transitionTo(MapState.MAIN)
                        }
                    })).post(S_CallCar(userIntent)))
        }
    }

    /**
     * After confirmation it cancels the order, sending a fixed reason and the current location. On
     * success the accept receiver is released, the stored order cleared, the ticker stopped and
     * MAIN shown.
     */
    @Subscribe
    fun cancelWaitRiderFind(event: CancelWaitRiderFindViewHolder.CancelEvent) {
        AlertDialog.Builder(this).setTitle("取消搭车")
            .setMessage("确定取消搭车吗?")
            .setPositiveButton("取消搭车") { dialog: DialogInterface?, which: Int ->
                executeHttp(SimpleHttpAction(HttpUrls.getCancelOrderUrl())
                    .showLoading(this)
                    .callback(BeanCallback(R_Empty::class.java)
                        .succeed(object : BeanCallback.OnSucceedListener {
                            override fun onSucceed(s: String, o: Any?) {
                                if (riderAcceptReceiver != null) {
                                    unregisterReceiver(riderAcceptReceiver)
                                }
                                riderAcceptReceiver = null
                                PassengerStore.clearOrderData()
                                clearTimer()
                                transitionTo(MapState.MAIN)
                            }
                        })).post(S_PassengerCancelOrder(orderData.orderId,
                        "不想等了", MainApplication.getLocationManager().latLng)))
            }.setNegativeButton("继续等待", null).show()
    }

    /**
     * Cancels while waiting for pickup, after confirmation, then opens
     * PassengerCancelOrderActivity for the cancelled order and ignores its result.
     */
    @Subscribe
    fun cancelWaitRiderCome(event: CancelWaitRiderComeEvent) {
        AlertDialog.Builder(this).setTitle("取消搭车")
            .setMessage("确定取消搭车吗?")
            .setPositiveButton("取消搭车") { dialog: DialogInterface?, which: Int ->
                executeHttp(SimpleHttpAction(HttpUrls.getCancelWaitRiderUrl())
                    .callback(BeanCallback(Any::class.java)
                        .succeed(object : BeanCallback.OnSucceedListener {
                            override fun onSucceed(s: String?, o: Any?) {
                                // The id is read before clearOrderData, because afterwards
                                // orderData no longer refers to this order.
                                val orderId = orderData.orderId
                                PassengerStore.clearOrderData()
                                transitionTo(MapState.MAIN)
                                startActivityForResult(PassengerCancelOrderActivity.createIntent(`this`, orderId), 413) { resultCode: Int, data: Intent? -> }
                            }
                        })).post(S_OrderId(orderData.orderId)))
            }.setNegativeButton("继续等待", null).show()
    }

    /**
     * Shows a dialog with an image built from orderId, "&" and orderCode at 140 dp. The dialog is
     * kept in qrDialog so rideStartReceiver can close it when the ride starts.
     */
    @Subscribe
    fun toastRQCode(event: ViewClickEvent) {
        if (R.id.iv_RQCode != event.viewId) return
        val imageView = ImageView(this)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageView.setBackgroundColor(Color.WHITE)
        var bitmap: Bitmap? = null
        try {
            // If the call throws t, the trace is printed and bitmap stays null, so the image view
            // is cleared.
            bitmap = com.uuzuche.lib_zxing.c.a_2.a(
                orderData.orderId + "&" + orderData.orderCode,
                ScreenUtils.dp2px(140f).toInt()
            )
        } catch (e: t) {
            e.printStackTrace()
        }
        imageView.setImageBitmap(bitmap)
        qrDialog = AlertDialog.Builder(this, R.style.warp_dialog).setView(imageView).create()
        imageView.setOnClickListener { }
        qrDialog!!.show()
    }

    @Subscribe
    fun moneyDetail(event: ViewClickEvent) {
        if (R.id.v_money_detail != event.viewId) return
        startActivity(PriceDetailsActivity.createIntent(this, true))
    }

    /**
     * Opens a fee dialog. On confirm, the fee is posted for the current order, and on success it
     * is saved into orderData and shown on the WAIT_RIDER panel if that panel is alive. Cancel
     * just closes the dialog.
     */
    @Subscribe
    fun fee(event: ViewClickEvent) {
        if (R.id.tv_fee != event.viewId) return
        val setFeeView = SetFeeView(this)
        val build = AlertDialog.Builder(this, R.style.warp_dialog)
            .setView(setFeeView).show()
        setFeeView.setOnCancel { build.dismiss() }
        setFeeView.setOnConfirm { i: Int ->
            SimpleHttpAction(HttpUrls.getSetFeeUrl())
                .callback(BeanCallback(R_Empty::class.java)
                    .succeed(object : BeanCallback.OnSucceedListener {
                        override fun onSucceed(s: String?, o: Any?) {
                            orderData.fee = i
                            tripHolderRef?.get()?.getTvFee()?.text = i.toString()
                            build.dismiss()
                        }
                    })).post(S_OrderIdFee(orderData.orderId, i.toString()))
        }
    }

    /**
     * After the pay screen, success copies the order for grading and moves to GRADE, and cancel
     * returns to MAIN. Any other result code leaves the state unchanged.
     */
    @Subscribe
    fun payMoney(event: ViewClickEvent) {
        if (R.id.tv_pay != event.viewId) return
        @Suppress("DEPRECATION")
        startActivityForResult(PassengerPayActivity.createIntent(this), requestCodeThree) { resultCode: Int, data: Intent? ->
            if (resultCode == PassengerPayActivity.RESULT_OK_CODE) {
                completedOrder = orderData.copy()
                transitionTo(MapState.GRADE)
            } else if (resultCode == PassengerPayActivity.RESULT_CANCEL_CODE) {
                transitionTo(MapState.MAIN)
            }
        }
    }

    /**
     * Posts the grade and returns to MAIN without waiting for the reply, then drops
     * completedOrder. completedOrder must be non-null here, so this is expected only from the
     * GRADE panel.
     */
    @Subscribe
    fun grade(event: GradeEvent) {
        val action = SimpleHttpAction(HttpUrls.getGradeRiderUrl())
            .showLoading(this)
            .callback(BeanCallback(R_Empty::class.java).succeed(object : BeanCallback.OnSucceedListener {
                override fun onSucceed(s: String?, o: Any?) {
                }
            }))
        // A fractional score is truncated by toInt before being sent as text, for example 4.7
        // becomes "4".
        action.post(S_GradRider(completedOrder!!.orderId, "" + event.score.toInt().toString(),
            event.comment))
        transitionTo(MapState.MAIN)
        completedOrder = null
    }

    /**
     * Same dialog as orderCancelReceiver: MAIN is entered only when the dialog is cancelled.
     */
    @Subscribe
    fun orderIsCancel(event: OrderCancelEvent) {
        AlertDialog.Builder(`this`)
            .setTitle("提示")
            .setMessage("订单已被取消")
            .setOnCancelListener {
                it.dismiss()
                transitionTo(MapState.MAIN)
            }.show()
    }

    /**
     * CANCEL_MAKE_ORDER has no branch of its own in transitionTo or updateBottomViews, so both
     * fall to their empty else for it.
     */
    enum class MapState {
        MAIN,
        READY_CALL_CAR,
        WAIT_RIDER_FIND,
        CANCEL_MAKE_ORDER,
        WAIT_RIDER,
        RUNNING,
        PAY,
        GRADE
    }

    /**
     * Receives the pixel values produced by ScreenUtils.dp2px and writes them, truncated to Int,
     * as bdMapBottom's height. Zero becomes 1 because a 0 height in a ConstraintLayout means
     * match-constraint, which would stretch the view instead of collapsing it.
     */
    private fun setBottomHeight(heightInDpi: Float) {
        @Suppress("NAME_SHADOWING") var heightInDpi = heightInDpi
        if (heightInDpi == 0f) heightInDpi = 1f
        val params = bdMapBottom.layoutParams as ConstraintLayout.LayoutParams
        params.height = heightInDpi.toInt()
        bdMapBottom.layoutParams = params
    }

    /**
     * The three request codes tell the address, city and payment results apart in
     * startActivityForResult.
     */
    companion object {
        private val requestCodeOne = 1565
        private val requestCodeTwo = 1568
        private val requestCodeThree = 1569

        fun createIntent(activity: BaseActivity): Intent =
            Intent(activity, MainMapActivity2::class.java)
    }

    /**
     * true marks a callback as replaced and false as the current request. The WeakHashMap lets
     * replaced callbacks be collected.
     */
    private fun setGeocodeCallbackFlag(cb: BaiduMapUtils.OnGeoCodeListener, isActive: Boolean) {
        geocodeCallbackFlags[cb] = isActive
    }

    /**
     * Returns false only when cb has an entry set to false. A true entry or no entry returns true,
     * which makes onGetResult return early, so only the latest request's callback handles results.
     */
    private fun isGeocodeCallbackActive(cb: BaiduMapUtils.OnGeoCodeListener): Boolean {
        if (geocodeCallbackFlags.containsKey(cb) && geocodeCallbackFlags[cb] != null) {
            if (!geocodeCallbackFlags[cb]!!) return false
        }
        return true
    }
}
