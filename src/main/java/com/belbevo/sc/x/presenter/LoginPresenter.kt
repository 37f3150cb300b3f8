/*
 * Drives the login screen. login uses password login when a password is given and auth-code login
 * otherwise. A password attempt that fails as unregistered or rejected falls back to the auth code
 * if one was typed. Each request is kept in its own field so detachView can cancel all three.
 * Callbacks reach the view only through mView, so after detaching their view calls are skipped.
 */
package com.belbevo.sc.x.presenter

import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.event.HttpErrorEvent
import com.belbevo.sc.x.http.ErrorCode
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.LoginCallback
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_VerificationCode
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_LoginData
import com.belbevo.sc.x.http.request.bean.common.S_PasswordLogin
import com.belbevo.sc.x.http.request.bean.common.S_Phone

class LoginPresenter: BasePresenter<ILoginView>() {

    private var passwordLoginHttpAction: SimpleHttpAction? = null
    private var authCodeLoginHttpAction: SimpleHttpAction? = null
    private var requestAuthCodeHttpAction: SimpleHttpAction? = null

    /**
     * Besides dropping the view, this cancels each pending request and clears its field.
     */
    override fun detachView() {
        super.detachView()
        passwordLoginHttpAction?.cancel()
        passwordLoginHttpAction = null
        authCodeLoginHttpAction?.cancel()
        authCodeLoginHttpAction = null
        requestAuthCodeHttpAction?.cancel()
        requestAuthCodeHttpAction = null
    }

    fun login(phone: String, password: String, authCode: String) {
        // When both are empty, a message is shown and no request is sent; for example, password ""
        // with code "1234" skips this and goes to auth-code login.
        if (password.isEmpty() && authCode.isEmpty()) {
            mView?.showFailureMessage("请至少填写密码或验证码")
            return
        }

        mView?.showLoginLoading()

        // A password wins when both are given, and the code is passed along only as a fallback.
        if (password.isNotEmpty()) {
            // 密码登录
            passwordLogin(phone, password, authCode)
        } else if (authCode.isNotEmpty()) {
            // 验证码登录
            authCodeLogin(phone, authCode)
        }
    }

    /**
     * 密码登录
     */
    private fun passwordLogin(phone: String, password: String, authCode: String) {
        passwordLoginHttpAction = SimpleHttpAction(HttpMethods.METHOD_LOGIN_PASSWORD)
                .callback(object: LoginCallback() {
                    override fun doRequestFailed(errorEvent: HttpErrorEvent?): Boolean {
                        // The loading indicator stays up only when an unregistered phone will be
                        // retried with the typed code; every other case hides it first.
                        if (errorEvent?.code != ErrorCode.LOGIN_IS_NO_REGISTERED || authCode.isEmpty()) mView?.hideLoginLoading()
                        return when (errorEvent?.code) {
                            ErrorCode.LOGIN_IS_NO_REGISTERED -> {
                                // 未注册
                                if (authCode.isNotEmpty()) {
                                    // 使用该验证码
                                    authCodeLogin(phone, authCode)
                                } else {
                                    // With no code to fall back on, the server's message about the
                                    // unregistered phone is shown.
                                    mView?.hintUnregister(errorEvent.msg)
                                }
                                return true
                            }
                            // A phone without a password gets noPassword even when a code was
                            // typed; no fallback is tried, and the indicator is already hidden.
                            ErrorCode.LOGIN_IS_NO_PASSWORD -> {
                                // 未设置密码
                                mView?.noPassword()
                                return true
                            }
                            else ->
                                return super.doRequestFailed(errorEvent) // 错误处理
                        }
                    }
                }
                .loginFinish {
                    // 设置登录状态
                    LocalDataManager.getInstance().isLogin = true
                    mView?.loginFinish()
                }
                .loginFailed {
                    // A rejected password with a typed code retries through auth-code login, which
                    // hides the indicator if that attempt fails.
                    if (authCode.isNotEmpty()) {
                        // 密码验证错误，使用验证码
                        authCodeLogin(phone, authCode)
                    } else {
                        mView?.hideLoginLoading()
                        mView?.showFailureMessage(it)
                    }
                }
                .failed { true }
                )
                .post(S_PasswordLogin(phone, password))
    }

    /**
     * 验证码登录
     */
    private fun authCodeLogin(phone: String, authCode: String, passwordMsg: String? = null) {
        authCodeLoginHttpAction = SimpleHttpAction(HttpMethods.METHOD_LOGIN)
                .callback(LoginCallback()
                        .loginFinish {
                            // Login state is recorded before the view is notified, so it is set
                            // even when the view is already gone.
                            LocalDataManager.getInstance().isLogin = true
                            mView?.loginFinish()
                        }
                        .loginFailed {
                            mView?.hideLoginLoading()
                            // When passwordMsg is given, it replaces the server message; the calls
                            // in this class never pass it, so it stays null.
                            if (passwordMsg != null) {
                                mView?.showFailureMessage(passwordMsg)
                            } else {
                                mView?.showFailureMessage(it)
                            }
                        }
                        .failed {
                            mView?.hideLoginLoading()
                            true
                        })
                .post(
                    S_LoginData(phone, authCode)
                )
    }

    /**
     * 获取验证码
     */
    fun requestAuthCode(phone: String) {
        // This uses showLoading rather than showLoginLoading, and both succeed and failed hide it
        // again.
        mView?.showLoading()

        requestAuthCodeHttpAction = SimpleHttpAction(HttpMethods.METHOD_GET_VERIFICATION)
                .callback(SimpleCallback(R_VerificationCode::class.java)
                        .succeed { _, data ->
                            mView?.hideLoading()
                            val verificationCode: R_VerificationCode = data as R_VerificationCode
                            verificationCode.verificationCodeMD5
                            mView?.sentAuthCode()
                        }
                        .failed {
                            mView?.hideLoading()
                            false
                        }
                )
                .post(S_Phone(phone))
    }
}
