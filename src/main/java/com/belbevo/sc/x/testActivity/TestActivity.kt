/*
 * A test screen for payments and system settings. onCreate asks for the contacts permission under
 * code 325 and registers the WeChat API, and onRequestPermissionsResult asks again while Android
 * still offers a rationale. onClick posts a pay request, turns the R_Pay_WeiXin reply into a
 * PayReq and sends it through wxapi. onClick_zfb runs an Alipay order string from the text field
 * on a worker thread, and the remaining click handlers open system settings screens.
 */
package com.belbevo.sc.x.testActivity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.alipay.sdk.app.PayTask
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Pay_WeiXin
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_PayTest
import com.belbevo.sc.x.utils.DateTimePickerView
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.StatusBarUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class TestActivity : BaseActivity() {

    private val app_id = "WX_APP_ID_PLACEHOLDER"

    /**
     * Assigned in onCreate, and onClick reads it, so the button handlers work only after onCreate
     * has run.
     */
    private lateinit var wxapi: IWXAPI

    private var pickerPopupWindow: DateTimePickerView.DateTimePickerPopupWindow? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 325) {
            MLog.d("权限申请结果:${grantResults.getOrNull(0)}")
            // shouldShowRequestPermissionRationale is true after a denial without "don't ask
            // again", so the request repeats under the same code until the user grants it or
            // blocks it for good.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_CONTACTS")) {
                MLog.d("拒绝了权限,重新请求权限")
                // Builds a one-element array holding the contacts permission.
                ActivityCompat.requestPermissions(this, Array(1, { "" }).apply {
                    for (i in indices) {
                        this[i] = "android.permission.READ_CONTACTS"
                    }
                }, 325)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.d("检测权限:${ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS")}")
        // Requested before the layout is set; the answer arrives later in
        // onRequestPermissionsResult with code 325.
        ActivityCompat.requestPermissions(this, Array(1, { "" }).apply {
            indices.forEach {
                this[it] = "android.permission.READ_CONTACTS"
            }
        }, 325)
        setContentView(R.layout.activity_test)
        StatusBarUtils.from(this).setTransparentStatusbar(true).process()
        // The API is created and registered with the same app id that onClick's pay request is
        // later sent through.
        wxapi = WXAPIFactory.createWXAPI(this, app_id)
        wxapi.registerApp(app_id)

        val findViewById = findViewById<ViewGroup>(android.R.id.content)
        MLog.i(findViewById.childCount.toString())

    }

    fun onClick(view: View) {
        //判断微信是否支持微信支付
        MLog.e("onClick: 是否支持支付:${wxapi.wxAppSupportAPI >= 570425345}")

        // The callback is built for R_Pay_WeiXin, which is why succeed can cast data to that type;
        // the posted body carries the current Unix seconds from getTime, "10" and "W".
        SimpleHttpAction(HttpMethods.METHOD_PAY_WEIXIN)
                .callback(SimpleCallback(R_Pay_WeiXin::class.java).succeed(object : SimpleCallback.RequestSucceed {
                    override fun succeed(code: String, data: Any?) {
                        data as R_Pay_WeiXin
                        //创建start微信支付代码
                        val payReq = PayReq()
                        payReq.appId = data.appId
                        payReq.partnerId = data.partnerid
                        payReq.prepayId = data.prepay_id
                        // packageValue is a fixed string; every other field comes from the reply.
                        payReq.packageValue = "Sign=WXPay"
                        payReq.nonceStr = data.nonceStr
                        payReq.timeStamp = data.timeStamp
                        payReq.sign = data.sign
                        // checkArgs is only logged, and sendReq runs whatever it returns.
                        val checkArgs = payReq.checkArgs()
                        var sendReq = wxapi.sendReq(payReq)
                        //创建end微信支付代码
                        MLog.e("调起结果: $sendReq;sign是否可以调起支付:$checkArgs")
                    }
                })).post(S_PayTest(
                        getTime(),
                        "10",
                        "W"))
    }


    fun onClick2(view: View) {
        val intent = Intent()
        intent.action = "android.settings.SETTINGS"
        this.startActivity(intent)
    }

    fun onClick3(view: View) {
        val intent = Intent()
        // Names the settings activity directly, so it resolves only where that class exists;
        // otherwise startActivity throws ActivityNotFoundException.
        intent.setClassName("com.android.settings", "com.android.settings.MainSettings")
        this.startActivity(intent)
    }

    fun onClick4(view: View) {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // A package URI for this app opens its own details page.
        intent.data = Uri.fromParts("package", packageName, null)
        this.startActivity(intent)
    }

    fun onClick5(view: View) {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_SETTINGS"
        this.startActivity(intent)
    }

    fun onClick6(view: View) {
        val intent = Intent()
        intent.action = "android.settings.action.MANAGE_OVERLAY_PERMISSION"
        this.startActivity(intent)
    }

    fun onClick_zfb(view: View) {
        // payV2 runs on a new thread, and its result is posted back to the EditText so the view is
        // changed on the UI thread.
        object : Thread() {
            override fun run() {
                super.run()
                val text = findViewById<EditText>(R.id.text)
                val alipay = PayTask(this@TestActivity.getThis())
                val result = alipay.payV2(text.text.toString(), true)
                text.post { text.setText(result.toString()) }
            }
        }.start()
    }

    /**
     * Seconds since the epoch: 1700000000123 ms becomes "1700000000".
     */
    fun getTime(): String {
        return (System.currentTimeMillis() / 1000).toString()
    }


    fun allShare(view: View) {
    }

    fun mmShare(view: View) {

    }

    @SuppressLint("RestrictedApi")
    fun onSnackbar(view: View) {
    }


}
