/*
 * Shared click listener whose handler ignores every click and keeps no state.
 */
package com.belbevo.sc.x.activity

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
