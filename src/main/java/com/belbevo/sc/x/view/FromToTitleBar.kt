/*
 * A title bar that inflates its layout and takes its title from the TitleBar styled attributes.
 * Each setter looks up a child view and returns the bar, so calls can be chained.
 */
package com.belbevo.sc.x.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.belbevo.sc.x.R

class FromToTitleBar : FrameLayout {
    
    /**
     * Both shorter constructors delegate to the three-argument one, so the layout is inflated
     * exactly once on every path.
     */
    constructor(context: Context) : this(context, null)
    
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.myview_from_to_title_bar, this)

        context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
                .also {
                    // The text at index 12 of the TitleBar attributes becomes the title, and the
                    // array is recycled right after this block.
                    findViewById<TextView>(R.id.tv_title).text = it.getText (12)
                }
                .recycle()
    }
    
    @SuppressLint("WrongViewCast")
    fun setTitle(title: String) : FromToTitleBar {
        findViewById<TextView>(R.id.tv_title).text = title
        return this
    }
    
    fun setFromTo(from: String, to: String): FromToTitleBar {
       findViewById<TextView>(R.id.tv_roughFrom).text = from
       findViewById<TextView>(R.id.tv_roughTo).text = to
        return this
    }
    
    fun setOnBackClickListener(onBack: () -> Unit) : FromToTitleBar {
        findViewById<View>(R.id.titleBar_back).setOnClickListener { onBack() }
        return this
    }
    
    fun setOnMenuClickListener(onMenu: (view: View) -> Unit) : FromToTitleBar {
        // The clicked menu view is passed to the callback, unlike the back and from-to listeners,
        // which take no argument.
        findViewById<View>(R.id.titleBar_menu).setOnClickListener { onMenu(it) }
        return this
    }
    
    fun setOnFromToClickListener(function: () -> Unit): FromToTitleBar {
        findViewById<View>(R.id.v_fromTo).setOnClickListener { function() }
        return this
    }
    
}
