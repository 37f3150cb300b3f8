package com.belbevo.sc.x.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.GravityCompat
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.dd.ShadowLayout
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.passengerViewHolder.SelectPassengerCountViewHolder
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.manager.LocalDataManager
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.City
import com.belbevo.sc.x.db.bean.CommonRouteBean
import com.belbevo.sc.x.exception.RequestException
import com.belbevo.sc.x.http.URLManager
import com.belbevo.sc.x.http.callback.HttpCallback
import com.belbevo.sc.x.http.callback.bean.R_CarId
import com.belbevo.sc.x.http.callback.bean.R_CarOutState
import com.belbevo.sc.x.http.callback.bean.R_OnTheWayPassenger
import com.belbevo.sc.x.http.callback.bean.R_PushedRoute
import com.belbevo.sc.x.http.callback.bean.R_RiderCommonRoute
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_RiderReleaseRoute
import com.belbevo.sc.x.reuse.DividerDecoration
import com.belbevo.sc.x.service.RiderGpsService
import com.belbevo.sc.x.utils.AppUtil
import com.belbevo.sc.x.utils.DateTimePickerView
import com.belbevo.sc.x.utils.DateUtil
import com.belbevo.sc.x.utils.PassengerViewBuilder
import com.belbevo.sc.x.utils.MessageUtil
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.Toaster
import com.belbevo.sc.x.utils.ValueCallback
import com.belbevo.sc.x.utils.geo.GeoCoderUtil
import kotlinx.android.synthetic.main.activity_main_rider.*
import java.util.ArrayList

class MainRiderActivity : BaseMainDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged-out users are sent to the map screen, and this activity finishes before any
        // layout is inflated or the GPS service is started.
        if (!LocalDataManager.getInstance().isLoggedIn) {
            startActivity(MainMapActivity2.createIntent(this))
            LocalDataManager.getInstance().isLoggedIn = false
            finish()
            return
        }

        LocalDataManager.getInstance().isLoggedIn = true

        this.setContentView(R.layout.activity_main_rider)
        ButterKnife.bind(this)
        setupNavigation(nav_view, drawer_layout)
        this.setupViews()

        // The GPS service runs for the life of this activity and is stopped in onDestroy.
        startService(RiderGpsService.createIntent())
        loadCarOutState()

        (this.viewPagerAdapter.getItems()[1] as PublishRouteViewHolder).loadData()
        // Request code 124. The explanation text is shown to the user when the vibrate permission
        // is asked for.
        requestPermissions("开启震动以方便提醒您接受订单", 124, arrayOf(Manifest.permission.VIBRATE), null)
    }

    override fun onStart() {
        super.onStart()
        (this.viewPagerAdapter.getItems()[1] as PublishRouteViewHolder).loadPushedRoute()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopped through the application context with the same intent that started it.
        MainApplication.getContext().stopService(RiderGpsService.createIntent())
    }

    private fun loadCarOutState() {
        // driveStatus 为 0 时直接进入等待出车界面, 否则留在首页
        val action = SimpleHttpAction(URLManager.carOutState())
                .showLoading(this)
                .callback(HttpCallback(R_CarOutState::class.java)
                        .succeed(object : HttpCallback.OnSucceedListener {
                            override fun onSucceed(s: String?, o: Any?) {
                                val response = o as R_CarOutState
                                // carId is stored as a String.
                                LocalDataManager.getInstance().carId = response.carId.toString() + ""

                                if (response.driveStatus == 0) {
                                    startActivity(MainRiderReadyActivity.createIntent(getThis()))
                                } else {
                                    // A pending action only runs when the rider stays on this
                                    // screen, not when the ready-to-drive screen is opened.
                                    if (this@MainRiderActivity.hasPendingAction()) {
                                        this@MainRiderActivity.runPendingAction()
                                    }
                                }
                            }
                        }))
                .post(S_Empty())

        doHttpAction(action)
    }

    private fun setupViews() {
        val city = LocalDataManager.getInstance().city
        // With no saved city or an empty name, the label keeps the text from the layout.
        val txtCity = if (city == null) "" else city.cityName
        if (!TextUtils.isEmpty(txtCity)) {
            val tvCity = this.findViewById<TextView>(R.id.tv_city)
            tvCity.text = txtCity
        }

        viewPager.adapter = viewPagerAdapter as PagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        findViewById<ImageView>(R.id.iv_user).setOnClickListener { onViewClicked(it) }
        findViewById<TextView>(R.id.tv_city).setOnClickListener { onViewClicked(it) }
        findViewById<ImageView>(R.id.iv_msg).setOnClickListener { onViewClicked(it) }
    }

    private val viewPagerAdapter: PassengerViewBuilder by lazy {
        // Order matters: index 1 must stay PublishRouteViewHolder, because onCreate, onStart and
        // loadCommonRoutes cast getItems()[1] to it, and the left/right tab views select pages 0
        // and 1.
        PassengerViewBuilder(layoutInflater).addItems(RiderStartViewHolder(),
                PublishRouteViewHolder())
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_msg -> startActivity(Intent(this@MainRiderActivity, LogActivity::class.java))
            R.id.iv_user -> resolveRiderAction()
            R.id.tv_city -> startActivityForResult(Intent(this@MainRiderActivity, SelectCityActivity::class.java),
                    REQUEST_CODE, object : BaseActivity.OnActivityResultCallback {
                override fun onResult(resultCode: Int, intent: Intent?) {
                    // If the result carries no city, null is stored, which clears the saved city,
                    // and the label keeps its old text.
                    val city = intent?.getParcelableExtra("CITY_NAME") as City?
                    LocalDataManager.getInstance().city = city
                    city?.let {
                        val tvCity = findViewById<TextView>(R.id.tv_city)
                        tvCity.text = city.cityName
                    }
                }
            })
        }
    }

    /**
     * Form for a new route. Null addresses, 0 seats and 0 startTime all count as "not chosen yet"
     * in the btn_pushRoute checks.
     */
    private class PublishRouteForm(var from: Address? = null, var to: Address? = null, var seats: Int = 0, var startTime: Long = 0)

    private class CommonRouteViewHolder : RecyclerViewAdapter2.Holder<CommonRouteBean>() {
        lateinit var tvTitle: TextView
        lateinit var tvTime: TextView
        lateinit var tvFrom: TextView
        lateinit var tvTo: TextView

        override fun newHolder(): CommonRouteViewHolder {
            return CommonRouteViewHolder()
        }

        override fun initView(itemView: View) {
            super.initView(itemView)
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvTime = itemView.findViewById(R.id.tv_time)
            tvFrom = itemView.findViewById(R.id.tv_from)
            tvTo = itemView.findViewById(R.id.tv_to)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_common_route
        }

        override fun bind(bean: CommonRouteBean, position: Int) {
            tvTitle.text = bean.name
            tvTime.text = bean.time
            tvFrom.text = bean.fromAddress.name
            tvTo.text = bean.toAddress.name
        }
    }

    inner class RiderStartViewHolder : PassengerViewBuilder.PassengerItemHolder() {
        lateinit var recyclerView: RecyclerView
        lateinit var tvIncome: TextView
        lateinit var tvTodayCount: TextView
        lateinit var tvScore: TextView

        val adapter: RecyclerViewAdapter2<Any> by lazy {
            RecyclerViewAdapter2<Any>(layoutInflater)
        }

        override fun getLayoutRes(): Int {
            return R.layout.pager_rider_start
        }

        override fun onCreateView(view: View) {
            super.onCreateView(view)
            this.recyclerView = view.findViewById(R.id.recyclerView)
            this.tvIncome = view.findViewById<TextView>(R.id.tv_income)
            this.tvTodayCount = view.findViewById<TextView>(R.id.tv_todayCount)
            this.tvScore = view.findViewById<TextView>(R.id.tv_score)
            view.findViewById<View>(R.id.tv_mode).setOnClickListener { v -> onButtonClicked(v) }
            view.findViewById<View>(R.id.btn_carStart).setOnClickListener { v ->  onButtonClicked(v) }

            this.adapter.setData(null)
            this.recyclerView.adapter = this.adapter
            this.recyclerView.layoutManager = LinearLayoutManager(this@MainRiderActivity.baseContext)
            this.recyclerView.addItemDecoration(DividerDecoration())
            this.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }

        fun onButtonClicked(view: View) {
            when (view.id) {
                R.id.tv_mode -> this@MainRiderActivity.startActivity(ModeSettingActivity.createIntent(this@MainRiderActivity))
                R.id.btn_carStart -> {
                    this@MainRiderActivity.doHttpAction(SimpleHttpAction(URLManager.carStart())
                            .callback(object : HttpCallback(R_CarId::class.java) {
                                override fun doRequestSucceed(method: String, r_data: Any) {
                                    val carId = r_data as R_CarId
                                    LocalDataManager.getInstance().carId = carId.carId
                                    // View.post queues the screen switch on the UI thread's
                                    // message loop, so it runs after this network callback returns
                                    // rather than inside it.
                                    this@MainRiderActivity.findViewById<TextView>(R.id.tv_city).post {
                                        startActivity(MainRiderReadyActivity.createIntent(this@MainRiderActivity))
                                    }
                                }
                            }).post(S_Empty()))
                }
            }
        }

        override fun getTitle(): CharSequence {
            return "我要出车"
        }
    }

    inner class PublishRouteViewHolder : PassengerViewBuilder.PassengerItemHolder() {
        public override fun getTitle(): CharSequence {
            return titleText()
        }

        override fun getLayoutRes(): Int {
            return R.layout.pager_publish_route
        }

        private val routeData = PublishRouteForm()

        private var commonRoutes = arrayListOf<CommonRouteBean>()
        private lateinit var tvTime: TextView
        private lateinit var tvFromAddress: TextView
        private lateinit var tvToAddress: TextView
        private lateinit var tvSeatCount: TextView
        private lateinit var tvLoadingRouteTime: TextView
        private lateinit var tvLoadingRouteFrom: TextView
        private lateinit var tvLoadingRouteTo: TextView
        private var pushedRoute: R_PushedRoute? = null
        private val commonRouteAdapter: RecyclerViewAdapter2<CommonRouteBean> by lazy {
            RecyclerViewAdapter2<CommonRouteBean>(layoutInflater)
        }

        init {
            // Defaults to 3 seats, so the seat check before publishing passes even if the picker
            // is never opened.
            this.routeData.seats = 3
        }

        override fun onCreateView(view: View) {
            super.onCreateView(view)
            val onClick = this::onClickView
            view.findViewById<View>(R.id.ll_commonAddress).setOnClickListener(onClick)
            view.findViewById<View>(R.id.ll_seat).setOnClickListener(onClick)
            view.findViewById<View>(R.id.ll_time).setOnClickListener(onClick)
            view.findViewById<View>(R.id.ll_from).setOnClickListener(onClick)
            view.findViewById<View>(R.id.ll_to).setOnClickListener(onClick)
            view.findViewById<View>(R.id.btn_pushRoute).setOnClickListener(onClick)
            this.tvLoadingRouteTime = view.findViewById(R.id.tv_loadingRouteTime)
            this.tvLoadingRouteFrom = view.findViewById(R.id.tv_loadingRouteFrom)
            this.tvLoadingRouteTo = view.findViewById(R.id.tv_loadingRouteTo)
            this.tvTime = view.findViewById(R.id.tv_time)
            this.tvFromAddress = view.findViewById(R.id.tv_fromAddress)
            this.tvToAddress = view.findViewById(R.id.tv_toAddress)
            this.tvSeatCount = view.findViewById(R.id.tv_seatCount)

            //需要获取最新的当前城市的位置,这是最新的
            GeoCoderUtil.reverseGeoCode(MainApplication.getLocationManager().latLng,  object : GeoCoderUtil.OnGeoCodeResultListener {
                override fun onResult(result: ReverseGeoCodeResult) {
                    // Picks the POI nearest the geocoded point. If no POI is found, the start
                    // address is left as it was.
                    val info = GeoCoderUtil.findNearestPoi(result.location, result.poiList)
                    if (info != null) {
                        routeData.from = Address(info.name, "", info.location)
                        tvFromAddress.text = info.name
                    }
                }
            })

            //常用行程
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            commonRouteAdapter.addHolder(CommonRouteViewHolder(), 0)
            commonRouteAdapter.setOnItemClickListener(object : RecyclerViewAdapter2.OnItemClickListener<CommonRouteBean> {
                override fun onItemClick(holder: RecyclerViewAdapter2.Holder<CommonRouteBean>, bean: CommonRouteBean, position: Int) {
                    startActivity(RiderRouteOrderMapActivity.createIntentFromCommonRoute(getThis(), bean))
                }
            })
            recyclerView.adapter = commonRouteAdapter
            recyclerView.layoutManager = LinearLayoutManager(view.context)

            //需要获取最新的当前城市的位置,这是最新的
            GeoCoderUtil.reverseGeoCode(MainApplication.getLocationManager().latLng,  object : GeoCoderUtil.OnGeoCodeResultListener {
                override fun onResult(result: ReverseGeoCodeResult?) {
                    if (result != null) {
                        val info = GeoCoderUtil.findNearestPoi(MainApplication.getLocationManager().latLng, result.poiList)
                        if (info != null) {
                            val formAddress = Address(info.name, "", info.location)
                            routeData.from = formAddress
                            tvFromAddress.text = routeData.from!!.name
                        }
                    }
                }
            })


        }

        fun loadData() {
            loadPushedRoute()
            loadCommonRoutes()
        }

        fun loadPushedRoute() {
            //当前行程
            this@MainRiderActivity.doHttpAction(SimpleHttpAction(URLManager.currentRoute())
                    .callback(HttpCallback(R_PushedRoute::class.java)
                            .succeed(object : HttpCallback.OnSucceedListener {
                                override fun onSucceed(method: String?, data: Any?) {
                                    // A null body or a body of another type is treated as "no
                                    // current route" and hides the card.
                                    setPushedRoute(data as? R_PushedRoute)
                                }
                            })
                            .failed(object : HttpCallback.OnFailedListener {
                                override fun onFailed(error: RequestException?): Boolean {
                                    this@MainRiderActivity.findViewById<ShadowLayout>(R.id.sl_pushedRoute).visibility = View.GONE
                                    Toaster.error("当前行程请求失败!" + error)
                                    return false
                                }
                            }))
                    .post(S_Empty()))
        }

        private fun setPushedRoute(route: R_PushedRoute?) {
            this.pushedRoute = route
            // With no route, the card is hidden and keeps whatever click listener it had before.
            if (route == null) {
                this@MainRiderActivity.findViewById<ShadowLayout>(R.id.sl_pushedRoute).visibility = View.GONE
            } else {
                val sl_pushedRoute = this@MainRiderActivity.findViewById<ShadowLayout>(R.id.sl_pushedRoute)
                sl_pushedRoute.visibility = View.VISIBLE

                //点击进入行程路上
                if (route.orderCount == 0) {
                    sl_pushedRoute.setOnClickListener { v ->
                        val startAddress = Address(route.startPointAddr, "", AppUtil.toLatLng(route.startPointGPS))
                        val endAddress = Address(route.endPointAddr, "", AppUtil.toLatLng(route.endPointGPS))
                        startActivity(RiderRouteOrderMapActivity.createIntent(getThis(), startAddress, endAddress, route.seats, route.start_time))
                    }
                } else {
                    sl_pushedRoute.setOnClickListener { v ->
                        startActivity(RiderRouteOrderMapActivity.createIntent(getThis(),
                                Address(route.startPointAddr, "", AppUtil.toLatLng(route.startPointGPS)),
                                Address(route.endPointAddr, "", AppUtil.toLatLng(route.endPointGPS)),
                                route.seats,
                                route.start_time, true))
                    }
                }

                //当前行程信息
                tvLoadingRouteTime.text = DateUtil.format(route.start_time, "MM月dd日 HH:mm")
                tvLoadingRouteFrom.text = route.startPointAddr
                tvLoadingRouteTo.text = route.endPointAddr
            }
        }

        private fun loadCommonRoutes() {
            //常用行程
            this@MainRiderActivity.doHttpAction(SimpleHttpAction(URLManager.riderCommonRoutes())
                    .showLoading(this@MainRiderActivity)
                    .callback(HttpCallback(R_RiderCommonRoute::class.java)
                            .succeed(object : HttpCallback.OnSucceedListener {
                                override fun onSucceed(method: String?, data: Any?) {
                                    // Every element must be an R_RiderCommonRoute, or the cast
                                    // throws. An empty list clears the adapter.
                                    val list = (data as List<*>).map { it as R_RiderCommonRoute }
                                    // A new list is assigned rather than the old one cleared, so
                                    // the list already handed to RiderCommonRouteActivity is not
                                    // changed.
                                    commonRoutes = arrayListOf()
                                    for (`object` in list) {
                                        commonRoutes.add(CommonRouteBean(`object`))
                                    }
                                    (this@MainRiderActivity.viewPagerAdapter.getItems()[1] as PublishRouteViewHolder).refreshCommonRoutes(commonRoutes)
                                }
                            }))
                    .post(S_Empty()))
        }

        private fun refreshCommonRoutes(commonRoutes: List<CommonRouteBean>) {
            commonRouteAdapter.setData(commonRoutes)
        }

        private fun onClickView(view: View) {
            when (view.id) {
                R.id.ll_commonAddress -> {
                    // The current common routes are handed to the editor, and its result list
                    // replaces them wholesale.
                    this@MainRiderActivity.startActivityForResult(RiderCommonRouteActivity.createIntent(getThis(), commonRoutes), 259, object : BaseActivity.OnActivityResultCallback {
                        override fun onResult(resultCode: Int, intent: Intent?) {
                            commonRoutes = intent!!.getParcelableArrayListExtra(RiderCommonRouteActivity.RESULT_COMMON_ROUTE) as ArrayList<CommonRouteBean>
                            refreshCommonRoutes(commonRoutes)
                        }
                    })
                }
                R.id.ll_seat ->
                    this@MainRiderActivity.selectPassengerCountPopupWindow.setCount(routeData.seats)
                            .setCallback(object : ValueCallback<Int> {
                                override fun onCallback(value: Int?) {
                                    // A value of -1 leaves the seat count unchanged.
                                    if (value == null || value != -1) {
                                        applySeatCount(value!!)
                                    }
                                }
                            }).show()
                R.id.ll_time -> {
                    DateTimePickerView.Builder(getThis()).setOnTimeSelectListener(object : DateTimePickerView.OnTimeSelectListener {
                        override fun onTimeSelect(strYear: String, month: String, day: String, millisecond: Long) {
                            // Stored in milliseconds. A selection of exactly 0 would still count
                            // as unset.
                            routeData.startTime = millisecond
                            tvTime.text = DateUtil.format(millisecond, "MM月dd日 星期X HH:mm")
                        }

                    }).show(AppUtil.getContentView(getThis()))
                }
                // The picked start is also written to LocalDataManager. Both pickers open with
                // getLastAddress() as their starting point.
                R.id.ll_from ->
                    this@MainRiderActivity.startActivityForResult(SelectAddressActivity.createIntent(getThis(), LocalDataManager.getInstance().getLastAddress(), "选择出发地"), 11, object : BaseActivity.OnActivityResultCallback {
                        override fun onResult(resultCode: Int, intent: Intent) {
                            val address = intent.getParcelableExtra<Address>("selectAddress")
                            LocalDataManager.getInstance().address = address
                            routeData.from = address
                            tvFromAddress.text = routeData.from!!.name
                        }
                    })
                R.id.ll_to ->
                    this@MainRiderActivity.startActivityForResult(SelectAddressActivity.createIntent(getThis(), LocalDataManager.getInstance().getLastAddress(), "选择目的地"), 12, object : BaseActivity.OnActivityResultCallback {
                        override fun onResult(resultCode: Int, intent: Intent) {
                            val address = intent.getParcelableExtra<Address>("selectAddress")
                            LocalDataManager.getInstance().address = address
                            routeData.to = address
                            tvToAddress.text = routeData.to!!.name
                        }
                    })
                R.id.btn_pushRoute -> {
                    //当前行程还有进行中的订单则不能发布
                    if (pushedRoute != null) {
                        if (pushedRoute!!.orderCount > 0) {
                            MessageUtil.show("必须先完成进行中的行程")
                            return
                        }
                    }
                    //发布行程必须填写完整信息
                    //发布行程调度订单, 成功才能进入行程路上
                    if (routeData.from == null) {
                        MessageUtil.show("请选择行程起点")
                    } else if (routeData.to == null) {
                        MessageUtil.show("请选择行程终点")
                    } else if (routeData.seats == 0) {
                        MessageUtil.show("请选择座位数")
                    } else if (routeData.startTime == 0L) {
                        MessageUtil.show("请选择出发时间")
                    } else {
                        this@MainRiderActivity.doHttpAction(SimpleHttpAction(URLManager.releaseRoute())
                                .callback(HttpCallback(R_OnTheWayPassenger::class.java)
                                        .succeed(object : HttpCallback.OnSucceedListener {
                                            override fun onSucceed(method: String?, data: Any?) {
                                                //行程调度成功后进入司机线路
                                                this@PublishRouteViewHolder.loadPushedRoute()
                                                startActivity(RiderRouteOrderMapActivity.createIntent(getThis(), routeData.from!!, routeData.to!!, routeData.seats, routeData.startTime))
                                            }
                                        }))
                                .post(S_RiderReleaseRoute(routeData.from, routeData.to, routeData.seats, routeData.startTime)))
                    }
                }
                else -> {
                }
            }
        }

        private fun applySeatCount(value: Int) {
            routeData.seats = value
            // Seat count shown as plain digits, e.g. 3 becomes "3".
            tvSeatCount.text = value.toString() + ""
        }

        protected fun titleText(): String {
            return "发布行程"
        }
    }

    private val selectPassengerCountPopupWindow: SelectPassengerCountViewHolder.SelectPassengerCountPopupWindow by lazy {
        SelectPassengerCountViewHolder.SelectPassengerCountPopupWindow(SelectPassengerCountViewHolder(), layoutInflater, AppUtil.getContentView(this@MainRiderActivity))
    }

    private var lastBackPressTime: Long = 0
    /**
     * Back closes the seat popup first, then an open drawer. Otherwise the app exits only on a
     * second press within 800 ms, e.g. presses at 0 ms and 500 ms exit, while presses at 0 ms and
     * 900 ms show the hint again.
     */
    override fun onBackPressed() {
        if (this.selectPassengerCountPopupWindow.isShowing) {
            this.selectPassengerCountPopupWindow.hide()
        } else if (this.drawer_layout.isDrawerOpen(GravityCompat.START)) {
            super.onBackPressed()
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 800) {
                lastBackPressTime = System.currentTimeMillis()
                MessageUtil.show("再按一次退出")
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Tab header views switch pages directly: left is index 0 (start driving), right is index 1
     * (publish route).
     */
    @OnClick(R.id.v_tab_left, R.id.v_tab_right)
    fun onTabViewClicked(view: View) {
        when (view.id) {
            R.id.v_tab_left -> {
                viewPager.setCurrentItem(0)
            }
            R.id.v_tab_right -> {
                viewPager.setCurrentItem(1)
            }
        }
    }

    companion object {

        /**
         * Request code for the city picker opened from tv_city.
         */
        private val REQUEST_CODE = 1102

        fun createIntent(activity: BaseActivity): Intent {
            return Intent(activity, MainRiderActivity::class.java)
        }
    }
}
