/*
 * Shows, for one saved common route, the on-the-way passengers a driver can pick up on each of the
 * next 31 days, one ViewPager tab per day. The activity builds the day pages and wires the from/to
 * title bar and details panel. Each page holder fetches its own day's list and pages through it
 * with pull-to-refresh and load-more. Tapping a passenger fetches its details and returns it to
 * the caller. Tapping an item's child view fetches details, then takes the order, and returns the
 * passenger with a distinct result code. Each network action is passed to
 * registerDestroyCancelHttpAction.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.riderViewHolder.OnTheWayPassengerHolder
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.db.bean.CommonRouteBean
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.http.ErrorCode
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_OnTheWayPassenger
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_CommonRouteOnTheWayPassengers
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.http.request.bean.common.S_OrderOnlineId
import com.belbevo.sc.x.reuse.viewHolder.BillLoadMoreViewHolder
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.ViewPagerAdapter2
import com.belbevo.sc.x.view.FromToDetailsView
import com.belbevo.sc.x.view.FromToTitleBar

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OnTheWayPassengerCommonRouteActivity : BaseActivity() {

    companion object {
        private val BEAN = "bean"
        /**
         * Builds the launch intent carrying the route under the BEAN key, which commonRouteBean
         * reads back lazily.
         */
        fun getStartIntent(activity: BaseActivity, commonRouteBean: CommonRouteBean): Intent {
            return Intent(activity, OnTheWayPassengerCommonRouteActivity::class.java)
                .putExtra(BEAN, commonRouteBean)!!
        }
    }


    private val viewPagerAdapter: ViewPagerAdapter2 by lazy { ViewPagerAdapter2(layoutInflater) }
    /**
     * Read on first use, which is during initView; if the extra was not put, getParcelableExtra
     * yields null and the first property access throws.
     */
    private val commonRouteBean by lazy { intent.getParcelableExtra<CommonRouteBean>(BEAN) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_the_way_passenger_common_route)
        // Sets a default result so the caller gets RESULT_NONE if the user leaves without picking
        // a passenger.
        setResult(OnTheWayPassengerActivity.RESULT_NONE)
        StatusBarUtils.from(this)
            .setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .setActionbarView(findViewById<FromToTitleBar>(R.id.titleBar))
            .process()
        initView()
    }

    private fun initView() {
        val millis = System.currentTimeMillis()
        // The range is inclusive, so 31 pages are made, each one whole day after the last from the
        // current instant; for example it = 1 gives an offset of 86,400,000 ms. The log prints
        // millis and offset run together with no separator.
        val list = (0..30L).map {
            val offset = it * 24 * 60 * 60 * 1000
            MLog.i("$offset:$millis$offset")
            OnTheWayPassengerPageHolder(millis + offset)
        }
        viewPagerAdapter.setHolder(list)
        findViewById<ViewPager>(R.id.viewPager).adapter = viewPagerAdapter
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))


        findViewById<FromToTitleBar>(R.id.titleBar).apply {
            setOnBackClickListener {
                finish()
            }
            findViewById<View>(R.id.titleBar_menu).visibility = View.GONE
            // The route's endpoint names feed both the title bar and the collapsible details panel
            // below.
            setFromTo(commonRouteBean.fromAddress.name, commonRouteBean.toAddress.name)
        }
        findViewById<FromToDetailsView>(R.id.fromToDetailsView).apply {
            setDate(commonRouteBean.fromAddress.name, commonRouteBean.toAddress.name, commonRouteBean.time)
        }

        findViewById<FromToTitleBar>(R.id.titleBar)
            .setOnFromToClickListener {
                if (findViewById<FromToDetailsView>(R.id.fromToDetailsView).isOpenFromToDetails) {
                    findViewById<FromToDetailsView>(R.id.fromToDetailsView).closeFromToDetails()
                }else{
                    findViewById<FromToDetailsView>(R.id.fromToDetailsView).openFromToDetails()
                }
            }
        findViewById<FromToDetailsView>(R.id.fromToDetailsView).setOnBgClickListener {
            findViewById<FromToDetailsView>(R.id.fromToDetailsView).closeFromToDetails()
        }



    }
    /**
     * Holds one day's page; dayTime keeps the time of day of when the activity was created, and
     * only its date part is later used for the request.
     */
    inner class OnTheWayPassengerPageHolder(private val dayTime :Long) : ViewPagerAdapter2.PagerViewHolder() {
        override fun doGetPageTitle(): CharSequence {
            val targetCalendar = java.util.Calendar.getInstance()
            targetCalendar.setTimeInMillis(dayTime)
            val todayCalendar = java.util.Calendar.getInstance()
            // Titles compare only DAY_OF_YEAR against now, now plus one day and now plus two days,
            // giving 今天, 明天 or 后天; any other day falls through to a month/day label with the
            // zero-based MONTH shifted by one.
            if (targetCalendar.get(java.util.Calendar.DAY_OF_YEAR) == todayCalendar.get(java.util.Calendar.DAY_OF_YEAR)) return "今天"
            todayCalendar.timeInMillis = System.currentTimeMillis() + 24 * 60 * 60 * 1000
            if (targetCalendar.get(java.util.Calendar.DAY_OF_YEAR) == todayCalendar.get(java.util.Calendar.DAY_OF_YEAR)) return "明天"
            todayCalendar.timeInMillis = System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000
            if (targetCalendar.get(java.util.Calendar.DAY_OF_YEAR) == todayCalendar.get(java.util.Calendar.DAY_OF_YEAR)) return "后天"
            return "${targetCalendar.get(java.util.Calendar.MONTH) + 1}月${targetCalendar.get(java.util.Calendar.DAY_OF_MONTH)}日"
        }

        override fun layoutId(): Int {
            return R.layout.layout_recycler_view
        }

        /**
         * Created once per holder, so a re-inflated page keeps its adapter, data and listeners
         * rather than building new ones.
         */
        var recyclerViewAdapter: RecyclerViewAdapter2<OnTheWayPassengerBean>? = null
        /**
         * Index of the last page loaded; load-more asks for page + 1 and only advances it on
         * success.
         */
        var page: Int = 1
        override fun initView(view: View) {
            super.initView(view)
            view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(getThis())
            view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { requestData(false) }
            if (recyclerViewAdapter == null) {
                recyclerViewAdapter = RecyclerViewAdapter2<OnTheWayPassengerBean>(layoutInflater)
                recyclerViewAdapter!!.setCanLoadMore(true)
                recyclerViewAdapter!!.setLoadMoreViewHolder(BillLoadMoreViewHolder())
                recyclerViewAdapter!!.setOnLoadMoreListener(RecyclerViewAdapter2.IOnLoadMoreListener {
                    requestData(true)
                })
                recyclerViewAdapter!!.addHolder(OnTheWayPassengerHolder(), 0)
                recyclerViewAdapter!!.setOnItemClickListener(object : RecyclerViewAdapter2.OnItemClickListener<OnTheWayPassengerBean>{
                    override fun onItemClick(holder: RecyclerViewAdapter2.BaseViewHolder<OnTheWayPassengerBean>?, data: OnTheWayPassengerBean?, position: Int) {
                        selectedPassenger(data!!.orderId)
                    }
                })
                recyclerViewAdapter!!.setOnItemChildClickListener(object : RecyclerViewAdapter2.OnItemChildClickListener<OnTheWayPassengerBean>{
                    override fun onItemChildClick(holder: RecyclerViewAdapter2.BaseViewHolder<OnTheWayPassengerBean>?, data: OnTheWayPassengerBean?, position: Int, childView: View?) {
                        selectedPassengerAndGo(data!!.orderId)
                    }
                })
            }
            // Every initView call triggers a fresh refresh of page 1, even when the adapter
            // already holds data.
            requestData(false)
            view.findViewById<RecyclerView>(R.id.recyclerView).adapter = recyclerViewAdapter
        }

        /**
         * Needs rootView, so it must only run after initView has set up the page's views.
         */
        fun requestData(isLoadMore: Boolean) {
            // A refresh shows the swipe spinner, while load-more instead shows a loading dialog
            // through showLoading.
            if (!isLoadMore && !rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
            }
            val time = SimpleDateFormat("yyyy-MM-dd;", Locale.CHINA).format(Date(dayTime))
            // Joins this page's date with the route's time, so commonRouteBean.time must be in
            // HH:mm form; for example a day part plus "08:30" parses to that day at 08:30, and its
            // epoch millis are posted as the departure time.
            val date = SimpleDateFormat("yyyy-MM-dd;HH:mm", Locale.CHINA).parse(time + commonRouteBean.time)
            val action = SimpleHttpAction(HttpMethods.METHOD_ON_THE_WAY_PASSENGER_LIST)
            registerDestroyCancelHttpAction(
                (if (isLoadMore) action.showLoading(getThis()) else action)
                    .callback(SimpleCallback(R_OnTheWayPassenger::class.java)
                        .succeed { _, data ->
                            val list = ArrayList<OnTheWayPassengerBean>()
                            // The response may be a single passenger or a list of them; both
                            // shapes are parsed into the same list, and a null parse result
                            // throws.
                            val bean = data as? R_OnTheWayPassenger
                            if (bean != null) list.add(OnTheWayPassengerBean.parse(bean)!!)
                            val list2 = data as? ArrayList<*>
                            if (list2 != null) {
                                list.addAll(list2.map { OnTheWayPassengerBean.parse(it as? R_OnTheWayPassenger)!! })
                            }
                            // Fewer than 10 items sets load-more state NOMORE, otherwise GONE, so
                            // the threshold must match the server's page size.
                            if (list.size < 10) {
                                recyclerViewAdapter!!.loadMoreState = RecyclerViewAdapter2.LoadMoreState.NOMORE
                            } else {
                                recyclerViewAdapter!!.loadMoreState = RecyclerViewAdapter2.LoadMoreState.GONE
                            }
                            if (isLoadMore) {
                                // Load-more appends and advances page, while a refresh replaces
                                // the data and resets page to 1.
                                recyclerViewAdapter!!.addDatas(list!!)
                                page++
                            } else {
                                recyclerViewAdapter!!.datas = list
                                page = 1
                                // The indicator is cleared when a refresh finishes.
                                rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                            }
                        }
                        .failed(SimpleCallback.RequestFailed {
                            // On failure load-more hides its footer without advancing page, so a
                            // retry asks for the same page again.
                            if (isLoadMore) {
                                recyclerViewAdapter!!.loadMoreState = RecyclerViewAdapter2.LoadMoreState.GONE
                            } else {
                                rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                            }
                            false
                        })
                    )
                    .post(S_CommonRouteOnTheWayPassengers(commonRouteBean.id.toInt(), commonRouteBean.fromAddress.latLng, commonRouteBean.toAddress.latLng, date.time, if (isLoadMore) page + 1 else 1))
            )
        }

        /**
         * Handles the two order errors that mean the passenger is no longer available: it toasts,
         * shows the spinner and reloads page 1. It returns true for those codes and false
         * otherwise, and that value is what the failure callbacks return.
         */
        fun orderErrorDo(errorCode: Int): Boolean {
            when (errorCode) {
                ErrorCode.ORDER_IS_TAKE -> {
                    MToast.show("抱歉,乘客已经被其他司机接了")
                    rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                    requestData(false)
                }
                ErrorCode.ORDER_IS_CANCELED -> {
                    MToast.show("抱歉,乘客已经取消订单了")
                    rootView.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true
                    requestData(false)
                }
                else -> return false
            }
            return true
        }

        /**
         * Called on an item click; it fetches the passenger's details for this route and, if they
         * parse, returns them with RESULT_OK and closes. A null parse leaves the screen open with
         * no message.
         */
        fun selectedPassenger(orderId:Long) {
            //如果乘客没有取消
            registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_ON_THE_WAY_PASSENGER_DETAILS)
                    .showLoading(getThis())
                    .callback(SimpleCallback(R_OnTheWayPassenger::class.java)
                        .succeed(SimpleCallback.RequestSucceed { _, data ->
                            val bean = OnTheWayPassengerBean.parse(data as? R_OnTheWayPassenger)
                            if (bean != null) {
                                setResult(Activity.RESULT_OK, Intent().putExtra(OnTheWayPassengerActivity.RESULT_DATA_PASSENGER, bean))
                                finish()
                            }
                        })
                        .failed(SimpleCallback.RequestFailed {
                            orderErrorDo(it.code)
                        })
                    )
                    .post(S_OrderOnlineId(orderId, commonRouteBean.id))
            )
        }


        /**
         * Called on a child-view click; it chains two requests, first the passenger's details and
         * then taking the order, so the order is only taken once the details call has succeeded.
         */
        fun selectedPassengerAndGo(orderId:Long){
            //如果乘客没有取消，那么应答乘客。
            registerDestroyCancelHttpAction(//先拿乘客详情,
                SimpleHttpAction(HttpMethods.METHOD_ON_THE_WAY_PASSENGER_DETAILS)
                    .showLoading(getThis())
                    .callback(SimpleCallback(R_OnTheWayPassenger::class.java)
                        .succeed(SimpleCallback.RequestSucceed { _, data ->
                            registerDestroyCancelHttpAction(//再去应答乘客
                                SimpleHttpAction(HttpMethods.METHOD_RIDER_GET_ORDER)
                                    .showLoading(getThis())
                                    .callback(SimpleCallback(R_Empty::class.java)
                                        .succeed(SimpleCallback.RequestSucceed { _, o ->
                                            val bean = OnTheWayPassengerBean.parse(data as? R_OnTheWayPassenger)
                                            if (bean != null) {
                                                OrderManager.riderTakeRouteOrder(bean)
                                                // Phase is set to 2 after the bean is passed to
                                                // OrderManager.riderTakeRouteOrder, and the bean
                                                // with that phase is what the caller receives under
                                                // RESULT_LET_IS_GO.
                                                bean.phase = 2
                                                setResult(OnTheWayPassengerActivity.RESULT_LET_IS_GO, Intent().putExtra(OnTheWayPassengerActivity.RESULT_DATA_PASSENGER, bean))
                                                finish()
                                            }
                                        })
                                        .failed(SimpleCallback.RequestFailed {
                                            // A failure in either step goes through orderErrorDo,
                                            // so a taken or cancelled order reloads this day's
                                            // list.
                                            orderErrorDo(it.code)
                                        })
                                    )
                                    .post(S_OrderId(orderId))
                            )
                        })
                        .failed(SimpleCallback.RequestFailed {
                            orderErrorDo(it.code)
                        })
                    )
                    .post(S_OrderOnlineId(orderId, commonRouteBean.id))
            )
        }
    }
}
