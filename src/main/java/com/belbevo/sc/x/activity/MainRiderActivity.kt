/*
 * Serves as the rider's home screen, built as a two-page pager: page 0 starts the car and page 1
 * publishes a route. onCreate sends a logged-out user to MainMapActivity. Otherwise it builds the
 * pager, starts RiderGpsService, asks the server for the car-out state and loads the publish
 * page's data. The publish page fills a PublishRouteForm from a location lookup, pickers and
 * address screens, then posts it to the server. Other code reaches that page through
 * getHolders()[1], so the holder order in viewPagerAdapter is relied on. Every request is handed
 * to registerDestroyCancelHttpAction, and the GPS service is stopped again in onDestroy.
 */
package com.belbevo.sc.x.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.GravityCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.dd.ShadowLayout
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.passengerViewHolder.SelectPassengerCountViewHolder
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.activity.mainMap.MainMapActivity
import com.belbevo.sc.x.activity.riderRouteMap.RiderRouteMapActivity
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.City
import com.belbevo.sc.x.db.bean.CommonRouteBean
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_CarId
import com.belbevo.sc.x.http.callback.bean.R_CarOutState
import com.belbevo.sc.x.http.callback.bean.R_OnTheWayPassenger
import com.belbevo.sc.x.http.callback.bean.R_PushedRoute
import com.belbevo.sc.x.http.callback.bean.R_RiderCommonRoute
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_RiderReleaseRoute
import com.belbevo.sc.x.service.RiderGpsService
import com.belbevo.sc.x.utils.DateFormatUtils
import com.belbevo.sc.x.utils.DateTimePickerView
import com.belbevo.sc.x.utils.ItemDecorationAdapter
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.SimpleUtils
import com.belbevo.sc.x.utils.ViewPagerAdapter2
import com.belbevo.sc.x.utils.simpleKotlin.nearestPoi
import com.belbevo.sc.x.utils.simpleKotlin.requestInfo
import com.belbevo.sc.x.utils.simpleKotlin.rootView
import kotlinx.android.synthetic.main.activity_main_rider.*
import java.util.ArrayList

class MainRiderActivity : BaseMainDrawerActivity() {

    /**
     * The login check runs before setContentView, and the return after finish() keeps the rest of
     * setup from running for a logged-out user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!LocalDataManager.getInstance().isLogin) {
            startActivity(MainMapActivity.getStartIntent(this))
            LocalDataManager.getInstance().isLogin = false
            finish()
            return
        }

        LocalDataManager.getInstance().isLogin = true

        this.setContentView(R.layout.activity_main_rider)
        ButterKnife.bind(this)
        setDrawerLayout(nav_view, drawer_layout)
        this.setupViews()

        // The same RiderGpsService.startIntent is passed to stopService in onDestroy, through the
        // application context.
        startService(RiderGpsService.startIntent)
        loadCarOutState()

        (this.viewPagerAdapter.getHolders()[1] as PublishRouteViewHolder).loadData()
        // Asks for the VIBRATE permission with request code 124, using a rationale about vibrating
        // to alert the rider to new orders.
        requestPermission("开启震动以方便提醒您接受订单", 124, arrayOf(Manifest.permission.VIBRATE), null)
    }

    /**
     * Runs on every return to the foreground, for example after coming back from
     * RiderRouteMapActivity, so the current-route card is refreshed. On first launch this and
     * loadData in onCreate both request the pushed route.
     */
    override fun onStart() {
        super.onStart()
        (this.viewPagerAdapter.getHolders()[1] as PublishRouteViewHolder).loadPushedRoute()
    }

    override fun onDestroy() {
        super.onDestroy()
        MainApplication.getApp().stopService(RiderGpsService.startIntent)
    }

    private fun loadCarOutState() {
        // driveStatus 为 0 时直接进入等待出车界面, 否则留在首页
        val action = SimpleHttpAction(HttpMethods.METHOD_RIDER_STATE)
                .showLoading(this)
                .callback(SimpleCallback(R_CarOutState::class.java)
                        .succeed { s, o ->
                                val response = o as R_CarOutState
                                // The server's carId is stored in its string form, so a carId of
                                // 42 is saved as "42".
                                LocalDataManager.getInstance().carId = response.carId.toString() + ""

                                if (response.driveStatus == 0) {
                                    // This activity is not finished here, so it stays below the
                                    // ready screen in the back stack.
                                    startActivity(MainRiderReadyActivity.getStartIntent(getThis()))
                                }
                        })
                .post(S_Empty())

        // Every request in this activity is passed to registerDestroyCancelHttpAction in the same
        // way.
        registerDestroyCancelHttpAction(action)
    }

    /**
     * The city label is written only when a saved city with a non-empty name exists; otherwise the
     * layout's own text stays.
     */
    private fun setupViews() {
        val city = LocalDataManager.getInstance().inCity
        val txtCity = if (city == null) "" else city.cityName
        if (!TextUtils.isEmpty(txtCity)) {
            val tvCity = this.findViewById<TextView>(R.id.tv_city)
            tvCity.text = txtCity
        }

        viewPager.adapter = viewPagerAdapter
        // The tab titles come from each holder's doGetPageTitle through the adapter.
        tabLayout.setupWithViewPager(viewPager)
        findViewById<ImageView>(R.id.iv_user).setOnClickListener { onViewClicked(it) }
        findViewById<TextView>(R.id.tv_city).setOnClickListener { onViewClicked(it) }
        findViewById<ImageView>(R.id.iv_msg).setOnClickListener { onViewClicked(it) }
    }

    /**
     * The holder order is a contract: index 0 is RiderStartViewHolder and index 1 is
     * PublishRouteViewHolder. onCreate, onStart and loadCommonRoutes cast getHolders()[1], and
     * onTabViewClicked uses the same indices, so swapping the two breaks those casts.
     */
    private val viewPagerAdapter: ViewPagerAdapter2 by lazy {
        ViewPagerAdapter2(layoutInflater).setHolder(RiderStartViewHolder(),
                PublishRouteViewHolder())
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_msg -> startActivity(Intent(this@MainRiderActivity, LogActivity::class.java))
            R.id.iv_user -> clickUserBtn()
            R.id.tv_city -> startActivityForResult(Intent(this@MainRiderActivity, SelectCityActivity::class.java),
                    REQUEST_CODE, object : BaseActivity.ResultCallback {
                override fun result(resultCode: Int, intent: Intent?) {
                    // The city is saved even when it is null, which clears the stored city. The
                    // label is only changed when a city came back.
                    val city = intent?.getParcelableExtra("CITY_NAME") as City?
                    LocalDataManager.getInstance().inCity = city
                    city?.let {
                        val tvCity = findViewById<TextView>(R.id.tv_city)
                        tvCity.text = city.cityName
                    }
                }
            })
        }
    }

    /**
     * Draft of the route to publish. A null from or to, 0 seats or a startTime of 0 each count as
     * "not chosen" in the btn_pushRoute checks.
     */
    private class PublishRouteForm(var from: Address? = null, var to: Address? = null, var seats: Int = 0, var startTime: Long = 0)

    private class CommonRouteViewHolder : RecyclerViewAdapter2.BaseViewHolder<CommonRouteBean>() {
        lateinit var tvTitle: TextView
        lateinit var tvTime: TextView
        lateinit var tvFrom: TextView
        lateinit var tvTo: TextView

        /**
         * Returns a new instance on each call rather than this one.
         */
        override fun createBindHolder(): CommonRouteViewHolder {
            return CommonRouteViewHolder()
        }

        override fun initView(itemView: View?) {
            super.initView(itemView)
            // itemView is force-unwrapped, so a null view throws here.
            tvTitle = itemView!!.findViewById(R.id.tv_title)
            tvTime = itemView.findViewById(R.id.tv_time)
            tvFrom = itemView.findViewById(R.id.tv_from)
            tvTo = itemView.findViewById(R.id.tv_to)
        }

        override fun layoutId(): Int {
            return R.layout.item_common_route
        }

        override fun bind(bean: CommonRouteBean, position: Int) {
            tvTitle.text = bean.name
            tvTime.text = bean.time
            // Shows only the address names; the location inside each Address is not displayed.
            tvFrom.text = bean.fromAddress.name
            tvTo.text = bean.toAddress.name
        }
    }

    /**
     * An inner class, so it can use the activity's layoutInflater, startActivity and
     * registerDestroyCancelHttpAction directly.
     */
    inner class RiderStartViewHolder : ViewPagerAdapter2.PagerViewHolder() {
        lateinit var recyclerView: RecyclerView
        lateinit var tvIncome: TextView
        lateinit var tvTodayCount: TextView
        lateinit var tvScore: TextView

        val adapter: RecyclerViewAdapter2<Any> by lazy {
            RecyclerViewAdapter2<Any>(layoutInflater)
        }

        override fun layoutId(): Int {
            return R.layout.pager_rider_start
        }

        override fun initView(view: View) {
            super.initView(view)
            this.recyclerView = view.findViewById(R.id.recyclerView)
            this.tvIncome = view.findViewById<TextView>(R.id.tv_income)
            this.tvTodayCount = view.findViewById<TextView>(R.id.tv_todayCount)
            this.tvScore = view.findViewById<TextView>(R.id.tv_score)
            view.findViewById<View>(R.id.tv_mode).setOnClickListener { v -> onButtonClicked(v) }
            view.findViewById<View>(R.id.btn_carStart).setOnClickListener { v ->  onButtonClicked(v) }

            this.adapter.setDatas(null)
            this.recyclerView.adapter = this.adapter
            // The layout manager is built from the activity's baseContext.
            this.recyclerView.layoutManager = LinearLayoutManager(this@MainRiderActivity.baseContext)
            this.recyclerView.addItemDecoration(ItemDecorationAdapter())
            this.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        }

        fun onButtonClicked(view: View) {
            when (view.id) {
                R.id.tv_mode -> this@MainRiderActivity.startActivity(ModeSettingActivity.getStartIntent(this@MainRiderActivity))
                R.id.btn_carStart -> {
                    // Unlike loadCarOutState, this request shows no loading indicator. On success
                    // the new carId replaces the stored one before the ready screen opens.
                    this@MainRiderActivity.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_OUT_THE_CAR)
                            .callback(SimpleCallback(R_CarId::class.java).succeed { method, r_data ->
                                    val carId = r_data as R_CarId
                                    LocalDataManager.getInstance().carId = carId.carId
                                    // The launch is queued with View.post on tv_city, so it runs
                                    // on the main thread after the callback returns.
                                    this@MainRiderActivity.findViewById<TextView>(R.id.tv_city).post {
                                        startActivity(MainRiderReadyActivity.getStartIntent(this@MainRiderActivity))
                                    }
                            }).post(S_Empty()))
                }
            }
        }

        override fun doGetPageTitle(): CharSequence {
            // Title of tab 0.
            return "我要出车"
        }
    }

    inner class PublishRouteViewHolder : ViewPagerAdapter2.PagerViewHolder() {
        public override fun doGetPageTitle(): CharSequence {
            return titleText()
        }

        override fun layoutId(): Int {
            return R.layout.pager_publish_route
        }

        /**
         * The holder is created once inside the lazy viewPagerAdapter, so this draft persists
         * while the rider switches between tabs.
         */
        private val routeData = PublishRouteForm()

        /**
         * The list is replaced as a whole, both by loadCommonRoutes and by the result of
         * RiderCommonRouteActivity, and it is passed to that activity as its starting list.
         */
        private var commonRoutes = arrayListOf<CommonRouteBean>()
        private lateinit var tvTime: TextView
        private lateinit var tvFromAddress: TextView
        private lateinit var tvToAddress: TextView
        private lateinit var tvSeatCount: TextView
        private lateinit var tvLoadingRouteTime: TextView
        private lateinit var tvLoadingRouteFrom: TextView
        private lateinit var tvLoadingRouteTo: TextView
        /**
         * Stays null until a pushed-route response is applied; btn_pushRoute checks its orderCount
         * before publishing.
         */
        private var pushedRoute: R_PushedRoute? = null
        private val commonRouteAdapter: RecyclerViewAdapter2<CommonRouteBean> by lazy {
            RecyclerViewAdapter2<CommonRouteBean>(layoutInflater)
        }

        init {
            // Seats start at 3, so the seat check in btn_pushRoute passes even if the rider never
            // opens the seat picker. tvSeatCount is not written until applySeatCount runs.
            this.routeData.seats = 3
        }

        override fun initView(view: View) {
            super.initView(view)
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
            MainApplication.getLocationManager().currentLatLng.requestInfo { result ->
                    val info = result.poiList?.nearestPoi(result.location)
                    // Picks the POI nearest to the location reported in the lookup result, then
                    // uses it as both the draft start and the start label.
                    if (info != null) {
                        routeData.from = Address(info.name, "", info.location)
                        tvFromAddress.text = info.name
                    }
            }

            //常用行程
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            // Registers the row holder under view type 0. A tap force-unwraps the bean and opens
            // the route map for that common route.
            commonRouteAdapter.addHolder(CommonRouteViewHolder(), 0)
            commonRouteAdapter.setOnItemClickListener(object : RecyclerViewAdapter2.OnItemClickListener<CommonRouteBean> {
                override fun onItemClick(holder: RecyclerViewAdapter2.BaseViewHolder<CommonRouteBean>?, bean: CommonRouteBean?, position: Int) {
                    startActivity(RiderRouteMapActivity.getStartIntent(getThis(), bean!!))
                }
            })
            recyclerView.adapter = commonRouteAdapter
            recyclerView.layoutManager = LinearLayoutManager(view.context)

            //需要获取最新的当前城市的位置,这是最新的
            MainApplication.getLocationManager().currentLatLng.requestInfo { result ->
                    if (result != null) {
                        // Here the nearest POI is measured from currentLatLng as read when the
                        // callback runs, and a null result is skipped.
                        val info = result.poiList?.nearestPoi(MainApplication.getLocationManager().currentLatLng)
                        if (info != null) {
                            val formAddress = Address(info.name, "", info.location)
                            routeData.from = formAddress
                            tvFromAddress.text = routeData.from!!.name
                        }
                    }
            }


        }

        /**
         * Called from onCreate. It fires both requests at once, and their callbacks can arrive in
         * either order.
         */
        fun loadData() {
            loadPushedRoute()
            loadCommonRoutes()
        }

        /**
         * The success path uses a safe cast, so a null body or one of another type is handled as
         * "no current route" and hides the card. The failure path also hides the card and shows
         * the error in a toast.
         */
        fun loadPushedRoute() {
            //当前行程
            this@MainRiderActivity.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_PUSHED_ROUTE)
                    .callback(SimpleCallback(R_PushedRoute::class.java)
                            .succeed { method, data ->
                                    setPushedRoute(data as? R_PushedRoute)
                            }
                            .failed { error ->
                                    this@MainRiderActivity.findViewById<ShadowLayout>(R.id.sl_pushedRoute).visibility = View.GONE
                                    MToast.show("当前行程请求失败!" + error)
                                    false
                            })
                    .post(S_Empty()))
        }

        /**
         * Stores the route for the publish check, then either hides the card or fills it in. With
         * orderCount 0 a tap opens the map with the route's start, end, seats and time. With
         * orders present the same call gets an extra true argument. Both paths turn the GPS
         * strings into LatLng with SimpleUtils.gpsToLatLng.
         */
        private fun setPushedRoute(route: R_PushedRoute?) {
            this.pushedRoute = route
            if (route == null) {
                this@MainRiderActivity.findViewById<ShadowLayout>(R.id.sl_pushedRoute).visibility = View.GONE
            } else {
                val sl_pushedRoute = this@MainRiderActivity.findViewById<ShadowLayout>(R.id.sl_pushedRoute)
                sl_pushedRoute.visibility = View.VISIBLE

                //点击进入行程路上
                if (route.orderCount == 0) {
                    sl_pushedRoute.setOnClickListener { v ->
                        val startAddress = Address(route.startPointAddr, "", SimpleUtils.gpsToLatLng(route.startPointGPS))
                        val endAddress = Address(route.endPointAddr, "", SimpleUtils.gpsToLatLng(route.endPointGPS))
                        startActivity(RiderRouteMapActivity.getStartIntent(getThis(), startAddress, endAddress, route.seats, route.start_time))
                    }
                } else {
                    sl_pushedRoute.setOnClickListener { v ->
                        startActivity(RiderRouteMapActivity.getStartIntent(getThis(),
                                Address(route.startPointAddr, "", SimpleUtils.gpsToLatLng(route.startPointGPS)),
                                Address(route.endPointAddr, "", SimpleUtils.gpsToLatLng(route.endPointGPS)),
                                route.seats,
                                route.start_time, true))
                    }
                }

                //当前行程信息
                tvLoadingRouteTime.text = DateFormatUtils.format(route.start_time, DateFormatUtils.TimeFormat.MMdd_hhmm)
                tvLoadingRouteFrom.text = route.startPointAddr
                tvLoadingRouteTo.text = route.endPointAddr
            }
        }

        private fun loadCommonRoutes() {
            //常用行程
            this@MainRiderActivity.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_COMMON_ROUTE)
                    .showLoading(this@MainRiderActivity)
                    .callback(SimpleCallback(R_RiderCommonRoute::class.java)
                            .succeed { method, data ->
                                    val list = (data as List<*>).map { it as R_RiderCommonRoute }
                                    commonRoutes = arrayListOf()
                                    for (`object` in list) {
                                        commonRoutes.add(CommonRouteBean(`object`))
                                    }
                                    (this@MainRiderActivity.viewPagerAdapter.getHolders()[1] as PublishRouteViewHolder).refreshCommonRoutes(commonRoutes)
                            })
                    .post(S_Empty()))
        }

        private fun refreshCommonRoutes(commonRoutes: List<CommonRouteBean>) {
            commonRouteAdapter.setDatas(commonRoutes)
        }

        private fun onClickView(view: View) {
            when (view.id) {
                R.id.ll_commonAddress -> {
                    // Uses request code 259. The result force-unwraps the intent and replaces
                    // commonRoutes with the list under RESULT_COMMON_ROUTE.
                    this@MainRiderActivity.startActivityForResult(RiderCommonRouteActivity.getStartIntent(getThis(), commonRoutes), 259, object : BaseActivity.ResultCallback {
                        override fun result(resultCode: Int, intent: Intent?) {
                            commonRoutes = intent!!.getParcelableArrayListExtra<CommonRouteBean>(RiderCommonRouteActivity.RESULT_COMMON_ROUTE) as ArrayList<CommonRouteBean>
                            refreshCommonRoutes(commonRoutes)
                        }
                    })
                }
                // The popup opens at the current seat count. A value of -1 is ignored; any other
                // value goes to applySeatCount.
                R.id.ll_seat ->
                    this@MainRiderActivity.selectPassengerCountPopupWindow.startCount(routeData.seats)
                            .setOnSelectedListener { value ->
                                    if (value == null || value != -1) {
                                        applySeatCount(value!!)
                                    }
                            }.showAnim()
                R.id.ll_time -> {
                    DateTimePickerView.DateTimePickerPopupWindow(getThis()).setOnOkListener { strYear, month, day, millisecond ->
                            routeData.startTime = millisecond
                            tvTime.text = DateFormatUtils.format(millisecond, DateFormatUtils.TimeFormat.MMdd_X_hhmm)
                    }.show(rootView)
                }
                // The picked start is also written to LocalDataManager. Both pickers open with
                // cacheEndAddress as their starting point.
                R.id.ll_from ->
                    this@MainRiderActivity.startActivityForResult(SelectAddressActivity.getStartIntent(getThis(), LocalDataManager.getInstance().cacheEndAddress, "选择出发地"), 11, object : BaseActivity.ResultCallback {
                        override fun result(resultCode: Int, intent: Intent?) {
                            // Request codes 11 and 12 separate the two pickers. Each result
                            // force-unwraps the intent and reads the "selectAddress" extra.
                            val address = intent!!.getParcelableExtra<Address>("selectAddress")
                            LocalDataManager.getInstance().addLastEndAddress(address)
                            routeData.from = address
                            tvFromAddress.text = routeData.from!!.name
                        }
                    })
                R.id.ll_to ->
                    this@MainRiderActivity.startActivityForResult(SelectAddressActivity.getStartIntent(getThis(), LocalDataManager.getInstance().cacheEndAddress, "选择目的地"), 12, object : BaseActivity.ResultCallback {
                        override fun result(resultCode: Int, intent: Intent?) {
                            val address = intent!!.getParcelableExtra<Address>("selectAddress")
                            // The chosen destination is also recorded through addLastEndAddress,
                            // the same as the start.
                            LocalDataManager.getInstance().addLastEndAddress(address)
                            routeData.to = address
                            tvToAddress.text = routeData.to!!.name
                        }
                    })
                // The checks run in a fixed order, and only the first failing one shows a toast.
                // First, a pushed route with orderCount above 0 blocks publishing. Then the form
                // is checked in the order from, to, seats, startTime. For example, with a start
                // set and no destination, only the "choose an end point" toast appears.
                R.id.btn_pushRoute -> {
                    //当前行程还有进行中的订单则不能发布
                    if (pushedRoute != null) {
                        if (pushedRoute!!.orderCount > 0) {
                            MToast.show("必须先完成进行中的行程")
                            return
                        }
                    }
                    //发布行程必须填写完整信息
                    //发布行程调度订单, 成功才能进入行程路上
                    if (routeData.from == null) {
                        MToast.show("请选择行程起点")
                    } else if (routeData.to == null) {
                        MToast.show("请选择行程终点")
                    } else if (routeData.seats == 0) {
                        MToast.show("请选择座位数")
                    } else if (routeData.startTime == 0L) {
                        MToast.show("请选择出发时间")
                    } else {
                        // No loading indicator is shown. On success the current-route card is
                        // reloaded and the route map opens.
                        this@MainRiderActivity.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_RELEASE_ROUTE)
                                .callback(SimpleCallback(R_OnTheWayPassenger::class.java)
                                        .succeed { method, data ->
                                                //行程调度成功后进入司机线路
                                                this@PublishRouteViewHolder.loadPushedRoute()
                                                // routeData is read when the response arrives, not
                                                // when the request was sent, so edits made in
                                                // between are what the map receives.
                                                startActivity(RiderRouteMapActivity.getStartIntent(getThis(), routeData.from!!, routeData.to!!, routeData.seats, routeData.startTime))
                                        })
                                .post(S_RiderReleaseRoute(routeData.from, routeData.to, routeData.seats, routeData.startTime)))
                    }
                }
                else -> {
                }
            }
        }

        private fun applySeatCount(value: Int) {
            // Sets the count used in the publish request and shows it as plain digits, so 4 is
            // shown as "4".
            routeData.seats = value
            tvSeatCount.text = value.toString() + ""
        }

        protected fun titleText(): String {
            return "发布行程"
        }
    }

    /**
     * Built lazily on rootView and shared by the seat picker and onBackPressed. Because
     * onBackPressed reads isShowing, the first back press creates the popup even if it was never
     * opened.
     */
    private val selectPassengerCountPopupWindow: SelectPassengerCountViewHolder.SelectPassengerCountPopupWindow by lazy {
        SelectPassengerCountViewHolder.SelectPassengerCountPopupWindow(SelectPassengerCountViewHolder(), layoutInflater, rootView)
    }

    /**
     * Time of the last back press that showed the exit toast. A second press within 800 ms exits.
     * For example, presses at 10000 and 10500 (500 ms apart) exit. A press at 10900 instead (900
     * ms after 10000) shows the toast again and resets the time to 10900.
     */
    private var lastBackPressTime: Long = 0
    override fun onBackPressed() {
        // The open seat popup is closed first. An open drawer is passed on to the base handler,
        // and only then is the double-press rule applied.
        if (this.selectPassengerCountPopupWindow.isShowing) {
            this.selectPassengerCountPopupWindow.dimissAnim()
        } else if (this.drawer_layout.isDrawerOpen(GravityCompat.START)) {
            super.onBackPressed()
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 800) {
                lastBackPressTime = System.currentTimeMillis()
                MToast.show("再按一次退出")
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Bound by ButterKnife.bind in onCreate. The indices 0 and 1 match the holder order in
     * viewPagerAdapter.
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

        /**
         * Builds an explicit intent for this activity; it carries no extras.
         */
        fun getStartIntent(activity: BaseActivity): Intent {
            return Intent(activity, MainRiderActivity::class.java)
        }
    }
}
