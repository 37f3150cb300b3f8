/*
 * Runs one process-wide countdown to a target time, posting the remaining milliseconds as an event
 * every tellTimeDelay. Each start cancels the previous timer, and the timer cancels itself once
 * the remaining time reaches zero.
 */
package com.belbevo.sc.x.utils

import com.belbevo.sc.x.event.TimerTellTimeEvent
import java.util.Timer
import java.util.TimerTask

object TimerUtils {
    var startTime: Long = 0
    private var targetTime: Long? = null
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null

    /**
     * 间隔多久告诉一次时间
     */
    var tellTimeDelay: Long = 1000//毫秒

    @Synchronized
    fun start(targetTime: Long) {
        startTime = System.currentTimeMillis()

        this.targetTime = targetTime

        val minusTime = (targetTime - startTime) % tellTimeDelay

        release()
        timerTask = object : TimerTask() {
            override fun run() {
                val dif = this@TimerUtils.targetTime!! - System.currentTimeMillis()
                MLog.i("剩余时间:$dif")

                TimerTellTimeEvent.postEvent(dif)

                // The identity check keeps a task from an earlier start, finishing late, from
                // cancelling the timer that replaced it.
                if (dif <= 0) synchronized(this@TimerUtils) { if (timerTask === this) release() }
            }
        }
        timer = Timer()
        // The first tick is immediate: a target 3000 ms ahead posts about 3000, 2000, 1000, then
        // zero or less and stops.
        timer!!.schedule(timerTask!!, 0, tellTimeDelay)

        MLog.i("开启定时器:timer:" + timer + " , timerTask:" + timerTask)
    }

    fun cancel() {
        MLog.i("开始取消定时器")
        release()
    }

    @Synchronized
    internal fun release() {
        MLog.i("重置定时器:timer:" + timer + " , timerTask:" + timerTask)

        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
    }
}
