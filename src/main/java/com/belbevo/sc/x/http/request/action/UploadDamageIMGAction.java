/*
 * Sends a user data change as a multipart post. Each call builds a fresh envelope around
 * bizContent with the member id, the session and the current timestamp, then posts it with the
 * extra form fields to the change-user-data method through the base builder.
 */
package com.belbevo.sc.x.http.request.action;

import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.request.CommonParams;
import com.belbevo.sc.x.http.request.bean.common.S_ChangeUserData;

import java.util.HashMap;

/**
 * describe：单图上传的
 */
public class UploadDamageIMGAction extends BaseHttpAction {
    private SimpleCallback callback;
    private CommonParams<S_ChangeUserData> commonParams;

    public UploadDamageIMGAction() {
        super();
        callback = new SimpleCallback(Object.class);
    }

    public void post(S_ChangeUserData bizContent , HashMap<String, Object> fields) {
        //初始化请求参数
        commonParams = new CommonParams<S_ChangeUserData>(bizContent);
        // 赋值memberId
        commonParams.setMemberId("" + LocalDataManager.getInstance().getMemberId());
        // 赋值session
        commonParams.setSession(LocalDataManager.getInstance().getSession());
        //赋值当前时间戳
        commonParams.setTimestamp(getCurTimeStamp());
        // The callback parses the reply into a plain Object. The builder empties the fields map,
        // and the stored cancelable lets cancel() stop this upload.
        cancelable = manager.post(setRequestPostAsJson(commonParams, fields, HttpMethods.INSTANCE.getMETHOD_CHANGE_USER_DATA()),callback);
    }

}
