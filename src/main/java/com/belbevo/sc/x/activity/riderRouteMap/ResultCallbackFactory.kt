/*
 * Builds the one callback that receives results from both passenger picker screens. On RESULT_OK
 * or RESULT_LET_IS_GO, a returned passenger is added to the model, possibly replacing the list,
 * and a view refresh is queued for when the activity resumes. Any other result either refreshes
 * the views or backs out of the activity, depending on what is pending. It shares the model's
 * isBackToSelect flag with onBackPressed, which sets the flag before reopening the picker.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.app.Activity
import android.content.Intent
import com.belbevo.sc.x.activity.BaseActivity
import com.belbevo.sc.x.activity.OnTheWayPassengerActivity
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.utils.simpleKotlin.logW

class ResultCallbackFactory(val activity: RiderRouteMapActivity):
        () -> BaseActivity.ResultCallback{
    override fun invoke(): BaseActivity.ResultCallback {
        return object : BaseActivity.ResultCallback {
            override fun result(resultCode: Int, data: Intent?) {
                logW("开始走back-${System.currentTimeMillis()}")
                if (resultCode == Activity.RESULT_OK || resultCode == OnTheWayPassengerActivity.RESULT_LET_IS_GO) {//直接拿回了数据
                    if (data != null) {
                        val bean = data.getParcelableExtra<OnTheWayPassengerBean>(OnTheWayPassengerActivity.RESULT_DATA_PASSENGER)
                        if (bean != null) {
                            // The list is cleared when the flag equals bean.canShare. With the
                            // flag at false, as it starts, a passenger whose canShare is false
                            // replaces everyone listed. A passenger whose canShare is true is
                            // simply appended.
                            if (activity.isOnlyNoSharePassenger == bean.canShare) {
                                activity.model!!.passengers.clear()
                            }
                            activity.model!!.passengers.add(bean)
                            // Passengers who are not yet running are pushed, so a later back press
                            // can undo picking them.
                            if (!bean.isRunning) activity.model!!.backPassengerStack.push(bean)
                            logW("即将刷新布局-${System.currentTimeMillis()}")
                            // The refresh is deferred to the next resume, so the views are rebuilt
                            // once the activity is back in front.
                            activity.addOnResumeCallback(object : BaseActivity.ResumeCallBack {
                                override fun resume() {
                                    activity.refreshViewData()
                                }
                            })

                            logW("布局刷新完成-${System.currentTimeMillis()}")

                        }
                    }
                }else{
                    // The refresh happens only when onBackPressed removed a passenger before
                    // reopening the picker. Otherwise the current views stay as they are.
                    if (!activity.model!!.backPassengerStack.isEmpty() || activity.model!!.passengers.any { it.isLoading }) {//有乘客在走，刷新布局而已就可以
                        if (activity.model!!.isBackToSelect) activity.refreshViewData()
                    }else{ //关闭界面
                        // The stack is empty here, so onBackPressed falls through to the default
                        // back behaviour and leaves the screen.
                        activity.onBackPressed()
                    }
                    // The flag is reset, so a later plain return does not refresh unless
                    // onBackPressed sets it again.
                    activity.model!!.isBackToSelect = false

                }
                logW("back走完了-${System.currentTimeMillis()}")

            }

        }
    }

}
