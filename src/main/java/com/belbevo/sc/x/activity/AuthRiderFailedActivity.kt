/*
 * Shows a user whose rider authentication failed their stored identity data and the reason sent by
 * the server, and offers a way back into registration. onCreate binds views and styles the status
 * bar, then initView sets the back action before setViewData fills the fields from the locally
 * stored user. The failure reason arrives later, from a POST with an empty body. That request is
 * registered so that it is cancelled when the activity is destroyed.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Remark
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar
import org.xutils.x

class AuthRiderFailedActivity : BaseActivity() {

    companion object {
        fun getStartIntent(activity: BaseActivity) : Intent {
            return Intent(activity,AuthRiderFailedActivity::class.java)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_rider_failed)
        ButterKnife.bind(this)
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById(R.id.titleBar))
                .process()
        initView()
        setViewData()
    }

    /** 设置ui 数据 */
    private fun setViewData() {
       // Read once; the name, ID number and both image URLs all come from this same snapshot, not
       // from later changes.
       val userData = LocalDataManager.getInstance().getUserData(null)
        findViewById<TextView>(R.id.tv_name).text = userData.name
        // Keeps the first three and last three characters and puts twelve asterisks in between.
        // For an 18-character number, the middle 12 characters are replaced by 12 asterisks, so it
        // still shows 18 characters.
        findViewById<TextView>(R.id.tv_id_number).text = userData.idcard.replaceRange(3,userData.idcard.length-3,"************")
        // Both images are loaded by URL through the xUtils image loader into their ImageViews.
        x.image().bind(findViewById<ImageView>(R.id.iv_img1),userData.idcardImage)
        x.image().bind(findViewById<ImageView>(R.id.iv_img2),userData.riderIdCardImage)

        // The callback ignores resultCode, so any return from registration marks the stored user
        // as authenticationRider = 1. This screen stays below registration until then, so that it
        // can take the result, and closes with it.
        findViewById<Button>(R.id.btn_resubmit).setOnClickListener {  startActivityForResult(RiderRegisterActivity.getStartIntent(this@AuthRiderFailedActivity.getThis()), 251, object : ResultCallback{
            override fun result(resultCode: Int, data: Intent?) {
                val us = LocalDataManager.getInstance().getUserData(null)
                us.authenticationRider = 1
                LocalDataManager.getInstance().setUserData(us)
                this@AuthRiderFailedActivity.finish()
            }
        })
        }

        // The success callback uses a safe cast with an empty-string fallback, so a missing or
        // unexpected body leaves the cause text blank instead of throwing.
        registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_RIDER_AUTH_FAILED_CAUSE)
                .callback(SimpleCallback(R_Remark::class.java)
                        .succeed { _, data -> (findViewById<TextView>(R.id.tv_failedCause)).text = (data as? R_Remark)?.remark ?: "" })
                .post(S_Empty())
        )
    }

    /** 初始化ui */
    private fun initView() {
        // The second listener is null, so only the left action is handled.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener({ this@AuthRiderFailedActivity.onBackPressed() }, null)
    }
}
