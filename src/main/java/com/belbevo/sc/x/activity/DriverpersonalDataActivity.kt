/*
 * Only inflates activity_driverpersonal_data. It extends AppCompatActivity directly rather than
 * BaseActivity, so it has no further setup.
 */
package com.belbevo.sc.x.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.belbevo.sc.x.R

class DriverpersonalDataActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driverpersonal_data)
    }
}
