/*
 * Shows who is on a cancelled journey. onCreate posts the order id to the journey-details
 * endpoint, stores the reply and fills in the sex icon, name and avatar. The call button dials the
 * stored phone number, and does nothing until the details have loaded.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import butterknife.OnClick
import com.belbevo.sc.x.R
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_JourneyDetails
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_OrderId
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar
import kotlinx.android.synthetic.main.activity_journey_cancel.*
import org.xutils.x

class OldJourneyCancelActivity : BaseActivity() {
    private var journeyDetails : R_JourneyDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_journey_cancel)
        ButterKnife.bind(this)
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById<TitleBar>(R.id.titleBar))
                .process()
        // The back arrow goes through onBackPressed rather than finish, so any back handling
        // applies.
        titleBar.setOnTitleBarClickListener(View.OnClickListener { onBackPressed() },null)
        // The request is handed to registerDestroyCancelHttpAction together with its callback.
        registerDestroyCancelHttpAction(
            SimpleHttpAction(HttpMethods.METHOD_JOURNEY_DETAILS)
                .callback(
                    SimpleCallback(R_JourneyDetails::class.java)
                        .succeed(
                            object : SimpleCallback.RequestSucceed {
                                override fun succeed(
                                    code: String?,
                                    content: Any?
                                ) {
                                    // The reply is stored before setViewData runs, because
                                    // setViewData dereferences it with !!.
                                    journeyDetails = content as R_JourneyDetails
                                    setViewData()
                                }
                            }
                        )
                )
                .post(S_OrderId("${intent.getLongExtra(ID,-1)}"))
        )
    }

    private fun setViewData() {
        // "1" shows the man icon and "2" the woman icon; any other value, including null, clears
        // the image.
        when(journeyDetails!!.sex){
            "1"->iv_sex.setImageResource(R.mipmap.ic_sex_man)
            "2"->iv_sex.setImageResource(R.mipmap.ic_sex_woman)
            else-> iv_sex.setImageBitmap(null)
        }
        tv_name.text = journeyDetails!!.name
        // The xUtils image loader binds headImg into the avatar view.
        x.image().bind(iv_avatar,journeyDetails!!.headImg)
    }

    // resource ids of the two clickable views in the layout
    @OnClick(2131231044, 2131231045)
    fun onViewClicked(view: View) {
        when (view.id) {
            2131231044 -> {}
            2131231045 -> {
                // Returns when the details have not loaded yet or the phone is null or empty,
                // which keeps the !! below from throwing.
                if(journeyDetails?.phone.isNullOrEmpty())return
                telPhone(journeyDetails!!.phone)
            }

        }
    }

    companion object {
        private const val ID = "orderId"
        /**
         * Stores the id as a Long under "orderId", matching the getLongExtra read in onCreate.
         */
        fun getStartIntent(activity: BaseActivity, l:Long):Intent{
            val intent = Intent(activity, OldJourneyCancelActivity::class.java)
            intent.putExtra(ID, l)
            return intent
        }
    }
}
