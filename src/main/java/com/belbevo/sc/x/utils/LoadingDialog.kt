/*
 * Keeps one app-wide loading dialog, built from view_loading with the warp_dialog style, behind a
 * weak reference. isShow and dismiss act on the most recently shown dialog.
 */
package com.belbevo.sc.x.utils

import android.app.Activity
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import com.belbevo.sc.x.R
import java.lang.ref.WeakReference

object LoadingDialog {

    private var dialog: WeakReference<AlertDialog>? = null

    fun isShow(): Boolean {
        return dialog?.get()?.isShowing ?: false
    }

    fun dismiss() {
        dialog?.get()?.dismiss()
        // Clearing the reference makes isShow return false right away, even before the dialog
        // object is collected.
        dialog = null
    }

    fun show(activity: Activity) {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_loading, null)
        val builder = AlertDialog
            .Builder(activity, R.style.warp_dialog)
            .setView(view)
        dialog = WeakReference(builder.create())
        dialog?.get()?.show()
    }


}
