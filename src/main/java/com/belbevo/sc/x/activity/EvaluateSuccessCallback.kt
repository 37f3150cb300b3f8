/*
 * Stateless HTTP success listener that ignores the response code and payload and shows a fixed
 * message.
 */
package com.belbevo.sc.x.activity

import com.belbevo.sc.x.http.callback.HttpCallback
import com.belbevo.sc.x.utils.MessageUtil

internal object EvaluateSuccessCallback : HttpCallback.SuccessListener {
    override fun onSuccess(code: String?, message: Any?) {
        MessageUtil.show("评价成功")
    }
}
