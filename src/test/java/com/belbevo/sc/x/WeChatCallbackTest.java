package com.belbevo.sc.x;

import com.belbevo.sc.x.wxapi.WXEntryActivity;
import com.belbevo.sc.x.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** X2: the WeChat SDK hands its results to the app's wxapi activities. */
public class WeChatCallbackTest extends AppTest {

    @Test
    public void shareResultClosesTheCallbackScreen() {
        WXEntryActivity entry = launch(WXEntryActivity.class);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(shared);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void failedPaymentIsReported() {
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        paid.errCode = -1;
        entry.onResp(paid);
        assertEquals("支付异常,请稍候重试", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
