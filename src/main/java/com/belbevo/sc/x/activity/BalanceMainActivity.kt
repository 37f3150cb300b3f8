/*
 * Shows the account balance screen with a tappable balance row and a short list of deal entries.
 * onCreate styles the status bar and fills the list with sample entries. It then wires the views,
 * asks the server for the balance and registers with EventBus, in that order. The balance text is
 * set only by requestData, which runs at start, after a successful PayResultEvent and when the
 * rider balance screen returns. The recycler shows the local sample list, not server data.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.DealBean
import com.belbevo.sc.x.event.PayResultEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Balance
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.reuse.viewHolder.DealViewHolder
import com.belbevo.sc.x.utils.ItemDecorationAdapter
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BalanceMainActivity : BaseActivity() {

    companion object {
        fun getStartIntent(activity: BaseActivity): Intent {
            return Intent(activity, BalanceMainActivity::class.java)
        }
    }


    /**
     * Holds the rows for the recycler and is handed to the adapter by reference, so it must be
     * filled before initView runs.
     */
    private var list: MutableList<DealBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_balance_main)
        ButterKnife.bind(this)
        StatusBarUtils.from(this)
            .setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .setActionbarView(findViewById(R.id.titleBar))
            .process()
        list = mutableListOf()
        // The range 0..3 is inclusive, giving four rows with ids "0" to "3", amounts 233.2, 234.2,
        // 235.2 and 236.2, and nearly the same timestamp.
        for (index in 0..3) {
            list!!.add(DealBean(index.toString(), System.currentTimeMillis(), 233.2 + index))
        }
        // initView must follow the list setup above, or initRecycler would pass a null list to the
        // adapter.
        initView()
        requestData()
        EventBus.getDefault().register(this)
    }


    private fun initView() {

        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener(View.OnClickListener {
            onBackPressed()
        }, null)

        val data = LocalDataManager.getInstance().getUserData(null)

        // Only users whose stored authenticationRider equals 3 go to the rider balance screen;
        // every other value opens the passenger screen, which is started without waiting for a
        // result.
        if (data.authenticationRider == 3) {
            findViewById<RelativeLayout>(R.id.rl_residual).setOnClickListener(View.OnClickListener {
                startActivityForResult(BalanceRiderActivity.getStartIntent(this), 12, ResultCallback { requestCode, _ ->
                    if (RESULT_OK == requestCode)
                        requestData()
                })

            })
        } else {
            findViewById<RelativeLayout>(R.id.rl_residual).setOnClickListener(View.OnClickListener {
                startActivity(BalancePassengerActivity.getStartIntent(this))
            })
        }
        initRecycler()

        // Non-riders never see the amount, although requestData still writes into this hidden
        // view.
        if (!LocalDataManager.getInstance().isRider()) {
            findViewById<TextView>(R.id.tv_money).visibility = View.GONE
        }
    }

    /**
     * Any successful payment posted on EventBus reloads the balance; failed payments are ignored.
     */
    @Subscribe
    fun payResult(pay: PayResultEvent) {
        if (pay.isPaySuccess)
            requestData()
    }

    internal fun requestData() {
        // The loading indicator is tied to this screen, and the response body is cast to
        // R_Balance, so a body of any other type would throw in the success callback.
        this.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_BALANCE).showLoading(this)
            .callback(SimpleCallback(R_Balance::class.java).succeed { _, body ->
                findViewById<TextView>(R.id.tv_money).text = (body as R_Balance).balance.toString()
            }).post(S_Empty()))
    }

    private fun initRecycler() {
        findViewById<TextView>(R.id.tv_commonQuestion).setOnClickListener(View.OnClickListener {

        })
        findViewById<TextView>(R.id.tv_seeMore).setOnClickListener(View.OnClickListener {
            startActivity(BillActivity.getStartActivity(this))

        })
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        val adapter = RecyclerViewAdapter2<DealBean>(layoutInflater)
        // The adapter keeps the list passed here, so any later change to that list must be
        // followed by a refresh of the adapter to show up.
        adapter.setDatas(list)
        adapter.addHolder(DealViewHolder(), 0)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView)
            .addItemDecoration(
                ItemDecorationAdapter()
                    .setStartX(ScreenUtils.dp2px(15f))
                    .setStopX(ScreenUtils.dp2px(16f))
                    .setIsDrawTop(true)
            )
    }

}
