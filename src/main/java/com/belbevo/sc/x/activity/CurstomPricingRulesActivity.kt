/*
 * Lets the user pick one option in each of three groups (Working_day/Rest_Day, the four vehicle
 * types, Real_time_vehicle/Reservations) by tapping text views, with each group's chosen option
 * shown in blue. Each tap calls GetHttp with the new index for the tapped group and the stored
 * indices for the other two groups, so choosing in one group keeps the other choices. GetHttp
 * turns all eight views black, colors the three chosen ones, stores the indices and logs the
 * matching CurstomString entries. The title comes from the extra set by getStartIntents.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_curstom_pricing_rules.*

class CurstomPricingRulesActivity : BaseActivity() {
    // Stored choice for each group as an index into CurstomString. The start values 0, 2 and 6 are
    // each group's first entry, but nothing is colored until the first tap, because onCreate never
    // calls GetHttp.
    private var CurstomWork = 0
    private var CurstomRest = 2
    private var CurstomVers = 6
    // Indices 0–1 belong to the CurstomWork group, 2–5 to CurstomRest and 6–7 to CurstomVers.
    // GetHttp indexes this array with all three values, so any value outside 0–7 throws.
    private val CurstomString = arrayOf(
        "工作日",
        "休息日",
        "经济型",
        "舒适型",
        "商务型",
        "豪华型",
        "实时用车",
        "预约用车"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_curstom_pricing_rules)
        StatusBarUtils.from(this)
            .setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .setActionbarView(titleBar)
            .process()
        Into();
    }

    private fun Into() {
        // A tap replaces only its own group's index. For example, with CurstomRest=4 and
        // CurstomVers=7 stored, tapping Rest_Day calls GetHttp(1, 4, 7).
        Working_day.setOnClickListener {
            GetHttp(0, CurstomRest, CurstomVers)
        }
        Rest_Day.setOnClickListener {
            GetHttp(1, CurstomRest, CurstomVers)
        }
        Economic_type.setOnClickListener {
            GetHttp(CurstomWork, 2, CurstomVers)
        }
        Comfort_type.setOnClickListener {
            GetHttp(CurstomWork, 3, CurstomVers)
        }
        Business_type.setOnClickListener {
            GetHttp(CurstomWork, 4, CurstomVers)
        }
        Deluxe_type.setOnClickListener {
            GetHttp(CurstomWork, 5, CurstomVers)
        }
        Real_time_vehicle.setOnClickListener {
            GetHttp(CurstomWork, CurstomRest, 6)
        }
        Reservations.setOnClickListener {
            GetHttp(CurstomWork, CurstomRest, 7)
        }
        titleBar.setTitle(intent.getStringExtra(TITLE))
        // The first handler closes the screen and the second does nothing.
        titleBar.setOnTitleBarClickListener({
            finish()
        }, {

        })
    }

    // ColorText only ever sets blue, so this reset is what clears the previous choice. Without it,
    // an option chosen earlier would stay blue.
    private fun TextColors() {
        Working_day.setTextColor(Color.BLACK)
        Rest_Day.setTextColor(Color.BLACK)
        Economic_type.setTextColor(Color.BLACK)
        Comfort_type.setTextColor(Color.BLACK)
        Business_type.setTextColor(Color.BLACK)
        Deluxe_type.setTextColor(Color.BLACK)
        Real_time_vehicle.setTextColor(Color.BLACK)
        Reservations.setTextColor(Color.BLACK)
    }

    // The view colors come only from the arguments, not from the fields, so the fields can be
    // stored after coloring.
    private fun GetHttp(work: Int, rest: Int, vers: Int) {
        TextColors()
        ColorText(work, rest, vers)
        CurstomWork = work
        CurstomRest = rest;
        CurstomVers = vers
        Log.e("TAG", CurstomString[work] + ":" + work)
        Log.e("TAG", CurstomString[rest] + ":" + rest)
        Log.e("TAG", CurstomString[vers] + ":" + vers)

    }

    // Each group has its own range of values, so at most one view per group turns blue. A value
    // outside its group's range, such as work=2, leaves that whole group black.
    private fun ColorText(work: Int, rest: Int, vers: Int) {
        if (work == 0) {
            Working_day.setTextColor(Color.BLUE)
        }
        if (work == 1) {
            Rest_Day.setTextColor(Color.BLUE)
        }
        if (rest == 2) {
            Economic_type.setTextColor(Color.BLUE)
        }
        if (rest == 3) {
            Comfort_type.setTextColor(Color.BLUE)
        }
        if (rest == 4) {
            Business_type.setTextColor(Color.BLUE)
        }
        if (rest == 5) {
            Deluxe_type.setTextColor(Color.BLUE)
        }
        if (vers == 6) {
            Real_time_vehicle.setTextColor(Color.BLUE)
        }
        if (vers == 7) {
            Reservations.setTextColor(Color.BLUE)
        }
    }

    companion object {
        /**
         * The same key is used to write the extra in getStartIntents and to read it in Into.
         */
        private val TITLE = "title"

        fun getStartIntents(activity: BaseActivity, title: String): Intent {
            return Intent(activity, CurstomPricingRulesActivity::class.java).putExtra(
                TITLE, title
            )
        }
    }
}
