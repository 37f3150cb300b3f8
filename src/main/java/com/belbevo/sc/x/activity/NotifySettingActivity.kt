/*
 * Shows a notification-settings screen whose title bar closes it. A workday row and a weekend row
 * each flip their own switch when tapped, and the route id extra is read lazily.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar
import kotlinx.android.synthetic.main.activity_notify_setting.*

class NotifySettingActivity : BaseActivity() {
    private val id by lazy { intent.getStringExtra(ID) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify_setting)
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById<TitleBar>(R.id.titleBar))
                .process()
        initView()
    }

    private fun initView() {
        titleBar.setOnTitleBarClickListener(View.OnClickListener { finish() },null)
        // Tapping anywhere on a row toggles its switch; only the view's checked state changes
        // here.
        ll_workday.setOnClickListener({setWorkdayNotify()})
        ll_weekend.setOnClickListener({setWeekendNotify()})
    }


    private fun setWeekendNotify() {
        sb_weekend.isChecked = !sb_weekend.isChecked
    }

    private fun setWorkdayNotify() {
        sb_workday.isChecked = !sb_workday.isChecked
    }

    companion object {
        private const val ID = "commonRouteId"
        fun getStartIntent(activity: BaseActivity, id: String) =
                Intent(activity,NotifySettingActivity::class.java).putExtra(ID,id)!!
    }
}
