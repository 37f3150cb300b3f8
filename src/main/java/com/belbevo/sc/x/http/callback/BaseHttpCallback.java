/*
 * Base xUtils callback that does all of its handling in onFinished. onSuccess only stores the raw
 * string. onFinished then closes the loading dialog, clears the repeat-request record, and turns
 * the stored string into either the success hooks or a failure. Three cases count as failure: a
 * parsed response with a non-zero code, a body that cannot be parsed, or no body at all (a network
 * error or a cancellation). In each of these cases the shared HttpErrorEvent is filled, passed to
 * onGeneralParserFailed and posted on EventBus. Subclasses override the protected hooks.
 */
package com.belbevo.sc.x.http.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belbevo.sc.x.event.HttpErrorEvent;
import com.belbevo.sc.x.http.ErrorCode;
import com.belbevo.sc.x.http.callback.bean.GeneralHttpResponse;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.utils.HttpLoadingDialog;
import com.belbevo.sc.x.utils.MLog;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

/**
 * 基础自定义请求回调
 * 用于通用说法的解析
 */
public abstract class BaseHttpCallback implements Callback.CacheCallback<String> {

    private String result = null;
    /**
     * Key that onFinished uses to dismiss the loading dialog and remove the repeat record; it is
     * also copied into every error event.
     */
    private String method = "";
    /**
     * 业务错误事件:包含网络异常,错误信息.和请求取消信息
     */
    private HttpErrorEvent errorEvent = new HttpErrorEvent();
    /**
     * 请求被取消
     */
    private boolean isCancelled = false;

    @Override
    public void onSuccess(String result) {
        this.result = result;
    }

    /**
     * Nothing is done here. An error leaves result null, which onFinished reports as a network
     * error, or as CANCEL after a cancellation.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        isCancelled = true;
    }

    @Override
    public void onFinished() {
        // 关闭提示
        HttpLoadingDialog.dismiss(method);
        // 移除记录
        SimpleHttpAction.removeRepeat(method);
        MLog.d("服务器获取数据 " + getMethod() + " :" + result);

        // 解析json数据
        if (result != null) {
            GeneralHttpResponse generalHttpResponse;
            try {
                generalHttpResponse = JSON.parseObject(result, GeneralHttpResponse
                        .class);
            } catch (JSONException e) {
                generalHttpResponse = null;
            }
            if (generalHttpResponse != null) {
                // Example: {"code":0,...} reaches both success hooks, while {"code":3,...} becomes
                // an error event with code 3 and the server message.
                if (generalHttpResponse.getCode() == ErrorCode.SUCCESS) {
                    onGeneralParserSuccess(generalHttpResponse);
                    // The whole-response hook runs before the result-string hook, so subclasses
                    // can store envelope fields before the payload is handled.
                    onGeneralParserSuccess(method, generalHttpResponse.getResult());
                } else {
                    errorEvent.setMethod(method);
                    errorEvent.setCode(generalHttpResponse.getCode());
                    errorEvent.setMsg(generalHttpResponse.getMsg());
                    onGeneralParserFailed(errorEvent);
                    // The same event object is reused and posted for every failure of this
                    // callback, so subscribers receive that one instance each time.
                    EventBus.getDefault().post(errorEvent);
                }
            } else {
                errorEvent.setMethod(method);
                errorEvent.setCode(ErrorCode.NET_ERROR);
                errorEvent.setMsg("解析失败");
                onGeneralParserFailed(errorEvent);
                EventBus.getDefault().post(errorEvent);
            }
        } else {
            errorEvent.setMethod(method);
            if (!isCancelled) {
                errorEvent.setCode(ErrorCode.NET_ERROR);
                errorEvent.setMsg("网络异常");
            } else {
                errorEvent.setCode(ErrorCode.CANCEL);
                errorEvent.setMsg("");
            }
            onGeneralParserFailed(errorEvent);
            EventBus.getDefault().post(errorEvent);
        }

        // Reset so that a later request through the same callback is not reported as cancelled.
        isCancelled = false;

    }

    /**
     * 不需要缓存数据
     *
     * @param result
     * @return
     */
    @Override
    public boolean onCache(String result) {
        return false;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * 解析成功,处理message reslut
     *
     * @param method
     * @param resultJson
     */
    protected void onGeneralParserSuccess(String method, String resultJson) {

    }

    /**
     * 解析成功,处理完整的通用响应
     *
     * @param generalHttpResponse
     */
    protected void onGeneralParserSuccess(GeneralHttpResponse generalHttpResponse) {

    }

    /**
     * 解析失败,返回错误信息
     *
     * @param errorEvent
     */
    protected void onGeneralParserFailed(HttpErrorEvent errorEvent) {
    }

}
