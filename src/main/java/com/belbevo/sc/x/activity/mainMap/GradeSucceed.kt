/*
 * Request-success handler that shows an evaluation-success toast and ignores the message and data
 * it receives.
 */
package com.belbevo.sc.x.activity.mainMap

import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.utils.MToast

object GradeSucceed : SimpleCallback.RequestSucceed {

    override fun succeed(m: String?, data: Any?) {
        MToast.show("评价成功")
    }

}
