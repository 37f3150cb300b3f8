package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import butterknife.OnClick
import com.belbevo.sc.x.R
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_PriceDetails
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar
import kotlinx.android.synthetic.main.activity_price_details.*

class PriceDetailsActivity : BaseActivity() {

    companion object {

        /**
         * Intent extra key under which the order id travels from getStartIntent to the orderId
         * property.
         */
        val ORDER_ID = "orderId"

        fun getStartIntent(activity: BaseActivity, orderId: Long): Intent {
            return Intent(activity, PriceDetailsActivity::class.java).putExtra(ORDER_ID, orderId)
        }

    }

    // Read lazily on first use in requestData, once the launching intent is available; falls back
    // to a fixed default when the extra is absent.
    private val orderId: Long by lazy {
        intent.getLongExtra(ORDER_ID, 1667)
    }

    // These fare fields stay 0.0 until the price request succeeds, then are filled together right
    // before setViewData renders them.
    private var money = 0.0
    private var startingFare = 0.0
    private var liChengFare = 0.0
    private var zheKouFare = 0.0
    private var noShareMoney = 0.0

    private var isShare = true


    // setContentView must run before ButterKnife.bind and before initView touches the synthetic
    // titleBar view; the request starts only after the views exist.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_price_details)
        ButterKnife.bind(this)

        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById<TitleBar>(R.id.titleBar))
                .process()

        initView()
        requestData()
    }

    private fun initView() {


        // Only the first listener is set, so tapping the title bar's back action calls
        // onBackPressed.
        titleBar.setOnTitleBarClickListener(View.OnClickListener { onBackPressed() }, null)

    }

    private fun requestData() {

        // Registering the action ties it to the activity's destroy, so it can be cancelled before
        // its callback writes to views that are gone.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_PRICE_DETAILS)
                .showLoading(this)
                .callback(SimpleCallback(R_PriceDetails::class.java)
                        .succeed(object : SimpleCallback.RequestSucceed {
                            override fun succeed(msg: String, result: Any?) {
                                // The callback was built with R_PriceDetails::class.java, so the
                                // result is cast to that type.
                                val data = result as R_PriceDetails

                                startingFare = data.min
                                liChengFare = data.mileagePayMoney
                                zheKouFare = data.discount
                                noShareMoney = data.totalmoney

                                money = data.actualPayMoney
                                // A takeSeatStatus of 0 is a shared seat, as the call sends it.
                                isShare = data.takeSeatStatus == 0

                                setViewData()
                            }

                        }))
                .post(S_OrderId(orderId)))
    }

    private fun setViewData() {
        // Doubles render through their toString, so 12.5 shows as "12.5", and as "12.5元" in the
        // lines that add the unit.
        tv_money.text = "$money"

        tv_startingFare_money.text = "${startingFare}元"

        tv_mileageFee_money.text = "${liChengFare}元"

        // When the seat is not shared, the discount row and share-price icon are hidden and the
        // intro quotes the unshared total instead.
        if (!isShare) {
            ll_shareDiscount.visibility = View.GONE
            iv_sharePrice.visibility = View.GONE

            tv_intro.text = "共享座位不成功，则车费为${noShareMoney}元"

        } else {
            tv_shareDiscount_money.text = "${zheKouFare}元"
            tv_intro.text = "共享座位成功，可节省${zheKouFare}元"
        }

    }

    @OnClick(R.id.tv_ok, R.id.iv_sharePrice)
    fun onViewClicked(view: View) {
        // Both bound views route here; the handler branches on view.id.
        when (view.id) {
            R.id.tv_ok -> {

            }
        }
    }
}
