/*
 * Handles the login response, then chains the follow-up requests that must finish before the app
 * counts as logged in. onGeneralParserSuccess stores the member id from the response envelope.
 * BaseHttpCallback calls it before the payload hook, so doRequestSucceed can already read that id
 * when it saves the session, uploads the push cid and starts the user-data and current-order
 * requests. Those two requests run independently and each sets its own flag; loginFinish fires the
 * finish callback only once both flags are true. A failure of the login, of either follow-up
 * request, or of a cid upload with a cid present calls the failure callback, so it can fire more
 * than once per login.
 */
package com.belbevo.sc.x.http.callback;

import android.text.TextUtils;

import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.app.common.OrderManager;
import com.belbevo.sc.x.db.bean.UserData;
import com.belbevo.sc.x.event.HttpErrorEvent;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.bean.GeneralHttpResponse;
import com.belbevo.sc.x.http.callback.bean.R_CurrentOrderData;
import com.belbevo.sc.x.http.callback.bean.R_Empty;
import com.belbevo.sc.x.http.callback.bean.R_LoginData;
import com.belbevo.sc.x.http.callback.bean.R_UserInfo;
import com.belbevo.sc.x.http.request.S_Empty;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_Cid;
import com.belbevo.sc.x.utils.Callback;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.MyRuntimeException;

public class LoginCallback extends SimpleCallback<Object> {
    private Callback<Void> loginFinishCallback;
    private Callback<String> loginFailedCallback;
    private boolean isInitUserData;
    private boolean isInitOrderData;

    public LoginCallback() {
        // The payload is parsed as R_LoginData, which doRequestSucceed then casts to.
        super(R_LoginData.class);
    }


    @Override
    protected boolean doRequestFailed(HttpErrorEvent errorEvent) {
        loginFailed(errorEvent.getMsg());
        // Delegating to super lets a failed() listener decide; without one, the generic error
        // handling in SimpleCallback also runs.
        return super.doRequestFailed(errorEvent);
    }

    @Override
    protected void onGeneralParserSuccess(GeneralHttpResponse generalHttpResponse) {
        super.onGeneralParserSuccess(generalHttpResponse);
        //登陆成功,保存用户id
        int memberId = generalHttpResponse.getMemberId();
        // A zero id leaves the stored member id unchanged.
        if (memberId != 0) LocalDataManager.getInstance().setMemberId(memberId);
    }


    @Override
    protected void doRequestSucceed(String method, Object responseData) {
        super.doRequestSucceed(method, responseData);
        //保存session
        R_LoginData r_login = (R_LoginData) responseData;
        LocalDataManager.getInstance().setSession(r_login.getSession());
        // 有了新session再上传cid
        uploadCid(LocalDataManager.getInstance().getMemberId());
        //判断是否用了默认密码
        if (r_login.isIsnew())
            LocalDataManager.getInstance().setNeedToastDefaultPassword(true);


        //初始化用户信息
        LoginCallback callback = this;
        new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_USER_DATA())
                .callback(new SimpleCallback(R_UserInfo.class)
                        .succeed((method1, responseData1) ->
                        {
                            R_UserInfo r_userInfo = (R_UserInfo) responseData1;
                            LocalDataManager.getInstance().setUserData(UserData.parse(r_userInfo));
                            callback.isInitUserData = true;
                            callback.loginFinish();
                        })
                        .failed(errorEvent ->
                        {
                            callback.loginFailed("用户信息查询失败");
                            // Returning false lets the generic error handling in SimpleCallback
                            // run as well, for example showing the server message.
                            return false;
                        }))
                .post(new S_Empty());


        //订单恢复
        new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_LOADING_ORDER())
                .callback(new SimpleCallback(R_CurrentOrderData.class) {

                    @Override
                    protected void doRequestSucceed(String method, Object responseData) {
                        // A null payload passes this check and is handed to continueOrder as is;
                        // any other type shows a toast and throws.
                        if (responseData != null && !(responseData instanceof R_CurrentOrderData)) {
                            MToast.show("订单数据格式不对");
                            throw new MyRuntimeException("订单数据格式不对");
                        }
                        OrderManager.INSTANCE.continueOrder((R_CurrentOrderData) responseData);
                        // These fields belong to the enclosing LoginCallback, so both follow-up
                        // requests update the same pair of flags.
                        isInitOrderData = true;
                        loginFinish();
                    }

                    @Override
                    protected boolean doRequestFailed(HttpErrorEvent errorEvent) {
                        loginFailed("订单恢复连接失败");
                        return super.doRequestFailed(errorEvent);
                    }
                }).post(new S_Empty());
    }

    /**
     * 上传cid,cid为空时上传失败,若cid已获取则重新上传
     */
    private void uploadCid(final long memberId) {

        // Whether the cid was empty is captured before sending, so the failure handler can tell a
        // failure caused by a missing cid from a server failure.
        final boolean cidIsEmpty = TextUtils.isEmpty(LocalDataManager.getInstance().getCid());
        if (cidIsEmpty) MLog.e("登陆上传cid,但CID为null");

        new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_UP_CID()).callback(new SimpleCallback(R_Empty.class) {
            @Override
            protected boolean doRequestFailed(HttpErrorEvent errorEvent) {
                MLog.e("cid上传失败!~~o(>_<)o ~~");
                // With an empty cid, the request is resent only if a cid has arrived since;
                // otherwise the failure is only logged and the login is not failed.
                if (cidIsEmpty) {
                    //cid已获取时递归整个上传cid请求
                    if (!TextUtils.isEmpty(LocalDataManager.getInstance().getCid()))
                        LoginCallback.this.uploadCid(memberId);
                } else {
                    LoginCallback.this.loginFailed("设备信息保存失败");
                }

                return false;
            }
        }).post(new S_Cid(memberId + "", LocalDataManager.getInstance().getCid()));
    }

    /**
     * 登陆完成
     */
    private void loginFinish() {
        // Example: if user data returns first, only isInitUserData is true and nothing fires; the
        // order response then makes both flags true and the callback runs.
        if (isInitOrderData && isInitUserData && loginFinishCallback != null)
            loginFinishCallback.callback(null);
    }

    public LoginCallback loginFinish(Callback<Void> loginFinishCallback) {
        this.loginFinishCallback = loginFinishCallback;
        return this;

    }

    /**
     * 登陆失败
     *
     * @param failedReason 失败原因
     */
    private void loginFailed(String failedReason) {
        if (loginFailedCallback != null)
            loginFailedCallback.callback(failedReason);
    }

    public LoginCallback loginFailed(Callback<String> failedCallback) {
        this.loginFailedCallback = failedCallback;
        return this;
    }
}
