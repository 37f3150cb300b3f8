/*
 * Shows the about screen: once onCreate has set the layout and styled the status bar around the
 * title bar, initView wires four click targets. The title bar's left action goes back, one row
 * dials a fixed number through telPhone, and one opens FeedbackActivity. The update row posts a
 * version check, registered so that it is cancelled when the activity is destroyed. Only a
 * non-empty download URL in the reply leads to a confirm dialog, whose right button hands that URL
 * to UpdateService.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.belbevo.sc.x.R
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_NewApkUrl
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_UpdateVer
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.UpdateService
import com.belbevo.sc.x.view.MDialog
import com.belbevo.sc.x.view.TitleBar

/**
 * Description : 关于
 */

class AboutMineActivity : BaseActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras; the caller starts it.
         */
        fun getStartIntent(activity: BaseActivity) : Intent {
            return Intent(activity,AboutMineActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_mine)
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById(R.id.titleBar))
                .process()
        // initView has to run after setContentView, because every lookup in it needs the inflated
        // layout.
        initView()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener({ v -> this@AboutMineActivity.onBackPressed() }, null)
        findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener { telPhone("15100000000") }
        findViewById<LinearLayout>(R.id.ll_checkUpdate).setOnClickListener {
           // The request shows a loading indicator while it runs. The success callback casts the
           // parsed body to R_NewApkUrl; a null or empty fileDownloadUrl ends it with no dialog
           // and no message.
           registerDestroyCancelHttpAction(
                    SimpleHttpAction(HttpMethods.METHOD_UPDATE_VERSION)
                            .showLoading(this)
                            .callback(SimpleCallback(R_NewApkUrl::class.java)
                                    .succeed({ _, data ->
                                        val url = (data as R_NewApkUrl).fileDownloadUrl
                                        if (!url.isNullOrEmpty()){
                                          MDialog.Builder(this)
                                                  .setTitle("有可用更新")
                                                  .setMsg("发现新版本，是否更新")
                                                  .setLeftButton("取消",null)
                                                  .setRightButton("更新", object : MDialog.IButtonClickListener {
                                                      // The left button gets null as its listener, so only
                                                      // this right button triggers work: it starts
                                                      // UpdateService with the URL from the reply.
                                                      override fun clickListener(dialog: MDialog) {
                                                          startService(UpdateService.getStartIntent(this@AboutMineActivity,data.fileDownloadUrl))
                                                      }
                                                  })
                                                  .show()
                                        }
                                    })
                            )
                            .post(S_UpdateVer())
            )
        }
        findViewById<LinearLayout>(R.id.ll_goTalk).setOnClickListener { startActivity(FeedbackActivity.getStartIntent(this@AboutMineActivity)) }
    }


}
