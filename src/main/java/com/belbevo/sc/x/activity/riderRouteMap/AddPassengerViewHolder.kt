/*
 * A list item built from the add-passenger layout, whose root view passes clicks to a listener the
 * caller supplies.
 */
package com.belbevo.sc.x.activity.riderRouteMap

import android.view.View
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.RecyclerViewAdapter2

class AddPassengerViewHolder :RecyclerViewAdapter2.BasePeculiarHolder(){
    override fun layoutId()= R.layout.item_add_passenger

    fun setOnClickListener(l:(View)->Unit){
        initView {
            rootView.setOnClickListener(l)
        }
    }
}
