/*
 * Receives WeChat OpenSDK callbacks for login authorization and turns the returned code into user
 * profile data. onCreate hands the launching intent to the SDK, which calls back onReq or onResp.
 * On a successful SendAuth response, the code is filled into the access-token URL and fetched on a
 * background thread. The reply is posted to the shared handler under what 292. The handler parses
 * the token and openid, then starts a second fetch for the user info, whose reply comes back under
 * 293.
 */
package com.belbevo.sc.x.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.http.HttpUtil;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.WeiXinUtilsKt;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {

    //微信登录相关
    private String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.e("initLocation:" + this.getLocalClassName());
        IWXAPI api = WeiXinUtilsKt.createWXAPI(MainApplication.getApp());
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        MLog.e("onReq() called with: baseReq = [" + req.getType() + "]");
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;
        Log.e("onResp_TAG", result + "*************.....");
        // Denied and cancelled results do nothing here and fall through to finish().
        switch (result) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            case BaseResp.ErrCode.ERR_OK:  //用户同意
                Log.e("onResp_TAG", "用户同意了..........");
                // Only an auth response carries a code, so other successful types, such as share
                // results, stop here, which also keeps the SendAuth.Resp cast below from failing.
                if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) break;  // 分享的结果没有授权码
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                String code = authResp.code;  //即为所需的code
                getCodeRequest(code);

                break;
        }
        finish();
    }

    private String getCodeRequest(String code) {
        GetCodeRequest = GetCodeRequest.replace("APPID",
                urlEnodeUTF8("YOUR_WX_APP_ID"));
        GetCodeRequest = GetCodeRequest.replace("SECRET",
                urlEnodeUTF8("YOUR_WX_APP_SECRET"));
        // A null code fills the slot with the literal text CODE, and the request is still sent.
        if (code == null) {
            Log.e("onResp_TAG", "...............");
            GetCodeRequest = GetCodeRequest.replace("CODE",
                    urlEnodeUTF8("CODE"));
        } else {
            Log.e("onResp_TAG", "***************");
            GetCodeRequest = GetCodeRequest.replace("CODE", urlEnodeUTF8(code));
        }
        final String url = GetCodeRequest;
        getAccessToken(url);
        return url;
    }

    /**
     * If encoding throws, the unencoded input is returned instead.
     */
    private String urlEnodeUTF8(String str) {
        String result = str;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private String getAccessToken(String url) {
        String result = null;
        // The GET runs on its own thread because Android forbids network access on the main
        // thread; the reply reaches the handler as message 292.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String result = HttpUtil.doGet(url);
                Message message = handler.obtainMessage();
                message.what = 292;
                message.obj = result;
                handler.sendMessage(message);
            }

        }.start();
        return result;
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage runs on the main thread and both fetch threads report back here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 292) {
                try {
                    // getString and getLong throw JSONException when a key is absent, for example
                    // in an error reply without access_token; the exception is caught, so
                    // getUserInfo is never started.
                    JSONObject object = new JSONObject(msg.obj.toString());
                    String tocken = object.getString("access_token");
                    String openId = object.getString("openid");
                    String refreshToken = object.getString("refresh_token");
                    long expires = object.getLong("expires_in");
                    Log.e("onResp_TAG", openId);
                    Log.e("onResp_TAG", expires + "");
                    getUserInfo(tocken, openId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 293) {
                try {
                    JSONObject object = new JSONObject(msg.obj.toString());
                    String nickName = object.getString("nickname");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void getUserInfo(String accessToken, String openId) {
        String url;
        url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + accessToken + "&openid=" + openId;
        final String uri = url;
        // Same pattern as getAccessToken, but the reply is tagged 293 so the handler parses it as
        // profile data.
        new Thread() {
            @Override
            public void run() {
                super.run();
                String result = HttpUtil.doGet(uri);
                Message message = handler.obtainMessage();
                message.what = 293;
                message.obj = result;
                handler.sendMessage(message);
            }

        }.start();
    }
}
