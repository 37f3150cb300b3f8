/*
 * Shows a web page under a title taken from the intent extra written by getStartIntent. Every
 * title loads the same fixed URL.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_customer_service_item.*

class CustomerServiceItemActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_service_item)
        StatusBarUtils.from(this)
            .setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .setActionbarView(titleBar)
            .process()

        initView()
    }

    private fun initView() {
        titleBar.setTitle(intent.getStringExtra(TITLE))
        // The back arrow acts like the system back action, and no handler is set for the second
        // action.
        titleBar.setOnTitleBarClickListener({onBackPressed()},null)
        // JavaScript is turned on before loadUrl so the page's scripts run. UTF-8 is used for
        // pages that declare no encoding.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl("http://www.service.example/");
    }

    companion object {
        /**
         * The same key is used in getStartIntent to write the extra and in initView to read it.
         */
        private val TITLE = "title"

        fun getStartIntent(activity: BaseActivity, title: String): Intent {
           return Intent(activity, CustomerServiceItemActivity::class.java).putExtra(
                TITLE, title)
        }
    }
}
