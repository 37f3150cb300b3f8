/*
 * Runs the rider's side of one real-time order on a Baidu map. It shows one bottom panel per
 * RiderMapState, draws the driving route or start/end markers, and reacts to EventBus events to
 * take, reject, reach, scan and finish the order. onCreate reads the starting state from the
 * intent extra and hands setState to addOnResumeCallback. setState swaps the panel in frame_layout
 * and requests a route. Each event handler posts an HTTP action whose success callback updates the
 * order returned by getOrderData and then calls setState for the next panel or closes the screen.
 * The handlers and setState share currentState, riderCurrentToAddress and the map overlays.
 */
package com.belbevo.sc.x.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import butterknife.ButterKnife
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.passengerViewHolder.event.PassengerYesIntoCarEvent
import com.belbevo.sc.x.activity.riderViewHolder.PickUpPassengerViewHolder
import com.belbevo.sc.x.activity.riderViewHolder.RiderViewHolder
import com.belbevo.sc.x.activity.riderViewHolder.RunningNavigationViewHolder
import com.belbevo.sc.x.activity.riderViewHolder.RunningViewHolder
import com.belbevo.sc.x.activity.riderViewHolder.SeeOrderViewHolder
import com.belbevo.sc.x.activity.riderViewHolder.ToPickUpPassengerNavigationViewHolder
import com.belbevo.sc.x.activity.riderViewHolder.ToPickUpPassengerViewHolder
import com.belbevo.sc.x.activity.riderViewHolder.event.ArriveEvent
import com.belbevo.sc.x.activity.riderViewHolder.event.FinishEvent
import com.belbevo.sc.x.activity.riderViewHolder.event.JourneyDetailsEvent
import com.belbevo.sc.x.activity.riderViewHolder.event.NavigationEvent
import com.belbevo.sc.x.activity.riderViewHolder.event.RejectOrderEvent
import com.belbevo.sc.x.activity.riderViewHolder.event.SecondRQCodeEvent
import com.belbevo.sc.x.activity.riderViewHolder.event.TakeOrderEvent
import com.belbevo.sc.x.activity.riderViewHolder.event.TakeOrderSucceedEvent
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.BaiduNaviManager
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.LocationSensorManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.event.HttpErrorEvent
import com.belbevo.sc.x.event.OrderCancelToRider_isTakeEvent
import com.belbevo.sc.x.event.OrderCancelToRider_unTakeEvent
import com.belbevo.sc.x.event.TimerTellTimeEvent
import com.belbevo.sc.x.http.ErrorCode
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_OrderInfo
import com.belbevo.sc.x.http.callback.bean.R_OrderMoney
import com.belbevo.sc.x.http.callback.bean.R_RiderCheckedPassengerUpCar
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.http.request.bean.common.S_RQCode
import com.belbevo.sc.x.service.RiderGpsService
import com.belbevo.sc.x.utils.LoadingDialog
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.MyRuntimeException
import com.belbevo.sc.x.utils.OnMapStatusChangeOpenAdapter
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.TimerUtils
import com.belbevo.sc.x.utils.baiduMap.RouteLineOverlaysManager
import com.belbevo.sc.x.utils.simpleKotlin.requestRoutePlan
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.activity_rider_map.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.common.util.MD5

/**
 * The panel holders are held only through weak references, so every later use goes through get()
 * and must tolerate null; only the local holder inside setState is strongly reachable while the
 * panel is built.
 */
class RiderMapActivity : BaseActivity() {
    /**
     * Last value of copy() taken from OrderManager.riderRealOrder, so getOrderData still has an
     * order to return after the manager's order becomes null.
     */
    private var orderDataCache: OrderData? = null
    /**
     * Navigation target for onNavigation. It is null in SEE_ORDER, the pickup address in
     * TO_PICK_UP_PASSENGER and the destination in RUNNING. The navigation states leave it as the
     * previous state set it.
     */
    private var riderCurrentToAddress: Address? = null

    /**
     * Each of these is replaced by setState whenever its state is entered; route callbacks read
     * them later and find null if the holder has been collected.
     */
    private var seeOrderViewHolder: WeakReference<SeeOrderViewHolder>? = null
    private var toPickUpPassengerViewHolder: WeakReference<ToPickUpPassengerViewHolder>? = null
    private var toPickUpPassengerNavigationViewHolder: WeakReference<ToPickUpPassengerNavigationViewHolder>? = null
    private var pickUpPassengerViewHolder: WeakReference<PickUpPassengerViewHolder>? = null
    private var runningViewHolder: WeakReference<RunningViewHolder>? = null
    private var runningNavigationViewHolder: WeakReference<RunningNavigationViewHolder>? = null

    /**
     * Starts as SEE_ORDER but onCreate overwrites it from the intent; arrive chooses its request
     * by this value.
     */
    private var currentState = RiderMapState.SEE_ORDER
    private val mapStatusChangeAdapter = OnMapStatusChangeOpenAdapter()
    /**
     * Start and end markers currently on the map, kept so that drawStartTer can remove them before
     * drawing new ones.
     */
    private val myOverlays = ArrayList<Overlay>()


    /**
     * While OrderManager holds an order, this refreshes the cache and returns the manager's own
     * instance, so field writes such as orderPhase land on that order. When the manager's order is
     * null it returns the cache. If nothing was ever cached, each call creates a new empty
     * OrderData, so a write through one call is not seen by the next.
     */
    internal fun getOrderData(): OrderData {
        if (OrderManager.riderRealOrder != null)
            orderDataCache = OrderManager.riderRealOrder!!.copy()
        return OrderManager.riderRealOrder ?: orderDataCache ?: OrderData()
    }


    /**
     * One value per bottom panel; only SEE_ORDER, TO_PICK_UP_PASSENGER and RUNNING request a
     * route, while the navigation and pickup panels leave the map drawing as it was.
     */
    enum class RiderMapState {
        SEE_ORDER,
        TO_PICK_UP_PASSENGER,
        TO_PICK_UP_PASSENGER_NAVIGATION,
        PICK_UP_PASSENGER,
        RUNNING,
        RUNNING_NAVIGATION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rider_map)
        ButterKnife.bind(this)
        EventBus.getDefault().register(this)
        StatusBarUtils.from(this)
            .setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .process()

        // The map view gets its lifecycle call before any use of bd_map.map below.
        bd_map.onCreate(this, savedInstanceState)
        initMapView(bd_map)
        bd_map.map.isTrafficEnabled = true
        bd_map.map.setOnMapStatusChangeListener(mapStatusChangeAdapter)
        // The cast throws if the extra is missing or is not a RiderMapState, so this activity must
        // be started with an intent from getStartIntent.
        currentState = intent.getSerializableExtra(STATE) as RiderMapState
        // The first panel is built through this callback rather than directly in onCreate.
        addOnResumeCallback {
            setState(currentState)
        }
    }

    /**
     * Old markers are removed and the list cleared first, so repeated calls leave exactly two
     * markers; the overlays returned by addOverlays are kept for the next removal.
     */
    private fun drawStartTer(start: LatLng, terminal: LatLng) {
        myOverlays.forEach {
            it.remove()
        }
        myOverlays.clear()
        val startOption = MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start)).position(start)
        val endOption = MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end)).position(terminal)

        val options = listOf(startOption, endOption)
        myOverlays.addAll(bd_map.map.addOverlays(options))
    }

    private var routeLineOverlays: RouteLineOverlaysManager? = null

    /**
     * Only the first route line is drawn, so the result must hold at least one line or the index
     * access throws. The previous RouteLineOverlaysManager is cleared before it is replaced, so
     * only one route is on the map.
     */
    private fun drawLine(result: DrivingRouteResult, drawArrows: Boolean = false) {
        routeLineOverlays?.clear()
        val line = result.routeLines[0]

        routeLineOverlays = RouteLineOverlaysManager(line)
        routeLineOverlays!!.addToMap(bd_map.map)
        // Markers are placed at the route line's own start and end nodes rather than at the
        // requested points.
        drawStartTer(result.routeLines[0].starting.location,result.routeLines[0].terminal.location)

    }

    /**
     * Records the state, empties frame_layout and builds the panel for that state. The route
     * requests started here deliver their results to callbacks that reach the panel only through
     * the weak-reference fields. Existing route overlays are not cleared here, so panels that
     * request no route keep the previous drawing.
     */
    internal fun setState(state: RiderMapState) {
        currentState = state
        frame_layout.removeAllViews()
        // Fits the camera to the bounding box of the given points, using the screen width and the
        // panel's reported map height; the height falls back to 460 when the holder is null or
        // returns null.
        val showRouteLine: (RiderViewHolder?, Array<LatLng>) -> Unit = { holder, latLng ->
            val builder = LatLngBounds.Builder()
            latLng.forEach {
                builder.include(it)
            }

            val height = holder?.getMapContentHeight()

            bd_map.map.setMapStatus(
                MapStatusUpdateFactory.newLatLngBounds(
                    builder.build(),
                    ScreenUtils.getScreenWidth(), height ?: 460
                )
            )
        }
        val holder: RiderViewHolder =
            when (state) {
                // Clears the navigation target and keeps a loading dialog up until the route
                // request ends; both the success and the failure callback dismiss it.
                RiderMapState.SEE_ORDER -> {
                    val holder = SeeOrderViewHolder()
                    riderCurrentToAddress = null
                    seeOrderViewHolder = WeakReference(holder)
                    val contentView = holder.getContentView(
                        layoutInflater,
                        frame_layout
                    )
                    frame_layout.addView(contentView)

                    LoadingDialog.show(this)
                    // The order must carry both addresses here; a null fromAddress or toAddress
                    // throws.
                    val from = PlanNode.withLocation(getOrderData().fromAddress!!.latLng)
                    val to = PlanNode.withLocation(getOrderData().toAddress!!.latLng)
                    val option = DrivingRoutePlanOption().from(from).to(to)
                    option.requestRoutePlan({
                        LoadingDialog.dismiss()
                        drawLine(it)
                        showRouteLine(seeOrderViewHolder?.get(), arrayOf(from.location, to.location))
                    }, {
                        LoadingDialog.dismiss()
                        // Without a route only the two markers are drawn, and the camera is still
                        // fitted to the pickup and destination.
                        drawStartTer(from.location,to.location)
                        showRouteLine(seeOrderViewHolder?.get(), arrayOf(from.location, to.location))
                    })

                    holder
                }
                RiderMapState.TO_PICK_UP_PASSENGER -> {
                    // Location reporting starts with this order's id and code on every entry to
                    // this state.
                    startService(
                        RiderGpsService.getStartIntent(
                            arrayOf(RiderGpsService.IdCodeBean(getOrderData().orderId, getOrderData().orderCode))
                        )
                    )
                    // Moves the stored order to phase 2 and aims navigation at the pickup point.
                    getOrderData().orderPhase = 2
                    riderCurrentToAddress = getOrderData().fromAddress
                    val holder = ToPickUpPassengerViewHolder()
                    toPickUpPassengerViewHolder =
                            WeakReference<ToPickUpPassengerViewHolder>(holder)
                    val contentView = holder.getContentView(
                        layoutInflater,
                        frame_layout
                    )
                    frame_layout.addView(contentView)
                    // The panel starts with false passed to this style setter.
                    holder.setIsOnClickedArrivedElseUnClickedArrivedStyle(false)

                    val lo = MainApplication.getLocationManager()
                    // The route runs from the rider's current location to the pickup point. The
                    // destination appears only in the bounds passed to showRouteLine.
                    val start = PlanNode.withLocation(lo.currentLatLng)
                    val end = PlanNode.withLocation(getOrderData().fromAddress!!.latLng)

                    val option = DrivingRoutePlanOption().from(start).to(end)
                    option.requestRoutePlan({
                        drawLine(it, true)
                        val lo = MainApplication.getLocationManager()
                        // The my-location layer is added only when not already shown, so repeated
                        // route results do not add it again.
                        if (!lo.isShowMyLocation) {
                            lo.showMyLocation(bd_map.map)
                        }
                        toPickUpPassengerViewHolder!!.get()?.let { holder ->
                            val line = it.routeLines[0]
                            // Duration is in seconds. For 4500 s, hour is 1 and minute is (4500 %
                            // 3600) / 60 = 15, giving "1小时15分钟". For 1500 s, hour is 0 and the
                            // text is 25 minutes. Distance uses integer division, so 2800 m shows
                            // as 2 km.
                            val second = line.duration
                            val hour = second / 3600
                            val minute = second % 3600 / 60
                            val text = if (hour == 0) {
                                "${second / 60}分钟"
                            } else
                                "${hour}小时${minute}分钟"
                            holder.setText(
                                "全程${line.distance / 1000}公里，大概需要$text"
                            )
                            // The rider-to-passenger distance is stored only inside this let, so
                            // it is skipped when the panel is no longer reachable.
                            getOrderData().riderDistancePassenger = line.distance
                        }
                        // The camera is fitted to the rider's position, the pickup point and the
                        // final destination, so the whole trip is in view.
                        showRouteLine(
                            toPickUpPassengerViewHolder?.get(),
                            arrayOf(
                                MainApplication.getLocationManager().currentLatLng,
                                getOrderData().fromAddress!!.latLng,
                                getOrderData().toAddress!!.latLng
                            )
                        )
                    }, {
                        // On failure the markers go at the rider's position and the pickup point;
                        // the start marker uses the map's start icon even though it marks the
                        // rider.
                        drawStartTer(start.location,end.location)
                        val lo = MainApplication.getLocationManager()
                        if (!lo.isShowMyLocation) {
                            lo.showMyLocation(bd_map.map)
                        }
                        showRouteLine(
                            toPickUpPassengerViewHolder?.get(),
                            arrayOf(
                                MainApplication.getLocationManager().currentLatLng,
                                getOrderData().fromAddress!!.latLng,
                                getOrderData().toAddress!!.latLng
                            )
                        )
                    })

                    // These fill passenger and address details right after the request is started,
                    // independent of the route result.
                    val h = toPickUpPassengerViewHolder
                    if (h != null) {
                        h.get().also {
                            if (it != null) {
                                it.setPassenger(
                                    getOrderData().passengerNickName,
                                    getOrderData().passengerAvatar,
                                    getOrderData().passengerPhone
                                )
                            }
                        }
                    }

                    toPickUpPassengerViewHolder?.let {
                        it.get()?.let { it1 ->
                            it1.setAddress(
                                getOrderData().fromAddress!!.name,
                                getOrderData().toAddress!!.name
                            )
                        }

                    }
                    holder
                }
                // No route request is made, so the map keeps what the pickup state drew; scanning
                // is triggered from this panel through SecondRQCodeEvent.
                RiderMapState.PICK_UP_PASSENGER -> {
                    // At the pickup point the rider calls the passenger or scans their code.
                    val holder = PickUpPassengerViewHolder()
                    pickUpPassengerViewHolder = WeakReference(holder)
                    frame_layout.addView(holder.getContentView(layoutInflater, frame_layout))
                    holder.setPassenger(getOrderData().passengerNickName, getOrderData().passengerAvatar, getOrderData().passengerPhone)
                    holder.setAddress(getOrderData().fromAddress!!.name, getOrderData().toAddress!!.name)
                    holder
                }
                // Only swaps the panel; riderCurrentToAddress still holds the pickup point, so
                // NavigationEvent from here navigates there.
                RiderMapState.TO_PICK_UP_PASSENGER_NAVIGATION -> {
                    val holder = ToPickUpPassengerNavigationViewHolder()
                    toPickUpPassengerNavigationViewHolder =
                            WeakReference(holder)

                    frame_layout.addView(
                        holder.getContentView(
                            layoutInflater,
                            frame_layout
                        )
                    )
                    holder
                }
                RiderMapState.RUNNING -> {
                    // Moves the order to phase 3 and aims navigation at the destination.
                    getOrderData().orderPhase = 3
                    riderCurrentToAddress = getOrderData().toAddress
                    val from = PlanNode.withLocation(getOrderData().fromAddress!!.latLng)
                    val to = PlanNode.withLocation(getOrderData().toAddress!!.latLng)
                    val option = DrivingRoutePlanOption().from(from).to(to)
                    // The route is requested before the panel is created, so these callbacks find
                    // the panel through runningViewHolder, which is assigned below.
                    option.requestRoutePlan({
                        drawLine(it)
                        showRouteLine(runningViewHolder?.get(), arrayOf(from.location, to.location))
                        val lo = MainApplication.getLocationManager()
                        if (!lo.isShowMyLocation) {
                            lo.showMyLocation(bd_map.map)
                        }
                        val line = it.routeLines[0]
                        val second = line.duration
                        val hour = second / 3600
                        val minute = second % 3600 / 60
                        // Same duration and distance formatting as the pickup route, applied to
                        // the pickup-to-destination trip.
                        val text = if (hour == 0) {
                            "${second / 60}分钟"
                        } else
                            "${hour}小时${minute}分钟"
                        // With also on a nullable holder, setText is skipped when the panel has
                        // been collected.
                        runningViewHolder?.get().also { holder ->
                            holder?.setText(
                                "全程${line.distance / 1000}公里，大概需要$text"
                            )
                        }
                    }, {
                        // On failure only the pickup and destination markers are drawn and the
                        // camera is not moved.
                        drawStartTer(from.location,to.location)
                        val lo = MainApplication.getLocationManager()
                        if (!lo.isShowMyLocation) {
                            lo.showMyLocation(bd_map.map)
                        }
                    })
                    val holder = RunningViewHolder()
                    runningViewHolder = WeakReference(holder)
                    frame_layout.addView(
                        holder.getContentView(
                            layoutInflater,
                            frame_layout
                        )
                    )

                    runningViewHolder?.let { it.get()?.setAddress(getOrderData().fromAddress!!.name,getOrderData().toAddress!!.name) }
                    // Shows incomeMoney, which secondRQCode, arrive and passengerYesIntoCar set
                    // before entering this state.
                    runningViewHolder?.let { it.get()?.setMoney(getOrderData().incomeMoney)}
                    holder
                }
                RiderMapState.RUNNING_NAVIGATION -> {
                    val holder = RunningNavigationViewHolder()
                    runningNavigationViewHolder = WeakReference(holder)
                    frame_layout.addView(
                        holder.getContentView(
                            layoutInflater,
                            frame_layout
                        )
                    )
                    holder
                }
            }
        // Each panel positions the map itself after it has been added to frame_layout.
        holder.alignMapViewCenter(bd_map)
    }

    override fun onResume() {
        super.onResume()
        // Location sensing runs only between onResume and onPause, matching the stop call below.
        LocationSensorManager.getInstance().start()
        // The my-location layer uses NORMAL mode with the rider icon, so the camera is not made to
        // follow the rider.
        bd_map.map.setMyLocationConfiguration(
            MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL,
                true, BitmapDescriptorFactory.fromResource(R.mipmap.map_rider)
            )
        )
    }

    override fun onPause() {
        super.onPause()
        LocationSensorManager.getInstance().stop()
    }

    /**
     * Posts the order id to refuse the order. On success it cancels the countdown, tells
     * OrderManager, clears the pushed order in LocalDataManager, returns RESULT_REJECT_ORDER and
     * leaves through onBackPressed. Failures get no handler here.
     */
    @Subscribe
    fun rejectOrder(event: RejectOrderEvent) {
        registerDestroyCancelHttpAction(
            SimpleHttpAction(
                HttpMethods.METHOD_REPULSE_REAL_TIME_ORDER
            ).showLoading(this).callback(SimpleCallback(R_Empty::class.java).succeed(object : SimpleCallback.RequestSucceed {
                override fun succeed(s: String?, t: Any?) {
                        closeCancelTimer()
                        OrderManager.riderRejectRealOrder()
                        val localDataManager = LocalDataManager.getInstance()
                        localDataManager.setPushingRealTimeOrder(null)
                        setResult(RESULT_REJECT_ORDER)
                        onBackPressed()
                }
            })).post(S_OrderId(getOrderData().orderId))
        )
    }

    /**
     * Opens trip details with request code 1210; the callback closes this activity only when the
     * result code is 12.
     */
    @Subscribe
    fun journeyDetails(event: JourneyDetailsEvent) {
        startActivityForResult(
            TripDetailsActivity.getStartIntent(
            this,
            getOrderData()
        ), 1210, object : ResultCallback {
            override fun result(resultCode: Int, data: Intent?) {
            if (resultCode == 12) {
                finish()
            }
        }})
    }

    /**
     * Scanning needs the camera and wake-lock permissions. When they are granted, SecondActivity
     * is opened with REQUEST_SECOND. Without them only a toast is shown and the state stays the
     * same.
     */
    @Subscribe
    fun secondRQCode(event: SecondRQCodeEvent) {
        requestPermission(
            "扫码确认上车需要开启相机",
            124,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK),
            object : IPermissionCallback {
                override fun hasPermission() {
                    startActivityForResult(
                        SecondActivity.getStartIntent(
                            getThis(),
                            getOrderData()
                        ),
                        REQUEST_SECOND, object : ResultCallback {
                            override fun result(resultCode: Int, data: Intent?) {
                                // Only RESULT_OK (a decoded code) reaches this callback, with
                                // data carrying "result_string".
                                val strResult = data!!.getStringExtra("result_string")
                                // The scanned string must hold at least two non-empty
                                // '&'-separated parts. For example, "ab&cd" posts the MD5 of
                                // "abcd". Any other code is refused before anything is posted.
                                val parts = strResult.split(("&").toRegex()).dropLastWhile { it.isEmpty() }
                                if (parts.size < 2) {
                                    MToast.show("错误的二维码")
                                    return
                                }
                                registerDestroyCancelHttpAction(
                                    SimpleHttpAction(
                                        HttpMethods.METHOD_RIDER_CHECKED_PASSENGER_UP_CAR
                                    ).callback(SimpleCallback(R_RiderCheckedPassengerUpCar::class.java).succeed(object : SimpleCallback.RequestSucceed {
                                        override fun succeed(s: String, t: Any?) {
                                            // The confirmed fare becomes incomeMoney before
                                            // switching, so the RUNNING panel's setMoney shows it.
                                            val data = t as R_RiderCheckedPassengerUpCar
                                                getOrderData().incomeMoney = data.totalmoney.toString()
                                                setState(RiderMapState.RUNNING)
                                        }
                                    }).failed(object : SimpleCallback.RequestFailed {
                                        // A failed check shows the same wrong-code toast as a
                                        // badly formed code and returns true.
                                        override fun failed(event: HttpErrorEvent): Boolean {
                                            MToast.show("错误的二维码")
                                            return true
                                        }
                                    })).post(
                                        S_RQCode(getOrderData().orderId,
                                            // The scanned code holds two '&'-separated parts; their concatenation is hashed
                                            MD5.md5(parts[0] + parts[1])
                                        )
                                    )
                                )
                            }
                        })
                }

                override fun noPermission(hasPermanentlyDenied: Boolean?) {
                    MToast.show("没有权限无法扫码确认上车")
                }
            }
        )

    }

    /**
     * Reject, take and passenger-cancel each call this before acting.
     */
    private fun closeCancelTimer() {
        TimerUtils.cancel()
    }

     /**
      * A passenger cancel before the order is taken only stops the countdown and closes the
      * screen, with no result set.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     fun passengerCancelOrder(event: OrderCancelToRider_unTakeEvent){

         closeCancelTimer()
         finish()
     }
     /**
      * Updates the reject button with whole seconds left; lastTime is in milliseconds, so 15000
      * shows as 15. When the countdown is over, the order is taken automatically, but only if the
      * first entry of the activity manager's baseActivitys is a RiderMapActivity.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     fun tellCancelTimer(event: TimerTellTimeEvent){
         seeOrderViewHolder?.get()?.let {
             it.setTitleBarRightText("拒绝("+event.lastTime/1000+")")
         }
         if (event.isOver)
         {
             if ( MainApplication.getActivityManager().baseActivitys.firstOrNull()?.get() is RiderMapActivity){
                 takeOrder(TakeOrderEvent())
             }
         }
     }

    /**
     * TakeOrderSucceedEvent is posted before the request is sent, so it goes out even when taking
     * then fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun takeOrder(event: TakeOrderEvent) {


        closeCancelTimer()

        TakeOrderSucceedEvent.postEvent()

        registerDestroyCancelHttpAction(
            SimpleHttpAction(HttpMethods.METHOD_RIDER_GET_ORDER)
                .showLoading(this).callback(SimpleCallback(R_OrderInfo::class.java).succeed(object : SimpleCallback.RequestSucceed {
                    override fun succeed(s: String, t: Any?) {

                        val data = t as R_OrderInfo
                        // The response and the current order go to OrderData.parse, and that same
                        // object is handed to OrderManager, after which getOrderData returns the
                        // manager's order.
                        OrderData.parse(data,getOrderData())
                        OrderManager.riderTakeRealOrder(getOrderData())
                        // Entering TO_PICK_UP_PASSENGER starts the location service and the pickup
                        // route; the result code is set afterwards.
                        setState(RiderMapState.TO_PICK_UP_PASSENGER)
                        setResult(RESULT_TAKE_ORDER)
                    }
                }).failed(object : SimpleCallback.RequestFailed {
                    override fun failed(event: HttpErrorEvent): Boolean {

                        // The two known codes get their own toast and return true; any other code
                        // returns false.
                        when (event.code) {
                            ErrorCode.ORDER_IS_TAKE -> {
                                MToast.show("抱歉,此单已被其他司机接走了")
                                return true
                            }
                            ErrorCode.ORDER_IS_CANCELED -> {
                                MToast.show("抱歉,此单已被乘客撤销了")
                                return true
                            }
                            else -> return false
                        }
                    }
                }))
                .post(S_OrderId(getOrderData().orderId))
        )

    }

    /**
     * Navigates from the rider's current coordinates to riderCurrentToAddress. That target is null
     * in SEE_ORDER, where the !! throws, so this event only works after the pickup or running
     * state has been entered.
     */
    @Subscribe
    fun onNavigation(event: NavigationEvent) {

        val lat =
            MainApplication.getLocationManager().currentLat

        val lng =
            MainApplication.getLocationManager().currentLon
        BaiduNaviManager.startNavi(
            this,
            lat,
            lng,
            riderCurrentToAddress!!.latLng.latitude,
            riderCurrentToAddress!!.latLng.longitude
        )
    }

    @Subscribe
    fun finishEvent(event: FinishEvent) {
        finish()
    }

    @Subscribe
    @SuppressLint("SwitchIntDef")
    fun arrive(event: ArriveEvent) {
        // The same ArriveEvent means reaching the passenger in the pickup states and reaching the
        // destination in the running states; SEE_ORDER and PICK_UP_PASSENGER ignore it.
        when (currentState) {
            RiderMapState.TO_PICK_UP_PASSENGER,
            RiderMapState.TO_PICK_UP_PASSENGER_NAVIGATION -> {

                // No loading dialog and no failure handler are attached here, unlike the running
                // branch.
                registerDestroyCancelHttpAction(
                    SimpleHttpAction(HttpMethods.METHOD_RIDER_ARRIVE_PASSENGER)
                        .callback(SimpleCallback(R_RiderCheckedPassengerUpCar::class.java).succeed(object : SimpleCallback.RequestSucceed {
                            // Records the fare and marks the rider as having reached the
                            // passenger. The pickup panel with the scan button is then shown.
                            override fun succeed(s: String, t: Any?) {
                                val data = t as R_RiderCheckedPassengerUpCar
                                    getOrderData().incomeMoney = data.totalmoney.toString()
                                    // Sets the fare and phase 7 before OrderManager is told.
                                    getOrderData().orderPhase = 7
                                    OrderManager.rider_riderCatchRealPassenger()
                                setState(RiderMapState.PICK_UP_PASSENGER)
                            }
                        }))
                        .post(S_OrderId(getOrderData().orderId))
                )
            }
            RiderMapState.RUNNING,
            RiderMapState.RUNNING_NAVIGATION -> {

                // Fetches the final price, stores it as baseMoney, tells OrderManager the terminal
                // was reached, then opens the proceeds screen with request code 105.
                registerDestroyCancelHttpAction(
                    SimpleHttpAction(HttpMethods.METHOD_RIDER_SELECT_ORDER_MONEY)
                        .showLoading(this)
                        .callback(SimpleCallback(R_OrderMoney::class.java).succeed(object : SimpleCallback.RequestSucceed {
                            override fun succeed(s: String, t: Any?) {
                                val orderMByS = t
                                // A null response body throws MyRuntimeException inside the
                                // success callback instead of reaching a failure handler.
                                if (orderMByS == null) { throw MyRuntimeException("订单价格查询失败") }
                                val data = orderMByS as R_OrderMoney
                                val orderMoney = data.money
                                getOrderData().baseMoney = orderMoney.toString()
                                OrderManager.rider_arriveRealTerminal()
                                startActivityForResult(
                                    RiderProceedsActivity.getStartIntent(
                                        this@RiderMapActivity, getOrderData().orderId,
                                        getOrderData(), orderMoney
                                    ),
                                    105, object : ResultCallback {
                                        override fun result(resultCode: Int, data: Intent?) {
                                            // Result 11 copies the three money extras and sets
                                            // phase 4, then finishes. Any other non-zero code only
                                            // finishes, and 0 keeps this screen open.
                                            if (resultCode == 11) {
                                                getOrderData().stopMoney = data!!.getStringExtra("stopMoney")
                                                getOrderData().passMoney = data.getStringExtra("passMoney")
                                                getOrderData().payMoney = data.getStringExtra("payMoney")
                                                getOrderData().orderPhase = 4
                                            }
                                            if (resultCode != 0) {
                                                finish()
                                            }
                                        }
                                    })
                            }
                        }))
                        .post(S_OrderId(getOrderData().orderId))
                )


            }
            else -> {
            }
        }
    }

    /**
     * The dialog has no buttons, so the screen closes only through the cancel listener, which runs
     * when the rider dismisses the dialog by back press or an outside touch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun takeIsCancel(event: OrderCancelToRider_isTakeEvent){
        AlertDialog.Builder(getThis())
            .setTitle("提示")
            .setMessage("订单已被取消")
            .setOnCancelListener(object :DialogInterface.OnCancelListener{
                override fun onCancel(dialog: DialogInterface) {
                    dialog.dismiss()
                    finish()
                }

            })
            .show()
    }
    /**
     * Takes the same path as a successful scan: the event's fare becomes incomeMoney and the
     * screen switches to RUNNING.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun passengerYesIntoCar(event: PassengerYesIntoCarEvent) {

        getOrderData().incomeMoney = event.data.totalmoney.toString()
        setState(RiderMapState.RUNNING)
    }
    /**
     * Pairs with the register call in onCreate so events stop reaching a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * RESULT_TAKE_ORDER and RESULT_REJECT_ORDER are the result codes passed to setResult. STATE is
     * the extra key that onCreate reads back, and REQUEST_SECOND is the request code for the scan
     * screen.
     */
    companion object {
        var RESULT_TAKE_ORDER = 0x8c
        val RESULT_REJECT_ORDER = 0x97
        private val STATE = "state"
        internal val REQUEST_SECOND = 0x2CF7
        /**
         * The enum is stored as a Serializable extra, which is how onCreate reads it back with
         * getSerializableExtra.
         */
        fun getStartIntent(activity: BaseActivity, state: RiderMapState): Intent {
            val intent = Intent(activity, RiderMapActivity::class.java)
            intent.putExtra(STATE, state)

            return intent
        }
    }
}
