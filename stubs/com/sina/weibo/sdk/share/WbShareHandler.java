// Stand-in for the Weibo SDK's share handler (com.sina.weibo.sdk.share.WbShareHandler). The Weibo app
// is absent here: shareMessage keeps and logs the message (tag "WbShareHandler") and reports
// onWbShareFail (main looper) when the activity implements WbShareCallback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private WeiboMultiMessage message;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
        // no Weibo client to register with
    }

    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        this.message = message;
        Log.i("WbShareHandler", "share " + (message.textObject == null ? "" : message.textObject.title + " " + message.textObject.actionUrl) + ": Weibo is not installed");
        if (!(activity instanceof WbShareCallback)) return;
        final WbShareCallback callback = (WbShareCallback) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onWbShareFail();
            }
        });
    }
}
