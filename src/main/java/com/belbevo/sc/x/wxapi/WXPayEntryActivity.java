/*
 * Receives WeChat OpenSDK callbacks for payments and closes after each one. onCreate creates the
 * API and passes the launching intent to it, which then calls onReq or onResp. onResp logs the
 * whole response and, for pay results, shows a toast only on error code -1.
 */
package com.belbevo.sc.x.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.WeiXinUtilsKt;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxapi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxapi = WeiXinUtilsKt.createWXAPI(MainApplication.getApp());
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        MLog.e("onReq: " + baseReq);
        MLog.e("onReq() called with: baseReq = [" + baseReq.getType() + "]");
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        MLog.e("支付结果 by:" + this);
        MLog.e("onResp() called with: baseResp = [" + baseResp + ":type=" + baseResp.getType() + ",errCode=" + baseResp.errCode + ",errStr=" + baseResp.errStr + ",openId=" + baseResp.openId + ",transaction=" + baseResp.transaction + ",checkArgs=" + baseResp.checkArgs() + "]");

        // Only pay-type responses are inspected; any other type goes straight to finish().
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                // Success (0) needs no message here; codes other than 0 and -1 also close without
                // a toast.
                case 0:
                    break;
                case -1:
                    Toast.makeText(this, "支付异常,请稍候重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        // Finishing on every outcome keeps this activity from staying on the back stack after the
        // payment app returns.
        finish();
    }
}
