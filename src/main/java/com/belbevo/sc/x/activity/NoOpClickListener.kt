/*
 * Shared click listener that ignores every click it receives.
 */
package com.belbevo.sc.x.activity

import android.view.View

object NoOpClickListener:View.OnClickListener{

    override fun onClick(view: View?) {
    }

}
