/*
 * Wraps a Kotlin lambda as a View.OnClickListener, passing the clicked view through.
 */
package com.belbevo.sc.x.utils

import android.view.View

internal class TimePickerViewOnClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        function(view)
    }
}
