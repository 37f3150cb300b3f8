/*
 * Collects a phone number and password, checks them locally and posts a password-login request,
 * showing a progress bar while it is pending. The request's callback decides what happens next. On
 * success the user is marked as logged in, this screen returns RESULT_OK and closes, and either
 * the rider screen or the map screen opens, depending on OrderManager's current order. A failure
 * message hides the progress bar and shows a toast. Two specific error codes instead open password
 * setup or just close the screen.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.text.TextUtils
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.activity.mainMap.MainMapActivity
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.app.common.OrderManager
import com.belbevo.sc.x.event.HttpErrorEvent
import com.belbevo.sc.x.http.ErrorCode
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.LoginCallback
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_PasswordLogin
import com.belbevo.sc.x.utils.Callback
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.StatusBarUtils

class LoginPasswordActivity : BaseActivity() {

    /**
     * Target of the status bar background colour.
     */
    private var linearLayout: LinearLayout? = null
    /**
     * Tapping this view opens LoginActivity.
     */
    private var mPasswordLoginView: View? = null

    /**
     * onCreate方法
     *
     * @param savedInstanceState 保存的状态
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_password)

        findViewById<ImageButton>(R.id.btn_back).setOnClickListener { finish() }
        // Clears only the phone field; the password field is left as it is.
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener { findViewById<AutoCompleteTextView>(R.id.et_phoneNumber).setText("") }

        // The lambda returns requestFocus's Boolean, so the editor action counts as handled only
        // when focus actually moves to the password field.
        findViewById<AutoCompleteTextView>(R.id.et_phoneNumber).setOnEditorActionListener { editView, actionId, keyEvent -> findViewById<EditText>(R.id.et_password).requestFocus() }

        // Opens the password screen titled "修改密码" for a result, under request code 425.
        findViewById<TextView>(R.id.tv_forget_password).setOnClickListener { startActivityForResult(ForgetPasswordActivity.getStartIntent(this@LoginPasswordActivity, "修改密码"), 425) }
        findViewById<Button>(R.id.btn_sign_in).setOnClickListener { checkLogin() }


        linearLayout = findViewById(R.id.linear)
        mPasswordLoginView = findViewById(R.id.ll_activity_login)

        // The status bar is made transparent before its background is applied to linearLayout.
        StatusBarUtils.from(this)
                //透明状态栏
                .setTransparentStatusbar(true)
                .process()
        StatusBarUtils.setStatusbarBg(linearLayout)

        // The !! throws if the layout has no ll_activity_login view.
        mPasswordLoginView!!.setOnClickListener { startActivity(LoginActivity.getStartIntent(this@LoginPasswordActivity)) }
    }

    /**
     * 核对登录
     */
    fun checkLogin() {
        // 清楚提示
        findViewById<TextInputLayout>(R.id.til_phoneNumber).setErrorEnabled(false)
        // Clears errors left by an earlier attempt so that only the current failure is shown.
        findViewById<TextInputLayout>(R.id.til_password).setErrorEnabled(false)
        // Store values at the time of the login attempt.
        val phoneNumber = findViewById<AutoCompleteTextView>(R.id.et_phoneNumber).getText().toString()
        val password = findViewById<EditText>(R.id.et_password).getText().toString()

        // 检查用户是否输入手机号
        if (TextUtils.isEmpty(phoneNumber)) {
            findViewById<TextInputLayout>(R.id.til_phoneNumber).setError("请输入手机号")
            findViewById<AutoCompleteTextView>(R.id.et_phoneNumber).requestFocus()
            return
        }

        // 检查用户是否输入密码
        if (TextUtils.isEmpty(password)) {
            findViewById<TextInputLayout>(R.id.til_password).setError("请输入密码")
            findViewById<EditText>(R.id.et_password).requestFocus()
            return
        }

        // 检查密码长度
        if (findViewById<EditText>(R.id.et_password).getText().length < 6) {
            findViewById<TextInputLayout>(R.id.til_password).setError(getString(R.string.error_invalid_password))
            findViewById<EditText>(R.id.et_password).requestFocus()
            return
        }

        val progressBar = findViewById<ProgressBar>(R.id.login_progress)
        // Stays visible until loginFailed or loginFinish hides it.
        progressBar.visibility = View.VISIBLE
        val action = SimpleHttpAction(HttpMethods.METHOD_LOGIN_PASSWORD)
                .callback(object : LoginCallback() {
                    override fun doRequestFailed(errorEvent: HttpErrorEvent?): Boolean {
                        // Reacts only to errors from this login method; others go straight to the
                        // base handling.
                        if (errorEvent != null && errorEvent.method == HttpMethods.METHOD_LOGIN_PASSWORD) {

                            // 没有设置密码
                            if (errorEvent.code == ErrorCode.LOGIN_IS_NO_PASSWORD) {
                                loginFailed_noPassword()
                            }
                            // 没有注册
                            if (errorEvent.code == ErrorCode.LOGIN_IS_NO_REGISTERED) {
                                loginFailed_noRegistered()
                            }
                        }
                        // The base class still handles every failure and supplies the return
                        // value.
                        return super.doRequestFailed(errorEvent)
                    }
                }
                        .loginFinish(Callback<Void> { loginFinish() })
                        .loginFailed(Callback<String> { s -> loginFailed(s) }))
        // 进行请求
        val _phoneNumber = findViewById<AutoCompleteTextView>(R.id.et_phoneNumber).text.toString()
        val _password = findViewById<EditText>(R.id.et_password).text.toString()
        // Registering the request ties it to this activity, so it is cancelled when the activity
        // is destroyed.
        registerDestroyCancelHttpAction(action.post(S_PasswordLogin(_phoneNumber, _password)))
    }


    /**
     * 该设置密码
     */
    private fun loginFailed_noPassword() {
        // Reuses the password screen, titled "设置密码", for accounts that have no password yet.
        startActivity(ForgetPasswordActivity.getStartIntent(this@LoginPasswordActivity, "设置密码"))
    }

    /**
     * 没有注册
     */
    private fun loginFailed_noRegistered() {
        finish()
    }

    /**
     * 登录失败
     * @param errorMessage 错误的信息
     */
    private fun loginFailed(errorMessage: String) {
        val progressBar = findViewById<ProgressBar>(R.id.login_progress)
        progressBar.visibility = View.GONE
        MToast.show(errorMessage)
    }

    /**
     * 登录结束
     */
    private fun loginFinish() {
        // The logged-in flag is set before any screen change.
        LocalDataManager.getInstance().setLogin(true)
        val progressBar = findViewById<ProgressBar>(R.id.login_progress)
        progressBar.visibility = View.GONE
        // Reports success to whichever caller started this activity for a result.
        setResult(RESULT_OK)
        finish()
        val riderRealOrder = OrderManager.riderRealOrder
        // The rider screen opens only when a current order exists and its isLoading is true;
        // otherwise the map screen opens.
        if (riderRealOrder != null && riderRealOrder.isLoading) {
            startActivity(MainRiderActivity.getStartIntent(this))
        } else {
            startActivity(MainMapActivity.getStartIntent(this))
        }
    }

    companion object {

        /**
         * 得到启动intent
         *
         * @param activity 启动Activity
         * @return 完整的intent
         */
        fun getStartIntent(activity: Activity): Intent {
            // A plain explicit intent with no extras.
            return Intent(activity, LoginPasswordActivity::class.java)
        }
    }


}
