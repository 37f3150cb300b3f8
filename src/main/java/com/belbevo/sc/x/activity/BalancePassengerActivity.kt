/*
 * Shows the passenger balance and the first page of bills, with buttons for recharge, bill history
 * and FAQ. requestData sends two requests: one for the balance, shown in tv_money, and one for
 * bills, whose results replace the adapter's rows. It runs at start, after every successful
 * PayResultEvent and each time the recharge screen returns. The adapter is created lazily on its
 * first use in initView, with DealViewHolder registered for view type 0.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.db.bean.DealBean
import com.belbevo.sc.x.event.PayResultEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Balance
import com.belbevo.sc.x.http.callback.bean.R_Bill
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_Page
import com.belbevo.sc.x.reuse.viewHolder.DealViewHolder
import com.belbevo.sc.x.utils.ItemDecorationAdapter
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BalancePassengerActivity : BaseActivity() {

    companion object {
        fun getStartIntent(activity: BaseActivity): Intent {
            return Intent(activity, BalancePassengerActivity::class.java)
        }
    }

    /**
     * Built on first access, which happens in initView after setContentView, so layoutInflater is
     * ready by then.
     */
    private val adapter: RecyclerViewAdapter2<DealBean> by lazy {
        RecyclerViewAdapter2<DealBean>(layoutInflater).apply {
            addHolder(DealViewHolder(), 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance_passenger)
        StatusBarUtils.from(this)
            .setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .setActionbarView(findViewById(R.id.titleBar))
            .process()
        initView()
        requestData()
        EventBus.getDefault().register(this)
    }

    private fun initView() {

        // Both the "more" link and the bill label open the same bill history screen.
        findViewById<TextView>(R.id.tv_more).setOnClickListener(View.OnClickListener {
            startActivity(BillActivity.getStartActivity(this))
        })
        findViewById<TextView>(R.id.tv_bill).setOnClickListener(View.OnClickListener {
            startActivity(BillActivity.getStartActivity(this))

        })

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener(View.OnClickListener {
            finish()
        }, null)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            ItemDecorationAdapter()
                .setColor(0xFFCCCCCC.toInt())
                .setStorkWidth(1f)
                .setStartX(ScreenUtils.dp2px(15f))
                .setStopX(ScreenUtils.dp2px(15f))
                .setIsDrawTop(true)
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        findViewById<Button>(R.id.btn_recharge).setOnClickListener(View.OnClickListener {
            // A RESULT_OK outcome is passed on to whatever opened this screen. The data is
            // reloaded on every outcome, so a cancelled recharge still refreshes it.
            startActivityForResult(RechargeActivity.getStartIntent(this), 13, BaseActivity.ResultCallback { requestCode, data ->
                if (RESULT_OK == requestCode) {
                    setResult(RESULT_OK)
                }
                this@BalancePassengerActivity.requestData()
            })
        })
        findViewById<ImageView>(R.id.iv_drawMoneyHelp).setOnClickListener(View.OnClickListener {
            startActivity(FAQActivity.getStartIntent(this))
        })
        findViewById<TextView>(R.id.tv_FAQ).setOnClickListener(View.OnClickListener {

            startActivity(FAQActivity.getStartIntent(this))
        })
    }

    /**
     * The balance and bills reload only when the event reports a successful payment.
     */
    @Subscribe
    fun payResult(pay: PayResultEvent) {
        if (pay.isPaySuccess)
            requestData()
    }

    internal fun requestData() {
        // Only the balance request shows the loading indicator; the bill request below loads
        // quietly.
        this.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_BALANCE).showLoading(this)
            .callback(SimpleCallback(R_Balance::class.java).succeed { _, body ->
                findViewById<TextView>(R.id.tv_money).text = (body as R_Balance).balance.toString()
            }).post(S_Empty()))
        // Requests page 1 only. Each element of the body must be an R_Bill, or the cast throws.
        // The parsed list replaces the adapter data rather than being added to it.
        this.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_BILL)
            .callback(SimpleCallback(R_Bill::class.java).succeed { _, body ->
                adapter.setDatas((body as List<*>).map { DealBean.parse(it as R_Bill) })
            }).post(S_Page(1)))
    }


}
