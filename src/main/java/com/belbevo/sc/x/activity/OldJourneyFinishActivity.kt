/*
 * Shows a finished journey in two stages. Time and addresses come at once from the JourneyBean
 * passed in the intent. A journey-details request keyed by that journey's id then fills the
 * person's sex icon, name, avatar, paid amount and both evaluation texts when it succeeds. Until
 * that response arrives `journeyDetails` stays null, so the phone button and `setViewData` both
 * depend on it being set first.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.belbevo.sc.x.R
import com.belbevo.sc.x.db.bean.JourneyBean
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_JourneyDetails
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_old_end.*
import org.xutils.x
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OldJourneyFinishActivity : BaseActivity() {
    companion object {
        private val JOURNEY_BEAN = "JOURNEY_BEAN"

        /**
         * The bean travels as a parcelable extra under the private key, and the lazy `journeyBean`
         * reads it back under the same key.
         */
        fun getStartIntent(activity: BaseActivity, bean: JourneyBean): Intent {
            return Intent(activity, OldJourneyFinishActivity::class.java).apply {
                putExtra(JOURNEY_BEAN, bean)
            }
        }
    }

    /**
     * Read on first access, after `onCreate` has the intent; if the extra is absent the cast
     * throws at that point.
     */
    private val journeyBean: JourneyBean by lazy {
        intent.getParcelableExtra<JourneyBean>(JOURNEY_BEAN) as JourneyBean
    }

    private var journeyDetails: R_JourneyDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_end)
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).process()
        initView()
        registerDestroyCancelHttpAction(
            SimpleHttpAction(HttpMethods.METHOD_JOURNEY_DETAILS).callback(
                SimpleCallback(R_JourneyDetails::class.java).succeed { _, result ->
                    journeyDetails = result as R_JourneyDetails
                    // Called only after `journeyDetails` is assigned, which the non-null
                    // assertions in `setViewData` rely on.
                    setViewData()
                }).post(S_OrderId("${journeyBean.id}"))
        )
    }

    private fun initView() {
        // `time` is taken as epoch milliseconds and shown in the default time zone, so 0 prints as
        // 1970-01-01 00:00 in UTC.
        Time_old.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(journeyBean.time))
        tv_fromAddress.text = journeyBean.fromAddress
        tv_toAddress.text = journeyBean.toAddress
        titleBar.setOnTitleBarClickListener(View.OnClickListener { onBackPressed() }, null)
        iv_tel.setOnClickListener {
            // Does nothing while the details are null or the phone is empty, so the `!!` is
            // reached only after a response with a number.
            if (!journeyDetails?.phone.isNullOrEmpty()) telPhone(journeyDetails!!.phone)
        }
    }

    private fun setViewData() {
        // Sex code "1" or "2" picks an icon; any other value clears the image.
        when (journeyDetails!!.sex) {
            "1" -> iv_sex.setImageResource(R.mipmap.ic_sex_man)
            "2" -> iv_sex.setImageResource(R.mipmap.ic_sex_woman)
            else -> iv_sex.setImageBitmap(null)
        }
        tv_name.text = journeyDetails!!.name
        x.image().bind(iv_avatar, journeyDetails!!.headImg)
        // Shown with plain `toString`, with no currency or decimal formatting.
        tv_money.text = journeyDetails!!.totalPayMoney.toString()
        For_my_evaluation.text = journeyDetails?.dmevaluationLabel
        For_the_evaluation_of.text = journeyDetails?.mdevaluationText
        Contact_customer_service
        bailout
    }
}
