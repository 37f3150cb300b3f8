/*
 * Shows the push-route layout with a light, transparent status bar and has no further behavior.
 * getStartIntent builds the explicit intent that opens it. No action bar view is set, and the
 * caller's BaseActivity serves only as the Context.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.StatusBarUtils

class RiderPushRouteActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rider_push_route)

        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .process()

    }

    companion object {
        fun getStartIntent(activity: BaseActivity): Intent {
            val intent = Intent(activity, RiderPushRouteActivity::class.java)
            return intent
        }
    }
}
