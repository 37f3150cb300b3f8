/*
 * Shows a user's trips in three swipeable tabs, each a paged, pull-to-refresh list filled from its
 * own list endpoint. setupViews builds the tabs, picks the middle one by whether the local user is
 * a rider, and opens the pager at the position named by the launch intent's FirstPage. The
 * JourneyTab base owns paging for every tab: refreshData and the adapter's load-more hook both go
 * through loadPage. The subclass's parseResponse turns each response into JourneyBean rows, and
 * row clicks reach the subclass's bindItem. JourneyViewHolder draws the rows of all tabs the same
 * way.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.mainMap.MainMapActivity
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.app.config.OrderPhase
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_CurrentOrderData
import com.belbevo.sc.x.http.callback.bean.R_LastJourney
import com.belbevo.sc.x.http.callback.bean.R_LateOrder
import com.belbevo.sc.x.http.callback.bean.R_NoPayOrder
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.http.request.bean.common.S_Page
import com.belbevo.sc.x.reuse.viewHolder.BillLoadMoreViewHolder
import com.belbevo.sc.x.utils.ItemDecorationAdapter
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.ViewPagerAdapter2
import com.belbevo.sc.x.view.MyTabLayout
import com.belbevo.sc.x.view.TitleBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Must be launched with an intent carrying a FirstPage extra, as getStartIntent builds; setupViews
 * casts that extra without a null check, so an intent lacking it fails at startup.
 */
class JourneyActivity : BaseActivity() {

    /**
     * Built on first use in setupViews; the holders given to it there decide what each pager
     * position shows.
     */
    private val viewPagerAdapter: ViewPagerAdapter2 by lazy { ViewPagerAdapter2(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_journey)
        ButterKnife.bind(this)
        setupViews()
    }

    private fun setupViews() {
        val localDataManager = LocalDataManager.getInstance()
        // Array order fixes pager positions 0, 1 and 2, which FirstPage ordinals index into;
        // position 1 is UnpaidTab for a non-rider and InProgressTab for a rider.
        val tabs = arrayOf<ViewPagerAdapter2.PagerViewHolder>(
                NotStartedTab(),
                if (!localDataManager.isRider) UnpaidTab() else InProgressTab(),
                AllTab()
        )
        viewPagerAdapter.setHolder(*tabs)
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = viewPagerAdapter
        val tabLayout = findViewById<MyTabLayout>(R.id.tabLayout)
        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        // Example: FirstPage.ALL has ordinal 2 and opens AllTab, while RUNNING opens whichever tab
        // took position 1.
        viewPager.currentItem = (intent.getSerializableExtra(FIRST_PAGE) as FirstPage).ordinal
        // The first listener closes the screen; the second is NoOpClickListener, so the other
        // title bar action does nothing.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener( View.OnClickListener { finish() }, NoOpClickListener)
    }

    /**
     * Row model shared by all tabs; each tab's parseResponse fills only the fields its response
     * carries, and the rest keep their zero or null defaults. It has no equals override, so
     * removing it from a list matches by identity.
     */
    private class JourneyBean {
        var orderId: Long = 0
        var title: String? = null
        var time: Long = 0
        var fromAddress: String? = null
        var toAddress: String? = null
        var status: Int = 0
        var type: Int = 0
        /**
         * 司机所能赚的钱
         */
        var makeMoney: Float = 0.toFloat()
        /**
         * 车费
         */
        var totalMoney: Float = 0.toFloat()

        /**
         * Copies all nine fields, in declaration order, into the database bean passed to
         * NoPayJourneyActivity and OldJourneyFinishActivity.
         */
        fun toJourneyBean() = com.belbevo.sc.x.db.bean.JourneyBean(orderId, title, time, fromAddress, toAddress, status, type, makeMoney, totalMoney)
    }

    /**
     * Base for the four tab classes: it keeps the list, the paging counter and the first-load
     * flag, while subclasses supply the endpoint, the response class, the parsing and the click
     * handling. Being inner, it and its subclasses can reach the activity's inflater and start
     * activities.
     */
    private inner abstract class JourneyTab : ViewPagerAdapter2.PagerViewHolder() {
        private lateinit var swipeRefreshLayout: SwipeRefreshLayout
        private lateinit var recyclerView: RecyclerView
        /**
         * Created once per tab on first access, so if initView runs again for the same tab the
         * rows already loaded stay with the new RecyclerView. Only one row holder is registered,
         * under view type 0.
         */
        internal val adapter: RecyclerViewAdapter2<JourneyBean> by lazy {
            val journeyAdapter = RecyclerViewAdapter2<JourneyBean>(this@JourneyActivity.layoutInflater)
            journeyAdapter.addHolder(JourneyViewHolder(), 0)
            journeyAdapter.setCanLoadMore(true)
            journeyAdapter.setLoadMoreViewHolder(BillLoadMoreViewHolder())
            journeyAdapter.setEmptyViewHolder(RecyclerViewAdapter2.SimpleEmptyViewHolder())
            // The load-more footer calls resetList, which requests the next page and appends it to
            // the current rows.
            journeyAdapter.setOnLoadMoreListener(object : RecyclerViewAdapter2.IOnLoadMoreListener {
                override fun onRecyclerViewLoadMore() {
                    resetList()
                }
            })
            // Every row click is forwarded to the subclass's bindItem; the !! assumes the adapter
            // always passes both a holder and an item.
            journeyAdapter.setOnItemClickListener(object : RecyclerViewAdapter2.OnItemClickListener<JourneyBean> {
                override fun onItemClick(holder: RecyclerViewAdapter2.BaseViewHolder<JourneyBean>?, item: JourneyBean?, position: Int) {
                    bindItem(holder!!, item!!, position)
                }
            })
            journeyAdapter
        }
        /**
         * Last page loaded successfully; each successful refresh sets it back to 1.
         */
        private var pageNumber = 1
        /**
         * Makes the automatic first load run once per tab instead of on every initView.
         */
        private var initialLoaded = false

        override fun layoutId(): Int {
            return R.layout.layout_recycler_view
        }

        /**
         * Redeclared abstract so that each tab must supply its own pager title.
         */
        abstract override fun doGetPageTitle(): CharSequence

        override fun initView(view: View) {
            super.initView(view)
            recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            recyclerView.adapter = adapter
            // Redraws any rows the adapter already holds when the view is rebuilt.
            recyclerView.adapter?.notifyDataSetChanged()
            // The second margin argument is 10 dp converted to pixels; the other three are zero.
            recyclerView.addItemDecoration(ItemDecorationAdapter()
                    .setMargin(0, ScreenUtils.dp2px(10f).toInt(), 0, 0))
            // A pull gesture reloads from page 1 and replaces the whole list.
            swipeRefreshLayout.setOnRefreshListener { refreshData() }
            // Only the first initView for this tab starts a load; a later one shows the rows the
            // adapter already holds.
            if (!initialLoaded) {
                refreshData()
                initialLoaded = true
            }
        }

        /**
         * Puts the footer in LOADING before the request, so it shows progress until loadPage's
         * callback sets NOMORE, GONE or ERROR.
         */
        private fun resetList() {
            adapter.setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.LOADING)
            loadPage(false)
        }

        /**
         * Also shows the spinner when called from code; a pull gesture has already set it, hence
         * the check. It always starts again from page 1.
         */
        fun refreshData() {
            if (!swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = true
            }
            loadPage(true)
        }

        /**
         * With firstPage true it posts page 1 and replaces the rows; with false it posts
         * pageNumber + 1 and appends. Both paths clear the spinner once the response arrives.
         */
        private fun loadPage(firstPage: Boolean) {
            registerDestroyCancelHttpAction(
                    SimpleHttpAction(getRequestUrl())
                            .callback(
                                    SimpleCallback(getResponseClass())
                                            .succeed { _, data ->
                                                val items = parseResponse(data)
                                                swipeRefreshLayout.isRefreshing = false
                                                // A page with fewer than 10 rows, including an empty
                                                // one, gets the same footer state; only a full page
                                                // of 10 gets GONE.
                                                if (items.isEmpty()) {
                                                    adapter.setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.NOMORE)
                                                } else {
                                                    // fewer than a full page of 10 means nothing more to load
                                                    if (items.size < 10) {
                                                        adapter.setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.NOMORE)
                                                    } else {
                                                        adapter.setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.GONE)
                                                    }
                                                }
                                                // Existing rows go in front so the new page follows
                                                // them, and setDatas then swaps in the whole list.
                                                // Example: with 10 rows shown and 4 arriving, the
                                                // adapter gets 14 rows and the footer is NOMORE.
                                                if (!firstPage) {
                                                    items.addAll(0, adapter.getDatas())
                                                }
                                                showItems(items)
                                                // pageNumber only moves on success, so a failed
                                                // load-more asks for the same page again next
                                                // time.
                                                pageNumber = if (firstPage) {
                                                    1
                                                } else {
                                                    pageNumber + 1
                                                }
                                            }
                                            .failed { error ->
                                                swipeRefreshLayout.isRefreshing = false
                                                // A failed refresh leaves the footer state as it
                                                // was; only a failed load-more shows ERROR.
                                                if (!firstPage) {
                                                    adapter.setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.ERROR)
                                                }
                                                false
                                            }
                            )
                            .post(if (firstPage) S_Page(1) else S_Page(pageNumber + 1))
            )
        }

        private fun showItems(items: List<JourneyBean>) {
            adapter.setDatas(items)
        }

        /**
         * Turns the data handed to the success callback into a new mutable list; loadPage may
         * insert the existing rows at its front.
         */
        abstract fun parseResponse(responseBody: Any?): ArrayList<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean>

        abstract fun bindItem(holder: RecyclerViewAdapter2.BaseViewHolder<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean>, item: com.belbevo.sc.x.activity.JourneyActivity.JourneyBean, position: Int)

        /**
         * Endpoint posted with an S_Page for both refresh and load-more.
         */
        abstract fun getRequestUrl(): String

        /**
         * Class given to SimpleCallback; parseResponse then casts each element of the success data
         * to this same type.
         */
        abstract fun getResponseClass(): Class<*>
    }

    /**
     * Tab at position 0, filled from R_LateOrder items; it is the only tab that copies type and
     * both amounts.
     */
    private inner class NotStartedTab : com.belbevo.sc.x.activity.JourneyActivity.JourneyTab() {


        override fun getResponseClass(): Class<*> {
            return R_LateOrder::class.java
        }

        override fun parseResponse(responseBody: Any?): ArrayList<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean> {
            val list = ArrayList<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean>()
            // A body that is not a List, null included, gives an empty list and so the NOMORE
            // footer; an element of another type throws ClassCastException.
            val rLateOrderList = (responseBody as? List<*>)?.map { it as R_LateOrder }
            if (rLateOrderList != null) {
                for (rLateOrder in rLateOrderList) {
                    val journeyBean = com.belbevo.sc.x.activity.JourneyActivity.JourneyBean()
                    // Every row in every tab gets the same fixed title text.
                    journeyBean.title = "title"
                    journeyBean.orderId = rLateOrder.orderId.toLong()
                    journeyBean.fromAddress = rLateOrder.fromAddress
                    journeyBean.toAddress = rLateOrder.toAddress
                    // Converts the response's status into the integer that JourneyViewHolder
                    // labels and that AllTab's clicks branch on.
                    journeyBean.status = OrderPhase.Utils.parse(rLateOrder.orderStatus)
                    journeyBean.time = rLateOrder.appointmentTime
                    // type takes the fee value and is later passed to OnTheWayRiderActivity as its
                    // last argument.
                    journeyBean.type = rLateOrder.fee
                    journeyBean.totalMoney = rLateOrder.totalmoney
                    journeyBean.makeMoney = rLateOrder.totalmoneymake
                    list.add(journeyBean)
                }
            }
            return list
        }

        override fun bindItem(holder: RecyclerViewAdapter2.BaseViewHolder<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean>, item: com.belbevo.sc.x.activity.JourneyActivity.JourneyBean, position: Int) {
            val localDataManager = LocalDataManager.getInstance()
            // A passenger's click opens OnTheWayRiderActivity; a driver's does nothing. The !! on
            // both addresses throws if either is null.
            if (!localDataManager.isRider) {
                // Request code 125 goes with this launch, and the callback receives the result of
                // the screen it starts.
                this@JourneyActivity.startActivityForResult(OnTheWayRiderActivity.getStartIntent(getThis(), item.orderId, item.fromAddress!!, item.toAddress!!, item.time, item.type),
                        125, object : com.belbevo.sc.x.activity.BaseActivity.ResultCallback {
                    override fun result(resultCode: Int, data: Intent?) {
                        if (resultCode == OnTheWayRiderActivity.RESULT_CANCEL_ORDER) {
                            // Removes this exact row object by identity and redraws, without
                            // reloading from the server.
                            adapter.getDatas().remove(item)
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
            }
        }

        override fun getRequestUrl(): String {
            return HttpMethods.METHOD_PASSENGER_NO_START_ORDER_LIST
        }

        public override fun doGetPageTitle(): CharSequence {
            return label
        }

        protected val label: String
            get() = "未开始"
    }

    /**
     * Middle tab for non-riders; it shares the endpoint and R_NoPayOrder parsing with
     * InProgressTab but opens NoPayJourneyActivity on a click.
     */
    private inner class UnpaidTab : com.belbevo.sc.x.activity.JourneyActivity.JourneyTab() {


        override fun getResponseClass(): Class<*> {
            return R_NoPayOrder::class.java
        }

        /**
         * Only the id, addresses, status and appointment time are copied, so type and both amounts
         * reach NoPayJourneyActivity as zero.
         */
        override fun parseResponse(responseBody: Any?): ArrayList<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean> {
            val list = ArrayList<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean>()
            val rNoPayOrderList = (responseBody as? List<*>)?.map { it as R_NoPayOrder }
            if (rNoPayOrderList != null) {
                for (rNoPayOrder in rNoPayOrderList) {
                    val journeyBean = com.belbevo.sc.x.activity.JourneyActivity.JourneyBean()
                    journeyBean.title = "title"
                    journeyBean.orderId = rNoPayOrder.orderId.toLong()
                    journeyBean.fromAddress = rNoPayOrder.fromAddress
                    journeyBean.toAddress = rNoPayOrder.toAddress
                    journeyBean.status = OrderPhase.Utils.parse(rNoPayOrder.orderStatus)
                    journeyBean.time = rNoPayOrder.appointmentTime
                    list.add(journeyBean)
                }
            }
            return list
        }

        override fun bindItem(holder: RecyclerViewAdapter2.BaseViewHolder<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean>, item: com.belbevo.sc.x.activity.JourneyActivity.JourneyBean, position: Int) {
            // Opens NoPayJourneyActivity with a database-bean copy of this row's fields.
            startActivity(NoPayJourneyActivity.getStartIntent(getThis(), item.toJourneyBean()))
        }

        override fun getRequestUrl(): String {
            return HttpMethods.METHOD_PASSENGER_LOADING_ORDER_LIST
        }

        public override fun doGetPageTitle(): CharSequence {
            return label
        }

        protected val label: String
            get() = "未支付"
    }

    /**
     * Middle tab for riders; it has the same endpoint and parsing as UnpaidTab, but a click
     * resumes the order.
     */
    private inner class InProgressTab : com.belbevo.sc.x.activity.JourneyActivity.JourneyTab() {


        override fun getResponseClass(): Class<*> {
            return R_NoPayOrder::class.java
        }

        override fun parseResponse(responseBody: Any?): ArrayList<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean> {
            val list = ArrayList<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean>()
            val rNoPayOrderList = (responseBody as? List<*>)?.map { it as R_NoPayOrder }
            if (rNoPayOrderList != null) {
                for (rNoPayOrder in rNoPayOrderList) {
                    val journeyBean = com.belbevo.sc.x.activity.JourneyActivity.JourneyBean()
                    journeyBean.title = "title"
                    journeyBean.orderId = rNoPayOrder.orderId.toLong()
                    journeyBean.fromAddress = rNoPayOrder.fromAddress
                    journeyBean.toAddress = rNoPayOrder.toAddress
                    journeyBean.status = OrderPhase.Utils.parse(rNoPayOrder.orderStatus)
                    journeyBean.time = rNoPayOrder.appointmentTime
                    list.add(journeyBean)
                }
            }
            return list
        }

        /**
         * Gets this order's current data, continues it in OrderManager, and then opens
         * MainRiderReadyActivity for a driver's real-time order or MainMapActivity otherwise. A
         * null result opens nothing.
         */
        override fun bindItem(holder: RecyclerViewAdapter2.BaseViewHolder<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean>, item: com.belbevo.sc.x.activity.JourneyActivity.JourneyBean, position: Int) {
            // The loading indicator is shown on this activity while the request runs, and the
            // order id is sent as a string.
            registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_LOADING_ORDER)
                    .showLoading(getThis())
                    .callback(SimpleCallback(R_CurrentOrderData::class.java)
                            .succeed { _, data ->
                                if (data == null) {
                                    return@succeed
                                }
                                OrderManager.continueOrder(data as R_CurrentOrderData)
                                // riderRealOrder is read only after continueOrder has run on this
                                // response.
                                startActivity(if (OrderManager.riderRealOrder != null) MainRiderReadyActivity.getStartIntent(getThis()) else MainMapActivity.getStartIntent(getThis()))
                            })
                    .post(S_OrderId(item.orderId.toString())))
        }

        override fun getRequestUrl(): String {
            return HttpMethods.METHOD_PASSENGER_LOADING_ORDER_LIST
        }


        public override fun doGetPageTitle(): CharSequence {
            return label
        }

        protected val label: String
            get() = "进行中"
    }

    /**
     * Tab at position 2, filled from R_LastJourney items; a row's time is the order's end time,
     * not its appointment time.
     */
    private inner class AllTab : com.belbevo.sc.x.activity.JourneyActivity.JourneyTab() {

        override fun getResponseClass(): Class<*> {
            return R_LastJourney::class.java
        }

        override fun parseResponse(responseBody: Any?): ArrayList<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean> {
            val list = ArrayList<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean>()
            val rLastJourneyList = (responseBody as? List<*>)?.map { it as R_LastJourney }
            if (rLastJourneyList != null) {
                for (rLastJourney in rLastJourneyList) {
                    val journeyBean = com.belbevo.sc.x.activity.JourneyActivity.JourneyBean()
                    journeyBean.title = "title"
                    // orderId is assigned as it comes, without the toLong conversion the other
                    // tabs use.
                    journeyBean.orderId = rLastJourney.orderId
                    journeyBean.fromAddress = rLastJourney.fromAddress
                    journeyBean.toAddress = rLastJourney.toAddress
                    journeyBean.status = OrderPhase.Utils.parse(rLastJourney.orderStatus)
                    journeyBean.time = rLastJourney.orderEndTime
                    list.add(journeyBean)
                }
            }
            return list
        }

        override fun bindItem(holder: RecyclerViewAdapter2.BaseViewHolder<com.belbevo.sc.x.activity.JourneyActivity.JourneyBean>, item: com.belbevo.sc.x.activity.JourneyActivity.JourneyBean, position: Int) {
            // Status 5 opens OldJourneyCancelActivity with only the id, and status 6 opens
            // OldJourneyFinishActivity with the full bean; a click on any other status does
            // nothing.
            when (item.status) {
                5 -> {
                    startActivity(OldJourneyCancelActivity.getStartIntent(getThis(), item.orderId))
                }
                6 -> {
                    startActivity(OldJourneyFinishActivity.getStartIntent(getThis(), item.toJourneyBean()))
                }
            }
        }

        override fun getRequestUrl(): String {
            return HttpMethods.METHOD_LAST_JOURNEY_LIST
        }

        public override fun doGetPageTitle(): CharSequence {
            return label
        }

        protected val label: String
            get() = "全部订单"
    }

    /**
     * Row view used by every tab: title, formatted time, both addresses and a status label.
     */
    private class JourneyViewHolder : RecyclerViewAdapter2.BaseViewHolder<JourneyBean>() {
        lateinit var tvTitle: TextView
        lateinit var tvState: TextView
        lateinit var tvDate: TextView
        lateinit var tvFromAddress: TextView
        lateinit var tvToAddress: TextView

        /**
         * Returns a new holder on every call instead of this instance.
         */
        override fun createBindHolder(): JourneyViewHolder {
            return JourneyViewHolder()
        }

        override fun initView(itemView: View?) {
            super.initView(itemView)
            // itemView must be non-null or the !! throws; the later lookups rely on that smart
            // cast.
            tvTitle = itemView!!.findViewById(R.id.tv_title)
            tvState = itemView.findViewById(R.id.tv_state)
            tvDate = itemView.findViewById(R.id.tv_date)
            tvFromAddress = itemView.findViewById(R.id.tv_fromAddress)
            tvToAddress = itemView.findViewById(R.id.tv_toAddress)
        }

        override fun bind(data: JourneyBean, position: Int) {
            tvTitle.text = data.title
            // time is read as epoch milliseconds and shown as month, day, hour and minute in the
            // device's time zone; a new formatter is built on each bind.
            val date = SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(Date(data.time))
            tvDate.text = date
            tvFromAddress.text = data.fromAddress
            tvToAddress.text = data.toAddress
            // Statuses 1 to 8 each get their own label; 0 and any other value share the fallback
            // text.
            tvState.text = when (data.status) {
                0 -> "订单错误"
                1 -> "刚发布"
                2 -> "已接单"
                3 -> "进行中"
                4 -> "待支付"
                5 -> "已取消"
                6 -> "已结束"
                7 -> "司机已抵达"
                8 -> "正在匹配"
                else -> "订单错误"
            }
        }

        override fun layoutId(): Int {
            return R.layout.journey
        }
    }

    companion object {

        private const val FIRST_PAGE = "firstPage"

        /**
         * With no argument the pager opens on the first tab.
         */
        fun getStartIntent(activity: BaseActivity, firstPage: FirstPage = FirstPage.NOT_STARTED): Intent {
            return Intent(activity, JourneyActivity::class.java).putExtra(FIRST_PAGE, firstPage)
        }
    }

    /**
     * The tab shown first, in pager order
     */
    enum class FirstPage {
        /**
         * The ordinal is used directly as the pager position, so this order must match the tabs
         * array in setupViews.
         */
        NOT_STARTED, RUNNING, ALL
    }
}
