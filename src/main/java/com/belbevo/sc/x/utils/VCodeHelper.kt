/*
 * Shares one verification-code countdown across every registered TextView. getVCode stamps the
 * request time and starts a once-a-second Handler loop, run by VCodeHelperCountTask, which shows
 * the seconds left and disables each view until the interval has passed. isRun is checked so that
 * a new message chain is only started when none is running.
 */
package com.belbevo.sc.x.utils

import android.os.Handler
import android.widget.TextView
import com.belbevo.sc.x.R
import java.lang.ref.WeakReference

class VCodeHelper {
    companion object {
        // 获取验证码的时间，几秒内不能重复获取
        internal var getVCodeTime: Long = 0
            private set
        /**
         * Starts at -1 so views added before the first count show as usable.
         */
        internal var lastS = -1L
        internal var isRun = false
        internal val interval = 60 //秒
        //不能点击状态的颜色
        private val disableColor = ResourcesUtils.getColor(R.color.gray_1)
        //可以点击时候的颜色
        private val usableColor = ResourcesUtils.getColor(R.color.blue)
        private const val usableText = "获取验证码"
        /**
         * Bound to the looper of whichever thread first initialises this companion, so that thread
         * must have one.
         */
        internal val timerHandler = Handler(countTask())
        internal val tvVCodeList = ArrayList<WeakReference<TextView>>()

        private fun countTask(): Handler.Callback = VCodeHelperCountTask

        internal fun vCodeDisable(tvVCode: TextView): Unit {
            tvVCode.text = "$lastS S"
            tvVCode.setTextColor(disableColor)
            tvVCode.isEnabled = false
        }

        internal fun vCodeUsable(tvVCode: TextView): Unit {
            tvVCode.text = usableText
            tvVCode.setTextColor(usableColor)
            tvVCode.isEnabled = true
        }

        fun addCountDownView(tvVCode: TextView) {
            if (lastS <= 0) {
                vCodeUsable(tvVCode)
            } else {
                vCodeDisable(tvVCode)
                if (!isRun) {
                    timerHandler.sendEmptyMessage(0)
                }
            }

            tvVCodeList.add(WeakReference(tvVCode))
        }

        fun getVCode(): Unit {
            getVCodeTime = System.currentTimeMillis()

            if (!isRun) {
                timerHandler.sendEmptyMessage(0)
            }
        }
    }
}
