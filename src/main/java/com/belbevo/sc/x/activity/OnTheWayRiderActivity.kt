/*
 * Shows an order that is under way: a list of riders fetched for the order id in the launch
 * intent, headed by a thank-fee row, with a title bar showing the route and a menu for cancelling.
 * onCreate sets the layout, then initView wires the listeners and registers both holders on the
 * adapter, then requestData posts the order id and hands the parsed rows to setViewData.
 * Pull-to-refresh reruns requestData. The fee dialog and the cancel menu each post their own
 * request. A successful cancel returns RESULT_CANCEL_ORDER to the caller and closes the page.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.riderViewHolder.OnTheWayRiderHolder
import com.belbevo.sc.x.activity.riderViewHolder.ThankFeeHolder
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.db.bean.OnTheWayRiderBean
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_OnTheWayRider
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.http.request.bean.common.S_OrderIdFee
import com.belbevo.sc.x.http.request.bean.common.S_PassengerCancelOrder
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.FromToDetailsView
import com.belbevo.sc.x.view.FromToTitleBar
import com.belbevo.sc.x.view.SetFeeView
import kotlinx.android.synthetic.main.activity_passenger_delayed_details.*

/**
 * 乘客延期出发页面
 */
class OnTheWayRiderActivity : BaseActivity() {

    companion object {
        /**
         * Result code set for the launching activity only after the cancel request succeeds.
         */
        val RESULT_CANCEL_ORDER = 14

        private val ORDER_ID = "orderId"
        private val FROM = "from"
        private val TO = "to"
        private val TIME = "time"
        private val FEE = "fee"

        /**
         * Packs the order, route, time and fee into extras. fee defaults to 0, which leaves the
         * thank-fee button showing its layout text.
         */
        fun getStartIntent(activity: BaseActivity, id: Long, from: String, to: String, time: Long, fee: Int = 0): Intent {
            return Intent(activity, OnTheWayRiderActivity::class.java)
                    .putExtra(ORDER_ID, id)
                    .putExtra(FROM, from)
                    .putExtra(TO, to)
                    .putExtra(TIME, time)
                    .putExtra(FEE, fee)
        }

    }

    // A missing extra becomes the string "-1", and that string is what every request here then
    // sends as the order id.
    private val orderId by lazy { intent.getLongExtra(ORDER_ID, -1).toString() }
    private val fromName by lazy { intent.getStringExtra(FROM) }
    private val toName by lazy { intent.getStringExtra(TO) }
    private val time by lazy { intent.getLongExtra(TIME, 0) }
    private val fee by lazy { intent.getIntExtra(FEE, 0) }
    private val adapter by lazy { RecyclerViewAdapter2<OnTheWayRiderBean>(layoutInflater) }
    // Built on first access, which happens when initView passes it to the adapter. setViewData
    // later reads its rootView, so it must already exist by then.
    private val thankFeeHolder by lazy {
        ThankFeeHolder().initView {
            // A tap opens a SetFeeView dialog. Picking an amount posts it with the order id. Only
            // on success is the dialog closed and the button text set to that amount, so after a
            // failed request the dialog stays open.
            it.setOnClickSetFeeListener { feeButton ->
                val view = SetFeeView(this@OnTheWayRiderActivity)
                val dialog = AlertDialog.Builder(this@OnTheWayRiderActivity, R.style.warp_dialog)
                        .setView(view).show()

                view.cancelListener {
                    dialog.dismiss()
                }
                view.checkedMoneyListener { checkedFee ->
                    SimpleHttpAction(HttpMethods.METHOD_SET_FEE)
                            .callback(SimpleCallback(R_Empty::class.java)
                                    .succeed { _, _ ->
                                        dialog.dismiss()
                                        (feeButton.findViewById<Button>(R.id.btn_setThinkFee)).text = "$checkedFee"
                                    })
                            .post(S_OrderIdFee(orderId, "$checkedFee"))
                }
            }
            // Shows the fee carried in by the intent. Zero or a negative value keeps the default
            // button text.
            if (fee > 0)
                it.btnFee.text = "$fee"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passenger_delayed_details)
        StatusBarUtils.from(this)//透明化状态栏
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process()
        // initView runs before requestData so that the adapter and refresh listener are attached
        // before any response arrives.
        initView()
        requestData()
    }

    private fun initView() {
        titleBar.setOnBackClickListener {
            finish()
        }
        titleBar.setOnMenuClickListener {
            showCancelMenu(it)
        }
        titleBar.setFromTo(fromName, toName)
        // Each tap flips the route details panel between open and closed.
        titleBar.setOnFromToClickListener {
            if (fromToDetailsView.isOpenFromToDetails)
                fromToDetailsView.closeFromToDetails()
            else
                fromToDetailsView.openFromToDetails()
        }
        fromToDetailsView.setDate(fromName, toName, time)
        fromToDetailsView.setOnBgClickListener {
            it.closeFromToDetails()
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        swipeRefreshLayout.setOnRefreshListener { requestData() }
        // This is the first read of thankFeeHolder, so its lazy initializer and fee listener run
        // here.
        adapter.addPeculiarHolder({ 0 }, thankFeeHolder)
        adapter.addHolder(OnTheWayRiderHolder(), 0)
        adapter.setOnItemClickListener { _, t, _ ->
            startActivity(OnTheWayRiderDetailsActivity.getStartIntent(this,t))
        }
        // Only the chat icon is handled, and it just shows a toast with the rider's id. view!!
        // throws if the adapter passes a null view.
        adapter.setOnItemChildClickListener { _, t, _, view ->
            when (view!!.id) {
                R.id.imChat -> MToast.show("跳转聊天页${t.id}")

            }
        }
    }

    private fun requestData() {
        // The action is registered so it is cancelled when the activity is destroyed. Both the
        // success and failure branches stop the refresh spinner.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_ON_THE_WAY_RIDER_LIST)
                .callback(SimpleCallback(R_OnTheWayRider::class.java)
                        .succeed { _, data ->
                            swipeRefreshLayout.isRefreshing = false
                            val list = ArrayList<OnTheWayRiderBean>()
                            // The data may be a single R_OnTheWayRider or a list of them. For a
                            // list of three where one entry parses to null, mapNotNull keeps two
                            // rows. Any other shape yields an empty list, which setViewData shows
                            // as the no-driver text.
                            OnTheWayRiderBean.parse(data as? R_OnTheWayRider)?.let { list.add(it) }
                            (data as? ArrayList<*>)?.mapNotNull {
                                OnTheWayRiderBean.parse(it as? R_OnTheWayRider)
                            }?.let { list.addAll(it) }
                            setViewData(list)
                        }
                        .failed {
                            swipeRefreshLayout.isRefreshing = false
                            false
                        })
                .showLoading(this)
                .post(S_OrderId(orderId)))
    }

    /**
     * 设置菜单
     */
    private fun showCancelMenu(clickView: View) {
        val menuView = layoutInflater.inflate(R.layout.layout_menu2, null)
        // -2 is WRAP_CONTENT, so the popup sizes to its content. The focusable flag and the
        // background drawable let a touch outside the popup dismiss it.
        val menuWindow = PopupWindow(menuView, -2, -2, true)
        menuWindow.setBackgroundDrawable(BitmapDrawable())
        menuWindow.isOutsideTouchable = true
        menuWindow.showAsDropDown(clickView)
        // The cancel listener is attached in a posted Runnable, so it runs after the popup has
        // been shown.
        menuView.post(object : Runnable {
            override fun run() {
                menuView.findViewById<View>(R.id.tv_cancelRoute).setOnClickListener {
                    requestCancelOrder()
                    menuWindow.dismiss()
                }
            }

        })

    }

    /**
     * 发送请求->取消订单
     */
    private fun requestCancelOrder() {
        // Sends a fixed cancel reason and the current position from the app's location manager.
        // There is no failure handler, so a failed cancel leaves the page open.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_PASSENGER_CANCEL_ORDER)
                .showLoading(this)
                .callback(SimpleCallback(Any::class.java)
                        .succeed { _, _ ->
                            setResult(RESULT_CANCEL_ORDER)
                            // setResult comes before finish so that the caller receives
                            // RESULT_CANCEL_ORDER.
                            finish()
                        }
                )
                .post(S_PassengerCancelOrder(orderId, "不想等了", MainApplication.getLocationManager().currentLatLng)))
    }


    private fun setViewData(rider: ArrayList<OnTheWayRiderBean>) {
        adapter.setDatas(rider)
        val headerText = thankFeeHolder.rootView.findViewById<TextView>(R.id.v0_text)
        // The first call saves the header's layout text in its tag. An empty result then shows the
        // placeholder, and a later refresh with riders puts the saved text back.
        if (headerText.tag == null) headerText.tag = headerText.text
        if (rider.isEmpty()) {
            headerText.text = "暂无匹配的司机"
        } else {
            headerText.text = headerText.tag as CharSequence
        }
    }

}
