/*
 * Activity-result callback that shows a fixed success message, ignoring the request code and
 * returned intent.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import com.belbevo.sc.x.utils.MessageUtil

internal object SubmitSuccessCallback : BaseActivity.ResultCallback {
    override fun onActivityResult(requestCode: Int, data: Intent?) {
        MessageUtil.show("提交成功")
    }
}
