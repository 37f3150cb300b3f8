/*
 * Collects a phone number, password and verification code, checks them locally, and hands the
 * requests to LoginPresenter, which answers through the ILoginView callbacks implemented here. The
 * presenter is attached in onCreate and detached in onDestroy, so its callbacks only reach a live
 * activity. A code request is sent only after the phone number passes the China-phone check, and
 * sentAuthCode then starts the countdown on the send-code view registered in initView. After a
 * successful login this screen closes with RESULT_OK and opens the rider screen or the map screen,
 * depending on the current order. WeChat login goes straight to the SDK instead of the presenter.
 */
package com.belbevo.sc.x.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.mainMap.MainMapActivity
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.presenter.ILoginView
import com.belbevo.sc.x.presenter.LoginPresenter
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.PhoneFormatCheckUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.VCodeHelper
import com.belbevo.sc.x.utils.createWXAPI
import com.belbevo.sc.x.view.MDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseActivity(), ILoginView {

    private val loginPresenter = LoginPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginPresenter.attachView(this)
        EventBus.getDefault().register(this)

        StatusBarUtils.from(this)
                .setTransparentStatusbar(true)
                .setLightStatusBar(true)
                .process()
        setContentView(R.layout.activity_login)
        // initView must run after setContentView, because the synthetic view properties it uses
        // look up views in the inflated layout.
        initView()
    }

    private fun initView() {
        //忘记密码
        Forget_the_password.setOnClickListener {
            startActivity(ForgetPasswordActivity.getStartIntent(this, "忘记密码"))
        }

        //微信登录
        Login_Weixin.setOnClickListener {
            weixinLogin()
        }
        //清除手机号
        iv_clear.setOnClickListener {
            et_phoneNumber.setText("")
        }

        // The lambda returns the result of requestFocus, which tells the framework whether the
        // editor action was handled; the chain moves focus from phone to password to code.
        et_phoneNumber.setOnEditorActionListener { _, _, _ ->
            et_password.requestFocus()
        }

        et_password.setOnEditorActionListener { _, _, _ ->
            et_authCode.requestFocus()
        }

        //登录
        btn_sign_in.setOnClickListener { attemptLogin() }

        btn_back.setOnClickListener { onBackPressed() }

        // Registers the send-code view with VCodeHelper so that the VCodeHelper.getVCode call in
        // sentAuthCode can run the countdown on it.
        VCodeHelper.addCountDownView(tv_get_v_code)
        tv_get_v_code.setOnClickListener {
            // Checks only the phone number, because a code needs nothing else; for example, "123"
            // fails isChinaPhoneLegal, so the field shows an error, takes focus, and no request is
            // made.
            var cancel = false
            var focusView: View? = null
            val phoneNumber = et_phoneNumber!!.text.toString()
            if (TextUtils.isEmpty(phoneNumber)) {
                til_phoneNumber.error = getString(R.string.error_field_required)
                focusView = et_phoneNumber!!
                cancel = true
            } else if (!isPhoneValid(phoneNumber)) {
                til_phoneNumber!!.error = getString(R.string.error_invalid_phone)
                focusView = et_phoneNumber!!
                cancel = true
            }

            if (cancel) {
                // There was an error; don't attempt login and focus the first
                // form field with an error.
                focusView!!.requestFocus()
            } else {
                loginPresenter.requestAuthCode(phoneNumber)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loginPresenter.detachView()
    }

    override fun showLoginLoading() {
        showProgress(true)
    }

    override fun hideLoginLoading() {
        showProgress(false)
    }

    /**
     * Fills the code field with the value the presenter passes, so the user does not have to type
     * it.
     */
    override fun debugInputAuthCode(authCode: String) {
        et_authCode.setText(authCode)
    }

    override fun sentAuthCode() {
        MToast.show("已发送验证码")
        VCodeHelper.getVCode()
    }

    //微信登录
    private fun weixinLogin() {
        val app = MainApplication.getApp()
        val api = app.createWXAPI()

        if (!api.isWXAppInstalled) {
            Toast.makeText(this, "你还未安装微信客户端", Toast.LENGTH_SHORT).show()
        } else {
            // send oauth request
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "diandi_wx_login"
            api.sendReq(req)
        }
    }

    /**
     * The phone number must be valid, and then either a password or a verification code of at
     * least six characters is enough. For example, with a valid phone, an empty password and the
     * code "123456", no password error is set, cancel stays false, and login runs with an empty
     * password. With the password "abc" and no code, the password field gets
     * error_invalid_password and takes focus.
     */
    private fun attemptLogin() {
        //获取输入框信息
        val phoneStr = et_phoneNumber!!.text.toString()
        val passwordStr = et_password!!.text.toString()
        var authCodeStr2 = (til_authCode.editText!!).text.toString()

        // Reset errors.
        //恢复标记
        til_phoneNumber.isErrorEnabled = false
        til_password.isErrorEnabled = false
        til_authCode.isErrorEnabled = false


        var cancel = false
        var focusView: View? = null

        if (TextUtils.isEmpty(phoneStr)) {
            til_phoneNumber.error = getString(R.string.error_field_required)
            focusView = et_phoneNumber
            cancel = true
        } else if (!isPhoneValid(phoneStr)) {
            til_phoneNumber.error = getString(R.string.error_invalid_phone)
            focusView = et_phoneNumber
            cancel = true
        }

        // The code uses the same length-only rule as the password, so any six-character code
        // counts as usable.
        val isAuthCodeValid = authCodeStr2.isNotEmpty() && isPasswordValid(authCodeStr2)

        val isPasswordResult: Boolean
        if (passwordStr.isEmpty()) {
            if (!isAuthCodeValid) {
                til_password.error = "请填写密码"
                // The elvis operator keeps the phone field as the focus target when it has already
                // failed, so focus always lands on the first field in error.
                focusView = focusView ?: et_password
            }
            isPasswordResult = false
        } else if (isPasswordValid(passwordStr)) {
            isPasswordResult = true
        } else {
            if (!isAuthCodeValid) {
                til_password.error = getString(R.string.error_invalid_password)
                focusView = focusView ?: et_password
            }
            isPasswordResult = false
        }

        // A phone error has already cancelled the login; otherwise it is cancelled only when
        // neither credential is usable. Whenever cancel is true, focusView has been set, because
        // the phone branch sets it and the password branch sets it whenever both credentials fail.
        if (!cancel) {
            cancel = !isPasswordResult && !isAuthCodeValid
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView!!.requestFocus()
        } else {
            loginPresenter.login(phoneStr, passwordStr, authCodeStr2)
        }
    }

    /**
     * The progress spinner is hidden before the screen closes; the next screen depends on the
     * rider order that OrderManager holds.
     */
    override fun loginFinish() {
        showProgress(false)
        setResult(Activity.RESULT_OK)
        finish()
        val riderRealOrder = OrderManager.riderRealOrder
        // A rider order that is still loading sends the user to the rider screen, and a null order
        // goes to the map.
        if (riderRealOrder != null && riderRealOrder.isLoading) {
            startActivity(MainRiderActivity.getStartIntent(this))
        } else {
            startActivity(MainMapActivity.getStartIntent(this))
        }
    }

    override fun hintUnregister(msg: String) {
        MDialog.Builder(this).setTitle("提示").setMsg(msg).show()
    }

    override fun showFailureMessage(msg: String) {
        MToast.show(msg)
    }

    /**
     * Points the user to the forgot-password link, which opens ForgetPasswordActivity.
     */
    override fun noPassword() {
        MDialog.Builder(this).setTitle("提示").setMsg("密码错误，请点击忘记密码去修改密码").show()
    }


    private fun isPhoneValid(phone: String): Boolean {
        return PhoneFormatCheckUtils.isChinaPhoneLegal(phone)
    }

    /**
     * Only length is checked, so "abcdef" passes and "abc12" fails.
     */
    private fun isPasswordValid(password: String): Boolean {
        return password.length >= 6
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private fun showProgress(show: Boolean) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // The fade takes the system's short animation time, so it matches other brief platform
            // transitions.
            val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime)

            // Visibility is set before the fade starts and set again in onAnimationEnd, so each
            // view ends in the state that show requires.
            login_form.visibility = if (show) View.GONE else View.VISIBLE
            login_form.animate().setDuration(shortAnimTime.toLong()).alpha(
                    (if (show) 0 else 1).toFloat()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    login_form.visibility = if (show) View.GONE else View.VISIBLE
                }
            })

            login_progress.visibility = if (show) View.VISIBLE else View.GONE
            login_progress.animate().setDuration(shortAnimTime.toLong()).alpha(
                    (if (show) 1 else 0).toFloat()).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    login_progress.visibility = if (show) View.VISIBLE else View.GONE
                }
            })
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            login_progress.visibility = if (show) View.VISIBLE else View.GONE
            login_form.visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun debugView() {
        tv_debugTitle.setOnClickListener {
            val arr = arrayOf("常驻司机：13000000000",
                    "会展中心：13000000001",
                    "泰坦(张三)：13000000002",
                    "民乐：13000000003",
                    "上梅林：13000000004",
                    "世界之窗：13000000005",
                    "测试(李四)：13000000006",
                    "测试用户：13000000007",
                    "?：13000000008",
                    "任我行(赵六)：13000000009",
                    "?：13000000010"
            )
            AlertDialog.Builder(this)
                    .setTitle("若要添加账号,发我微信")
                    .setItems(arr) { dialog, which ->
                        // The phone number follows the full-width colon
                        val phoneItem = arr[which].substringAfter('：')
                        et_phoneNumber.setText(phoneItem)
                        et_password.setText("123456")
                        dialog.dismiss()
                    }
                    .show()
        }
    }

    companion object {
        private const val REQUEST_PASSWORD_LOGIN = 124

        /**
         * Callers start the screen with this intent, which carries no extras.
         */
        fun getStartIntent(context: Context) =
                Intent(context, LoginActivity::class.java)
    }
}
