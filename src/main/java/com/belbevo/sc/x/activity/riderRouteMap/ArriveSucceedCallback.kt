/*
 * Handles a successful fare lookup for a passenger at the drop-off. It opens the proceeds screen
 * with the returned amount. When that screen returns any result other than cancel, it drops the
 * passenger from the route. The activity's model must already be set, because it is read with !!.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.app.Activity
import android.content.Intent
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.activity.RiderProceedsActivity
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_OrderMoney
import com.belbevo.sc.x.utils.MToast

class ArriveSucceedCallback(private val activity: RiderRouteMapActivity, private val bean: OnTheWayPassengerBean) : SimpleCallback.RequestSucceed {
    override fun succeed(msg: String?, o: Any?) {

        // A null payload means no fare came back; an error is shown and the proceeds screen is not opened.
        if (o == null) {
            MToast.show("司机计算价格失败")
            return
        }

        // The payload is read as R_OrderMoney, and its money is passed on together with the order
        // id and the bean. Request code 21 routes the result back to the inline callback given
        // here.
        activity.startActivityForResult(RiderProceedsActivity.getStartIntent(activity.getThis(), bean.orderId.toString(), bean, (o as R_OrderMoney).money), 21, object : BaseActivity.ResultCallback {
            override fun result(resultCode: Int, data: Intent?) {
                if (resultCode != Activity.RESULT_CANCELED) {//cancel 时不关闭
                    activity.model!!.passengers.remove(bean)
                    // If other passengers remain, the views are rebuilt. Removing the last
                    // passenger closes the map screen.
                    if (activity.model!!.passengers.isNotEmpty()) activity.refreshViewData() else activity.finish()
                }
            }
        })

    }

}
