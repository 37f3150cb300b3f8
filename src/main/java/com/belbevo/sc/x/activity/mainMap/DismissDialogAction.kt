/*
 * Click action that dismisses the dialog it was built with and ignores the clicked view.
 */
package com.belbevo.sc.x.activity.mainMap

import android.support.v7.app.AlertDialog
import android.view.View

class DismissDialogAction(private val dialog: AlertDialog) : (View) -> Unit {

    override fun invoke(it: View) {
        dialog.dismiss()
    }
}
