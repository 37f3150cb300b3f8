/*
 * Shows the user's wallet balance and opens the balance and recharge screens from it. onCreate
 * sets up the screen, wires the click handlers in initView, loads the balance through requestData
 * and then registers with EventBus. requestData posts an empty balance request, and on success it
 * writes the balance into tv_money. The balance is fetched again when a balance screen returns
 * RESULT_OK or when a PayResultEvent reports success. Which balance screen opens depends on user
 * data read once in initView.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.event.PayResultEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Balance
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UserWalletActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_wallet)
        ButterKnife.bind(this)

        StatusBarUtils
            .from(this)
            .setLightStatusBar(true)
            .setTransparentStatusbar(true)
            .setActionbarView(findViewById<TitleBar>(R.id.titleBar))
            .process()

        initView()

        requestData()

        // Registration comes after the first request. From here on, payResult receives
        // PayResultEvent posts on the default bus.
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener(
            View.OnClickListener {
                onBackPressed()
            }, null)

        findViewById<LinearLayout>(R.id.v_score).setOnClickListener {

        }

        findViewById<LinearLayout>(R.id.v_discountCount).setOnClickListener {

        }

        // User data is read only once, so the branch below is fixed for this activity's lifetime.
        val userData = LocalDataManager.getInstance().getUserData(null)

        // When authenticationRider is 3, both v_money1 and v_money2 open the rider balance screen;
        // any other value sends both to the passenger screen.
        if (userData.authenticationRider == 3) {
            // The balance is reloaded only on RESULT_OK, so a cancelled visit leaves the shown
            // value as it was.
            val jumpRiderBalance = {
                startActivityForResult(
                    BalanceRiderActivity.getStartIntent(this),
                    71,
                    BaseActivity.ResultCallback { resultCode, _ ->
                        if (resultCode == Activity.RESULT_OK) {
                            requestData()
                        }
                    })
            }

            findViewById<LinearLayout>(R.id.v_money1).setOnClickListener {

                jumpRiderBalance()
            }

            findViewById<LinearLayout>(R.id.v_money2).setOnClickListener {

                jumpRiderBalance()
            }
        } else {
            val jumpPassengerBalance = {
                startActivityForResult(
                    BalancePassengerActivity.getStartIntent(this),
                    72,
                    BaseActivity.ResultCallback { resultCode, _ ->
                        if (resultCode == Activity.RESULT_OK) {
                            requestData()
                        }
                    })
            }

            findViewById<LinearLayout>(R.id.v_money1).setOnClickListener {
                jumpPassengerBalance()
            }

            findViewById<LinearLayout>(R.id.v_money2).setOnClickListener {
                jumpPassengerBalance()
            }
        }

        // No result is awaited here, so payResult is the other path that refreshes the balance.
        findViewById<Button>(R.id.btn_recharge).setOnClickListener {

            startActivity(RechargeActivity.getStartIntent(this))
        }
    }

    /**
     * No thread mode is given, so this runs on the thread that posts the event. A failed payment
     * leaves the balance as it was.
     */
    @Subscribe
    fun payResult(pay: PayResultEvent) {

        if (pay.isPaySuccess) {
            requestData()
        }
    }

    /**
     * Each call sends a fresh request, so overlapping calls each write tv_money when they succeed.
     */
    fun requestData() {

        registerDestroyCancelHttpAction(
            SimpleHttpAction(HttpMethods.METHOD_BALANCE)
                .showLoading(this)
                .callback(SimpleCallback(R_Balance::class.java)
                    .succeed { _, data ->

                        val tvMoney = findViewById<TextView>(R.id.tv_money)
                        // The balance is shown exactly as its toString gives it, with no
                        // formatting.
                        tvMoney.text = (data as R_Balance).balance.toString()
                    }
                    .failed { event ->
                        event.code
                        false
                    })
                .post(S_Empty())
        )
    }

    companion object {

        /**
         * The intent carries no extras, so the screen needs no input from its caller.
         */
        fun getStartIntent(activity: BaseActivity): Intent {
            return Intent(activity, UserWalletActivity::class.java)
        }
    }
}
