/*
 * Prepares a WebView to load the page at urlStr. It shows the view and its progress bar, clears
 * cache and history, turns off the app cache, enables JavaScript, blanks the current content and
 * then loads the URL. The progress bar tracks loading and hides at 100 percent, and any SSL
 * certificate error cancels the load instead of proceeding.
 */
package com.belbevo.sc.x.utils;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.IOException;

public class WebUtils {

    public static void webviewPay(WebView wv_recharge, final ProgressBar pb_recharge, String urlStr)
            throws IOException {
        pb_recharge.setVisibility(View.VISIBLE);
        wv_recharge.setVisibility(View.VISIBLE);
        wv_recharge.clearCache(true);
        wv_recharge.clearHistory();
        wv_recharge.getSettings().setAppCacheEnabled(false); // 设置应用程序缓存是否可用
        wv_recharge.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // 加载完毕
                    pb_recharge.setVisibility(View.GONE);
                } else {
                    // A new load after a completed one brings the hidden bar back before updating
                    // it.
                    if (View.GONE == pb_recharge.getVisibility()) {
                        pb_recharge.setVisibility(View.VISIBLE);
                    }
                    pb_recharge.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        wv_recharge.getSettings().setJavaScriptEnabled(true);// 打开js
        // Replaces any page shown before with an empty document before the new URL loads.
        wv_recharge.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        wv_recharge.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler,
                                           SslError sslerror) {
                // 证书错误时取消加载
                sslerrorhandler.cancel();
            }
        });
        wv_recharge.loadUrl(urlStr);

    }

}
