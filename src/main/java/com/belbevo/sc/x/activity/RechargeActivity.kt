/*
 * Lets the user pick or type a recharge amount and a payment method, asks the server for a payment
 * order, and hands that order to the Alipay or WeChat SDK. Each tap on the recharge button first
 * registers a broadcast receiver for the pay-result action, then posts the amount in hundredths
 * with "A" or "W" as the method. The receiver unregisters itself on its first broadcast and shows
 * a success or failure dialog. onDestroy unregisters it if no result has arrived yet.
 */
package com.belbevo.sc.x.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.alipay.sdk.app.PayTask
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.config.Config
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_PayJson
import com.belbevo.sc.x.http.callback.bean.R_PayResult
import com.belbevo.sc.x.http.callback.bean.R_Pay_WeiXin
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_menber_money
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.SimpleUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.createWXAPI
import com.belbevo.sc.x.view.MDialog
import com.belbevo.sc.x.view.TitleBar
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import kotlinx.android.synthetic.main.activity_recharge.*

import rx.Observable
import rx.schedulers.Schedulers

class RechargeActivity : BaseActivity(), IWXAPIEventHandler {
    /**
     * Non-null only while the receiver is registered. Both the receiver itself and onDestroy null
     * it after unregistering, so unregisterReceiver is not called twice.
     */
    var verifyPayBroadcastReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (verifyPayBroadcastReceiver != null) {
            unregisterReceiver(verifyPayBroadcastReceiver)
            verifyPayBroadcastReceiver = null
        }
    }

    private fun initView() {
        titleBar.setOnTitleBarClickListener(View.OnClickListener { onBackPressed() }, null)
        btn_recharge.setOnClickListener({ clickRecharge() })
        // Makes the six amount buttons behave as a single choice: it clears every button, then
        // selects the tapped one.
        val listener = { btn: Button ->
            val btns = arrayOf(btn_money1, btn_money2, btn_money3, btn_money4, btn_money5, btn_money6)
            btns.forEach { it.isSelected = false }
            btn.isSelected = true
        }
        val btns = arrayOf(btn_money1, btn_money2, btn_money3, btn_money4, btn_money5, btn_money6)
        btns.forEach { it.setOnClickListener({ listener(it as Button) }) }
        // A preselected button, together with the listener, keeps exactly one button selected,
        // which the single call in clickRecharge relies on.
        btn_money1.isSelected = true
        SimpleUtils.radioGroup(rb_weiXin, rb_zhiFuBao)
        // The surrounding rows check their radio button, so the whole row is a tap target.
        v_zhiFuBao.setOnClickListener({ rb_zhiFuBao.isChecked = true })
        v_weiXin.setOnClickListener({ rb_weiXin.isChecked = true })
    }

    private fun clickRecharge() {
        // Without a typed amount, take the leading digits of the selected amount button
        val money = if (et_money.text.isEmpty()) "[0-9]*".toRegex().find(arrayOf(btn_money1, btn_money2, btn_money3, btn_money4, btn_money5, btn_money6)
                .single { it.isSelected }.text)?.value else et_money.text
        // The receiver is set up before the payment starts, so a result broadcast that arrives
        // quickly is not missed.
        addPayResultListener()
        if (rb_zhiFuBao.isChecked) {
            zhiFuBao(money)
        } else if (rb_weiXin.isChecked) {
            weiXin(money)
        } else {
            MToast.show("请选择支付方式")
        }
    }

    private fun addPayResultListener() {
        // A new receiver is created only when none is pending, so repeated taps reuse the same
        // instance.
        if (verifyPayBroadcastReceiver == null) verifyPayBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Unregistering on the first delivery means each registration handles exactly one
                // payment result.
                if (verifyPayBroadcastReceiver != null) {
                    unregisterReceiver(verifyPayBroadcastReceiver)
                    verifyPayBroadcastReceiver = null
                }
                val result: R_PayResult = intent.getParcelableExtra("PUSH_PASSENGER_ORDER_DATA")
                MLog.e("得到验证支付码:" + result.code)
                // Code 0 sets RESULT_OK for whoever started this activity and shows the success
                // dialog. Code 1 shows the retry prompt. Any other code is only logged.
                when (result.code.toInt()) {
                    0 -> {
                        setResult(Activity.RESULT_OK)
                        MDialog.Builder(getThis())
                                .setIcon(R.mipmap.icon_yes_green)
                                .setTitle("充值成功")
                                .show()
                    }
                    1 -> {
                        MDialog.Builder(getThis())
                                .setIcon(R.mipmap.icon_mark)
                                .setTitle("支付失败")
                                .setMsg("如未完成请重新支付")
                                .setLeftButton("好的", null)
                                .setRightButton("重新支付", null)
                                .show()
                    }
                }
            }
        }
        // The flags overload and RECEIVER_NOT_EXPORTED exist from API 33. The flag limits delivery
        // to broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(verifyPayBroadcastReceiver, IntentFilter(Config.BROADCAST_ACTION_PUSH_PAY_RESULT),
                    Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(verifyPayBroadcastReceiver, IntentFilter(Config.BROADCAST_ACTION_PUSH_PAY_RESULT))
        }
    }

    @SuppressLint("CheckResult")
    private fun zhiFuBao(money: CharSequence?) {
        // Without subscribeOn, this block runs on the subscribing thread. It posts the order
        // request and emits the server's order string only on success, so payV2 never runs after a
        // failed request.
        Observable.create<String> {
            btn_recharge.isEnabled = false
            // The amount is sent in hundredths, for example "12.5" becomes 1250. The button is
            // disabled until the request ends, to block duplicate orders.
            registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.MEMBER_CASH_RECHARGE)
                    .callback(SimpleCallback(R_PayJson::class.java)
                            .succeed { _, data ->
                                btn_recharge.isEnabled = true
                                it?.onNext((data as R_PayJson).json)
                            }.failed {
                                // Re-enables the button so the user can try again. Nothing is
                                // emitted in this case.
                                btn_recharge.isEnabled = true
                                false
                            })
                    .post(S_menber_money((money.toString().toFloat() * 100).toInt().toString(), "A")))
        }
                .observeOn(Schedulers.newThread())
                .subscribe({
                    // payV2 blocks until the Alipay flow ends, which is why observeOn moves it to
                    // a new thread. Its result is only logged; the dialog comes from the broadcast
                    // receiver.
                    MLog.e("支付宝支付结果", PayTask(getThis()).payV2(it, true).toString())
                })
    }

    private fun weiXin(money: CharSequence?) {
        // Uses the same recharge endpoint and hundredths conversion as zhiFuBao, with "W" as the
        // method and a loading indicator in place of disabling the button.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.MEMBER_CASH_RECHARGE)
                .showLoading(this)
                .callback(SimpleCallback(R_Pay_WeiXin::class.java)
                        .succeed { _, response ->
                            val data = response as R_Pay_WeiXin
                            // The WeChat API is registered with the appId returned by the server.
                            // handleIntent passes this activity's launch intent, with this
                            // activity as the handler, so any callbacks reach onReq or onResp.
                            val api = createWXAPI(MainApplication.getApp())
                            api.registerApp(data.appId)
                            api.handleIntent(intent, this)
                            val req = PayReq()
                            //appid
                            req.appId = data.appId
                            //商户号
                            req.partnerId = data.partnerid
                            //预支付交易会话ID
                            req.prepayId = data.prepay_id
                            //扩展字段
                            req.packageValue = "Sign=WXPay"
                            //随机字符串
                            req.nonceStr = data.nonceStr
                            //时间戳
                            req.timeStamp = data.timeStamp
                            //签名
                            req.sign = data.sign
                            // checkArgs is only logged; sendReq is sent whatever it returns.
                            val checkArgs = req.checkArgs()
                            MLog.e("调起结果: " + api.sendReq(req)
                                    + ";sign是否可以调起支付:" + checkArgs)
                        })
                .post(S_menber_money((money.toString().toFloat() * 100).toInt().toString(), "W")))
    }

    /**
     * Both IWXAPIEventHandler callbacks only log. Payment outcomes reach the user only through the
     * pay-result broadcast.
     */
    override fun onReq(p0: BaseReq?) {
        MLog.e("onReq: $p0")
    }

    override fun onResp(resp: BaseResp?) {
        MLog.e("onResp: $resp")
    }

    companion object {
        /**
         * Callers that need the RESULT_OK set on success must start this intent for a result.
         */
        fun getStartIntent(activity: BaseActivity): Intent {
            return Intent(activity, RechargeActivity::class.java)
        }
    }
}
