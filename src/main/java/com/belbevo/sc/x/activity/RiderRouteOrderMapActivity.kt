/*
 * Shows a rider's trip on a Baidu map together with the passengers taken along the way, and moves
 * each passenger through pickup, boarding, arrival and payment. Passengers come either from a
 * server fetch in onCreate or from a picker screen opened by showRouteDetail, whose result lands
 * in resultCallback. Both paths add to passengers and then call refreshPassengerViews. That method
 * rebuilds one detail view per passenger chosen by phase, fills up to three header slots, selects
 * the last passenger (which redraws the route) and restarts RiderGpsService. The per-phase holders
 * wire their buttons to the request methods, which change a passenger's phase or remove it and
 * then refresh again.
 */
package com.belbevo.sc.x.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.constant.OrderStatus
import com.belbevo.sc.x.app.constant.PushActions
import com.belbevo.sc.x.app.manager.NavigationUtils
import com.belbevo.sc.x.app.manager.PassengerStore
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.CommonRouteBean
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.http.HttpApi
import com.belbevo.sc.x.http.callback.HttpCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_OnTheWayPassenger
import com.belbevo.sc.x.http.callback.bean.R_OrderMoney
import com.belbevo.sc.x.http.callback.bean.R_RiderCheckedPassengerUpCar
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.http.request.bean.common.S_RQCode
import com.belbevo.sc.x.service.RiderGpsService
import com.belbevo.sc.x.utils.MessageUtil
import com.belbevo.sc.x.utils.PassengerViewBuilder
import com.belbevo.sc.x.utils.SimpleCallback
import com.belbevo.sc.x.utils.Toaster
import com.belbevo.sc.x.utils.baiduMap.DrivingRouteOverlay
import com.belbevo.sc.x.utils.baiduMap.RouteSearch
import com.belbevo.sc.x.utils.ext.ImageLoader
import com.belbevo.sc.x.utils.ext.RouteUtils
import com.belbevo.sc.x.utils.toString
import org.xutils.common.util.MD5
import org.xutils.x
import java.util.Stack

class RiderRouteOrderMapActivity : BaseActivity() {

    companion object {
        /**
         * Builds the intent for an ordinary trip. It carries both addresses, the seat count and
         * the time, which showRouteDetail later forwards to OnTheWayPassengerActivity. isTakeOrder
         * defaults to false, so onCreate fetches passengers from the server only when a caller
         * asks for it.
         */
        fun createIntent(
                activity: BaseActivity, startAddress: Address,
                endAddress: Address,
                seatCount: Int,
                time: Long,
                isTakeOrder: Boolean = false
        ) = Intent(activity, RiderRouteOrderMapActivity::class.java)
                .putExtra(KEY_START_ADDRESS, startAddress)
                .putExtra(KEY_END_ADDRESS, endAddress)
                .putExtra(KEY_SEAT_COUNT, seatCount)
                .putExtra(KEY_TIME, time)
                .putExtra(KEY_IDS, ArrayList<OnTheWayPassengerBean>())
                .putExtra(KEY_IS_TAKE_ORDER,isTakeOrder)

        // 常用路线创建
        fun createCommonRouteIntent(activity: BaseActivity, commonRouteBean: CommonRouteBean) =
                Intent(activity, RiderRouteOrderMapActivity::class.java)
                        .putExtra(KEY_IS_COMMON_ROUTE,true)
                        .putExtra(KEY_COMMON_ROUTE_BEAN,commonRouteBean)

        /**
         * Decides which passengers refreshPassengerViews hands to RiderGpsService. The phase test
         * is left to OrderStatus.isTrackedPhase.
         */
        private fun isPassengerReady(bean: OnTheWayPassengerBean) = OrderStatus.isTrackedPhase(bean.phase)

        /**
         * These keys are shared by the two intent builders above and the lazy readers below, so a
         * key renamed on only one side makes the lookup come back empty.
         */
        private val KEY_START_ADDRESS = "riderStartAddress"
        private val KEY_END_ADDRESS = "riderEndAddress"
        private val KEY_SEAT_COUNT = "seatCount"
        private val KEY_TIME = "time"
        private val KEY_IDS = "ids"
        private val KEY_IS_TAKE_ORDER = "isTakeOrder"
        private val KEY_IS_COMMON_ROUTE ="isCommonRoute"
        private val KEY_COMMON_ROUTE_BEAN = "CommonRouteBean"
    }

    /**
     * Lazy, so the MapView is looked up on first use, in drawRoutes, which runs after
     * setContentView. The overlay is created once and cleared before each redraw.
     */
    private val lineOverlay by lazy { DrivingRouteOverlay((findViewById<MapView>(R.id.bd_map).map)) }

    /**
     * Falls back to the common route's addresses when the extra is absent. That is the case for
     * createCommonRouteIntent, which puts no address extras.
     */
    private val riderStartAddress by lazy {
        intent.getParcelableExtra<Address>(KEY_START_ADDRESS) ?: commonRouteBean.fromAddress
    }
    private val riderEndAddress by lazy {
        intent.getParcelableExtra<Address>(KEY_END_ADDRESS) ?: commonRouteBean.toAddress
    }

    /**
     * Chooses which picker showRouteDetail opens: the common-route picker or the ordinary
     * passenger picker.
     */
    private val isCommonRoute by lazy {
        intent.getBooleanExtra(KEY_IS_COMMON_ROUTE,false)
    }
    private val commonRouteBean  by lazy {
        intent.getParcelableExtra<CommonRouteBean>(KEY_COMMON_ROUTE_BEAN)
    }


    /**
     * Receives the result of either picker screen. It accepts RESULT_OK or the picker's own result
     * code, and it returns early when the passenger extra is missing.
     */
    private val resultCallback by lazy {
        object : ResultCallback {
            override fun onResult(resultCode: Int, data: Intent?) {
                if (resultCode == Activity.RESULT_OK || resultCode == OnTheWayPassengerActivity.resultCode()) {
                    if (data != null) {
                        val bean = data.getParcelableExtra<OnTheWayPassengerBean>(OnTheWayPassengerActivity.extraKey()) ?: return
    
                        if (isMultiPassenger == bean.canShare) passengers.isEmpty()
                        // The bean goes into both passengers and passengerStack, so that
                        // onBackPressed can undo picker additions from the most recent one
                        // backwards.
                        passengers.add(bean)
                        passengerStack.push(bean)
                        refreshPassengerViews()
                    }
                } else {
                    // A non-OK result with no passengers shown means nothing is on screen, so
                    // onBackPressed falls through to super and closes the screen.
                    if (passengers.isEmpty()) {
                        onBackPressed()
                    } else if (isPopping) {
                        refreshPassengerViews()
                    }
                    // Reset on every non-OK result, so a later cancel does not trigger another
                    // redraw.
                    isPopping = false
                }
            }
        }
    }

    /**
     * Kept index-aligned with passengers. selectPassengerIndex shows passengerViews[position] for
     * passengers[position], so the two lists must be rebuilt together.
     */
    private val passengerViews = arrayListOf<View>()
    /**
     * Assigned only by selectPassengerIndex. drawRoutes and onBackPressed read it, which the
     * lateinit allows only after the first selection.
     */
    private lateinit var checkedPassenger: OnTheWayPassengerBean

    /**
     * Held so that onDestroy can unregister the same receiver instance.
     */
    private var orderCancelReceiver: BroadcastReceiver? = null
    
    /**
     * Marks the window between a back-press pop and the picker's result.
     */
    private var isPopping = false
    /**
     * Read by refreshPassengerViews. When true, the single-passenger title is shown and
     * passengerViews is not rebuilt.
     */
    private var isMultiPassenger = false
    /**
     * Ordered list of passengers on screen. Indexes 0 to 2 map to the three header slots, and the
     * last entry is selected after each refresh.
     */
    private val passengers = arrayListOf<OnTheWayPassengerBean>()

    /**
     * Holds only passengers added through the picker, oldest first. startPickupRequest removes a
     * bean once pickup succeeds, so back no longer drops that passenger.
     */
    private val passengerStack = Stack<OnTheWayPassengerBean>()

    /**
     * With an ids extra or the take-order flag, passengers are loaded from the server; otherwise
     * the picker opens at once. The request or picker is started before setContentView, and their
     * view work happens in callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ids = intent.getIntArrayExtra(KEY_IDS)
        val isTakeOrder = intent.getBooleanExtra(KEY_IS_TAKE_ORDER,false)
        if (ids != null || isTakeOrder){
            execute(SimpleHttpAction(HttpApi.ROUTES.onTheWayPassengers())
                    .showLoading(this)
                    .callback(HttpCallback(R_OnTheWayPassenger::class.java)
                            .succeed { r, data ->
                                if (data is R_OnTheWayPassenger) data.let { passengers.add(OnTheWayPassengerBean.parse(it)!!) }
                                // The response may be a single object or a list, and both shapes
                                // are handled. Each element goes through
                                // OnTheWayPassengerBean.parse, and the !! throws if parse returns
                                // null. Passengers loaded here are not pushed onto passengerStack,
                                // so back does not remove them.
                                if (data is ArrayList<*>) data.map { OnTheWayPassengerBean.parse(it as R_OnTheWayPassenger)!! }.let(passengers::addAll)
                                refreshPassengerViews()
                            })
                    .post(S_Empty()))
        } else {
            // No passenger source was given, so the rider chooses one in the picker before
            // anything is shown.
            showRouteDetail()
        }

        setContentView(R.layout.activity_on_the_way_passenger_details)

        // Needs the content view set on the line above, because it looks up the map and the header
        // views.
        bindClickListeners()

        registerCancelReceiver()
    }

    /**
     * Nulls the field after unregistering, so the receiver is not unregistered twice.
     */
    override fun onDestroy() {
        super.onDestroy()

        orderCancelReceiver?.let {
            unregisterReceiver(it)
            orderCancelReceiver = null
        }
    }

    /**
     * Undoes picker additions in reverse order. Example: the picker adds A, then B, so the stack
     * is [A, B]. Back pops B and removes it from passengers; if B was checked and A remains, A
     * becomes checked. The picker then reopens with isPopping set. Once the stack is empty, super
     * closes the screen.
     */
    override fun onBackPressed() {
        if (passengerStack.isNotEmpty()) {
            val passenger = passengerStack.pop()
            passengers.remove(passenger)
            if (checkedPassenger == passenger && passengers.isNotEmpty()) {
                checkedPassenger = passengers.first()
            }
            isPopping = true
            showRouteDetail()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Both branches deliver their result to resultCallback; 543 and 544 are only the request codes
     * passed along.
     */
    private fun showRouteDetail() {
        if (isCommonRoute){
            startActivityForCallback(
                    OnTheWayPassengerCommonRouteActivity.createIntent(this,commonRouteBean),
                    543, resultCallback
            )
        }else{
            startActivityForCallback(
                    OnTheWayPassengerActivity.createIntent(
                            this,
                            riderStartAddress, riderEndAddress,
                            intent.getLongExtra(KEY_TIME, 0),
                            intent.getIntExtra(KEY_SEAT_COUNT, 0)
                    )
                    , 544, resultCallback
            )
        }
    }

    /**
     * The receiver matches the pushed order id against each passenger's orderId as a string.
     * Pushes for orders not on screen are ignored.
     */
    private fun registerCancelReceiver() {
        orderCancelReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val bean = passengers.firstOrNull { it.orderId.toString() == intent.getStringExtra("PUSH_PASSENGER_ORDER_DATA") } ?: return

                // The dialog sets no buttons, so the passenger is removed only in the cancel
                // listener, when the rider dismisses the dialog.
                AlertDialog.Builder(this@RiderRouteOrderMapActivity.`this`)
                        .setTitle("提示")
                        .setMessage("乘客“${bean.name}”已取消订单")
                        .setOnCancelListener {
                            passengers.remove(bean)

                            if (passengers.isEmpty()) {
                                // Removing the last passenger closes the screen instead of
                                // redrawing an empty one.
                                finish()
                            } else {
                                refreshPassengerViews()
                            }
                        }
                        .show()
            }
        }

        // Both cancel actions go to the same receiver; which one arrived is not checked.
        registerReceiver(orderCancelReceiver, IntentFilter().apply {
            addAction(PushActions.PASSENGER_CANCEL)
            addAction(PushActions.PASSENGER_CANCEL_OTHER)
        })

    }

    /**
     * Rebuilds everything derived from passengers. Each passenger's phase chooses a holder: 1
     * gives PassengerDetailHolder, 2 PickupPassengerHolder, 3 InTransitPassengerHolder and 7
     * OnboardPassengerHolder. Any other phase throws. Each view is inflated without a parent, so
     * it can later be attached to fl_passengerData.
     */
    @SuppressLint("SwitchIntDef")
    private fun refreshPassengerViews() {
        findViewById<TextView>(R.id.tv_singlePassengerTitle).visibility = if (isMultiPassenger) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.cl_morePassenger).visibility = if (isMultiPassenger) View.GONE else View.VISIBLE

        if (!isMultiPassenger) {
            passengerViews.clear()
            passengerViews.addAll(passengers.map {
                val holder = when (it.phase) {
                    2 -> PickupPassengerHolder(it)
                    1 -> PassengerDetailHolder(it)
                    3 -> InTransitPassengerHolder(it)
                    7 -> OnboardPassengerHolder(it)

                    else -> throw  RuntimeException("顺风乘客阶段未知:${it.phase}")
                }

                layoutInflater.inflate(holder.layoutRes(), null).also {
                    holder.bind(it)
                }
            })
        }

        // Header slots are filled by position. Example: with two passengers, slots 1 and 2 are
        // shown and slot 3 is hidden, then index 1 is selected. A fourth passenger still gets a
        // detail view but no header slot.
        val hasFirstPassenger = passengers.size > 0
        findViewById<ConstraintLayout>(R.id.v_passenger1).visibility = if (hasFirstPassenger) View.VISIBLE else View.GONE
        if (hasFirstPassenger) findViewById<TextView>(R.id.v_passenger1Name).text = passengers[0].name
        if (hasFirstPassenger) ImageLoader.load(x.image(), passengers[0].avatar, findViewById(R.id.iv_passenger1Avatar))

        val hasSecondPassenger = passengers.size > 1
        findViewById<ConstraintLayout>(R.id.v_passenger2).visibility = if (hasSecondPassenger) View.VISIBLE else View.GONE
        if (hasSecondPassenger) findViewById<TextView>(R.id.v_passenger2Name).text = passengers[1].name
        if (hasSecondPassenger) ImageLoader.load(x.image(), passengers[1].avatar, findViewById(R.id.iv_passenger2Avatar))

        val hasThirdPassenger = passengers.size > 2
        findViewById<ConstraintLayout>(R.id.v_passenger3).visibility = if (hasThirdPassenger) View.VISIBLE else View.GONE
        if (hasThirdPassenger) findViewById<TextView>(R.id.v_passenger3Name).text = passengers[2].name
        if (hasThirdPassenger) ImageLoader.load(x.image(), passengers[2].avatar, findViewById(R.id.iv_passenger3Avatar))


        // Selecting the last index shows the newest passenger and also redraws the route through
        // selectPassengerIndex.
        if (passengers.isNotEmpty()) selectPassengerIndex(passengers.size - 1)

        // The service is started on every refresh with the full set of tracked orders, each as an
        // order-id string and orderCode. The set may be empty.
        startService(
                RiderGpsService.createIntent(
                        passengers.filter { isPassengerReady(it) }
                                .map { RiderGpsService.IdCodeBean(it.orderId.toString(), it.orderCode) }
                                .toTypedArray()
                )
        )
    }

    /**
     * Runs one driving search from the rider's start, via the checked passenger's pickup and
     * drop-off, to the rider's end. The first route line returned is then clipped into three
     * segments.
     */
    private fun drawRoutes() {
        RouteSearch.searchDriving(
                DrivingRoutePlanOption()
                        .from(PlanNode.withLocation(riderStartAddress.latLng))
                        .passBy(arrayOf(PlanNode.withLocation(checkedPassenger.fromAddress.latLng), PlanNode.withLocation(checkedPassenger.toAddress.latLng)).toList())
                        .to(PlanNode.withLocation(riderEndAddress.latLng))
                , object : SimpleCallback<DrivingRouteResult> {
            override fun onResult(result: DrivingRouteResult) {
                // Clearing first means only the currently checked passenger's route stays on the
                // map.
                lineOverlay.clear()
                // Start to pickup and drop-off to end are drawn red, with start and end markers;
                // the passenger's own leg, pickup to drop-off, is drawn green.
                lineOverlay.addLines(listOf(
                        DrivingRouteOverlay.LineOption(RouteUtils.clipLine(result.routeLines.first(), riderStartAddress.latLng, checkedPassenger.fromAddress.latLng))
                                .apply {
                                    marker().setStarting(RouteUtils.toNode(riderStartAddress))
                                    setStartIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_start))
                                    setColor(Color.RED)
                                },
                        DrivingRouteOverlay.LineOption(RouteUtils.clipLine(result.routeLines.first(), checkedPassenger.toAddress.latLng, riderEndAddress.latLng))
                                .apply {
                                    marker().setTerminal(RouteUtils.toNode(riderEndAddress))
                                    setEndIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_end))
                                    setColor(Color.RED)
                                },
                        DrivingRouteOverlay.LineOption(RouteUtils.clipLine(result.routeLines.first(), checkedPassenger.fromAddress.latLng, checkedPassenger.toAddress.latLng))
                                .apply {
                                    setColor(Color.GREEN)
                                }))
                lineOverlay.show()
                lineOverlay.zoomTo(500)
            }
        })
    }

    /**
     * Also initialises the map view, so it must run after setContentView.
     */
    private fun bindClickListeners() {

        initMap(findViewById(R.id.bd_map))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.btn_add_passenger).setOnClickListener {
            showRouteDetail()
        }

        // A hidden slot cannot be clicked, and each slot is visible only when passengers has that
        // index, so these clicks stay in range.
        findViewById<ConstraintLayout>(R.id.v_passenger1).setOnClickListener { selectPassengerIndex(0) }
        findViewById<ConstraintLayout>(R.id.v_passenger2).setOnClickListener { selectPassengerIndex(1) }
        findViewById<ConstraintLayout>(R.id.v_passenger3).setOnClickListener { selectPassengerIndex(2) }
    }

    /**
     * Greys all three names and hides all three avatar markers, then highlights the one at
     * position. A position above 2 highlights no slot but still swaps in the detail view.
     */
    private fun selectPassengerIndex(position: Int) {
        checkedPassenger = passengers[position]

        findViewById<TextView>(R.id.v_passenger1Name).setTextColor(Color.GRAY)
        findViewById<TextView>(R.id.v_passenger2Name).setTextColor(Color.GRAY)
        findViewById<TextView>(R.id.v_passenger3Name).setTextColor(Color.GRAY)

        when (position) {
            0 ->  findViewById<TextView>(R.id.v_passenger1Name).setTextColor(Color.BLUE)
            1 ->  findViewById<TextView>(R.id.v_passenger2Name).setTextColor(Color.BLUE)
            2 ->  findViewById<TextView>(R.id.v_passenger3Name).setTextColor(Color.BLUE)
        }

        findViewById<View>(R.id.v_passenger1Avatar).visibility = View.INVISIBLE
        findViewById<View>(R.id.v_passenger2Avatar).visibility = View.INVISIBLE
        findViewById<View>(R.id.v_passenger3Avatar).visibility = View.INVISIBLE

        when (position) {
            0 -> findViewById<View>(R.id.v_passenger1Avatar).visibility = View.VISIBLE
            1 -> findViewById<View>(R.id.v_passenger2Avatar).visibility = View.VISIBLE
            2 -> findViewById<View>(R.id.v_passenger3Avatar).visibility = View.VISIBLE
        }

        // A View can have only one parent, so the container is emptied before the stored view is
        // added; re-selecting the same passenger then works without error.
        findViewById<FrameLayout>(R.id.fl_passengerData).removeAllViews()
        findViewById<FrameLayout>(R.id.fl_passengerData).addView(passengerViews[position])

        // Selection alone triggers a new route search, so every refresh and every header click
        // searches again.
        drawRoutes()
    }
    
    /**
     * On success, the bean leaves passengerStack so back cannot undo it, is added to
     * PassengerStore and moves to phase 2, which gets PickupPassengerHolder on refresh. On
     * failure, the error code goes to handleOrderEventCode, whose result is returned from the
     * failed handler.
     */
    private fun startPickupRequest(bean: OnTheWayPassengerBean) {
        execute(SimpleHttpAction(HttpApi.ROUTES.removePassenger())
                .showLoading(`this`)
                .callback(HttpCallback(R_Empty::class.java)
                        .succeed { r, data ->
                            passengerStack.remove(bean)
                            PassengerStore.add(bean)
                            bean.phase = 2
                            refreshPassengerViews()
                        }
                        .failed { error ->
                            return@failed handleOrderEventCode(bean,error.code)

                        })
                .post(S_OrderId(bean.orderId.toString())))
    }

    /**
     * On success, the passenger leaves both PassengerStore and passengers. If none remain, the
     * picker reopens instead of redrawing. passengerStack is not changed here.
     */
    private fun cancelOrderRequest(bean: OnTheWayPassengerBean) {
        execute(SimpleHttpAction(HttpApi.ROUTES.cancelOrderApi())
                .showLoading(`this`)
                .callback(HttpCallback(R_Empty::class.java)
                        .succeed { r, data ->
                            PassengerStore.remove(bean)
                            passengers.remove(bean)
                            if (passengers.isEmpty()) {
                                showRouteDetail()
                            } else {
                                refreshPassengerViews()
                            }
                        })
                .post(S_OrderId(bean.orderId.toString())))
    }

    /**
     * On success, the phase becomes 7, so the refresh swaps in OnboardPassengerHolder with its
     * scan button.
     */
    private fun finishTripRequest(bean: OnTheWayPassengerBean) {
        execute(SimpleHttpAction(HttpApi.ROUTES.markArrived())
                .showLoading(`this`)
                .callback(HttpCallback(R_Empty::class.java)
                        .succeed { r, data ->
                            bean.phase = 7
                            refreshPassengerViews()
                        })
                .post(S_OrderId(bean.orderId.toString())))

    }

    /**
     * Camera permission is requested first, and the scan screen opens only from the granted
     * callback. 0x7C and 0x0E are only the request codes passed along.
     */
    private fun scanCodeRequest(bean: OnTheWayPassengerBean) {
        checkPermissions("扫码确认上车需要开启相机", 0x7C, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK) , {
            startActivityForCallback(SecondActivity.createIntent(`this`,null), 0x0E
                    , object : ResultCallback {
                override fun onResult(resultCode: Int, data: Intent?) {
                    // No result string returns silently, for example when the scan screen was
                    // closed.
                    val result = data?.getStringExtra( "result_string") ?: return
                    // The scanned text is split on "&"; the first part is the order id and the
                    // second is hashed with it. Example: "1024&abc" gives orderId 1024 and an MD5
                    // of "1024abc". Any parts after the second are ignored.
                    val splits = result.split("&")
                    val orderId = splits[0].toLongOrNull()
                    if (orderId == null || splits.size < 2) {
                        Toaster.show("行程订单扫码失败")
                        return
                    }
                    val rqCode = MD5.md5(orderId.toString() + splits[1])

                    // The check-in request is sent only when the scanned order matches this
                    // passenger. On success the phase becomes 3, shown by
                    // InTransitPassengerHolder.
                    if (orderId == bean.orderId) {
                        // 请求乘客上车
                        execute(SimpleHttpAction(HttpApi.ROUTES.checkInPassenger())
                                .showLoading(this@RiderRouteOrderMapActivity.`this`)
                                .callback(HttpCallback(R_RiderCheckedPassengerUpCar::class.java)
                                        .succeed { r, data ->
                                            bean.phase = 3
                                            refreshPassengerViews()
                                        }
                                )
                                .post(S_RQCode(bean.orderId.toString(), rqCode)))
                    } else {
                        Toaster.show("行程订单扫码失败,id不符：" )
                    }
                }
            })
        }, null)
    }

    /**
     * The server returns the fare, which is passed with the bean to RiderProceedsActivity. Any
     * result from that screen other than RESULT_CANCELED removes the passenger, and removing the
     * last one finishes this screen.
     */
    private fun payOrderRequest(bean: OnTheWayPassengerBean) {
        execute(SimpleHttpAction(HttpApi.ROUTES.payOrderApi())
                .showLoading(`this`)
                .callback(HttpCallback(R_OrderMoney::class.java)
                        .succeed { r, data ->
                            if (data == null) throw RuntimeException("Zhang_san 司机计算价格失败")

                            // 获取数据(跳转收款页面)
                            startActivityForCallback(
                                    RiderProceedsActivity.createIntent(`this`, bean.orderId.toString(), bean, (data as R_OrderMoney).money),
                                    21, object : ResultCallback {
                                override fun onResult(resultCode: Int, data: Intent?) {
                                    if (resultCode != Activity.RESULT_CANCELED) {
                                        passengers.remove(bean)
                                        if (passengers.isNotEmpty()) {
                                            refreshPassengerViews()
                                        } else {
                                            finish()
                                        }
                                    }
                                }
                            })
                        })
                .post(S_OrderId(bean.orderId.toString())))
    }
    
    /**
     * 处理订单错误
     */
    private fun handleOrderEventCode(bean: OnTheWayPassengerBean, code: Int): Boolean {
        // Code 27 shows that another driver took the passenger and code 28 that the passenger
        // cancelled. Both drop the passenger, then reopen the picker if the list is empty or
        // refresh otherwise, and return true. Any other code returns false and is left unhandled
        // here.
        when (code) {
            27 -> {
                MessageUtil.show("抱歉,乘客已经被其他司机接了")
                passengers.remove(bean)
                if (passengers.isEmpty()) {
                    showRouteDetail()
                } else {
                    refreshPassengerViews()
                }
                return true
            }
    
            28 -> {
                MessageUtil.show("抱歉,乘客已经取消订单了")
                passengers.remove(bean)
                if (passengers.isEmpty()) {
                    showRouteDetail()
                } else {
                    refreshPassengerViews()
                }
                return true
            }
        }
    
        return false
    }

    //// 详情  待收单
    private inner class PassengerDetailHolder(val bean: OnTheWayPassengerBean) : PassengerViewBuilder.PassengerItemHolder() {

        /**
         * Layout for phase 1; refreshPassengerViews inflates it and then calls bind with the
         * result.
         */
        override fun layoutRes(): Int {
            return R.layout.route_passenger_see
        }

        /**
         * These fields hold references only after bind has run on an inflated view.
         */
        private lateinit var ivAvatar: ImageView
        private lateinit var tvName: TextView
        private lateinit var tvTime: TextView
        private lateinit var tvCanShare: TextView
        private lateinit var tvFrom: TextView
        private lateinit var tvTo: TextView
        private lateinit var tvOnTheWayLevel: TextView

        override fun bind(view: View) {
            super.bind(view)
            ivAvatar = view.findViewById(R.id.iv_avatar)
            tvName = view.findViewById(R.id.tv_name)
            tvTime = view.findViewById(R.id.tv_time)
            tvFrom = view.findViewById(R.id.tv_from)
            tvOnTheWayLevel = view.findViewById(R.id.tv_onTheWayLevel)
            tvTo = view.findViewById(R.id.tv_to)
            tvCanShare = view.findViewById(R.id.tv_canShare)

            ImageLoader.load(x.image(), bean.avatar, ivAvatar)
            tvName.text = bean.name
            tvTime.text = bean.time.toString("MM月dd日 HH:mm")
            tvFrom.text = bean.fromAddress.name
            tvTo.text = bean.toAddress.name
            // canShare picks between the two sharing labels.
            tvCanShare.text = if (bean.canShare) "愿拼座" else "不愿拼座"
            tvOnTheWayLevel.text = "顺路程度 ${bean.onTheWayLevel}%"
            // The no-share price is split at the first dot into the whole and fractional parts.
            // Example: "12.5" gives "12" and ".5元"; "12" gives "12" and ".元", because no second
            // part exists.
            view.findViewById<TextView>(R.id.tv_moneyStart).text = bean.noShareMoney.split(".")[0]
            view.findViewById<TextView>(R.id.tv_moneyEnd).text = ".${bean.noShareMoney.split(".").let { if (1 <= it.lastIndex) it[1] else "" }}元"
            view.findViewById<TextView>(R.id.tv_shareMoney).text = "拼成价${bean.shareMoney}元"

            view.findViewById<View>(R.id.btn_call).setOnClickListener { callPhone(bean.phone) }
            // This is the only action for a phase-1 passenger; after a successful pickup the
            // passenger moves to phase 2.
            view.findViewById<TextView>(R.id.btn_let_is_go).setOnClickListener {
                startPickupRequest(bean)
            }
        }
    }

    //// 初始状态(已经打车)
    internal inner class PickupPassengerHolder(val bean: OnTheWayPassengerBean) : PassengerViewBuilder.PassengerItemHolder() {

        /**
         * Layout for phase 2, after pickup succeeded.
         */
        override fun layoutRes(): Int {
            return R.layout.route_passenger_take
        }

        override fun bind(view: View) {
            super.bind(view)
            view.findViewById<View>(R.id.btn_call).setOnClickListener { callPhone(bean.phone) }
            ImageLoader.load(x.image(), bean.avatar, view.findViewById<ImageView>(R.id.iv_avatar))
            view.findViewById<TextView>(R.id.tv_name).text = bean.name
            view.findViewById<TextView>(R.id.tv_time).text = bean.time.toString("MM月dd日 HH:mm")
            view.findViewById<TextView>(R.id.tv_from).text = bean.fromAddress.name
            view.findViewById<TextView>(R.id.tv_canShare).text = if (bean.canShare) "愿拼座" else "不愿拼座"
            view.findViewById<TextView>(R.id.tv_onTheWayLevel).text = "顺路程度 ${bean.onTheWayLevel}%"
            view.findViewById<TextView>(R.id.tv_moneyStart).text = bean.noShareMoney.split(".")[0]
            view.findViewById<TextView>(R.id.tv_moneyEnd).text = ".${bean.noShareMoney.split(".").let { if (1 <= it.lastIndex) it[1] else "" }}元"
            view.findViewById<TextView>(R.id.tv_shareMoney).text = "拼成价${bean.shareMoney}元"
            view.findViewById<TextView>(R.id.tv_to).text = bean.toAddress.name

            // Cancelling leads to cancelOrderRequest, navigation starts from the device's
            // location, and the arrive button leads to finishTripRequest, which moves the
            // passenger to phase 7.
            view.findViewById<View>(R.id.tv_cancelOrder).setOnClickListener { cancelOrderRequest(bean) }
            view.findViewById<View>(R.id.tv_navigation).setOnClickListener { navigateToPassenger() }
            view.findViewById<TextView>(R.id.btn_arrivePassengerFrom).setOnClickListener { finishTripRequest(bean) }
        }

        /**
         * Navigation runs from the device's current location to the passenger's fromAddress.
         */
        private fun navigateToPassenger() {
            // The start point is the location manager's current latitude and longitude at the
            // moment of the click.
            NavigationUtils.navigate(
                    this@RiderRouteOrderMapActivity.`this`,
                    MainApplication.getLocationManager().latitude, MainApplication.getLocationManager().longitude,
                    bean.fromAddress.latLng.latitude, bean.fromAddress.latLng.longitude)
        }
    }

    //// 待上车
    inner class OnboardPassengerHolder(val bean: OnTheWayPassengerBean) : PassengerViewBuilder.PassengerItemHolder() {

        /**
         * Layout for phase 7, reached through finishTripRequest.
         */
        override fun layoutRes(): Int {
            return R.layout.route_passenger_up_car
        }

        override fun bind(view: View) {
            super.bind(view)
            view.findViewById<View>(R.id.btn_call).setOnClickListener { callPhone(bean.phone) }
            ImageLoader.load(x.image(), bean.avatar, view.findViewById<ImageView>(R.id.iv_avatar))
            view.findViewById<TextView>(R.id.tv_name).text = bean.name
            view.findViewById<TextView>(R.id.tv_time).text = bean.time.toString("MM月dd日 HH:mm")
            view.findViewById<TextView>(R.id.tv_from).text = bean.fromAddress.name
            view.findViewById<TextView>(R.id.tv_canShare).text = if (bean.canShare) "愿拼座" else "不愿拼座"
            view.findViewById<TextView>(R.id.tv_onTheWayLevel).text = "顺路程度 ${bean.onTheWayLevel}%"
            view.findViewById<TextView>(R.id.tv_moneyStart).text = bean.noShareMoney.split(".")[0]
            view.findViewById<TextView>(R.id.tv_moneyEnd).text = ".${bean.noShareMoney.split(".").let { if (1 <= it.lastIndex) it[1] else "" }}元"
            view.findViewById<TextView>(R.id.tv_shareMoney).text = "拼成价${bean.shareMoney}元"
            view.findViewById<TextView>(R.id.tv_to).text = bean.toAddress.name

            view.findViewById<View>(R.id.tv_cancelOrder).setOnClickListener { cancelOrderRequest(bean) }
            view.findViewById<View>(R.id.tv_navigation).setOnClickListener { navigateToPassenger() }
            // Scanning leads to the check-in request, which moves the passenger to phase 3.
            view.findViewById<TextView>(R.id.btn_scanCode).setOnClickListener {
                scanCodeRequest(bean)
            }
        }

        /**
         * Current location to the passenger's toAddress.
         */
        private fun navigateToPassenger() {
            // The destination here is the passenger's toAddress, unlike the pickup holder, which
            // targets fromAddress.
            NavigationUtils.navigate(
                    this@RiderRouteOrderMapActivity.`this`,
                    MainApplication.getLocationManager().latitude, MainApplication.getLocationManager().longitude,
                    bean.toAddress.latLng.latitude, bean.toAddress.latLng.longitude)
        }
    }

    // 到达
    private inner class InTransitPassengerHolder(val bean: OnTheWayPassengerBean) : PassengerViewBuilder.PassengerItemHolder() {

        /**
         * Layout for phase 3, reached after the scanned check-in.
         */
        override fun layoutRes(): Int {
            return R.layout.route_passenger_run
        }

        override fun bind(view: View) {
            super.bind(view)
            view.findViewById<View>(R.id.btn_call).setOnClickListener { callPhone(bean.phone) }
            ImageLoader.load(x.image(), bean.avatar, view.findViewById<ImageView>(R.id.iv_avatar))
            view.findViewById<TextView>(R.id.tv_name).text = bean.name
            // Only hour and minute are shown here; the other holders also show month and day.
            view.findViewById<TextView>(R.id.tv_time).text = bean.time.toString("HH:mm")
            view.findViewById<TextView>(R.id.tv_from).text = bean.fromAddress.name
            view.findViewById<TextView>(R.id.tv_to).text = bean.toAddress.name
            view.findViewById<TextView>(R.id.tv_canShare).text = if (bean.canShare) "愿拼座" else "不愿拼座"
            view.findViewById<TextView>(R.id.tv_onTheWayLevel).text = "顺路程度 ${bean.onTheWayLevel}%"
            view.findViewById<TextView>(R.id.tv_moneyStart).text = bean.noShareMoney.split(".")[0]
            view.findViewById<TextView>(R.id.tv_moneyEnd).text = ".${bean.noShareMoney.split(".").let { if (1 <= it.lastIndex) it[1] else "" }}元"
            view.findViewById<TextView>(R.id.tv_shareMoney).text = "拼成价${bean.shareMoney}元"
            // Leads to payOrderRequest; the passenger leaves the list only after the payment
            // screen returns a result other than cancelled.
            view.findViewById<TextView>(R.id.btn_arrive).setOnClickListener {
                payOrderRequest(bean)
            }
        }
    }
}
