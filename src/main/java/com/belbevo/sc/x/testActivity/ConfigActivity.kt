/*
 * A settings screen that ties one switch to the shared Config.IS_LOCATION_URL flag. onCreate
 * inflates the layout, attaches the listener, then loads the switch states, so every toggle writes
 * straight into Config.
 */
package com.belbevo.sc.x.testActivity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Switch
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.config.Config

class ConfigActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config)
        initView()
        refreshViewData()
    }

    private fun initView() {
        findViewById<Switch>(R.id.switch_isDebug).setOnCheckedChangeListener { _, isChecked ->
            Config.IS_LOCATION_URL = isChecked
        }
    }

    private fun refreshViewData() {
        findViewById<Switch>(R.id.switch_isDebug).isChecked = Config.IS_LOCATION_URL

        // These two switches are always shown off and write nothing back.
        findViewById<Switch>(R.id.switch_isDebugPay).isChecked = false

        findViewById<Switch>(R.id.switch_isCheckUpdate).isChecked = false
    }

}
