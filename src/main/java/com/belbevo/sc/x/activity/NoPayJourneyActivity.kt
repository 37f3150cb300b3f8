/*
 * Shows one unpaid journey passed in the launch intent. getStartIntent stores a JourneyBean under
 * JOURNEY_BEAN, and journeyBean reads it back lazily. onCreate fills the time and addresses from
 * the bean at once, then requests the journey details by order id. On success the details are
 * stored in journeyDetails and setViewData fills in the name, avatar, sex icon, amount and both
 * evaluation texts. The phone button depends on those loaded details.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.db.bean.JourneyBean
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_JourneyDetails
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.RoundImageView
import com.belbevo.sc.x.view.TitleBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.xutils.x

class NoPayJourneyActivity : BaseActivity() {

    companion object {
        private const val JOURNEY_BEAN = "JOURNEY_BEAN"
        fun getStartIntent(activity: BaseActivity, bean: JourneyBean): Intent {
            val intent = Intent(activity, NoPayJourneyActivity::class.java)
            intent.putExtra(JOURNEY_BEAN, bean)
            return intent
        }
    }

    /**
     * Read lazily on first use, which is inside initView. The cast to the non-null JourneyBean
     * throws if the intent carries no such extra.
     */
    private val journeyBean: JourneyBean by lazy { intent.getParcelableExtra<JourneyBean>(JOURNEY_BEAN) as JourneyBean }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_pay_journey)
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .process()

        initView()
        // The order id sent is journeyBean.id converted to a string.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_JOURNEY_DETAILS)
                .callback(SimpleCallback(R_JourneyDetails::class.java)
                        .succeed { s, o ->
                            journeyDetails = o as R_JourneyDetails
                            // Runs only after journeyDetails is assigned, which the non-null
                            // assertions in setViewData rely on.
                            setViewData()
                        })
                .post(S_OrderId(journeyBean.id.toString()))
        )
    }

    /**
     * Stays null until the details request succeeds.
     */
    private var journeyDetails: R_JourneyDetails?=null

    private fun initView() {
        // journey time is passed to Date(long) as epoch milliseconds and rendered with the pattern
        // yyyy-MM-dd HH:mm in Locale.CHINA.
        findViewById<TextView>(R.id.Time_old).text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(journeyBean.time))
        findViewById<TextView>(R.id.tv_fromAddress).text = journeyBean.fromAddress
        findViewById<TextView>(R.id.tv_toAddress).text = journeyBean.toAddress
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener({ onBackPressed() }, null)


        findViewById<ImageView>(R.id.iv_tel).setOnClickListener {
            // Taps do nothing until the details have arrived with a non-empty phone.
            if (!journeyDetails?.phone.isNullOrEmpty()) {
                telPhone(journeyDetails?.phone!!)
            }
        }
    }

    private fun setViewData() {
        // A sex code of "1" selects the man icon and "2" the woman icon. Any other value clears
        // the image.
        when (journeyDetails!!.sex) {
            "1" -> findViewById<ImageView>(R.id.iv_sex)
                    .setImageResource(R.mipmap.ic_sex_man)
            "2" -> findViewById<ImageView>(R.id.iv_sex)
                    .setImageResource(R.mipmap.ic_sex_woman)
            else -> findViewById<ImageView>(R.id.iv_sex)
                    .setImageBitmap(null)
        }
        findViewById<TextView>(R.id.tv_name).text = journeyDetails!!.name
        // xUtils loads headImg into the round avatar view.
        x.image().bind(findViewById<RoundImageView>(R.id.iv_avatar), journeyDetails!!.headImg)
        findViewById<TextView>(R.id.tv_money).text = journeyDetails!!.totalPayMoney.toString()
        findViewById<TextView>(R.id.For_my_evaluation).text = journeyDetails?.dmevaluationLabel
        findViewById<TextView>(R.id.For_the_evaluation_of).text = journeyDetails?.mdevaluationText

        val Contact_customer_service = findViewById<LinearLayout>(R.id.Contact_customer_service)
        val bailout = findViewById<LinearLayout>(R.id.bailout)
    }
}
