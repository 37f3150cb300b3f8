/*
 * Result callback that only shows a success toast, ignoring the result code and returned intent.
 */
package com.belbevo.sc.x.activity.mainMap

import android.content.Intent
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.utils.MToast

object CancelOrderResultCallback : BaseActivity.ResultCallback {

    override fun result(resultCode: Int, data: Intent?) {
        MToast.show("提交成功")
    }

}
