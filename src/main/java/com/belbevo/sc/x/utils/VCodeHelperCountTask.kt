/*
 * Handles each countdown tick: recomputes the seconds left, restyles every live view and drops
 * views already collected. It reschedules itself one second later while views remain and time is
 * left.
 */
package com.belbevo.sc.x.utils

import android.os.Handler
import android.os.Message
import android.widget.TextView
import java.lang.ref.WeakReference

object VCodeHelperCountTask : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        VCodeHelper.isRun = true
        // Whole seconds elapsed are truncated: 15.9 s after the request gives 60 - 15 = 45.
        VCodeHelper.lastS = VCodeHelper.interval - (System.currentTimeMillis() - VCodeHelper.getVCodeTime) / 1000
        MLog.i("验证码可用:倒计时中:" + (VCodeHelper.lastS))
        val removeSet = HashSet<WeakReference<TextView>>()
        for (tvKey in VCodeHelper.tvVCodeList) {
            val tvVCode = tvKey.get()
            if (tvVCode == null) {
                removeSet.add(tvKey)
            } else {
                if (VCodeHelper.lastS <= 0) {
                    VCodeHelper.vCodeUsable(tvVCode)
                } else {
                    VCodeHelper.vCodeDisable(tvVCode)
                }
            }
        }
        VCodeHelper.tvVCodeList.removeAll(removeSet)

        if (VCodeHelper.tvVCodeList.size > 0 && VCodeHelper.lastS > 0)
            VCodeHelper.timerHandler.sendEmptyMessageDelayed(0, 1000)
        else {
            VCodeHelper.isRun = false
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }
}
