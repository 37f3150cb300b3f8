/*
 * Shows one Car passed in through the launch Intent and lets the user edit or delete it. onCreate
 * styles the status bar and wires the buttons in initView. It then fills the screen in setViewData
 * from authStatus and carLevel. Editing opens AddCarActivity, and if that screen reports a change,
 * this one returns RESULT_CHANGED to its own caller and closes. Deleting posts the car id; on
 * success it lowers the car count in the stored user data and closes.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import butterknife.ButterKnife

import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.Car
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.callback.bean.R_Remark
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_CarId
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar

class CarDetailsActivity : BaseActivity() {

    companion object {
        /**
         * Extra key shared by getStartIntent, the lazy car property and the id read in deleteCar.
         */
        private val CAR = "car"

        /**
         * Result code handed back to the launcher after AddCarActivity reports the car as changed.
         */
        val RESULT_CHANGED = 40
        fun getStartIntent(activity: BaseActivity, car: Car): Intent {
            val intent = Intent(activity, CarDetailsActivity::class.java)
            intent.putExtra(CAR, car)
            return intent
        }
    }

    /**
     * Read from the launch Intent on first access, which happens in initView.
     */
    private val car by lazy {
        intent.getParcelableExtra<Car>(CAR)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_car_details)

        ButterKnife.bind(this)

        StatusBarUtils.from(this).setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .setActionbarView(findViewById<TitleBar>(R.id.titleBar))
            .process()

        initView()

        setViewData()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
            .setOnTitleBarClickListener(View.OnClickListener {
                // Back goes through onBackPressed; passing null for the second listener leaves
                // nothing attached to it.
                onBackPressed()
            }, null)

        findViewById<Button>(R.id.btn_reset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                changeCar()
            }
        })

        findViewById<Button>(R.id.btn_delete).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                deleteCar()
            }
        })

        // Status 3 is the state that setViewData renders as approved, and such a car gets neither
        // the edit button nor the delete button.
        if (car.authStatus == 3) {
            findViewById<Button>(R.id.btn_reset).visibility = View.GONE
            findViewById<Button>(R.id.btn_delete).visibility = View.GONE
        }
    }

    private fun setViewData() {

        // Statuses 1 and 2 share the red icon and text color, and only 2 fetches a remark. For any
        // other value, the icon and status texts keep whatever the layout gave them.
        when (car.authStatus) {
            1 -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_no_red)
                findViewById<TextView>(R.id.tv_auth).setTextColor(Color.rgb(215, 32, 7))
                findViewById<TextView>(R.id.tv_auth).text = "待审核"
                findViewById<TextView>(R.id.tv_auth2).text = ""
            }
            2 -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_no_red)
                findViewById<TextView>(R.id.tv_auth).setTextColor(Color.rgb(215, 32, 7))
                findViewById<TextView>(R.id.tv_auth).text = "审核未通过"
                findViewById<TextView>(R.id.tv_auth2).text = ""

                //获取审核失败原因
                registerDestroyCancelHttpAction(
                    SimpleHttpAction(HttpMethods.METHOD_CAR_SUBMIT_FAILED_CAUSE)
                        .callback(
                            SimpleCallback(R_Remark::class.java)
                                .succeed(object : SimpleCallback.RequestSucceed{
                                    override fun succeed(message: String?, data: Any?) {
                                        // A missing result, or one that is not an R_Remark, shows
                                        // empty text instead of failing the cast.
                                        findViewById<TextView>(R.id.tv_auth2).text = (data as? R_Remark)?.remark ?: ""
                                    }
                                })
                        )
                        .post(S_CarId(car.carId))
                )
            }
            3 -> {
                findViewById<ImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon_yes_green)
                findViewById<TextView>(R.id.tv_auth).setTextColor(Color.rgb(106, 197, 25))
                findViewById<TextView>(R.id.tv_auth).text = "审核通过"
                findViewById<TextView>(R.id.tv_auth2).text = "行驶证通过"
            }
        }
        findViewById<TextView>(R.id.tv_licenseNumber).text = car.licenseNumber
        // The type is followed by the color in full-width parentheses; for example, type "A" and
        // colorText "B" render as A（B）.
        findViewById<TextView>(R.id.tv_type).text = String.format("%s（%s）", car.type, car.colorText)
        findViewById<TextView>(R.id.tv_location).text = car.fromLocationName
        findViewById<TextView>(R.id.tv_name).text = car.masterName

        // Level codes are compared as strings. "5" clears the text, and any unlisted value leaves
        // the layout's text in place.
        when (car.carLevel){
            "1"-> findViewById<TextView>(R.id.tv_Level).text = "经济"
            "2"-> findViewById<TextView>(R.id.tv_Level).text = "舒适"
            "3"-> findViewById<TextView>(R.id.tv_Level).text = "商务"
            "4"-> findViewById<TextView>(R.id.tv_Level).text = "豪华"
            "5"-> findViewById<TextView>(R.id.tv_Level).text = ""
        }

    }

    private fun changeCar() {
        // Uses request code 43. Only AddCarActivity.RESULT_CHANGED is handled; any other result
        // keeps this screen open with the data it showed before.
        startActivityForResult(AddCarActivity.getStartIntent(this, car, true), 43, object : ResultCallback {
            override fun result(resultCode: Int, data: Intent?) {
                when (resultCode) {
                    AddCarActivity.RESULT_CHANGED -> {
                        setResult(RESULT_CHANGED)
                        finish()
                    }
                }
            }
        })
    }
    private fun deleteCar() {
        registerDestroyCancelHttpAction(
            SimpleHttpAction(HttpMethods.METHOD_DELETE_CAR)
                .showLoading(this)
                .callback(
                    SimpleCallback(R_Empty::class.java)
                        .succeed(object : SimpleCallback.RequestSucceed{
                            override fun succeed(message: String?, data: Any?) {
                                // Read-modify-write of the cached user data: each successful
                                // delete lowers carCount by one, and nothing here stops it from
                                // going below zero.
                                val userData = LocalDataManager.getInstance().getUserData(null)
                                userData.carCount -= 1
                                LocalDataManager.getInstance().setUserData(userData)
                                MToast.show("删除成功")
                                finish()
                            }
                        })
                )
                .post(S_CarId((getIntent().getParcelableExtra<Parcelable>(CAR) as Car).carId))
        )
    }

}
