/*
 * Shows the fare of the passenger order held in OrderManager.passengerOrder and lets the user pay
 * it from their balance, with Alipay or with WeChat, then waits for a pay-result broadcast to show
 * success or failure. onCreate lays out the screen and, unless Config.IS_TEMP_TEST is set, asks
 * for the balance and disables the balance option when it cannot cover payMoney. Pressing pay
 * first registers the result receiver, then dispatches to yuE, zhiFuBao or weiXin according to the
 * checked radio button; each posts a start-pay request and re-enables the button when that request
 * answers. The receiver unregisters itself on its first broadcast, and onDestroy unregisters it if
 * none came. The caller learns through setResult whether to return home or go to grading.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.app.config.Config
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.event.HttpErrorEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Balance
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_PayJson
import com.belbevo.sc.x.http.callback.bean.R_PayResult
import com.belbevo.sc.x.http.callback.bean.R_Pay_WeiXin
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_PayInfo
import com.belbevo.sc.x.http.request.bean.common.S_PayTest
import com.belbevo.sc.x.testActivity.S_Test
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.SimpleUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.createWXAPI
import com.belbevo.sc.x.utils.simpleKotlin.resToColor
import com.belbevo.sc.x.view.MDialog
import com.belbevo.sc.x.view.TitleBar
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import rx.Observable
import rx.functions.Action1
import rx.schedulers.Schedulers

class PassengerPayActivity : BaseActivity(), IWXAPIEventHandler {

    /**
     * Non-cancelable loading dialog shown only by balance payment; it is dismissed when the
     * balance request fails, or by the receiver if the balance option is still checked when the
     * result arrives.
     */
    private val payingDialog: AlertDialog by lazy {
        AlertDialog.Builder(this, R.style.warp_dialog).setCancelable(false)
                .setView(layoutInflater.inflate(R.layout.view_loading, null)).create()
    }

    /**
     * Every amount and the order code are read from OrderManager.passengerOrder on each call, so
     * it must be set before this screen opens, or this throws NullPointerException.
     */
    private fun getOrderData(): OrderData = OrderManager.passengerOrder ?: throw NullPointerException()

    /**
     * Non-null only between a pay click and either the first result broadcast or onDestroy; the
     * receiver and onDestroy both null it after unregistering so it is never unregistered twice.
     */
    private var verifyPayBroadcastReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checked_pay)
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById<TitleBar>(R.id.titleBar))
                .process()

        this.initView()

        // Under Config.IS_TEMP_TEST no balance is fetched, so the balance text keeps its
        // placeholder and the balance option stays enabled.
        if (!Config.IS_TEMP_TEST) {
            SimpleHttpAction(HttpMethods.METHOD_BALANCE)
                    .callback(SimpleCallback(R_Balance::class.java)
                            .succeed(object : SimpleCallback.RequestSucceed {
                                override fun succeed(jsonObject: String?, requestSucceedData: Any?) {
                                    (requestSucceedData as? R_Balance)?.balance.let {
                                        findViewById<TextView>(R.id.tv_balance).text = it.toString()
                                        val balance = it ?: throw NullPointerException()
                                        // payMoney is a String parsed as Float here; for example a
                                        // balance of 10.0 against payMoney "12.50" greys the title
                                        // and disables both the row and the radio button.
                                        if (balance < getOrderData().payMoney!!.toFloat()) {
                                            //余额不足

                                            findViewById<TextView>(R.id.tv_balanceTitle).text = "余额不足"
                                            findViewById<TextView>(R.id.tv_balanceTitle).setTextColor(R.color.gray.resToColor())

                                            findViewById<LinearLayout>(R.id.ll_yuE).isEnabled = false
                                            findViewById<RadioButton>(R.id.rb_yuE).isEnabled = false

                                            // A disabled but checked balance button would still
                                            // win the when in the pay click, so the selection is
                                            // moved to Alipay.
                                            if (findViewById<RadioButton>(R.id.rb_yuE).isChecked) {
                                                findViewById<RadioButton>(R.id.rb_zhiFuBao).isChecked = true
                                            }
                                        }
                                    }
                                }
                            })
                    ).post(S_Empty())
        }

    }

    private fun initView() {
        // Going back closes the screen without setting a result.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener(View.OnClickListener { finish() }, null)

        if (!Config.IS_TEMP_TEST) {
            findViewById<TextView>(R.id.tv_money).text = getOrderData().payMoney
            findViewById<TextView>(R.id.tv_startingFare_money).text = getOrderData().stopMoney
            findViewById<TextView>(R.id.tv_mileageFee_money).text = getOrderData().passMoney
        }


        // Placeholder until the balance response replaces it.
        findViewById<TextView>(R.id.tv_balance).text = "…"

        //余额支付按钮点击
        findViewById<LinearLayout>(R.id.ll_yuE).setOnClickListener { findViewById<RadioButton>(R.id.rb_yuE).isChecked = true }
        //支付宝按钮点击
        findViewById<LinearLayout>(R.id.ll_zhiFuBao).setOnClickListener { findViewById<RadioButton>(R.id.rb_zhiFuBao).isChecked = true }
        //微信按钮点击
        findViewById<LinearLayout>(R.id.ll_weiXin).setOnClickListener { findViewById<RadioButton>(R.id.rb_weiXin).isChecked = true }
        //点击支付
        findViewById<Button>(R.id.btn_yesPay).setOnClickListener {
            // The receiver is registered before any request is sent, so a result broadcast that
            // follows the request finds it listening.
            this.addPayResultListener()
            // Disabled to block a second submit while a request is in flight; each payment path
            // re-enables it when its request answers, and the else branch re-enables it at once.
            findViewById<Button>(R.id.btn_yesPay).isEnabled = false
            when {
                findViewById<RadioButton>(R.id.rb_yuE).isChecked -> this.yuE()
                findViewById<RadioButton>(R.id.rb_zhiFuBao).isChecked -> this.zhiFuBao()
                findViewById<RadioButton>(R.id.rb_weiXin).isChecked -> this.weiXin()
                else -> {
                    MToast.show("请选择支付方式")
                    findViewById<Button>(R.id.btn_yesPay).isEnabled = true
                }
            }
        }

        SimpleUtils.radioGroup(findViewById<RadioButton>(R.id.rb_weiXin), findViewById<RadioButton>(R.id.rb_yuE), findViewById<RadioButton>(R.id.rb_zhiFuBao))
    }

    private fun addPayResultListener() {
        //注册支付回调监听
        if (verifyPayBroadcastReceiver == null) verifyPayBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Unregistering on arrival means one click handles at most one broadcast; a new
                // click registers again.
                if (verifyPayBroadcastReceiver != null) {
                    unregisterReceiver(verifyPayBroadcastReceiver)
                    verifyPayBroadcastReceiver = null
                }
                if (findViewById<RadioButton>(R.id.rb_yuE).isChecked) payingDialog.dismiss()
                // The result travels as an R_PayResult parcelable under the extra key
                // "PUSH_PASSENGER_ORDER_DATA".
                val payResult: R_PayResult = intent.getParcelableExtra<R_PayResult>("PUSH_PASSENGER_ORDER_DATA")
                MLog.e("得到验证支付码:" + payResult.code)
                // Code 0 shows the success dialog, code 1 the failure dialog; any other code shows
                // nothing and leaves the screen as it is.
                when (payResult.code.toInt()) {
                    // "好的" and cancelling the dialog both return RESULT_BACK_TO_HOME, while "去评价"
                    // returns RESULT_GO_TO_GRADE; all three then finish the screen.
                    0 -> MDialog.Builder(getThis())
                            .setIcon(R.mipmap.icon_yes_green)
                            .setTitle("支付成功")
                            .setLeftButton("好的", object : MDialog.IButtonClickListener {
                                override fun clickListener(dialog: MDialog) {
                                    getThis().setResult(RESULT_BACK_TO_HOME)
                                    this@PassengerPayActivity.finish()
                                }
                            })
                            .setRightButton("去评价", object : MDialog.IButtonClickListener {
                                override fun clickListener(dialog: MDialog) {
                                    getThis().setResult(RESULT_GO_TO_GRADE)
                                    this@PassengerPayActivity.finish()
                                }
                            })
                            .setCancelListener(object : DialogInterface.OnCancelListener {
                                override fun onCancel(di: DialogInterface) {
                                    getThis().setResult(RESULT_BACK_TO_HOME)
                                    this@PassengerPayActivity.finish()
                                }

                            })
                            .show()
                    // Both buttons have null listeners, so the screen stays open and the user can
                    // press pay again.
                    1 -> MDialog.Builder(getThis())
                            .setIcon(R.mipmap.icon_mark)
                            .setTitle("支付失败")
                            .setMsg("如未完成请重新支付")
                            .setLeftButton("好的", null)
                            .setRightButton("重新支付", null)
                            .show()
                }
            }
        }
        // Listens for Config.BROADCAST_ACTION_PUSH_PAY_RESULT.
        registerReceiver(verifyPayBroadcastReceiver, IntentFilter(Config.BROADCAST_ACTION_PUSH_PAY_RESULT))
    }

    //余额支付
    private fun yuE() {
        findViewById<Button>(R.id.btn_yesPay).isEnabled = false
        payingDialog.show()
        // Sends the order code, type "B" and payMoney unchanged. Success only re-enables the
        // button; the loading dialog stays until the result broadcast dismisses it.
        this.registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_START_PAY)
                .callback(SimpleCallback(R_Empty::class.java)
                        .succeed(object : SimpleCallback.RequestSucceed {
                            override fun succeed(jsonObject: String?, requestSucceedData: Any?) {
                                findViewById<Button>(R.id.btn_yesPay).isEnabled = true
                            }
                        })
                        .failed(object : SimpleCallback.RequestFailed {
                            override fun failed(event: HttpErrorEvent): Boolean {
                                findViewById<Button>(R.id.btn_yesPay).isEnabled = true
                                payingDialog.dismiss()
                                return false
                            }
                        })
        ).post(S_PayInfo(getOrderData().orderCode, "B", getOrderData().payMoney)))
    }

    //支付宝支付
    private fun zhiFuBao() {
        // The Observable turns the server's pay string into a stream;
        // observeOn(Schedulers.newThread()) moves PayTask.payV2 off the main thread, since it
        // blocks until the Alipay flow ends. Its local result is only logged, and the outcome
        // shown to the user comes from the broadcast.
        Observable.create(Observable.OnSubscribe<String> { subscriber ->
            findViewById<Button>(R.id.btn_yesPay).isEnabled = false
            // The amount is sent in hundredths: payMoney "12.5" becomes 1250.0 after the multiply,
            // rounded and sent as "1250". The type is "A"; under Config.IS_TEMP_TEST a fixed
            // address and S_Test("A") are used instead.
            this.registerDestroyCancelHttpAction(SimpleHttpAction(if (Config.IS_TEMP_TEST) "http://www.pay-gateway.example/interface/pay/app" else HttpMethods.METHOD_START_PAY)
                    .callback(SimpleCallback(R_PayJson::class.java)
                            .succeed(object : SimpleCallback.RequestSucceed {
                                override fun succeed(jsonObject: String?, requestSucceedData: Any?) {
                                    findViewById<Button>(R.id.btn_yesPay).isEnabled = true
                                    // The json field of R_PayJson is the order string handed to
                                    // payV2.
                                    subscriber.onNext((requestSucceedData as R_PayJson).json)
                                }
                            })
                            .failed(object : SimpleCallback.RequestFailed {
                                override fun failed(event: HttpErrorEvent): Boolean {
                                    findViewById<Button>(R.id.btn_yesPay).isEnabled = true
                                    return false
                                }
                            })
            ).post(if (Config.IS_TEMP_TEST) S_Test("A") else S_PayInfo(getOrderData().orderCode, "A", Math.round(getOrderData().payMoney!!.toDouble() * 100).toString())))
        }).observeOn(Schedulers.newThread()).subscribe(Action1<String> { s -> MLog.e("本地支付结果", PayTask(getThis() as Activity).payV2(s, true).toString()) })
    }

    //微信支付
    private fun weiXin() {
        findViewById<Button>(R.id.btn_yesPay).isEnabled = false
        // Same hundredths conversion as Alipay ("8.01" gives "801"), but sent through S_PayTest
        // with the amount before the type "W". A loading view is shown while the request runs.
        this.registerDestroyCancelHttpAction(SimpleHttpAction(if (Config.IS_TEMP_TEST) "http://www.pay-gateway.example/interface/pay/app" else HttpMethods.METHOD_START_PAY)
                .showLoading(this)
                .callback(SimpleCallback(R_Pay_WeiXin::class.java)
                        .succeed(object : SimpleCallback.RequestSucceed {
                            override fun succeed(jsonObject: String?, requestSucceedData: Any?) {
                                findViewById<Button>(R.id.btn_yesPay).isEnabled = true
                                (requestSucceedData as R_Pay_WeiXin).let {
                                    val wxApi = MainApplication.getApp().createWXAPI()
                                    // The app id comes from the server response and is registered
                                    // before sendReq.
                                    wxApi.registerApp(it.appId)
                                    // handleIntent passes this screen's own intent, with this
                                    // activity as handler for onReq and onResp.
                                    wxApi.handleIntent(intent, this@PassengerPayActivity)

                                    val payReq: PayReq = PayReq()
                                    payReq.appId = it.appId
                                    payReq.partnerId = it.partnerid
                                    payReq.prepayId = it.prepay_id
                                    // "Sign=WXPay" is the fixed package value the WeChat open SDK
                                    // expects for app payment.
                                    payReq.packageValue = "Sign=WXPay"
                                    payReq.nonceStr = it.nonceStr
                                    payReq.timeStamp = it.timeStamp
                                    payReq.sign = it.sign
                                    // The checkArgs result only goes into the log; sendReq runs
                                    // whether or not it passed.
                                    val check = payReq.checkArgs()
                                    MLog.e("调起结果: " + wxApi.sendReq(payReq) + ";sign是否可以调起支付:" + check)
                                }

                            }
                        })
                        .failed(object : SimpleCallback.RequestFailed {
                            override fun failed(event: HttpErrorEvent): Boolean {
                                findViewById<Button>(R.id.btn_yesPay).isEnabled = true
                                return false
                            }
                        })
        ).post(if (Config.IS_TEMP_TEST) S_Test("W") else S_PayTest(getOrderData().orderCode, Math.round(getOrderData().payMoney!!.toDouble() * 100).toString(), "W")))
    }

    /**
     * The WeChat callbacks only log; the payment outcome reaches the user through the result
     * broadcast.
     */
    override fun onReq(baseReq: BaseReq) {
        MLog.e("onReq: " + baseReq)
    }

    override fun onResp(baseResp: BaseResp) {
        MLog.e("onResp: " + baseResp)
    }

    //兜底解注册
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if no result broadcast arrived after the last click.
        if (verifyPayBroadcastReceiver != null) {
            unregisterReceiver(verifyPayBroadcastReceiver)
            verifyPayBroadcastReceiver = null
        }
    }

    companion object {
        /**
         * Carries no extras; the order is read from OrderManager, and the caller reads the result
         * codes below.
         */
        fun getStartIntent(activity: BaseActivity) = Intent(activity, PassengerPayActivity::class.java)
        /**
         * Passed to setResult for the caller to compare against.
         */
        val RESULT_BACK_TO_HOME = 0xf
        val RESULT_GO_TO_GRADE = 0x41
    }

}
