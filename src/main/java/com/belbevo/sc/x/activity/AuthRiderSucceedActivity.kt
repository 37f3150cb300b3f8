/*
 * Shows the locally stored identity data of a rider applicant in one of two forms, chosen by a
 * boolean extra that getStartIntent writes under IS_SUCCEED. initView reads that flag. When it is
 * true, two texts are hidden and the title changes; when it is false, which is also the default if
 * the extra is missing, the layout stays as inflated. setViewData then fills in the name, a masked
 * ID number and two images.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar
import org.xutils.x

class AuthRiderSucceedActivity : BaseActivity() { companion object {
        private val IS_SUCCEED = "isSucceed"
        fun getStartIntent(activity: BaseActivity, isSucceed : Boolean) : Intent {
            val intent = Intent(activity,AuthRiderSucceedActivity::class.java)
            intent.putExtra(IS_SUCCEED,isSucceed)
            return intent
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_rider_succeed)
        ButterKnife.bind(this)
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById(R.id.titleBar))
                .process()
        initView()
        setViewData()
    }

    /** 初始化ui */
    private fun initView() {
        // The left action calls finish directly rather than onBackPressed; the right action is an
        // empty lambda.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener({
            this@AuthRiderSucceedActivity.finish()
        }, {
        })

        val isSucceed = intent.getBooleanExtra(IS_SUCCEED, false)
        if (isSucceed) {
            findViewById<TextView>(R.id.tv_1).visibility = View.GONE
            findViewById<TextView>(R.id.tv_2).visibility = View.GONE
            findViewById<TitleBar>(R.id.titleBar).setTitle("司机认证")
        }


    }

    private fun setViewData() {
        val userData = LocalDataManager.getInstance().getUserData(null)
           findViewById<TextView>(R.id.tv_name).text = userData.name
        val sb = StringBuilder(userData.idcard)
        // When no ID number is stored, the empty check skips masking. Otherwise the first three
        // and last three characters stay and twelve asterisks replace the rest.
        if (sb.length > 0) {
            sb.replace(3, sb.length - 3, "************")
        }

        findViewById<TextView>(R.id.tv_id_number).text = sb
        x.image().bind(findViewById<ImageView>(R.id.iv_img1),userData.idcardImage)
        x.image().bind(findViewById<ImageView>(R.id.iv_img2),userData.riderIdCardImage)
    }
}
