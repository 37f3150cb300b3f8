/*
 * Function object that dismisses the given AlertDialog whenever it is invoked, ignoring which view
 * was passed.
 */
package com.belbevo.sc.x.activity

import android.support.v7.app.AlertDialog
import android.view.View

internal class DialogDismissAction(private val dialog: AlertDialog) : (View) -> Unit {
    override fun invoke(p1: View) {
        dialog.dismiss()
    }

}
