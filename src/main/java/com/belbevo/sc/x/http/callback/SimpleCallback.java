/*
 * Generic callback that turns the result field of a successful response into an instance, or a
 * list, of the given class. It hands that value to doRequestSucceed, an optional succeed listener
 * and EventBus. Failures go first to doRequestFailed. Unless that returns true, the error code
 * selects the generic handling: silence, a session-lost logout through PushGetManager, or a toast
 * of the server message. The succeed, failed and cache setters return this, so a callback can be
 * built in one chained expression.
 */
package com.belbevo.sc.x.http.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.belbevo.sc.x.event.HttpErrorEvent;
import com.belbevo.sc.x.http.ErrorCode;
import com.belbevo.sc.x.http.callback.bean.GeneralHttpResponse;
import com.belbevo.sc.x.push.PushGetManager;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.MToast;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 默认的请求回调
 */
public class SimpleCallback<T> extends BaseHttpCallback {
    @NonNull
    private Class<? extends T> r_dataClass;

    private RequestSucceed requestSucceed;
    private RequestFailed requestFailed;
    private RequestCache requestCache;

    public SimpleCallback(@NonNull Class<? extends T> r_dataClass) {

        this.r_dataClass = r_dataClass;

    }

    @Override
    public boolean onCache(String result) {
        if (result != null) {
            GeneralHttpResponse generalHttpResponse = new Gson().fromJson(result, GeneralHttpResponse.class);
            if (generalHttpResponse != null && generalHttpResponse.getCode() == ErrorCode.SUCCESS) {
                String cache = generalHttpResponse.getResult();
                int index = cache.indexOf("[");
                // A cached result starting with '[' is parsed as a list; anything else is parsed
                // as a single object.
                Object parseData = index == 0 ? JSON.parseArray(cache, r_dataClass) :
                        JSON.parseObject(cache, r_dataClass);
                doCache((T) parseData);
            }
        }
        // Returns false whatever was parsed from the cache.
        return false;
    }

    protected void doCache(T cacheData) {
        if (requestCache != null)
            requestCache.cache(cacheData);
    }

    @Override
    protected void onGeneralParserSuccess(String method, String result) {
        Object r_Data;
        try {
            // Example: "[{...}]" gives index 0 and a List of r_dataClass, while "{...}" gives -1
            // and one object; a leading space before '[' would take the object path.
            int index = result.indexOf("[");
            r_Data = index == 0 ? JSON.parseArray(result, r_dataClass) :
                    JSON.parseObject(result, r_dataClass);
        } catch (Exception e) {
            MLog.e("请求结果解析失败" + e);
            r_Data = null;
        }

        // This runs even when parsing failed, so overrides and listeners receive null in that
        // case.
        doRequestSucceed(method, (T) r_Data);

        if (r_Data != null) {
            EventBus.getDefault().post(r_Data);
        } else {
            MLog.i("请求发现null返回值,无法发送EventBus: method = [" + method + "], result = [" + result + "]");
        }
    }

    protected void doRequestSucceed(String method, T responseData) {
        if (requestSucceed != null)
            requestSucceed.succeed(method, responseData);

    }

    @Override
    public void onGeneralParserFailed(HttpErrorEvent errorEvent) {
        super.onGeneralParserFailed(errorEvent);
        // doRequestFailed runs first; the switch below applies the generic handling only when it
        // returns false.
        MLog.e("请求失败啦\\(\"▔□▔) :" + "errorEvent = [" + errorEvent + "]");


        //通用错误处理
        if(!doRequestFailed(errorEvent))
        switch (errorEvent.getCode()) {

            // These codes are handled silently, with no toast.
            case ErrorCode.NET_ERROR://net_error 请求失败
            case ErrorCode.CANCEL: //请求被取消
            case ErrorCode.ERROR_PARAMETER://参数错误
            case ErrorCode.MISS_PARAMETER://缺少参数
            case ErrorCode.FAILED://操作失败
            case ErrorCode.INTERFACE_ERROR://接口错误
                break;

            case ErrorCode.SESSION_LOST: {
                // the same as the lost-login push: log out, keep the map and tell it there
                PushGetManager.INSTANCE.loginLost();
                break;
            }
            case ErrorCode.NO_FIND_CODE://无法找到该编码车辆或意外的编码错误
            case ErrorCode.PHONE_NUMBER_ERROR://手机号错误,和default一样处理
            case ErrorCode.VERIFICATION_CODE_ERROR://验证码错误,和default一样处理
            // Phone, verification-code and vehicle-code errors, and any unlisted code, all show
            // the server message as a toast.
            default: {
                MToast.show(errorEvent.getMsg());
                break;
            }

        }
    }

    /**
     * 请求失败
     * @param errorEvent
     * @return 返回true是自己处理，返回false通用失败请求处理
     */
    protected boolean doRequestFailed(HttpErrorEvent errorEvent) {
        // Without a failed listener this returns false, so the generic handling runs.
        if (requestFailed != null)
            return requestFailed.failed(errorEvent);

        return false;
    }

    public interface RequestSucceed {
        void succeed(String method, @Nullable Object responseData);
    }

    public interface RequestFailed {
        boolean failed(HttpErrorEvent errorEvent);
    }

    public interface RequestCache {
        void cache(Object cacheData);
    }

    public SimpleCallback<T> succeed(RequestSucceed requestSucceed) {
        this.requestSucceed = requestSucceed;
        return this;
    }

    public SimpleCallback<T> failed(RequestFailed requestFailed) {
        this.requestFailed = requestFailed;
        return this;
    }

    public SimpleCallback<T> cache(RequestCache requestCache) {
        this.requestCache = requestCache;
        return this;
    }

}
