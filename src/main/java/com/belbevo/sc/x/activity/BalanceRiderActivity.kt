/*
 * Shows the rider's wallet amounts and keeps them current. onCreate builds the screen, wires the
 * buttons, fetches balances once and subscribes to EventBus. Every refresh path goes through
 * requestData: a return from the recharge or withdraw screen, and a successful PayResultEvent.
 * requestData posts an empty body and writes the four R_Balances amounts into text views. If
 * recharge or withdraw ends with RESULT_OK, this activity also sets RESULT_OK for whoever opened
 * it.
 */
package com.belbevo.sc.x.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.belbevo.sc.x.R
import com.belbevo.sc.x.event.PayResultEvent
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Balances
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BalanceRiderActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_balance_rider)

        // The status bar is styled relative to the title bar, so the layout must already be set.
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById(R.id.titleBar) as TitleBar)
                .process()

        // The views are wired before the first request so its callback can fill the text views.
        // Registering with EventBus last means payment events are only handled after the initial
        // fetch has been issued.
        initView()
        requestData()
        EventBus.getDefault().register(this)
    }

    private fun initView() {
        (findViewById(R.id.titleBar) as TitleBar).setOnTitleBarClickListener(
                View.OnClickListener { this.onBackPressed() },
                View.OnClickListener {
                    // The second title-bar listener, the right-hand action, opens the bill
                    // history.
                    startActivity(BillActivity.getStartActivity(this))
                })
        (findViewById(R.id.btn_drawMoney) as Button).setBackgroundResource(R.drawable.shape_rectangle_blue_radio22)
        (findViewById(R.id.btn_drawMoney) as Button).setEnabled(true)

        (findViewById(R.id.iv_drawMoneyHelp) as ImageView).setOnClickListener {

            // The help icon next to the withdraw button opens the FAQ screen.
            startActivity(FAQActivity.getStartIntent(this))
        }

        (findViewById(R.id.btn_recharge) as Button).setOnClickListener {
            // Request codes 13 and 20 keep the recharge and withdraw results apart in the callback
            // mechanism.
            startActivityForResult(RechargeActivity.getStartIntent(this), 13, object : ResultCallback {
                override fun result(resultCode: Int, data: Intent?) {
                    // -1 equals Activity.RESULT_OK, so a completed recharge is passed upward as
                    // this screen's own OK result.
                    if (resultCode == -1) {
                        setResult(RESULT_OK)
                    }
                    // Balances are reloaded after any return, including a cancel, so the figures
                    // never stay stale.
                    requestData()
                }
            });
        }
        (findViewById(R.id.btn_drawMoney) as Button).setOnClickListener {
            startActivityForResult(DrawMoneyActivity.getStartIntent(this), 20, object : ResultCallback {
                override fun result(resultCode: Int, data: Intent?) {
                    if (resultCode == -1) {
                        setResult(RESULT_OK)
                    }
                    requestData()
                }
            });
        }
    }

    /**
     * This is invoked by EventBus for every posted PayResultEvent while registered. Only a
     * successful payment triggers a reload.
     */
    @Subscribe
    fun payResult(pay: PayResultEvent) {
        if (pay.isPaySuccess) {
            requestData()
        }
    }

    /**
     * The HTTP action is handed to registerDestroyCancelHttpAction and shows a loading indicator
     * bound to this activity. There is no failure callback here, so on error the text views keep
     * their previous values.
     */
    fun requestData() {
        registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_BALANCES)
                        .showLoading(this)
                        .callback(
                                SimpleCallback(R_Balances::class.java)
                                        .succeed(object : SimpleCallback.RequestSucceed {
                                            // The untyped payload is cast to R_Balances, matching
                                            // the class given to SimpleCallback. Fields map as
                                            // follows: balance to tv_money, going to
                                            // tv_loadingMoney, income to tv_incomeMoney and
                                            // withdraw to tv_drawMoney.
                                            override fun succeed(message: String?, any: Any?) {
                                                (findViewById(R.id.tv_money) as TextView).text = (any as R_Balances).balance.toString()
                                                (findViewById(R.id.tv_loadingMoney) as TextView).text = any.going.toString()
                                                (findViewById(R.id.tv_incomeMoney) as TextView).text = any.income.toString()
                                                (findViewById(R.id.tv_drawMoney) as TextView).text = any.withdraw.toString()
                                            }
                                        })
                        )
                        .post(S_Empty())
        )
    }

    companion object {
        fun getStartIntent(activity: BaseActivity): Intent {
            return Intent(activity as Context, BalanceRiderActivity::class.java)
        }
    }
}
