/*
 * Builds short toasts on the current resumed activity and, through showOnly, cancels whichever
 * toast showOnly displayed last before showing the new one, tracked by a weak reference shared in
 * LastToast.
 */
package com.belbevo.sc.x.utils.simpleKotlin

import android.widget.Toast

import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.utils.MLog

import java.lang.ref.WeakReference

/**
 * 上一个Toast
 * <p/>
 * 在Android中，要dismiss一个Toast，你只能调用该Toast的cancel()方法。
 */
private object LastToast {
    var lastToast: WeakReference<Toast>? = null
}

/**
 * 首先获取到当前的Activity
 */
private fun getCurrentResumeActivity() = MainApplication.getActivityManager().currentResumeActivity

/****************************************************************/

fun SToast(text: String): Toast = Toast.makeText(getCurrentResumeActivity(), text, Toast.LENGTH_SHORT)

fun Toast.sGravity(gravity: Int): Toast {
    setGravity(gravity, 0, 0)
    return this
}

/**
 * 在这个application中，保证只show一个Toast
 */
fun Toast.showOnly() {
    MLog.i("Toast.showOnly; lastToast:${LastToast.lastToast?.get()}")

    // The old toast is cancelled before show so two never overlap; if the reference was already
    // collected, the cancel is simply skipped.
    LastToast.lastToast?.let {
        it?.get()?.cancel()
    }
    show()
    // 及时更新上一次Toast引用。
    LastToast.lastToast = WeakReference(this)
}
