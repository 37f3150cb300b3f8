/*
 * Runs the passenger's ride-hailing map screen and moves one order through a fixed series of
 * screen states, from choosing a start point to paying and grading. All screen state lives in
 * `model` (a parcelable MainMapBean), which is saved and restored across recreation and
 * snapshotted in onStop. MainMapPresenter handles location, reverse-geocoding and nearby-rider
 * searches and reports back through the IMainMapView overrides. Bottom-panel view holders and
 * server pushes reach the activity as EventBus events. Each handler updates `model` and then calls
 * setState, which empties `map_bottom`, inflates the panel for the new state and restyles the
 * title bar. onCreate must register EventBus and attach the presenter before the first setState,
 * which refreshView defers until the screen resumes.
 */
package com.belbevo.sc.x.activity.mainMap

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.PlanNode
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.activity.BaseMainDrawerActivity
import com.belbevo.sc.x.activity.JourneyActivity
import com.belbevo.sc.x.activity.LoginActivity
import com.belbevo.sc.x.activity.PassengerPayActivity
import com.belbevo.sc.x.activity.PriceDetailsActivity
import com.belbevo.sc.x.activity.SelectAddressActivity
import com.belbevo.sc.x.activity.SelectCityActivity
import com.belbevo.sc.x.activity.passengerViewHolder.CancelWaitRiderFindViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.CancelWaitRiderFindViewHolder.CancelWaitRiderFindEvent
import com.belbevo.sc.x.activity.passengerViewHolder.GradeViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.MainViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.PayViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.ReadyCallCarViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.RuningViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.SelectPassengerCountViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.SelectPassengerCountViewHolder.SelectPassengerCountEvent
import com.belbevo.sc.x.activity.passengerViewHolder.SelectPassengerCountViewHolder.SelectPassengerCountPopupWindow
import com.belbevo.sc.x.activity.passengerViewHolder.WaitRiderViewHolder2
import com.belbevo.sc.x.activity.passengerViewHolder.WaitYesIntoCarViewHolder
import com.belbevo.sc.x.activity.passengerViewHolder.event.CalculatePriceEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.CallCarEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.CanWaitEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.CancelWaitRiderComeEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.CarTypeChangedEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.ClickViewEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.GradeRiderEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.RiderArrivalPassengerEvent
import com.belbevo.sc.x.activity.passengerViewHolder.event.SelectSeatCountEvent
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.app.config.OrderPhase
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.db.bean.PassengerUserIntent
import com.belbevo.sc.x.event.OrderCancelToPassengerEvent
import com.belbevo.sc.x.event.Passenger_RiderRequestPay
import com.belbevo.sc.x.event.RiderTakeToPassengerEvent
import com.belbevo.sc.x.event.TraceRiderEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_CarInfo
import com.belbevo.sc.x.http.callback.bean.R_DelayedOrderCount
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_GetRiderLocation
import com.belbevo.sc.x.http.callback.bean.R_ScanQRCode
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_GradRider
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.presenter.IMainMapView
import com.belbevo.sc.x.presenter.MainMapPresenter
import com.belbevo.sc.x.service.TraceRiderService
import com.belbevo.sc.x.utils.DateTimePickerView
import com.belbevo.sc.x.utils.DateTimePickerView.DateTimePickerPopupWindow
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.MapAlignCenterHelper
import com.belbevo.sc.x.utils.MyRuntimeException
import com.belbevo.sc.x.utils.OnMapStatusChangeOpenAdapter
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.SimpleUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.ToastUtils
import com.belbevo.sc.x.utils.baiduMap.BaiduSimpleUtils.IGetInfoByLatLngCallBack
import com.belbevo.sc.x.utils.simpleKotlin.SToast
import com.belbevo.sc.x.utils.simpleKotlin.addOnMapStatusChangeListener
import com.belbevo.sc.x.utils.simpleKotlin.getPointOnScreen
import com.belbevo.sc.x.utils.simpleKotlin.logW
import com.belbevo.sc.x.utils.simpleKotlin.removeOnMapStatusChangeListener
import com.belbevo.sc.x.utils.simpleKotlin.requestRoutePlan
import com.belbevo.sc.x.utils.simpleKotlin.showOnly
import com.belbevo.sc.x.utils.simpleKotlin.SyncUtils
import com.belbevo.sc.x.view.MDialog
import com.belbevo.sc.x.view.SetFeeView
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_main.*
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements IMainMapView so the presenter can read `model` through tempBean and push map jumps,
 * origin text and nearby riders back into the screen; every panel change goes through setState.
 */
class MainMapActivity : BaseMainDrawerActivity(), IMainMapView {

    /**
     * Request codes for startActivityForResult, plus the intent and bundle keys that this activity
     * reads back itself.
     */
    companion object {
        private const val REQUEST_IN_CITY = 1568
        private const val REQUEST_CHECKED_PAY = 1569
        private const val REQUEST_END_ADDRESS = 1565
        private const val FROM_ACTIVITY = "fromActivity"
        private const val SAVE_MODEL = "saveModel"
        private const val ACTION = "action"
        @JvmOverloads
        fun getStartIntent(activity: BaseActivity, action: Action = Action.NONE): Intent {
            return Intent(activity, MainMapActivity::class.java)
                .putExtra(FROM_ACTIVITY, activity.javaClass.name)
                .putExtra(ACTION,action)
        }
    }
    /**
     * Instruction carried in the start intent; checkLoginLost reads it in onCreate, and
     * onNewIntent casts the extra to this type and branches on it when the activity is reused.
     */
    enum class Action{

        NONE,
        GO_ON_DELAY_ORDER,
        LOGIN_EXPIRE
    }
    /**
     * Single holder of screen state: current and last state, the draft ride request, the loaded
     * order and its onStop snapshot, delayed mode and prices; replaced wholesale in
     * onRestoreInstanceState.
     */
    internal var model = MainMapBean()

    /**
     * Each value except CANCEL_MAKE_ORDER has its own branch in setState; CANCEL_MAKE_ORDER falls
     * into the empty else branches, so it leaves `map_bottom` empty and the title text unchanged.
     */
    enum class PassengerMapState {
        MAIN,
        READY_CALL_CAR,
        WAIT_RIDER_FIND,
        CANCEL_MAKE_ORDER,
        WAIT_RIDER,
        WAIT_YES_INTO_CAR,
        RUNNING,
        PAY,
        GRADE
    }

    /**
     * Panel holders are kept only through WeakReference, and every use goes through get()?. so a
     * collected holder makes the call a no-op instead of a crash.
     */
    internal var readyCallCarViewHolder: WeakReference<ReadyCallCarViewHolder>? = null
    /**
     * Created lazily in onClickTimePicker and reused until the user confirms a time or back
     * dismisses it; both paths reset it to null.
     */
    private var dateTimePickerPopupWindow: DateTimePickerPopupWindow? = null
    /**
     * Created on the first seat-count request; it is set to null whenever it is dismissed, so the
     * next request builds a fresh popup.
     */
    private var selectPassengerCountPopupWindow: SelectPassengerCountPopupWindow? = null
    private var runningViewHolder: WeakReference<RuningViewHolder>? = null
    private var payViewHolder: WeakReference<PayViewHolder>? = null
    private var gradeViewHolder: WeakReference<GradeViewHolder>? = null
    private var cancelWaitRiderFindViewHolder: WeakReference<CancelWaitRiderFindViewHolder>? = null
    private var waitRiderViewHolder2: WeakReference<WaitRiderViewHolder2>? = null
    private var waitYesIntoCarViewHolder: WeakReference<WaitYesIntoCarViewHolder>? = null
    /**
     * Lazy because the synthetic `bd_map` view only exists after setContentView in onCreate.
     */
    internal val mainMapOverlayManager by lazy {
        MainMapOverlayManager(bd_map)
    }
    /**
     * Attached in onCreate and detached in onDestroy; it calls back into this activity only while
     * attached.
     */
    private val mainMapPresenter = MainMapPresenter()
    /**
     * Time of the last back press on the MAIN panel, used for the press-twice-within-one-second
     * exit rule in onBackPressed.
     */
    private var lastClickBackTimeMillis: Long = 0
    /**
     * Runs on map status changes while origin-picking mode is on: it re-geocodes the map centre as
     * the start point and searches riders near the new target. The same lambda instance must be
     * passed to remove, so it is kept as a field.
     */
    private val moveMapCheckOriginListener: (MapStatus?) -> Unit = {
        setNearbyStartAddress()
        it?.let { requestNearRider(it.target) }
    }

    /**
     * Shared adapter through which moveMapCheckOriginListener is added and removed; both calls
     * must use this same instance.
     */
    private val mapStatusChangeAdapter = OnMapStatusChangeOpenAdapter()
    /**
     * Drives the elapsed-wait clock in WAIT_RIDER_FIND; it is null whenever the clock is stopped,
     * which is how setState avoids starting a second one.
     */
    private var waitFindHandler: Handler? = null
    private var mainStateMaxMapViewHeight: Int = 0
    private var iGetInfoByLatLngCallBack: IGetInfoByLatLngCallBack? = null
    private var poiSearchCount: Int = 0
    internal var mainViewHolder: WeakReference<MainViewHolder>? = null

    /**
     * Lets the presenter know origin picking is allowed: only on the MAIN panel with no ongoing
     * order.
     */
    override val isCanMoveToSelectOrigin: Boolean
        get() = model.currentState == PassengerMapState.MAIN && !isLoadingOrder

    override fun isMoveToSelectOrigin(): Boolean {
        return model.isMoveToSelectOrigin
    }

    /**
     * Registration order matters: EventBus and the presenter are hooked up first so that events
     * and callbacks triggered by the later steps find a receiver.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        EventBus.getDefault().register(this@MainMapActivity)
        mainMapPresenter.attachView(this)

        // The map must get its create call before initView configures it and before any lazy
        // access to mainMapOverlayManager.
        bd_map.onCreate(this, savedInstanceState)
        // The location-marker style is applied in a resume callback, after the map view has been
        // through its own resume.
        addOnResumeCallback {
            bd_map.map.setMyLocationConfiguration(
                MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL,
                    false,
                    BitmapDescriptorFactory.fromResource(R.mipmap.map_my)
                )
            )
        }

        initView()

        // Login expiry is handled before location starts, so the lost-login dialog comes first.
        checkLoginLost()
        mainMapPresenter.initLocation()

        refreshView()
    }

    /**
     * Consumes a LOGIN_EXPIRE action by overwriting the extra with NONE, so a later check of the
     * same intent does not run loginLost again.
     */
    private fun checkLoginLost() {
        if (intent?.getSerializableExtra(ACTION) != Action.LOGIN_EXPIRE)return
        intent.putExtra(ACTION,Action.NONE)
        mainMapPresenter.loginLost()
    }

    override fun refreshView() {
        // A real-time order always shows MAIN, which then shows the loading-order mode; any other
        // order resumes the panel for its phase. getOrderStatusByPhase throws for phases other
        // than 1, 2, 3, 4 and 7.
        addOnResumeCallback { if (model.orderData.isReal) setState(PassengerMapState.MAIN) else setState(getOrderStatusByPhase(model.orderData.orderPhase)) }
    }

    override fun onStart() {
        super.onStart()
        // Phase 6 re-runs the start-address search from the current map centre whenever the screen
        // becomes visible again.
        if (model.orderData.orderPhase == 6) setNearbyStartAddress()
    }
    override fun onRestart() {
        super.onRestart()
        MLog.d("onRestart")
        // The default-password reminder is shown once: the flag is cleared as soon as the dialog
        // is shown.
        if (LocalDataManager.getInstance().isLogin && LocalDataManager.getInstance().isNeedToastDefaultPassword)
            MDialog.Builder(this).setTitle("提示").setMsg("初始密码为123456，请尽快修改密码").show().also { LocalDataManager.getInstance().isNeedToastDefaultPassword = false }

        // In delayed mode the screen is left as it is; otherwise an ongoing real-time order forces
        // MAIN, and any change to the order since onStop rebuilds the current panel.
        if (LocalDataManager.getInstance().isLogin && !model.isDelayed) {
            if (model.orderData.isReal && isLoadingOrder) {
                setState(PassengerMapState.MAIN) // 有处理中的实时单
            } else if (model.orderData != model.oldOrderData) {
                setState(model.currentState) // 刷新view
                // This assigns the same object rather than a copy, so until the next onStop the
                // snapshot and orderData are one instance and in-place edits do not make them
                // differ.
                model.oldOrderData = model.orderData
            }
        }
       // 获取预约单的数量
        mainViewHolder?.get()?.let {
            // Registered so the request is cancelled if the activity is destroyed first; a count
            // above zero turns on the scheduled-order indicator.
            registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_DELAYED_ORDER_COUNT)
                    .callback(
                        SimpleCallback(R_DelayedOrderCount::class.java)
                            .succeed { _, data ->
                                model.delayedOrderCount = (data as R_DelayedOrderCount).appointmentOrderCount
                                mainViewHolder?.get()?.setHasDelayedMode(model.delayedOrderCount > 0)
                            })
                    .post(S_Empty()))
        }

    }

    override fun onStop() {
        super.onStop()
        // copy() takes a separate snapshot, so edits made to orderData while stopped (for example
        // by push handlers) make `!=` true in onRestart and onNewIntent.
        model.oldOrderData = model.orderData.copy()
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The extra is cast straight to Action, so every intent delivered here is expected to
        // carry one.
        when (intent?.getSerializableExtra(ACTION) as Action) {
            Action.NONE ->
                if (model.orderData != model.oldOrderData) {
                    setState(PassengerMapState.MAIN)
                    model.oldOrderData = model.orderData
                }
            Action.GO_ON_DELAY_ORDER -> {
                logW("继续预约单流程")
                // Resumes the panel that matches the order's current phase, using the same mapping
                // as refreshView.
                setState(getOrderStatusByPhase(model.orderData.orderPhase))
            }
            Action.LOGIN_EXPIRE ->{
                // setIntent must come first, because checkLoginLost reads the activity's current
                // intent and not this argument.
                setIntent(intent)
                checkLoginLost()
            }
        }
    }
    /**
     * Stops the clock's pending message and the rider-tracking service, since neither is tied to
     * the activity lifecycle on its own.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainMapPresenter.detachView()
        mainMapOverlayManager.clear()
        waitFindHandler?.removeMessages(0)
        waitFindHandler = null
        stopService(TraceRiderService.getStartIntent())
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The whole model is stored as one Parcelable and read back under the same key in
        // onRestoreInstanceState.
        outState?.putParcelable(SAVE_MODEL, model)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        model = savedInstanceState?.getParcelable(SAVE_MODEL)!!
    }

    override fun initMyLocationSucceed(myLocation: LatLng?) {
        MToast.show("定位成功")
    }

    /**
     * Posted so that `map_bottom.top` and the app bar height are measured. The bounds fit a box
     * that is the screen width minus 40 px wide and runs from the app bar's bottom to the top of
     * the bottom panel; on a 1080 px wide screen that box is 1040 px wide.
     */
    override fun mapJumpTo(vararg latLng: LatLng) {
        bd_map.post {
            val builder = LatLngBounds.Builder()
            for (l in latLng) builder.include(l)
            bd_map.map.setMapStatus(
                MapStatusUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils.getScreenWidth() - 40, map_bottom.top - appBarLayout.height)
            )
        }
    }

    /**
     * The presenter reads and writes screen state through this live reference, not a copy.
     */
    override fun tempBean(): MainMapBean {
        return model
    }

    /**
     * Animated variant of mapJumpTo with a wider margin: screen width minus 80 px, so 1000 px on a
     * 1080 px screen.
     */
    override fun animateMapJumpTo(vararg latLng: LatLng?) {
        bd_map.post {
            val builder = LatLngBounds.Builder()
            for (l in latLng) builder.include(l)
            bd_map.map.animateMapStatus(
                MapStatusUpdateFactory.newLatLngBounds(builder.build(), ScreenUtils.getScreenWidth() - 80, map_bottom.top - appBarLayout.height)
            )
        }
    }

    override fun startMoveToSelectOrigin() {
        moveToSelectOrigin()
    }

    /**
     * An explicit start point from the presenter runs the same two searches that a map drag
     * triggers.
     */
    override fun setOriginLatLng(latLng: LatLng) {
        setNearbyStartAddress(latLng)
        requestNearRider(latLng)
    }
    /**
     * Clearing fromAddress blocks destination selection: onClickSelectStartEnd asks for a start
     * point while it is null.
     */
    override fun showSearchOriginFailure(msg: String) {
        model.passengerUserIntent.fromAddress = null
        mainViewHolder?.get()?.setStartText(msg)
    }

    /**
     * The start field shows the place name with a "nearby" suffix, and the title shows the city
     * the point falls in.
     */
    override fun showOrigin(originName:String,inCityName: String, latLng: LatLng) {
        tv_dis_city.run {
            text = inCityName
            mainViewHolder?.get()?.setStartText("${originName}附近")
        }
    }

    /**
     * Server coordinates are converted to doubles before the markers are placed, and the
     * nearby-rider layer is then made visible.
     */
    override fun showNearRider(carInfoArray: ArrayList<R_CarInfo>) {
        mainMapOverlayManager.setNearbyRider(carInfoArray.map { LatLng(it.latitude.toDouble(),it.longitude.toDouble()) })
        mainMapOverlayManager.setNearbyRiderIsShow(true)
    }

    /**
     * Stops the wait clock before leaving WAIT_RIDER_FIND, then clears the route and marker
     * overlays after the MAIN panel is built.
     */
    override fun cancelWaitOrderSucceed() {
        stopWaitTimer()
        setState(PassengerMapState.MAIN)
        mainMapOverlayManager.clear()
    }

    override fun toastLoginLost() {
        MDialog.Builder(this).setTitle("提示").setMsg("该账号已经在其他地方登陆，请重新登陆").show()
    }


    /**
     * All header buttons share onViewClicked. The radio group starts on "now"; choosing its second
     * child (index 1) turns delayed (scheduled) mode on, and any other child turns it off.
     */
    private fun initView() {
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).process()
        setDrawerLayout(nav_view, drawer_layout)
        initMapView(bd_map)
        iv_user.setOnClickListener(this::onViewClicked)
        iv_msg.setOnClickListener(this::onViewClicked)
        tv_dis_city.setOnClickListener(this::onViewClicked)
        iv_position.setOnClickListener(this::onViewClicked)
        iv_tel.setOnClickListener(this::onViewClicked)
        iv_talk.setOnClickListener(this::onViewClicked)
        radio_group.check(rb_now.id)
        radio_group.setOnCheckedChangeListener { group, checkId ->
            val secondChildId = group.getChildAt(1).id
            setDelayedMode(checkId == secondChildId)
        }
    }

    /**
     * Delayed mode re-enables origin picking and shows the draft request. Real-time mode with an
     * ongoing order freezes the map and shows that order's request. Real-time mode without one
     * only toggles the time row. Nothing happens while no MAIN holder is alive.
     */
    internal fun setDelayedMode(isDelayed: Boolean) {
        model.isDelayed = isDelayed
        mainViewHolder?.get()?.let {
            it.showDelayedTime(isDelayed)
            if (isDelayed){
                moveToSelectOrigin()
                it.setHasLoadingOrderMode(false)
                it.setData(model.passengerUserIntent)
            }else if (isLoadingOrder) {
                unMoveToSelectOrigin()
                it.setHasLoadingOrderMode(true)
                if(model.loadingPassengerUserIntent != null){
                    it.setData(model.loadingPassengerUserIntent)
                }
            }
            // Re-centres the map so its focus lines up with the on-screen centre marker after the
            // panel height may have changed.
            MapAlignCenterHelper.alignMapView(MapAlignCenterHelper.MapActivity.Passenger, bd_map, bd_map_bottom) { v_map_center.getPointOnScreen().y }
        }
        val maxHeight: Int = mainStateMaxMapViewHeight

    }

    /**
     * Changes the passenger panel. It records last and current state, updates map overlays and the
     * centre marker, stops the wait clock where needed, and replaces the bottom panel. It ends by
     * jumping to the user's location and realigning the map centre.
     */
    internal fun setState(state: PassengerMapState) {
        model.lastState = model.currentState
        model.currentState = state
        // Leaving MAIN hides nearby riders and stops re-geocoding on map drags; entering MAIN
        // turns picking back on further down.
        if (PassengerMapState.MAIN == model.lastState && PassengerMapState.MAIN != model.currentState) {
            mainMapOverlayManager.setNearbyRiderIsShow(false)
            unMoveToSelectOrigin()
        }
        // `&&` binds tighter than `||`, so the centre overlay shows in MAIN only without an
        // ongoing order, but always in WAIT_RIDER_FIND.
        if (model.currentState == PassengerMapState.MAIN && !model.orderData.isLoading || model.currentState == PassengerMapState.WAIT_RIDER_FIND) {
            ll_map_center_top.visibility = View.VISIBLE
        } else {
            ll_map_center_top.visibility = View.GONE
        }
        // The wait clock survives only while logged in with an ongoing order; any other state
        // change stops it here.
        if (!LocalDataManager.getInstance().isLogin || !isLoadingOrder) {
            stopWaitTimer()
        }
        // Removing all views first keeps exactly one panel in `map_bottom`.
        map_bottom.removeAllViews()
        // 标题栏文字与按钮显示随状态切换
        fun updateStateViews(state: PassengerMapState) {
            when (state) {
                PassengerMapState.MAIN -> {
                    tv_dis_city.text = LocalDataManager.getInstance().inCity?.cityName ?: "中国"
                    iv_talk.visibility = View.GONE
                    iv_tel.visibility = View.GONE
                    iv_position.visibility = View.VISIBLE
                    radio_group_layout.visibility = View.VISIBLE
                }
                PassengerMapState.READY_CALL_CAR -> {
                    tv_dis_city.text = "确认搭车"
                    iv_talk.visibility = View.GONE
                    iv_tel.visibility = View.GONE
                    iv_position.visibility = View.VISIBLE
                    radio_group_layout.visibility = View.GONE
                }
                PassengerMapState.WAIT_RIDER_FIND -> {
                    tv_dis_city.text = "等待应答"
                    iv_talk.visibility = View.GONE
                    iv_tel.visibility = View.GONE
                    iv_position.visibility = View.VISIBLE
                    radio_group_layout.visibility = View.GONE
                }
                PassengerMapState.WAIT_RIDER -> {
                    tv_dis_city.text = "等待接驾"
                    iv_position.visibility = View.GONE
                    radio_group_layout.visibility = View.GONE
                    iv_talk.visibility = View.VISIBLE
                    iv_tel.visibility = View.VISIBLE
                }
                PassengerMapState.WAIT_YES_INTO_CAR -> {
                    tv_dis_city.text = "确认上车"
                    iv_position.visibility = View.GONE
                    radio_group_layout.visibility = View.GONE
                    iv_talk.visibility = View.VISIBLE
                    iv_tel.visibility = View.VISIBLE
                }
                PassengerMapState.RUNNING -> {
                    tv_dis_city.text = "行程中"
                    iv_position.visibility = View.GONE
                    radio_group_layout.visibility = View.GONE
                    iv_talk.visibility = View.VISIBLE
                    iv_tel.visibility = View.VISIBLE
                }
                PassengerMapState.PAY -> {
                    tv_dis_city.text = "去支付"
                    iv_position.visibility = View.GONE
                    radio_group_layout.visibility = View.GONE
                    iv_talk.visibility = View.GONE
                    iv_tel.visibility = View.GONE
                }
                PassengerMapState.GRADE -> {
                    tv_dis_city.text = "去评价"
                    iv_position.visibility = View.GONE
                    radio_group_layout.visibility = View.GONE
                    iv_talk.visibility = View.GONE
                    iv_tel.visibility = View.GONE
                }
                else -> {}
            }
        }
        // MAIN shows a smaller city name with a drop-down arrow, the user icon and a drawer that
        // only opens when logged in. Every other state shows a larger title, a back icon and a
        // locked drawer.
        if (state == PassengerMapState.MAIN) {
            tv_dis_city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            tv_dis_city.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0)
            iv_user.setImageResource(R.mipmap.btn_user)
            drawer_layout.setDrawerLockMode(if (LocalDataManager.getInstance().isLogin) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            tv_dis_city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            tv_dis_city.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            iv_user.setImageResource(R.mipmap.icon_back_n)
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        when (state) {
            PassengerMapState.MAIN -> {
                // 90 dp is reserved under the map for the MAIN panel; each branch sets its own
                // reserved height before its panel is added.
                setMapViewBottomHeight(ScreenUtils.dp2px(90f))
                mainMapOverlayManager.clear()
                mainMapOverlayManager.setNearbyRiderIsShow(false)
                // Without an ongoing order the centre overlay shows the pick-a-start-point prompt,
                // and any rider tracking left over is stopped.
                if (!model.orderData.isLoading) {
                    tv_map_center_title1.text = "5"
                    tv_map_center_title2.text = "分钟"
                    tv_map_center_text.text = "请移动地图选择起点"
                    stopService(TraceRiderService.getStartIntent())
                }
                if (!isLoadingOrder) moveToSelectOrigin()
                updateStateViews(state)
                // A zero time means none was picked yet, so the picker's default time is filled in
                // before the panel shows it.
                if(model.passengerUserIntent.time == 0L)model.passengerUserIntent.time = DateTimePickerView.defaultTime()
                val holder = MainViewHolder()
                mainViewHolder = WeakReference(holder)
                val contentView = mainViewHolder?.get()?.getContentView(layoutInflater,map_bottom)
                map_bottom.addView(contentView)
                // Posted so that delayed-mode setup runs after the new panel is attached; it also
                // resets model.isDelayed to false.
                contentView?.post { setDelayedMode(false) }
                // 获取预约单的数量
                registerDestroyCancelHttpAction(
                    SimpleHttpAction(HttpMethods.METHOD_DELAYED_ORDER_COUNT)
                        .callback(
                            SimpleCallback(R_DelayedOrderCount::class.java)
                                .succeed { _, data ->
                                    model.delayedOrderCount = (data as R_DelayedOrderCount).appointmentOrderCount
                                    mainViewHolder?.get()?.setHasDelayedMode(model.delayedOrderCount > 0)
                                })
                            .post(S_Empty()))
                // The draft request is shown first; when an order is ongoing and delayed mode is
                // off, the order's own request replaces it just below.
                holder.setData(model.passengerUserIntent)
                // 有loading单
                if(isLoadingOrder) model.loadingPassengerUserIntent = PassengerUserIntent(model.orderData)
                if (isLoadingOrder && !model.isDelayed) {
                    unMoveToSelectOrigin()
                    holder.setData(model.loadingPassengerUserIntent)
                }
                if (!model.isDelayed) holder.setHasLoadingOrderMode(isLoadingOrder)

            }
            PassengerMapState.READY_CALL_CAR -> {
                // 234 dp is reserved for the confirm-ride panel, which shows the shared and
                // non-shared prices already in the model.
                setMapViewBottomHeight(ScreenUtils.dp2px(234f))
                updateStateViews(state)
                val holder = ReadyCallCarViewHolder()
                holder.setMoney(model.pinCheMoney,model.buPinCheMoney)
                readyCallCarViewHolder = WeakReference(holder)
                map_bottom.addView(holder.getContentView(layoutInflater,map_bottom))
                holder.setDelayedMode(model.isDelayed)
                holder.setTime(model.passengerUserIntent.time)
                // The map is frozen on resume rather than at once; the second callback object
                // handles the rest of the resume-time work for this panel.
                addOnResumeCallback { if (model.isMoveToSelectOrigin) unMoveToSelectOrigin() }
                addOnResumeCallback(SetStateResumeCallback(this))
            }
            PassengerMapState.WAIT_RIDER_FIND -> {
                // A height of 0 is turned into 1 px by setMapViewBottomHeight, so the map fills
                // nearly the whole screen while waiting.
                setMapViewBottomHeight(ScreenUtils.dp2px(0f))
                tv_map_center_title1.text = "等待"
                tv_map_center_text.text = "正在为您适配最佳路线和搭友"
                // 每秒刷新一次已等待时长
                if (waitFindHandler == null) waitFindHandler = Handler(Handler.Callback {
                    val wait = System.currentTimeMillis() - LocalDataManager.getInstance().getWaitTimeMillis()
                    tv_map_center_title2.text = SimpleDateFormat("mm:ss",Locale.CHINA).format(Date(wait))
                    waitFindHandler!!.sendEmptyMessageDelayed(0, 1000)
                    false
                }).also { it.sendEmptyMessage(0) }
                addOnResumeCallback { if (model.isMoveToSelectOrigin) unMoveToSelectOrigin() }
                updateStateViews(state)
                val holder = CancelWaitRiderFindViewHolder()
                cancelWaitRiderFindViewHolder = WeakReference(holder)
                map_bottom.addView(holder.getContentView(layoutInflater,map_bottom))
            }
            PassengerMapState.WAIT_RIDER -> {
                setMapViewBottomHeight(ScreenUtils.dp2px(182f))
                // Fetches the assigned rider's position once to place the marker immediately,
                // before tracking updates arrive; the shared success callback then runs with the
                // same data.
                registerDestroyCancelHttpAction(
                    SimpleHttpAction(HttpMethods.METHOD_GET_RIDER_LOCATION)
                        .callback(
                            SimpleCallback(R_GetRiderLocation::class.java).succeed { _, data ->
                                val latLng = LatLng((data as R_GetRiderLocation).lat,  data.lng)
                                mainMapOverlayManager.moveOrderRider(latLng)
                                mainMapOverlayManager.setOrderRiderIsShow(model.currentState != PassengerMapState.MAIN)
                                SetStateSucceedCallback(this).succeed(null, data)
                            })
                        .post(S_OrderId(model.orderData.orderId)))
                mainMapOverlayManager.setOrderRiderIsShow(true)
                updateStateViews(state)
                val holder = WaitRiderViewHolder2()
                waitRiderViewHolder2 = WeakReference(holder)
                map_bottom.addView(holder.getContentView(layoutInflater,map_bottom))
                holder.setViewData(model.orderData)
                // Starts tracking with the rider and order ids; position updates are handled in
                // traceRider.
                startService(TraceRiderService.getStartIntent(model.orderData.riderId.toString(), model.orderData.orderId))
                MLog.w("开始监控司机位置")
            }
            PassengerMapState.WAIT_YES_INTO_CAR -> {
                setMapViewBottomHeight(ScreenUtils.dp2px(182f))
                updateStateViews(state)
                mainMapOverlayManager.setOrderRiderIsShow(true)
                val holder = WaitYesIntoCarViewHolder()
                waitYesIntoCarViewHolder = WeakReference(holder)
                map_bottom.addView(holder.getContentView(layoutInflater,map_bottom))
                holder.setViewData(model.orderData)
                startService(TraceRiderService.getStartIntent(model.orderData.riderId.toString(), model.orderData.orderId))
            }
            PassengerMapState.RUNNING -> {
                setMapViewBottomHeight(ScreenUtils.dp2px(182f))
                // Tracking stops once the ride is underway, and only the origin-to-destination
                // route is drawn.
                stopService(TraceRiderService.getStartIntent())
                // Prefers the addresses from the loaded request and falls back to the order's own
                // addresses, which must then be non-null.
                val originLatLng = model.loadingPassengerUserIntent?.fromAddress?.latLng ?: model.orderData.fromAddress!!.latLng
                val terminusLatLng = model.loadingPassengerUserIntent?.toAddress?.latLng ?: model.orderData.toAddress!!.latLng
                // The route line is skipped while isCancelSearch is set; the second callback draws
                // only origin and destination markers.
                requestRoutePlan(DrivingRoutePlanOption().from(PlanNode.withLocation(originLatLng)).to(PlanNode.withLocation(terminusLatLng)),
                    { if (!model.isCancelSearch) mainMapOverlayManager.drawRouteLine(it) },
                    { mainMapOverlayManager.drawOriginTerminus(originLatLng, terminusLatLng) })
                addOnResumeCallback(SetStateFallbackResumeCallback(this))
                updateStateViews(state)
                val holder = RuningViewHolder()
                map_bottom.addView(holder.getContentView(layoutInflater,map_bottom))
                runningViewHolder = WeakReference(holder)
                holder.setOrderData(model.orderData)
            }
            PassengerMapState.PAY -> {
                // All map overlays are cleared before the pay panel is shown.
                mainMapOverlayManager.clear()
                setMapViewBottomHeight(ScreenUtils.dp2px(182f))
                updateStateViews(state)
                val holder = PayViewHolder()
                payViewHolder = WeakReference(holder)
                map_bottom.addView(holder.getContentView(layoutInflater,map_bottom))
                holder.setOrderData(model.orderData)
            }
            PassengerMapState.GRADE -> {
                setMapViewBottomHeight(ScreenUtils.dp2px(182f))
                updateStateViews(state)
                val holder = GradeViewHolder()
                gradeViewHolder = WeakReference(holder)
                map_bottom.addView(holder.getContentView(layoutInflater,map_bottom))
                // Uses gradeOrderData, the snapshot taken when payment returned, rather than the
                // live order.
                holder.setOrderData(model.gradeOrderData)
            }
            else -> {
            }
        }
        // Every state change ends by moving the map to the user's location as the presenter sees
        // fit for the new state.
        onClickJumpMyLocation()
        MapAlignCenterHelper.alignMapView(MapAlignCenterHelper.MapActivity.Passenger, bd_map, bd_map_bottom) { v_map_center.getPointOnScreen().y }
    }

    @SuppressLint("SwitchIntDef")
    private fun getOrderStatusByPhase(@OrderPhase phase: Int): PassengerMapState = when (phase) {
        7 -> PassengerMapState.WAIT_YES_INTO_CAR
        1 -> PassengerMapState.WAIT_RIDER_FIND
        2 -> PassengerMapState.WAIT_RIDER
        3 -> PassengerMapState.RUNNING
        4 -> PassengerMapState.PAY
        else -> throw MyRuntimeException("错误的订单阶段 $phase")
    }

    /**
     * Drops the pending tick and the handler itself, so the next WAIT_RIDER_FIND entry creates a
     * fresh clock.
     */
    private fun stopWaitTimer() {
        waitFindHandler?.removeMessages(0)
        waitFindHandler = null
    }

    /**
     * Null data is logged and ignored. The rider position is always stored, but the marker and
     * route only change in WAIT_RIDER, where the show flag always evaluates to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)fun traceRider(event: TraceRiderEvent) {
        if(event.data == null){
            MLog.e("onReceive: 司机位置获取失败啦!")
            return
        }
        model.orderData.riderLatLng = LatLng(event.data.latitude.toDouble(),  event.data.longitude.toDouble())
        if(model.currentState == PassengerMapState.WAIT_RIDER){
            mainMapOverlayManager.moveOrderRider(model.orderData.riderLatLng)
            mainMapOverlayManager.setOrderRiderIsShow(! (model.currentState == PassengerMapState.MAIN))
            // Redraws the route from the rider to the pickup point, preferring the loaded
            // request's start address.
            requestRoutePlan(DrivingRoutePlanOption().from(PlanNode.withLocation(model.orderData.riderLatLng))
                .to(PlanNode.withLocation(model.loadingPassengerUserIntent?.fromAddress?.latLng ?: model.orderData.fromAddress?.latLng)),
                { mainMapOverlayManager.drawRouteLine(it) })
        }
    }

    /**
     * Idempotent: the flag guard keeps the listener from being removed twice and lets callers
     * invoke this freely.
     */
    private fun unMoveToSelectOrigin() {
        if (!model.isMoveToSelectOrigin) return
        model.isMoveToSelectOrigin = false
        iv_map_center.visibility = View.GONE
        bd_map.map.removeOnMapStatusChangeListener(mapStatusChangeAdapter, moveMapCheckOriginListener)
    }

    /**
     * The flag guard keeps the same listener from being registered twice, which would run every
     * search twice per map move.
     */
    private fun moveToSelectOrigin() {
        if (model.isMoveToSelectOrigin) return
        model.isMoveToSelectOrigin = true
        iv_map_center.visibility = View.VISIBLE
        bd_map.map.addOnMapStatusChangeListener(mapStatusChangeAdapter, moveMapCheckOriginListener)
    }

    /**
     * By default it takes the LatLng under the map view's centre pixel, for example Point(540,
     * 750) on a 1080×1500 map.
     */
    private fun setNearbyStartAddress(latLng: LatLng = bd_map.map.projection.fromScreenLocation(
        Point((bd_map.width / 2), (bd_map.height / 2))
    )) {
        mainViewHolder?.get()?.setStartText("正在搜索上车地点")
        mainMapPresenter.searchNearOrigin(latLng)
    }

    private fun requestNearRider(latLng: LatLng) {
        mainMapPresenter.searchNearRider(latLng)
    }
    /**
     * Back from a non-MAIN panel: confirm-ride returns to MAIN; a real-time order returns to MAIN
     * in loading mode; a scheduled order first resumes the real-time order in OrderManager, then
     * shows MAIN with delayed mode off.
     */
    private fun onBackPressedNoMain() {
        if (PassengerMapState.READY_CALL_CAR == model.currentState) {
            mainMapOverlayManager.clear()
            setState(PassengerMapState.MAIN)//去叫车界面--》回到首页
        } else {
            if (model.orderData.isReal) {       //实时单
                setState(PassengerMapState.MAIN)  //回到主页
                mainViewHolder?.get()?.setHasLoadingOrderMode(true)
            } else {                                //预约单
                OrderManager.passenger_continueRealOrder()
                setState(PassengerMapState.MAIN)
                mainViewHolder?.let { it.get()?.let { holder -> holder.setHasLoadingOrderMode(isLoadingOrder) } }
                setDelayedMode(false)
            }
        }
    }

    /**
     * iv_user opens the drawer on MAIN and acts as back elsewhere, matching the icon swap in
     * setState. iv_msg only sends logged-out users to login, and iv_talk has no branch here.
     */
    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_user ->{
                if (PassengerMapState.MAIN == model.currentState) clickUserBtn() else onBackPressedNoMain()
            }
            R.id.iv_msg->{
                if(!LocalDataManager.getInstance().isLogin)startActivity(LoginActivity.getStartIntent(this@MainMapActivity))
            }
            R.id.iv_position -> onClickJumpMyLocation()
            // The chosen city comes back through the callback object rather than onActivityResult.
            R.id.tv_dis_city -> startActivityForResult(SelectCityActivity.getStartIntent(this@MainMapActivity), REQUEST_IN_CITY, ViewClickedResultCallback(this))
            R.id.iv_tel->telPhone(model.orderData.riderPhone)
        }
    }

    /**
     * Lets the presenter pick the camera target for the current state.
     */
    private fun onClickJumpMyLocation() = mainMapPresenter.jumpMyLocation(model.currentState)

    @SuppressLint("ShowToast")
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            super.onBackPressed()
        }else if (dateTimePickerPopupWindow?.isShowing == true) {
            dateTimePickerPopupWindow?.dismiss()
            dateTimePickerPopupWindow = null
        } else if (selectPassengerCountPopupWindow?.isShowing == true) {
            selectPassengerCountPopupWindow!!.dimissAnim()
            selectPassengerCountPopupWindow = null
        } else {
            if (PassengerMapState.MAIN == model.currentState){
                if (System.currentTimeMillis() - lastClickBackTimeMillis > 1000) {
                    lastClickBackTimeMillis = System.currentTimeMillis()
                    SToast("再按一次退出").showOnly()
                } else super.onBackPressed()
            }else onBackPressedNoMain()

        }
    }

    /**
     * EventBus delivers every ClickViewEvent to each subscriber of that type, so this and the
     * other ClickViewEvent handlers each filter on event.id. Start and end selection share a
     * request code but return through different callback objects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)fun onClickSelectStartEnd(event: ClickViewEvent) {

        when{
            event.id == R.id.tv_dis_start_address ->
                if(!LocalDataManager.getInstance().isLogin)startActivity(LoginActivity.getStartIntent(this@MainMapActivity))
                else startActivityForResult(SelectAddressActivity.getStartIntent(this@MainMapActivity,
                    LocalDataManager.getInstance().cacheEndAddress,
                    "选择出发地"), REQUEST_END_ADDRESS, SelectStartResult(this))
            event.id == R.id.tv_dis_end_address ->
                when {
                !LocalDataManager.getInstance().isLogin -> startActivity(LoginActivity.getStartIntent(this@MainMapActivity))
                // The destination can only be chosen after a start address is set;
                // showSearchOriginFailure clears it when geocoding fails.
                model.passengerUserIntent.fromAddress == null -> ToastUtils.show(getThis(), "请先选择起点位置")
                else -> startActivityForResult(SelectAddressActivity.getStartIntent(this@MainMapActivity,
                    LocalDataManager.getInstance().cacheEndAddress,
                    "选择目的地"), REQUEST_END_ADDRESS, SelectEndAction(this))
            }
        }
    }

    /**
     * Resumes the panel for the ongoing order's phase when its banner is tapped; it throws for
     * unmapped phases.
     */
    @Subscribe fun onClickContinueOrder(event: ClickViewEvent) {
        if (R.id.btn_loadingOrder != event.id) return
        setState(getOrderStatusByPhase(model.orderData.orderPhase))
    }

    /**
     * The layoutId of the posting panel decides which holder receives the chosen time; both paths
     * also store it in the draft request.
     */
    @Subscribe fun onClickTimePicker(event: ClickViewEvent) {
        if (R.id.ll_dis_time != event.id) return
        if(dateTimePickerPopupWindow == null) dateTimePickerPopupWindow = DateTimePickerPopupWindow(this)
        when(event.layoutId){
            R.layout.map_passenger_main ->
                dateTimePickerPopupWindow!!.setOnOkListener { _, _, _, l ->
                    model.passengerUserIntent.time = l
                    mainViewHolder?.get()?.setTime(l)
                    dateTimePickerPopupWindow = null
                }
                .setTime(model.passengerUserIntent.time)
                .show((findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
            R.layout.map_passenger_ready_call_car ->
                dateTimePickerPopupWindow!!.setOnOkListener { _, _, _, l ->
                    model.passengerUserIntent.time = l
                    readyCallCarViewHolder?.get()?.setTime(l)
                    dateTimePickerPopupWindow = null
                }
                .setTime(model.passengerUserIntent.time)
                .show((findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))
        }
    }
    /**
     * Opens the journey list only when the last count fetch found scheduled orders.
     */
    @Subscribe fun onClickContinueDelayedOrder(event: ClickViewEvent) {
        if (R.id.tv_myRoute != event.id) return
        if (model.delayedOrderCount != 0) startActivity(JourneyActivity.getStartIntent(this@MainMapActivity))
    }

    /**
     * Resolves the cities of both addresses in parallel through SyncUtils. The Ref boxes are
     * shared, mutable results filled by the lookups, and the price request runs once both finish.
     * The destination's city code goes into a fresh box that nothing else reads.
     */
    @Subscribe
    fun onClickCalculatePrice(event: CalculatePriceEvent) {
        val fromCityCode = Ref.IntRef()
        val isOneCityCount = Ref.IntRef()
        SyncUtils()
            .run(CalculatePriceFromAddressRequest(this, fromCityCode, isOneCityCount))
            .run(CalculatePriceToAddressRequest(this, Ref.IntRef(), isOneCityCount))
            // 都计价完成
            .allOver(CalculatePriceRequest(this, Ref.BooleanRef(), isOneCityCount, fromCityCode, event))
            .error(CityQueryFailedAction)
            .start()
    }

    /**
     * The popup starts at the ride panel's current count, or 1 if that holder is gone, and is
     * capped at the car type's maximum.
     */
    @Subscribe fun onClickSelectPassengerCount(event: SelectSeatCountEvent) {
        if (selectPassengerCountPopupWindow == null)
            selectPassengerCountPopupWindow = SelectPassengerCountPopupWindow(SelectPassengerCountViewHolder(), layoutInflater,SimpleUtils.rootView(this))
        if (!selectPassengerCountPopupWindow!!.isShowing) selectPassengerCountPopupWindow!!.run {
            startCount(readyCallCarViewHolder?.get()?.passengerCount ?: 1)
            setMaxCount(event.maxCount)
            showAnim()
        }
    }

    /**
     * The popup always closes; -1 leaves the count unchanged, and a count at or above the maximum
     * turns sharing off.
     */
    @Subscribe fun onClickSelectPassengerCountOver(event: SelectPassengerCountEvent) {
        if (selectPassengerCountPopupWindow?.isShowing == true){
            selectPassengerCountPopupWindow!!.dimissAnim()
            selectPassengerCountPopupWindow = null
        }
        if (event.passengerCount != -1) readyCallCarViewHolder?.get()?.setPassengerCount(event.passengerCount)
        if (event.passengerCount >= event.maxCount) readyCallCarViewHolder?.get()?.selectShare(false)
    }

    @Subscribe fun onClickCanWait(event: CanWaitEvent) {
        model.passengerUserIntent.isCanWait = event.isCanWait
    }

    /**
     * Lowers the chosen seat count when the new car type holds fewer, for example 4 becomes 3 when
     * the maximum is 3; a missing holder counts as 0.
     */
    @Subscribe fun onClickCarType(event: CarTypeChangedEvent) {
        val passengerCount = readyCallCarViewHolder?.get()?.passengerCount ?: 0
        if (passengerCount > event.maxCount) readyCallCarViewHolder?.get()?.setPassengerCount(event.maxCount)
    }

    /**
     * Logged-out users go to login first. The panel's choices are copied into the draft request
     * before both city lookups run, and their codes and names are then handed to the pass-city
     * action.
     */
    @Subscribe fun onClickCallCar(event: CallCarEvent) {
        if (!LocalDataManager.getInstance().isLogin) {
            startActivity(LoginActivity.getStartIntent(this@MainMapActivity))
            return
        }
        model.passengerUserIntent.isShare = event.isShare
        model.passengerUserIntent.seatCount = event.passengerCount
        model.passengerUserIntent.isCanWait = event.isWait
        model.passengerUserIntent.carType = event.carType
        val fromCityCode = Ref.IntRef()
        val toCityCode = Ref.IntRef()
        val fromCityName = Ref.ObjectRef<String>()
        val toCityName = Ref.ObjectRef<String>()
        SyncUtils()
            .run(CallCarFromAddressRequest(this, fromCityCode, fromCityName))
            .run(CallCarToAddressRequest(this, toCityCode, toCityName))
            .allOver(CallCarPassCityAction(this, Ref.BooleanRef(), fromCityCode, toCityCode, fromCityName, toCityName))
            .error(CityQueryFailedAction)
            .start()
    }

    /**
     * Cancelling only happens after confirmation; success comes back through
     * cancelWaitOrderSucceed.
     */
    @Subscribe
    fun onClickCancelWaitRiderFind(event: CancelWaitRiderFindEvent) {
        AlertDialog.Builder(this)
            .setTitle("取消搭车")
            .setMessage("确定取消搭车吗?")
            .setPositiveButton("取消搭车") { _, _ -> mainMapPresenter.cancelWaitOrder() }
            .setNegativeButton("继续等待", null)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun riderTakeOrder(event: RiderTakeToPassengerEvent) {
        // Only an order still waiting for a rider (phase 1) takes the push. Pushes for any other
        // state or order are dropped.
        if (model.orderData.orderPhase != 1) return
        if (model.orderData.orderId != event.r_pushTakeOrderToPassenger.orderId) return
        // Fills in rider details from the push and advances the order to phase 2.
        model.orderData.riderLatLng = LatLng(event.r_pushTakeOrderToPassenger.lat, event.r_pushTakeOrderToPassenger.lng)
        model.orderData.riderPhone = event.r_pushTakeOrderToPassenger.phoneNumber
        model.orderData.riderLicenseNumber = event.r_pushTakeOrderToPassenger.licenseNumber

        model.orderData.riderId = event.r_pushTakeOrderToPassenger.memberId
        model.orderData.riderNickName = event.r_pushTakeOrderToPassenger.nickName
        model.orderData.riderAvatar = event.r_pushTakeOrderToPassenger.headPhotoUrl
        model.orderData.riderGrade = event.r_pushTakeOrderToPassenger.grade
        model.orderData.riderCarBrand = event.r_pushTakeOrderToPassenger.carBrand
        model.orderData.riderCarColor = event.r_pushTakeOrderToPassenger.carColor
        model.orderData.riderCarLevelText = event.r_pushTakeOrderToPassenger.carLevel
        model.orderData.riderOrderNum = event.r_pushTakeOrderToPassenger.orderNum
        model.orderData.orderPhase = 2
        // The clock stops even when the screen is not resumed; in that case only the model changes
        // here.
        stopWaitTimer()
        if (isResume) {
            setState(PassengerMapState.WAIT_RIDER)
        }
    }

    /**
     * The confirm listener holds this activity so it can carry out the cancellation.
     */
    @Subscribe
    fun onClickCancelWaitRiderCome(event: CancelWaitRiderComeEvent) {
        AlertDialog.Builder(this)
            .setTitle("取消搭车")
            .setMessage("确定取消搭车吗?")
            .setPositiveButton("取消搭车", CancelWaitRiderClickListener(this))
            .setNegativeButton("继续等待", null)
            .show()
    }

    @Subscribe
    fun onClickYesIntoCar(event: ClickViewEvent) {
        // Confirms boarding on the server; only a successful reply updates OrderManager and
        // switches to RUNNING.
        if (event.id != R.id.linear_commit_rider) return
        registerDestroyCancelHttpAction(
            SimpleHttpAction(HttpMethods.METHOD_PASSENGER_YES_INTO_CAR)
                .showLoading(this)
                .callback(
                    SimpleCallback(R_ScanQRCode::class.java)
                        .succeed { _, data ->
                            OrderManager.passenger_passengerIntoCar(data as R_ScanQRCode)
                            setState(PassengerMapState.RUNNING)
                        })
                .post(S_OrderId(model.orderData.orderId)))
    }

    @Subscribe
    fun onClickMoneyDetail(event: ClickViewEvent) {
        if (R.id.v_money_detail != event.id) return
        // The order id is a String and is converted with toLong, so it must be numeric.
        startActivity(PriceDetailsActivity.getStartIntent(this, model.orderData.orderId.toLong()))
    }

    @Subscribe
    fun onClickFee(event: ClickViewEvent) {
        if (R.id.tv_fee != event.id) return
        // The fee view cancels by dismissing the dialog; choosing an amount goes to SetFeeAction,
        // which also receives the dialog.
        val setFeeView = SetFeeView(this)
        val dialog = AlertDialog.Builder(this, R.style.warp_dialog).setView(setFeeView).show()
        setFeeView.cancelListener(DismissDialogAction(dialog))
        setFeeView.checkedMoneyListener(SetFeeAction(this, dialog))
    }

    @Subscribe
    fun onClickPayMoney(event: ClickViewEvent) {
        if (R.id.tv_pay != event.id) return
        // The pay screen's result code decides where to go next: grading with a snapshot of the
        // paid order, or straight back to MAIN.
        startActivityForResult(
            PassengerPayActivity.getStartIntent(this)
            , REQUEST_CHECKED_PAY) { i, _ ->
                if (i == PassengerPayActivity.RESULT_GO_TO_GRADE) {
                    // copy() keeps grading on the paid order even if orderData is replaced later.
                    model.gradeOrderData = model.orderData.copy()
                    setState(PassengerMapState.GRADE)
                }else if (i == PassengerPayActivity.RESULT_BACK_TO_HOME) {
                    setState(PassengerMapState.MAIN)
                }
            }
    }


    @Subscribe
    fun onClickGrade(event: GradeRiderEvent) {
        // The request is sent without waiting for its result. Its arguments are evaluated here,
        // before gradeOrderData is cleared below, and the rating is truncated to a whole number.
        SimpleHttpAction(HttpMethods.METHOD_PASSENGER_GRAD_RIDER)
            .showLoading(this)
            .callback(
                SimpleCallback(R_Empty::class.java)
                    .succeed(GradeSucceed))
            .post(S_GradRider(model.gradeOrderData!!.orderId, "" + event.rating.toInt(), event.comment))

        // The screen returns to MAIN straight away, whatever the request's outcome.
        setState(PassengerMapState.MAIN)
        model.gradeOrderData = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orderIsCancel(event: OrderCancelToPassengerEvent) {
        // The dialog has no buttons, so it is closed by back or an outside touch; that fires the
        // cancel listener, which returns to MAIN.
        AlertDialog.Builder(getThis())
            .setTitle("提示")
            .setMessage("订单已被取消")
            .setOnCancelListener { di ->
                di.dismiss()
                setState(PassengerMapState.MAIN)
            }
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun riderCatchPassenger(event: RiderArrivalPassengerEvent) {
        // Pushes for other orders are ignored.
        if (event.orderId == model.orderData.orderId) {
            setState(PassengerMapState.WAIT_YES_INTO_CAR)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun riderNeedMoney(event: Passenger_RiderRequestPay) {
        // Pushes for other orders are ignored; matching ones copy the fare data into orderData,
        // set phase 4 and show the pay panel.
        if (model.orderData.orderId != event.data.orderId) return
        MLog.i("航母已经抵达")
        OrderData.parse(event.data, model.orderData)
        model.orderData.orderPhase = 4
        OrderManager.passenger_pleasePassengerPay()
        setState(PassengerMapState.PAY)
    }

    /**
     * Sets the spacer below the map that reserves room for the bottom panel; 0 is replaced with 1,
     * so dp2px(0f) yields a 1 px spacer.
     */
    private fun setMapViewBottomHeight(height: Float) {
        var nh = height
        if (nh == 0f) nh = 1f
        val layoutParams = bd_map_bottom.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = nh.toInt()
        bd_map_bottom.layoutParams = layoutParams
    }

    /**
     * Reflects the order's current phase each time it is read, and is always false for rider
     * accounts.
     */
    private val isLoadingOrder get() = OrderPhase.Utils.isLoadingPhase(model.orderData.orderPhase) && !model.orderData.isRider

    /**
     * Read live from the model, so it changes when orderData is replaced.
     */
    val orderId: String get() {
        return model.orderData.orderId
    }

    /**
     * Id of the onStop snapshot, which may differ from orderId after pushes.
     */
    val oldOrderId: String get() {
        return model.oldOrderData.orderId
    }
    /**
     * Weak keys let an entry vanish once its callback is no longer referenced elsewhere.
     */
    private val searchStartAddressCancelMap = WeakHashMap<IGetInfoByLatLngCallBack, Boolean>()
    private fun setCancel(callBack: IGetInfoByLatLngCallBack, value: Boolean) {
        searchStartAddressCancelMap[callBack] = value
    }
    private fun isCancel(callBack: IGetInfoByLatLngCallBack): Boolean {
        // Anything other than an explicit false counts as cancelled: an unknown callback, or one
        // whose entry was dropped, returns true.
        return !(searchStartAddressCancelMap[callBack] == false)
    }
}
