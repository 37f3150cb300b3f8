/*
 * Shows a help page inside an in-app WebView: it styles the status bar around the title bar, lets
 * the title bar's first click target close the screen, then loads a fixed address with JavaScript
 * enabled.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import butterknife.ButterKnife
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_faq.*

class FAQActivity : BaseActivity() {

    private val url = "http://www.baidu.com/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        ButterKnife.bind(this)
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process()
        titleBar.setOnTitleBarClickListener(View.OnClickListener {
            finish()
        }, View.OnClickListener {

        })

        with(webView.settings) {
            javaScriptEnabled = true
        }
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing pages
        // to an external browser.
        webView.webViewClient = WebViewClient()
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.loadUrl(url)
    }

    companion object {
        /**
         * Callers start the screen with this intent, which carries no extras.
         */
        fun getStartIntent(activity: BaseActivity) =
                Intent(activity, FAQActivity::class.java)
    }
}
