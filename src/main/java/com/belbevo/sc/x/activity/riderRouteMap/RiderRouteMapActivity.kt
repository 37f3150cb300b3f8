/*
 * Shows a rider's route on a map, with a horizontal strip of accepted passengers and a detail
 * panel for the selected one. Passengers live in model.passengers. refreshViewData inflates one
 * detail view per passenger according to its phase, rebuilds the strip, selects the last passenger
 * and restarts the GPS service. New passengers come from a picker activity whose result
 * ResultCallbackFactory applies, and the back button undoes picks held in backPassengerStack.
 * Per-phase actions (take, reach origin, arrive, cancel) are posted as HTTP actions. Their success
 * handlers change a passenger's phase or remove the passenger, then call refreshViewData again.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.activity.OnTheWayPassengerActivity
import com.belbevo.sc.x.activity.OnTheWayPassengerCommonRouteActivity
import com.belbevo.sc.x.activity.passengerViewHolder.event.PassengerYesIntoCarEvent
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.BaiduNaviManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.app.config.OrderPhase
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.CommonRouteBean
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.event.OrderCancelToRider_isTakeEvent
import com.belbevo.sc.x.http.ErrorCode
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_OnTheWayPassenger
import com.belbevo.sc.x.http.callback.bean.R_OrderMoney
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.service.RiderGpsService
import com.belbevo.sc.x.utils.DateFormatUtils
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.ViewPagerAdapter2
import com.belbevo.sc.x.utils.simpleKotlin.loadToView
import kotlinx.android.synthetic.main.activity_on_the_way_passenger_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.xutils.x

class RiderRouteMapActivity : BaseActivity() {
    companion object {
        /**
         * Keys for extras and saved state. getStartIntent writes them, and onCreate and the lazy
         * fields read them back.
         */
        private val SAVE_MODEL = "model"
        private val START_ADDRESS = "riderStartAddress"
        private val END_ADDRESS = "riderEndAddress"
        private val SEAT_COUNT = "seatCount"
        private val TIME = "time"
        private val IDS = "ids"
        private val IS_TAKE_ORDER = "isTakeOrder"

        /**
         * Orders in a loading phase are the ones whose id and code refreshViewData sends to
         * RiderGpsService.
         */
        private fun isLoadingOrder(bean: OnTheWayPassengerBean): Boolean = OrderPhase.Utils.isLoadingPhase(bean.phase)

        /**
         * Starts a route from explicit addresses. IDS is an empty list rather than null, so
         * onCreate loads the current route details from the server instead of opening the picker
         * straight away.
         */
        fun getStartIntent(activity: BaseActivity, startAddress: Address, endAddress: Address, seatCount: Int, time: Long, isTakeOrder: Boolean = false): Intent {
            return Intent(activity, RiderRouteMapActivity::class.java)
                    .putExtra(START_ADDRESS, startAddress)
                    .putExtra(END_ADDRESS, endAddress)
                    .putExtra(SEAT_COUNT, seatCount)
                    .putExtra(TIME, time)
                    .putExtra(IDS, arrayListOf<Int>())
                    .putExtra(IS_TAKE_ORDER, isTakeOrder)
        }

        private val IS_COMMON_ROUTE = "isCommonRoute"
        internal val COMMON_ROUTE_BEAN = "CommonRouteBean"
        /**
         * The common-route start sets neither IDS nor the take-order flag, so onCreate opens the
         * common-route picker at once. The rider's addresses then fall back to
         * model.commonRouteBean.
         */
        fun getStartIntent(activity: BaseActivity, commonRouteBean: CommonRouteBean): Intent {
            return Intent(activity, RiderRouteMapActivity::class.java)
                    .putExtra(IS_COMMON_ROUTE, true)
                    .putExtra(COMMON_ROUTE_BEAN, commonRouteBean)
        }
    }

    /**
     * Holds the passengers, the back stack, the selected passenger and the back-to-select flag. It
     * is built from the intent in onCreate and replaced from saved state on restore.
     */
    internal lateinit var model: RiderRouteMapModel
    /**
     * Created on first use, which must come after setContentView because it reads the bd_map view.
     */
    private val overlayManager by lazy { RiderRouteMapOverlayManager(bd_map.map) }
    /**
     * The strip adapter; its data is rebuilt from model.passengers in the same order on every
     * refresh.
     */
    private val rvAdapter by lazy { RecyclerViewAdapter2<TitlePassengerBean>(layoutInflater) }
    /**
     * Inflated detail views, one per passenger, in the same order as model.passengers. A strip
     * position therefore indexes both lists.
     */
    private val passengerHolders = arrayListOf<View>()

    private val addPassengerViewHolder by lazy(AddPassengerViewHolderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The model must exist before anything below reads passengers, including the lazy address
        // fields.
        model = RiderRouteMapModel(intent)


        val passengerIds = intent.getIntegerArrayListExtra(IDS)

        val isTakeOrder = intent.getBooleanExtra(IS_TAKE_ORDER, false)

        // The common-route start carries no IDS and no take-order flag, so it goes straight to the
        // picker. Every other start fetches the passengers already on this route.
        if (passengerIds == null && !isTakeOrder) {
            startOnTheWayPassengerActivity()
        } else {
            // --- 更新订单列表
            registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_LOADING_ROUTE_DETAILS)
                    .showLoading(this)
                    .callback(
                            SimpleCallback(R_OnTheWayPassenger::class.java)
                                    .succeed { _, data ->
                                        (data as? R_OnTheWayPassenger)?.let {
                                            // The response may be a single passenger or a list.
                                            // Each passenger not already in the list is appended,
                                            // and a null from parse throws.
                                            val parsed = OnTheWayPassengerBean.parse(it)!!
                                            if (model.passengers.none { p -> p.orderId == parsed.orderId }) model.passengers += parsed
                                        }
                                        (data as? ArrayList<*>)?.let {
                                            // For example, if order 5 is listed and the response
                                            // holds 5 and 6, only 6 is appended.
                                            model.passengers += it.map { OnTheWayPassengerBean.parse(it as R_OnTheWayPassenger)!! }
                                                    .filter { p -> model.passengers.none { q -> q.orderId == p.orderId } }
                                        }
                                        // refreshViewData needs at least one passenger, so an
                                        // empty route opens the picker instead.
                                        if (model.passengers.isEmpty()) startOnTheWayPassengerActivity() else refreshViewData()
                                    })
                    .post(S_Empty()))
        }

        // Registers the @Subscribe handlers below for cancel and into-car events, delivered on the
        // main thread.
        EventBus.getDefault().register(this)

        setContentView(R.layout.activity_on_the_way_passenger_details)
        // The map view receives the saved state. initView comes after it because it needs the
        // inflated layout and the map.
        bd_map.onCreate(this, savedInstanceState)
        initView()
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).process()
    }

    override fun onStart() {
        super.onStart()
        // At four or more passengers the add tile is taken off the strip.
        if (model.passengers.size >= 4) {
            rvAdapter.removePeculiarHolder(addPassengerViewHolder)
        }
        // The strip is redrawn each time the activity becomes visible.
        rvAdapter.notifyDataSetChanged()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onStart, so the first onStart still sees the model built from the
        // intent. A missing entry throws through !!.
        model = savedInstanceState?.getParcelable(SAVE_MODEL)!!
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putParcelable(SAVE_MODEL, model)
    }


    override fun onDestroy() {
        // Map overlays are cleared before the base teardown.
        overlayManager.clear()
        super.onDestroy()
    }


    override fun onBackPressed() {
        // only passengers still in the first phase can be taken back
        model.backPassengerStack.removeAll { it.phase != 1 }
        // The most recent phase-1 pick is undone: the passenger is removed from the list, and the
        // selection moves to the first remaining passenger if it was the one removed.
        // isBackToSelect is set so the picker's plain return triggers a refresh.
        if (model.backPassengerStack.isNotEmpty()) {
            val passenger = model.backPassengerStack.pop()
            model.passengers.remove(passenger)
            if (model.checkedPassenger == passenger) {
                if (model.passengers.isNotEmpty()) {
                    model.checkedPassenger = model.passengers.first()
                }
            }
            model.isBackToSelect = true
            startOnTheWayPassengerActivity()
        } else {
            // Nothing is left to undo, so the default back behaviour applies.
            super.onBackPressed()
        }
    }


    private fun initView() {
        // The toolbar back arrow goes through the same undo logic as the hardware back button.
        iv_back.setOnClickListener { onBackPressed() }

        initMapView(bd_map)

        //------------------------顺风乘客界面

        rvAdapter.addHolder(TitlePassengerViewHolder(), 0)
        // The add tile's position comes from a lambda that returns the current data count, which
        // places it after the last passenger.
        rvAdapter.addPeculiarHolder({ rvAdapter.datas.size }, addPassengerViewHolder)
        addPassengerViewHolder.setOnClickListener { startOnTheWayPassengerActivity() }
        // Tapping a strip item shows that passenger's detail view and redraws the route for them.
        rvAdapter.setOnItemClickListener { _, _, position ->
            onClickedPassenger(position)
        }

        rv_titlePassenger.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_titlePassenger.adapter = rvAdapter
    }

    /**
     * The addresses come from the intent extras, or from the model's common route bean when the
     * extras are absent. Being lazy, they are first read after the model exists.
     */
    private val riderStartAddress by lazy { intent.getParcelableExtra<Address>(START_ADDRESS) ?: model.commonRouteBean!!.fromAddress }
    private val riderEndAddress by lazy { intent.getParcelableExtra<Address>(END_ADDRESS) ?: model.commonRouteBean!!.toAddress }
    private val isCommonRoute by lazy { intent.getBooleanExtra(IS_COMMON_ROUTE, false) }
    /**
     * One callback instance serves both picker launches.
     */
    private val resultCallback by lazy { ResultCallbackFactory(this)() }

    private fun startOnTheWayPassengerActivity() {
        if (!isCommonRoute) {
            // The last argument is true only when no passenger is loading. A missing time or seat
            // count is passed as 0. Request code 544 is for this picker.
            startActivityForResult(OnTheWayPassengerActivity.getStartIntent(
                    this,
                    riderStartAddress,
                    riderEndAddress,
                    intent.getLongExtra(TIME, 0),
                    intent.getIntExtra(SEAT_COUNT, 0),
                    !model.passengers.any { it.isLoading }),
                    544,
                    resultCallback
            )
        } else {
            // Common routes use the other picker, with request code 543 and the model's route
            // bean.
            startActivityForResult(
                    OnTheWayPassengerCommonRouteActivity.getStartIntent(this, model.commonRouteBean!!),
                    543,
                    resultCallback
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun passengerCancelOrderListener(event: OrderCancelToRider_isTakeEvent) {
        // Order ids are compared as text, and an event for an unknown order is ignored.
        val canceledPassenger = model.passengers.find { it.orderId.toString() == event.orderId }
        canceledPassenger?.let {
            AlertDialog.Builder(getThis()).setTitle("提示")
                    .setMessage("乘客“${canceledPassenger.name}”已取消订单")
                    .setOnCancelListener {
                        // Removal runs only in the dialog's cancel listener, that is, when the
                        // user dismisses it with back or a tap outside.
                        model.passengers.remove(canceledPassenger)
                        if (model.passengers.isEmpty()) {
                            finish()
                        } else {
                            refreshViewData()
                        }
                    }.show()
        }
    }

    /**
     * Needs at least one passenger, because the final selection uses lastIndex, which is -1 for an
     * empty list. The map is redrawn through onClickedPassenger.
     */
    @SuppressLint("SwitchIntDef")
    internal fun refreshViewData() {
        //----------------------------顺风乘客界面
        tv_singlePassengerTitle.visibility = if (isOnlyNoSharePassenger) View.VISIBLE else View.GONE
        // When isOnlyNoSharePassenger is true, a single-passenger title replaces the strip.
        rv_titlePassenger.visibility = if (isOnlyNoSharePassenger) View.GONE else View.VISIBLE

        if (!isOnlyNoSharePassenger) {
            // Detail views are rebuilt only in the shared layout.
            passengerHolders.clear()
            passengerHolders.addAll(model.passengers.map {
                // The phase picks the panel: 1 see, 2 take, 3 run, 4 pay, 7 up-car. Any other
                // phase throws. letIsGo sets phase 2, arrivePassengerFrom sets 7 and the into-car
                // event sets 3.
                val holder = when (it.phase) {
                    1 -> SeePassengerHolder(it)
                    2 -> TakePassengerHolder(it)
                    3 -> RunPassengerHolder(it)
                    4 -> PayPassengerHolder(it)
                    7 -> UpCarPassengerHolder(it)
                    else -> throw RuntimeException("顺风乘客阶段未知:${it.phase}")
                }
                // The view is inflated with no parent and bound by its holder; onClickedPassenger
                // later adds it to fl_passengerData.
                layoutInflater.inflate(holder.layoutId(), null).apply {
                    holder.initView(this)
                }
            })
        }
        // The strip is rebuilt from names and avatars in list order, so its indexes match
        // passengerHolders.
        rvAdapter.datas = model.passengers.map {
            TitlePassengerBean(
                    name = it.name,
                    avatar = it.avatar)
        }
        // The newest passenger becomes selected; with three passengers, index 2 is selected.
        onClickedPassenger(model.passengers.lastIndex)

        val loadingOrders = model.passengers.filter { isLoadingOrder(it) }
        // The service is started on every refresh, with an id and code pair per loading order; the
        // array may be empty.
        startService(RiderGpsService.getStartIntent(loadingOrders.map { RiderGpsService.IdCodeBean(it.orderId.toString(), it.orderCode) }.toTypedArray<RiderGpsService.IdCodeBean?>()))
    }

    /**
     * When true, refreshViewData shows the single-passenger layout. The result callback also
     * compares it with canShare to decide whether to replace the list. It starts false.
     */
    internal var isOnlyNoSharePassenger: Boolean = false

    /**
     * Needs checkedPassenger set, which onClickedPassenger does first. The selected passenger's
     * origin and destination are drawn, then the rider's route with the whole passenger list.
     */
    private fun drawRouteLine() {
        overlayManager.drawPassengerOriginTerminal(
                model.checkedPassenger!!.fromAddress.latLng,
                model.checkedPassenger!!.toAddress.latLng)
        overlayManager.drawRouteLine(
                riderStartAddress.latLng,
                riderEndAddress.latLng,
                model.passengers)
    }


    /**
     * position must be valid in rvAdapter.datas, model.passengers and passengerHolders at once.
     */
    private fun onClickedPassenger(position: Int) {


        rvAdapter.datas.forEach {
            // Exactly one strip item is marked selected.
            it.isSelected = false
        }
        rvAdapter.datas[position].isSelected = true
        rvAdapter.notifyDataSetChanged()
        // ------------------------刷新顺风乘客信息界面
        model.checkedPassenger = model.passengers[position]

        // The panel holds only the selected passenger's view.
        fl_passengerData.removeAllViews()
        fl_passengerData.addView(passengerHolders[position])


        drawRouteLine()
    }

    /**
     * A cancel dialog handler that also clears the bean from the back stack. When nobody is left,
     * it shows a message and reopens the picker instead of closing the screen.
     */
    private inner class CancelOrderListener constructor(internal val bean: OnTheWayPassengerBean) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            registerDestroyCancelHttpAction(
                    SimpleHttpAction(HttpMethods.METHOD_RIDER_CANCEL_ROUTE_ORDER)
                            .showLoading(getThis())
                            .callback(
                                    SimpleCallback(R_OrderMoney::class.java)
                                            .succeed { _, _ ->
                                                model.backPassengerStack.remove(bean)
                                                model.passengers.remove(bean)
                                                if (model.passengers.isNotEmpty()) {
                                                    refreshViewData()
                                                } else {
                                                    MToast.show("您已经抢单的乘客已经全部取消订单.")
                                                    startOnTheWayPassengerActivity()
                                                }
                                            }
                            )
                            .post(S_OrderId(bean.orderId.toString())))
        }

    }


    // ----------------------------------以下是各种顺风乘客的详情-------------------------------------------------
    inner class SeePassengerHolder constructor(val bean: OnTheWayPassengerBean) : ViewPagerAdapter2.PagerViewHolder() {
        /**
         * Exposes the outer activity to the listener classes, which call its methods with this
         * holder's bean.
         */
        val activity get() = this@RiderRouteMapActivity

        private lateinit var ivAvatar: ImageView
        private lateinit var tvName: TextView
        private lateinit var tvFrom: TextView
        private lateinit var tvTime: TextView
        private lateinit var tvTo: TextView
        private lateinit var tvCanShare: TextView
        private lateinit var tvOnTheWayLevel: TextView

        @SuppressLint("SetTextI18n")
        override fun initView(view: View) {
            super.initView(view)
            ivAvatar = view.findViewById(R.id.iv_avatar) as ImageView
            tvName = view.findViewById(R.id.tv_name) as TextView
            tvTime = view.findViewById(R.id.tv_time) as TextView
            tvFrom = view.findViewById(R.id.tv_from) as TextView
            tvOnTheWayLevel = view.findViewById(R.id.tv_onTheWayLevel) as TextView
            tvTo = view.findViewById(R.id.tv_to) as TextView
            tvCanShare = view.findViewById(R.id.tv_canShare) as TextView

            x.image().loadToView(bean.avatar, ivAvatar)
            tvName.text = bean.name
            tvTime.text = DateFormatUtils.format(bean.time, "MM月dd日 HH:mm")
            tvFrom.text = bean.fromAddress.name
            tvTo.text = bean.toAddress.name
            tvCanShare.text = if (bean.canShare) "愿拼座" else "不愿拼座"
            tvOnTheWayLevel.text = "顺路程度 ${bean.onTheWayLevel}%"
            // The fare is split at the dot: "23.5" shows as 23 and .5元, while "23" with no dot
            // shows as 23 and .元.
            view.findViewById<TextView>(R.id.tv_moneyStart).text = bean.noShareMoney.split(".")[0]
            view.findViewById<TextView>(R.id.tv_moneyEnd).text = "." + bean.noShareMoney.split(".").getOrElse(1) { "" } + "元"
            view.findViewById<TextView>(R.id.tv_shareMoney).text = "拼成价${bean.shareMoney}元"

            // The call button passes the phone to telPhone, and the go button takes the order
            // through letIsGo.
            view.findViewById<View>(R.id.ib_call).setOnClickListener(SeePassengerCallListener(this))
            view.findViewById<TextView>(R.id.btn_let_is_go).setOnClickListener(SeePassengerLetIsGoListener(this))
        }

        override fun layoutId(): Int = R.layout.route_passenger_see

    }

    /**
     * Posts a take-order request. On success the bean leaves the back stack, so back can no longer
     * undo it. OrderManager records the order, and phase 2 switches the panel to the take layout.
     * Failures go to takeOrderErrorDo, and its return value is not used here.
     */
    internal fun letIsGo(bean: OnTheWayPassengerBean) {
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_RIDER_GET_ORDER)
                .showLoading(getThis())
                .callback(
                        SimpleCallback(R_Empty::class.java)
                                .succeed { _, _ ->
                                    model.backPassengerStack.remove(bean)
                                    OrderManager.riderTakeRouteOrder(bean)
                                    bean.phase = 2
                                    refreshViewData()
                                }
                                .failed { takeOrderErrorDo(bean, it.code) }
                )
                .post(S_OrderId(bean.orderId.toString())))
    }

    /**
     * Only the positive button acts. The negative button has no listener and just closes the
     * dialog.
     */
    internal fun cancelOrder(bean: OnTheWayPassengerBean) {
        AlertDialog.Builder(this)
                .setTitle("取消搭车")
                .setMessage("确定取消搭车吗?")
                .setPositiveButton("取消搭车", CancelOrderClickListener(this, bean))
                .setNegativeButton("继续等待", null).show()
    }

    /**
     * Reports arrival at the passenger's origin; success moves the bean to phase 7, the up-car
     * panel.
     */
    internal fun arrivePassengerFrom(bean: OnTheWayPassengerBean) {
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_RIDER_ARRIVE_PASSENGER)
                .showLoading(getThis())
                .callback(
                        SimpleCallback(R_Empty::class.java)
                                .succeed { _, _ ->
                                    bean.phase = 7
                                    refreshViewData()
                                }
                )
                .post(S_OrderId(bean.orderId.toString())))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun passengerYesIntoCar(event: PassengerYesIntoCarEvent) {
        // The matching passenger moves to phase 3, the run panel. The refresh runs even when no
        // order id matches.
        model.passengers.find { it.orderId == event.data.orderId }
                ?.apply { phase = 3 }
        refreshViewData()
    }

    /**
     * Asks the server for the fare; ArriveSucceedCallback then opens the proceeds screen with it.
     */
    internal fun arrive(bean: OnTheWayPassengerBean) {
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_RIDER_SELECT_ORDER_MONEY)
                .showLoading(getThis())
                .callback(
                        SimpleCallback(R_OrderMoney::class.java)
                                .succeed(ArriveSucceedCallback(this, bean))
                )
                .post(S_OrderId(bean.orderId.toString())))
    }

    /**
     * Returns true only for the two handled codes, an order taken by another driver or a cancelled
     * order. Each removes the passenger from the list and the back stack, then reopens the picker
     * if the list is empty or refreshes otherwise. Any other code changes nothing and returns
     * false.
     */
    private fun takeOrderErrorDo(bean: OnTheWayPassengerBean, errorCode: Int): Boolean {
        var isExecute = true
        when (errorCode) {
            ErrorCode.ORDER_IS_TAKE -> {
                // 乘客被其他司机接了
                MToast.show("抱歉,乘客已经被其他司机接了")
                model.passengers.remove(bean)
                model.backPassengerStack.remove(bean)
                if (model.passengers.isEmpty()) {
                    startOnTheWayPassengerActivity()
                } else {
                    refreshViewData()
                }
            }
            ErrorCode.ORDER_IS_CANCELED -> {
                MToast.show("抱歉,乘客已经取消订单了")
                model.passengers.remove(bean)
                model.backPassengerStack.remove(bean)
                if (model.passengers.isEmpty()) {
                    startOnTheWayPassengerActivity()
                } else {
                    refreshViewData()
                }
            }
            else -> {
                isExecute = false
            }
        }
        return isExecute
    }


    inner class TakePassengerHolder constructor(val bean: OnTheWayPassengerBean) : ViewPagerAdapter2.PagerViewHolder() {
        /**
         * Gives the listener classes access to the outer activity.
         */
        val activity get() = this@RiderRouteMapActivity
        @SuppressLint("SetTextI18n")
        override fun initView(view: View) {
            super.initView(view)
            view.findViewById<View>(R.id.ib_call).setOnClickListener(TakePassengerCallListener(this))
            x.image().loadToView(bean.avatar, view.findViewById<ImageView>(R.id.iv_avatar))
            view.findViewById<TextView>(R.id.tv_name).text = bean.name
            view.findViewById<TextView>(R.id.tv_time).text = DateFormatUtils.format(bean.time, "MM月dd日 HH:mm")
            view.findViewById<TextView>(R.id.tv_from).text = bean.fromAddress.name
            view.findViewById<TextView>(R.id.tv_canShare).text = if (bean.canShare) "愿拼座" else "不愿拼座"
            view.findViewById<TextView>(R.id.tv_onTheWayLevel).text = "顺路程度 ${bean.onTheWayLevel}%"
            view.findViewById<TextView>(R.id.tv_moneyStart).text = bean.noShareMoney.split(".")[0]
            view.findViewById<TextView>(R.id.tv_moneyEnd).text = "." + bean.noShareMoney.split(".").getOrElse(1) { "" } + "元"
            view.findViewById<TextView>(R.id.tv_shareMoney).text = "拼成价${bean.shareMoney}元"
            view.findViewById<TextView>(R.id.tv_to).text = bean.toAddress.name


            // Cancel opens the confirmation dialog, navigation heads to the pickup point, and the
            // arrive button reports reaching the origin.
            view.findViewById<View>(R.id.tv_cancelOrder).setOnClickListener(TakePassengerCancelListener(this))
            view.findViewById<View>(R.id.tv_navigation).setOnClickListener(TakePassengerNavigationListener(this))
            view.findViewById<TextView>(R.id.btn_arrivePassengerFrom).setOnClickListener(TakePassengerArriveListener(this))
        }

        //百度地图
        internal fun navigation() {
            // Navigation runs from the rider's current location to the passenger's origin.
            val startLat = MainApplication.getLocationManager().currentLat
            val startLon = MainApplication.getLocationManager().currentLon
            val endLat = bean.fromAddress.latLng.latitude
            val endLon = bean.fromAddress.latLng.longitude
            // The rider's current coordinates come first and the passenger's origin second.
            BaiduNaviManager.startNavi(getThis(), startLat, startLon, endLat, endLon)
        }

        override fun layoutId(): Int = R.layout.route_passenger_take
    }

    inner class UpCarPassengerHolder constructor(val bean: OnTheWayPassengerBean) : ViewPagerAdapter2.PagerViewHolder() {
        /**
         * Gives the listener classes access to the outer activity.
         */
        val activity get() = this@RiderRouteMapActivity
        @SuppressLint("SetTextI18n")
        override fun initView(view: View) {
            super.initView(view)
            view.findViewById<View>(R.id.ib_call).setOnClickListener(UpCarPassengerCallListener(this))
            x.image().loadToView(bean.avatar, view.findViewById<ImageView>(R.id.iv_avatar))
            view.findViewById<TextView>(R.id.tv_name).text = bean.name
            view.findViewById<TextView>(R.id.tv_time).text = DateFormatUtils.format(bean.time, "MM月dd日 HH:mm")
            view.findViewById<TextView>(R.id.tv_from).text = bean.fromAddress.name
            view.findViewById<TextView>(R.id.tv_canShare).text = if (bean.canShare) "愿拼座" else "不愿拼座"
            view.findViewById<TextView>(R.id.tv_onTheWayLevel).text = "顺路程度 ${bean.onTheWayLevel}%"
            view.findViewById<TextView>(R.id.tv_moneyStart).text = bean.noShareMoney.split(".")[0]
            view.findViewById<TextView>(R.id.tv_moneyEnd).text = "." + bean.noShareMoney.split(".").getOrElse(1) { "" } + "元"
            view.findViewById<TextView>(R.id.tv_shareMoney).text = "拼成价${bean.shareMoney}元"
            view.findViewById<TextView>(R.id.tv_to).text = bean.toAddress.name

            // The up-car panel offers cancel and navigation but no arrive button; phase 3 arrives
            // through the into-car event instead.
            view.findViewById<View>(R.id.tv_cancelOrder).setOnClickListener(UpCarPassengerCancelListener(this))

            view.findViewById<View>(R.id.tv_navigation).setOnClickListener(UpCarPassengerNavigationListener(this))
        }

        //百度地图
        internal fun navigation() {
            val startLat = MainApplication.getLocationManager().currentLat
            val startLon = MainApplication.getLocationManager().currentLon
            // Unlike the take panel, navigation here targets the passenger's destination.
            val endLat = bean.toAddress.latLng.latitude
            val endLon = bean.toAddress.latLng.longitude
            BaiduNaviManager.startNavi(getThis(), startLat, startLon, endLat, endLon)
        }

        override fun layoutId(): Int = R.layout.route_passenger_up_car
    }

    inner class RunPassengerHolder constructor(val bean: OnTheWayPassengerBean) : ViewPagerAdapter2.PagerViewHolder() {
        /**
         * Gives the listener classes access to the outer activity.
         */
        val activity get() = this@RiderRouteMapActivity
        @SuppressLint("SetTextI18n")
        override fun initView(view: View) {
            super.initView(view)
            view.findViewById<View>(R.id.ib_call).setOnClickListener(RunPassengerCallListener(this))
            x.image().loadToView(bean.avatar, view.findViewById<ImageView>(R.id.iv_avatar))
            view.findViewById<TextView>(R.id.tv_name).text = bean.name
            // Only hours and minutes are shown here, while the see, take and up-car panels include
            // the date.
            view.findViewById<TextView>(R.id.tv_time).text = DateFormatUtils.format(bean.time, "HH:mm")
            view.findViewById<TextView>(R.id.tv_from).text = bean.fromAddress.name
            view.findViewById<TextView>(R.id.tv_to).text = bean.toAddress.name
            view.findViewById<TextView>(R.id.tv_canShare).text = if (bean.canShare) "愿拼座" else "不愿拼座"
            view.findViewById<TextView>(R.id.tv_onTheWayLevel).text = "顺路程度 ${bean.onTheWayLevel}%"
            view.findViewById<TextView>(R.id.tv_moneyStart).text = bean.noShareMoney.split(".")[0]
            view.findViewById<TextView>(R.id.tv_moneyEnd).text = "." + bean.noShareMoney.split(".").getOrElse(1) { "" } + "元"
            view.findViewById<TextView>(R.id.tv_shareMoney).text = "拼成价${bean.shareMoney}元"

            // Arrive fetches the fare and leads to the proceeds screen; cancel opens the same
            // confirmation dialog as the other phases.
            view.findViewById<TextView>(R.id.btn_arrive).setOnClickListener(RunPassengerArriveListener(this))
            view.findViewById<TextView>(R.id.tv_cancelOrder).setOnClickListener(RunPassengerCancelListener(this))
        }

        override fun layoutId(): Int = R.layout.route_passenger_run
    }

    /**
     * The panel for phase 4. It wires only the call button and has no action buttons.
     */
    @Deprecated("张三：未付款的乘客不在此页显示,在行程中的未付款显示。李四：显示未付款的乘客")
    inner class PayPassengerHolder(val bean: OnTheWayPassengerBean) : ViewPagerAdapter2.PagerViewHolder() {
        /**
         * Gives the call listener access to the outer activity.
         */
        val activity get() = this@RiderRouteMapActivity
        @SuppressLint("SetTextI18n")
        override fun initView(view: View) {
            super.initView(view)
            view.findViewById<View>(R.id.ib_call).setOnClickListener(PayPassengerCallListener(this))
            x.image().loadToView(bean.avatar, view.findViewById<ImageView>(R.id.iv_avatar))
            view.findViewById<TextView>(R.id.tv_name).text = bean.name
            view.findViewById<TextView>(R.id.tv_time).text = DateFormatUtils.format(bean.time, "HH:mm")
            view.findViewById<TextView>(R.id.tv_from).text = bean.fromAddress.name
            view.findViewById<TextView>(R.id.tv_to).text = bean.toAddress.name
            view.findViewById<TextView>(R.id.tv_canShare).text = if (bean.canShare) "愿拼座" else "不愿拼座"
            view.findViewById<TextView>(R.id.tv_onTheWayLevel).text = "顺路程度 ${bean.onTheWayLevel}%"
            view.findViewById<TextView>(R.id.tv_moneyStart).text = bean.noShareMoney.split(".")[0]
            view.findViewById<TextView>(R.id.tv_moneyEnd).text = "." + bean.noShareMoney.split(".").getOrElse(1) { "" } + "元"
            view.findViewById<TextView>(R.id.tv_shareMoney).text = "拼成价${bean.shareMoney}元"
        }

        override fun layoutId(): Int = R.layout.route_passenger_pay
    }


}

/**
 * A passenger in phase 1 is never running; in any other phase, the bean's isLoading value decides.
 * The result callback uses this to decide whether a pick goes on the back stack.
 */
val OnTheWayPassengerBean.isRunning
    get() =
        when (phase) {
            1 ->
                false
            else ->
                isLoading
        }
