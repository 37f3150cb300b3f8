// Stand-in for the QQ SDK entry point (com.tencent.tauth.Tencent). QQ is not installed here, so
// shareToQQ logs the share it was given (tag "openSDK_LOG") and reports onError on the main looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        Log.i("openSDK_LOG", "shareToQQ " + params.getString("title") + " " + params.getString("targetUrl") + ": QQ is not installed");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(new UiError(-1, "QQ is not installed", "app id " + appId));
            }
        });
    }
}
