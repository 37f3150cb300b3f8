/*
 * Shows a paged list of passengers whose trips match a driver's route, and lets the driver pick
 * one or take an order directly. The route comes from intent extras written by getStartIntent.
 * onCreate sets the default result and wires the views in initView, then loads page 1 through
 * requestData. Scrolling to the end loads the next page, and pull-to-refresh reloads page 1. The
 * shared page counter and the adapter's current data join successive pages into one list. Every
 * network call is passed to registerDestroyCancelHttpAction.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.riderViewHolder.OnTheWayPassengerHolder
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.http.ErrorCode
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_OnTheWayPassenger
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_FromToPage
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.reuse.viewHolder.BillLoadMoreViewHolder
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.SimpleUtils
import com.belbevo.sc.x.utils.StatusBarUtils

import kotlinx.android.synthetic.main.activity_on_the_way_passenger.*

class OnTheWayPassengerActivity : BaseActivity() {
    // Built lazily from the layout inflater; initView registers a single holder type, 0, for its
    // rows.
    private val adapter: RecyclerViewAdapter2<OnTheWayPassengerBean> by lazy { RecyclerViewAdapter2<OnTheWayPassengerBean>(getLayoutInflater()) }

    //数据
    private val fromAddress: Address by lazy { intent.getParcelableExtra<Address>(FROM) }
    // getStartIntent always writes these extras; the fallbacks (time 0, isCanCancel false) apply
    // only to intents built some other way.
    private val toAddress: Address by lazy { intent.getParcelableExtra<Address>(TO) }
    private val routeTime: Long by lazy { intent.getLongExtra(TIME, 0) }
    private val isCanCancel: Boolean by lazy { intent.getBooleanExtra(IS_CAN_CANCEL, false) }
    // Page number of the last page requested, starting at 1. Load-more increments it before the
    // request and decrements it again if that request fails.
    private var page = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_the_way_passenger)

        //状态栏关于
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(cl_titleBar as View)
                .process()
        //选择结果为NONE
        setResult(RESULT_NONE)
        //初始化数据
        initView()
        // The first load shows neither the loading dialog nor the refresh spinner; only load-more
        // requests show a loading dialog.
        requestData(false)
    }


    private fun initView() {
        //初始化顶部bar
        cl_titleBar.setOnBackClickListener { finish() }
        // When isCanCancel is false, a menu click does nothing.
        cl_titleBar.setOnMenuClickListener { if(isCanCancel) { showCancelMenu(it) }}
        cl_titleBar.setFromTo(fromAddress.getName(), toAddress.getName())
        fromToDetailsView.setDate(fromAddress.getName(), toAddress.getName(), routeTime)
        cl_titleBar.setOnFromToClickListener {
            // The same title-bar click opens the route details panel or closes it, depending on
            // its current state.
            if (fromToDetailsView.isOpenFromToDetails) { fromToDetailsView.closeFromToDetails() } else { fromToDetailsView.openFromToDetails() } }
        //遮罩层事件
        fromToDetailsView.setOnBgClickListener { it.closeFromToDetails() }
        //初始化列表
        adapter.addHolder(OnTheWayPassengerHolder(), 0)
        // requestData later sets the footer state to NOMORE or GONE, depending on the size of the
        // last page.
        adapter.setCanLoadMore(true)
        adapter.setLoadMoreViewHolder(BillLoadMoreViewHolder())
        adapter.setOnItemClickListener(object : RecyclerViewAdapter2.OnItemClickListener<OnTheWayPassengerBean> {
            // A row click returns the passenger to the caller without taking the order.
            override fun onItemClick(holder: RecyclerViewAdapter2.BaseViewHolder<OnTheWayPassengerBean>?, bean: OnTheWayPassengerBean, position: Int) { selectedPassenger(bean.orderId) }
        })
        adapter.setOnItemChildClickListener(object : RecyclerViewAdapter2.OnItemChildClickListener<OnTheWayPassengerBean> {
            // A click on a child view inside a row fetches the passenger's details and also takes
            // the order.
            override fun onItemChildClick(holder: RecyclerViewAdapter2.BaseViewHolder<OnTheWayPassengerBean>?, bean: OnTheWayPassengerBean, position: Int, view: View?) { selectedPassengerAndGo(bean.orderId) }
        })
        adapter.setOnLoadMoreListener(object : RecyclerViewAdapter2.IOnLoadMoreListener {
            override fun onRecyclerViewLoadMore() { requestData(true) }
        })
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        // Pull-to-refresh always restarts from page 1 and replaces the list.
        swipeRefreshLayout.setOnRefreshListener({ requestData(false) })
    }

    // The popup is focusable and touchable outside its bounds, and it has a background drawable,
    // so a touch outside closes it.
    private fun showCancelMenu(targetView: View) {
        val contentView = layoutInflater.inflate(R.layout.layout_menu2, null)

        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.setOutsideTouchable(true)
        popupWindow.showAsDropDown(targetView)
        // The cancel listener is attached through contentView.post, which runs after
        // showAsDropDown. The listener cancels the route and then dismisses the popup.
        contentView.post {
            contentView.findViewById<View>(R.id.tv_cancelRoute).setOnClickListener {
                cancelRoute()
                popupWindow.dismiss()
            }
        }
    }

    //返回是否可以处理该值
    fun orderErrorDo(errorCode: Int): Boolean {
        // Failure callbacks return this value, so true means the error was handled here. A taken
        // or cancelled order shows a toast, turns on the refresh spinner and reloads page 1,
        // because the list is now out of date. Any other code returns false.
        when (errorCode) {
            ErrorCode.ORDER_IS_TAKE -> {
                MToast.show("抱歉,乘客已经被其他司机接了")
                swipeRefreshLayout.setRefreshing(true)
                requestData(false)
                return true
            }
            ErrorCode.ORDER_IS_CANCELED -> {
                MToast.show("抱歉,乘客已经取消订单了")
                swipeRefreshLayout.setRefreshing(true)
                requestData(false)
                return true
            }
            else -> return false
        }
    }

    //选择当前乘客
    private fun selectedPassenger(orderId: Long) {
        // Fetches the details for orderId. If parse yields null, nothing happens and the activity
        // stays open; otherwise it finishes with RESULT_OK and the bean.
        registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_ON_THE_WAY_PASSENGER_DETAILS)
                        .showLoading(getThis())
                        .callback(
                                SimpleCallback(R_OnTheWayPassenger::class.java)
                                        .succeed({ statusCode, responseData ->
                                            OnTheWayPassengerBean.parse(responseData as? R_OnTheWayPassenger)?.let {
                                                setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_DATA_PASSENGER, it))
                                                finish()
                                            }
                                        })
                                        .failed({ event ->
                                            return@failed orderErrorDo(event.code)
                                        }))
                        .post(S_OrderId(orderId))
        )
    }

    //选择该乘客，并直接接单
    private fun selectedPassengerAndGo(orderId: Long) {
        // Runs in two steps, both using the same orderId: first the details request, then
        // METHOD_RIDER_GET_ORDER. The bean is parsed from the first response only after the second
        // request succeeds. A failure in either step goes through orderErrorDo.
        registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_ON_THE_WAY_PASSENGER_DETAILS)
                        .showLoading(getThis())
                        .callback(SimpleCallback(R_OnTheWayPassenger::class.java)
                                .succeed({ _, responseData ->
                                    registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_RIDER_GET_ORDER)
                                            .showLoading(getThis())
                                            .callback(SimpleCallback(R_Empty::class.java)
                                                .succeed({ _, _ ->
                                                    OnTheWayPassengerBean.parse(responseData as? R_OnTheWayPassenger)?.let {
                                                        OrderManager.riderTakeRouteOrder(it)
                                                        // The phase is set after riderTakeRouteOrder
                                                        // receives the bean and before the bean goes into
                                                        // the result intent.
                                                        it.phase = 2
                                                        setResult(RESULT_LET_IS_GO, Intent().putExtra(RESULT_DATA_PASSENGER, it))
                                                        finish()
                                                    }
                                                })
                                                .failed({ event -> return@failed orderErrorDo(event.code)})).post(S_OrderId(orderId)))
                                }).failed({ event -> return@failed orderErrorDo(event.code)})).post(S_OrderId(orderId)))

    }

    private fun requestData(isLoadMore: Boolean) {
        // Example: with page 3, load-more requests page 4, while a refresh resets page to 1.
        page = if (isLoadMore) 1 + page else 1
        val action = SimpleHttpAction(HttpMethods.METHOD_ON_THE_WAY_PASSENGER_LIST)
        // Load-more shows a loading dialog; a refresh relies on the swipe spinner instead.
        registerDestroyCancelHttpAction((if (isLoadMore) action.showLoading(this) else action)
                .callback(SimpleCallback(R_OnTheWayPassenger::class.java)
                        .succeed({ _, responseData ->
                            val passengers = ArrayList<OnTheWayPassengerBean>()
                            (responseData as? R_OnTheWayPassenger)?.let { passengers.add(OnTheWayPassengerBean.parse(it)!!) }
                            (responseData as? ArrayList<R_OnTheWayPassenger>)?.let {
                                // The response may be a single object or a list, and entries from
                                // either shape are added. Each parse result is asserted non-null.
                                passengers.addAll(it.map<R_OnTheWayPassenger, OnTheWayPassengerBean> { OnTheWayPassengerBean.parse(it)!! }) }
                            // A page with fewer than 10 entries is treated as the last one, and
                            // the footer shows NOMORE. A page with 10 or more hides the footer
                            // (GONE), so load-more can fire again.
                            if (passengers.size < 10) { adapter.setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.NOMORE)
                            } else { adapter.setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.GONE) }
                                // For load-more, the existing rows are put in front of the new
                                // page. For example, 10 old rows plus 4 new ones give 14 rows and
                                // the NOMORE state. A refresh keeps only the new page.
                                if (isLoadMore) { passengers.addAll(0, adapter.datas)
                                } else { swipeRefreshLayout.setRefreshing(false) }
                            setViewData(passengers)
                        })
                        .failed({ _ ->
                            if (isLoadMore) { page--; adapter.setLoadMoreState(RecyclerViewAdapter2.LoadMoreState.GONE) } else { swipeRefreshLayout.setRefreshing(false) }
                            // A failed load-more restores page, so the next attempt asks for the
                            // same page. Returning false marks the failure as not handled here.
                            return@failed false
                        }))
                .post(S_FromToPage(SimpleUtils.latLngToGps(fromAddress.latLng), SimpleUtils.latLngToGps(toAddress.latLng), routeTime,
                        intent.getIntExtra(SEAT, 0), page)))
    }

    // Posts an empty body. On success it finishes with result 124; no failure handler is attached
    // here.
    fun cancelRoute() {
        registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_RIDER_CANCEL_ROUTE)
                        .showLoading(this)
                        .callback(SimpleCallback(R_Empty::class.java)
                                .succeed({ _, _ ->
                                    //路线已取消的结果码
                                    setResult(124)
                                    // finish follows setResult, so the caller receives the
                                    // route-cancelled code.
                                    finish()
                                }))
                        .post(S_Empty())
        )
    }


    // Replaces the adapter's whole data set; callers pass the complete list, including earlier
    // pages.
    private fun setViewData(data: List<OnTheWayPassengerBean>) {
        adapter.setDatas(data)
    }

    companion object {
        /**
         * RESULT_NONE is set in onCreate, so leaving by back press or the back button returns it.
         */
        val RESULT_NONE = 0x35
        val RESULT_LET_IS_GO = 0x20
        /**
         * Extra key under which the selected passenger bean is returned.
         */
        val RESULT_DATA_PASSENGER = "OnTheWayPassengerBean"
        private val FROM = "fromAddress"
        private val TO = "toAddress"
        private val TIME = "time"
        private val SEAT = "seat"
        private val IS_CAN_CANCEL = "isCanCancel"

        /**
         * isCanCancel defaults to true here, while the activity itself falls back to false when
         * the extra is absent.
         */
        fun getStartIntent(activity: BaseActivity, from: Address, to: Address, time: Long, seat: Int, isCanCancel: Boolean = true): Intent {
            val intent = Intent(activity, OnTheWayPassengerActivity::class.java)
            intent.putExtra(FROM, from)
            intent.putExtra(TO, to)
            intent.putExtra(TIME, time)
            intent.putExtra(SEAT, seat)
            intent.putExtra(IS_CAN_CANCEL, isCanCancel)
            return intent
        }
    }
}
