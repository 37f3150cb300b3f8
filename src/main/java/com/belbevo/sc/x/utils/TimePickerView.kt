/*
 * Provides a two-column hour and minute picker: one list shows 0点 to 23点, the other 0分 to 50分 in
 * steps of ten, and the item nearest a horizontal center line is the selection. After the first
 * layout, a posted block works out that line's position from two divider views. It hands the line
 * to one scroll listener attached to both lists and scrolls each list so item 0 sits on the line.
 * Whenever a list stops scrolling, the listener snaps the nearest item onto the line and reports
 * it, which updates the stored hour or minute digits. The OK button separately measures which
 * visible item in each list is nearest the line and passes "hour:minute" to the caller's callback,
 * while cancel and background taps share one callback.
 */
package com.belbevo.sc.x.utils

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.simpleKotlin.childs
import kotlinx.android.synthetic.main.myview_time_picker.view.*
import java.util.regex.Pattern

class TimePickerView : FrameLayout {

    /**
     * Y of the selection line, measured from the top of rv_hour; it stays 0 until the posted
     * layout block runs, which also copies it into the scroll listener.
     */
    private var centerY: Int = 0
    /**
     * Set once after layout to centerY minus half the first hour item's height minus the 12dp
     * decoration inset; it is only used to build the initial scroll offset.
     */
    private var itemPaddingTop: Int = 0

    /**
     * Digit strings from the last item the scroll listener snapped to, e.g. "15" for 15点; null
     * until a list first stops scrolling.
     */
    private var selectedHour: String? = null
    private var selectedMinute: String? = null



    /**
     * One instance serves both lists, so they share a single centerY and a single align callback.
     */
    private val authScrollAlignListener:AuthScrollAlignListener by lazy {
        AuthScrollAlignListener()
    }

    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(R.layout.myview_time_picker,this)
        rv_hour.layoutManager = LinearLayoutManager(context)
        rv_minute.layoutManager = LinearLayoutManager(context)
        // Hour labels run from 0点 to 23点; minute labels are multiples of ten from 0分 to 50分, so
        // there are six rows.
        rv_hour.adapter = RecyclerViewAdapter(context).apply { setData((0..23).map { "${it}点" }) }
        rv_minute.adapter = RecyclerViewAdapter(context).apply { setData((0..5).map { "${it * 10}分" }) }

        // Adds the spacing that the centering math below depends on: 12dp between items and 50dp
        // above the first item.
        rv_hour.addItemDecoration(ItemDecoration())
        rv_minute.addItemDecoration(ItemDecoration())

        rv_hour.addOnScrollListener(authScrollAlignListener)
        rv_minute.addOnScrollListener(authScrollAlignListener)


        // Deferred until after layout, because view bounds and the first child exist only then.
        this@TimePickerView.post {
            val v01 = v0_line1.bottom - rv_hour.top
            val v02 = v01 + v0_line2.bottom
            // This is the midpoint of the two lines' bottoms, relative to rv_hour's top: bottoms
            // 200 and 300 with rv_hour.top 100 give v01 100, v02 400 and centerY 150.
            centerY = (v02 - rv_hour.top) / 2

            authScrollAlignListener.centerY = centerY

            val childAt = rv_hour.getChildAt(0)
            // Example: centerY 150, a 40px item and 12dp = 24px give 150 − 20 − 24 = 106. The
            // offset below adds the 12dp back and subtracts the 50dp top inset of position 0, so
            // the decorated top sits 50dp higher and item 0's center lands on centerY; the minute
            // list reuses the hour list's item height.
            itemPaddingTop = centerY - childAt.height / 2 - ScreenUtils.dp2px(12F).toInt()

            (rv_hour.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, itemPaddingTop + ScreenUtils.dp2px(12F).toInt() - ScreenUtils.dp2px(50F).toInt())
            (rv_minute.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, itemPaddingTop + ScreenUtils.dp2px(12F).toInt() - ScreenUtils.dp2px(50F).toInt())
        }


        // Fires each time a list settles, passing the item nearest the line; the 点 suffix tells
        // which list it came from.
        authScrollAlignListener.setOnAlignListener {

            val string = (it.itemView as TextView).text

            if (string.contains("点"))
            {
                // Because [0-9]* may also match an empty run, find() succeeds on any text; on a
                // label such as "15点" it returns the leading digits "15".
                var p = Pattern.compile("[0-9]*"); //正则表达式
                var m = p.matcher(string); //操作的字符串
                selectedHour = when (m.find()) {
                    true ->m.group()
                    else ->null
                }
            }else
            {
                // Same extraction for minute labels: "30分" gives "30".
                var p = Pattern.compile("[0-9]*"); //正则表达式
                var m = p.matcher(string); //操作的字符串
                selectedMinute = when (m.find()) {
                    true ->m.group()
                    else ->null
                }
            }
        }
    }

    /**
     * Runs the same setup as the one-argument constructor; this is the form used when the view is
     * inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs){
        LayoutInflater.from(context).inflate(R.layout.myview_time_picker,this)
        rv_hour.layoutManager = LinearLayoutManager(context)
        rv_minute.layoutManager = LinearLayoutManager(context)
        rv_hour.adapter = RecyclerViewAdapter(context).apply { setData((0..23).map { "${it}点" }) }
        rv_minute.adapter = RecyclerViewAdapter(context).apply { setData((0..5).map { "${it * 10}分" }) }

        rv_hour.addItemDecoration(ItemDecoration())
        rv_minute.addItemDecoration(ItemDecoration())

        rv_hour.addOnScrollListener(authScrollAlignListener)
        rv_minute.addOnScrollListener(authScrollAlignListener)


        this@TimePickerView.post {
            val v01 = v0_line1.bottom - rv_hour.top
            val v02 = v01 + v0_line2.bottom
            centerY = (v02 - rv_hour.top) / 2

            authScrollAlignListener.centerY = centerY

            val childAt = rv_hour.getChildAt(0)
            itemPaddingTop = centerY - childAt.height / 2 - ScreenUtils.dp2px(12F).toInt()

            (rv_hour.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, itemPaddingTop + ScreenUtils.dp2px(12F).toInt() - ScreenUtils.dp2px(50F).toInt())
            (rv_minute.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, itemPaddingTop + ScreenUtils.dp2px(12F).toInt() - ScreenUtils.dp2px(50F).toInt())
        }

        authScrollAlignListener.setOnAlignListener {

            val string = (it.itemView as TextView).text

            if (string.contains("点"))
            {
                var p = Pattern.compile("[0-9]*"); //正则表达式
                var m = p.matcher(string); //操作的字符串
                selectedHour = when (m.find()) {
                    true ->m.group()
                    else ->null
                }
            }else
            {
                var p = Pattern.compile("[0-9]*"); //正则表达式
                var m = p.matcher(string); //操作的字符串
                selectedMinute = when (m.find()) {
                    true ->m.group()
                    else ->null
                }
            }
        }
    }

    /**
     * Same setup again, for callers that pass a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,attrs,defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.myview_time_picker,this)
        rv_hour.layoutManager = LinearLayoutManager(context)
        rv_minute.layoutManager = LinearLayoutManager(context)
        rv_hour.adapter = RecyclerViewAdapter(context).apply { setData((0..23).map { "${it}点" }) }
        rv_minute.adapter = RecyclerViewAdapter(context).apply { setData((0..5).map { "${it * 10}分" }) }

        rv_hour.addItemDecoration(ItemDecoration())
        rv_minute.addItemDecoration(ItemDecoration())

        rv_hour.addOnScrollListener(authScrollAlignListener)
        rv_minute.addOnScrollListener(authScrollAlignListener)


        this@TimePickerView.post {
            val v01 = v0_line1.bottom - rv_hour.top
            val v02 = v01 + v0_line2.bottom
            centerY = (v02 - rv_hour.top) / 2

            authScrollAlignListener.centerY = centerY

            val childAt = rv_hour.getChildAt(0)
            itemPaddingTop = centerY - childAt.height / 2 - ScreenUtils.dp2px(12F).toInt()

            (rv_hour.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, itemPaddingTop + ScreenUtils.dp2px(12F).toInt() - ScreenUtils.dp2px(50F).toInt())
            (rv_minute.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, itemPaddingTop + ScreenUtils.dp2px(12F).toInt() - ScreenUtils.dp2px(50F).toInt())
        }

        authScrollAlignListener.setOnAlignListener {

            val string = (it.itemView as TextView).text

            if (string.contains("点"))
            {
                var p = Pattern.compile("[0-9]*"); //正则表达式
                var m = p.matcher(string); //操作的字符串
                selectedHour = when (m.find()) {
                    true -> m.group()
                    else -> null
                }
            }else
            {
                var p = Pattern.compile("[0-9]*"); //正则表达式
                var m = p.matcher(string); //操作的字符串
                selectedMinute = when (m.find()) {
                    true -> m.group()
                    else -> null
                }
            }
        }
    }

    /**
     * Replaces any earlier OK handler. The time is read from child positions at click time, not
     * from selectedHour or selectedMinute.
     */
    fun setOkListener(listener:(time:String)->Unit)
    {
        tv_ok.setOnClickListener {
            val rv_hourHeight = rv_hour.scrollY
            val rv_hourChilds = rv_hour.childs
            var minLineIndex: View? = null
            if (rv_hourChilds.isNotEmpty()) {
                minLineIndex = rv_hourChilds[0] as View
                // Measures each child's vertical center against centerY. On a tie the earlier
                // child is kept.
                var minLine = Math.abs((minLineIndex.top + minLineIndex.bottom) / 2 - centerY)
                for (index in 1 until rv_hourChilds.size) {
                    val itemViewAbs = Math.abs(((rv_hourChilds[index] as View).top + (rv_hourChilds[index] as View).bottom) / 2 - centerY)
                    if(minLine > itemViewAbs) {
                        minLine = itemViewAbs
                        minLineIndex = rv_hourChilds[index] as View
                    }
                }
            }

            // Same nearest-to-centerY search for the minute list, with the same tie rule.
            val rv_minuteChilds = rv_minute.childs
            var minLineIndexMinute: View? = null
            if (rv_minuteChilds.isNotEmpty()) {
                minLineIndexMinute = rv_minuteChilds[0] as View
                var minLineMinute = Math.abs((minLineIndexMinute.top + minLineIndexMinute.bottom) / 2 - centerY)
                for (index in 1 until rv_minuteChilds.size) {
                    val itemViewAbs = Math.abs(((rv_minuteChilds[index] as View).top + (rv_minuteChilds[index] as View).bottom) / 2 - centerY)
                    if(minLineMinute > itemViewAbs) {
                        minLineMinute = itemViewAbs
                        minLineIndexMinute = rv_minuteChilds[index] as View
                    }
                }
            }

            val selectHour = (minLineIndex as TextView).text
            val selectMinute = (minLineIndexMinute as TextView).text

            // Drops the one-character suffix: 9点 and 40分 give "9:40", and 0分 gives "9:0" with no
            // zero padding.
            listener("${selectHour.dropLast(1)}:${selectMinute.dropLast(1)}")
        }
    }

    /**
     * The cancel button and the background view share one callback, which receives the tapped
     * view.
     */
    fun setCancelListener(listener:(view:View)->Unit)
    {
        tv_cancel.setOnClickListener(listener)
        v_bg.setOnClickListener(listener)
    }



    /**
     * Holds its own copy of the labels; setData clears and refills it, then redraws all rows.
     */
    private class RecyclerViewAdapter(private val context: Context) : RecyclerView.Adapter<TextViewHolder>() {

        private val data = mutableListOf<String>()

        fun setData(data: List<String>) {
            this.data.clear()
            this.data.addAll(data)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself.
            return TextViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false))
        }

        /**
         * Casts itemView to TextView, so item_text's root must be a TextView; the align callback
         * and the OK handler rely on the same cast.
         */
        override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
            (holder.itemView as TextView).text = data[position]
        }

        override fun getItemCount(): Int = data.size

    }

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Snaps a list so that its nearest item is centered whenever scrolling stops; centerY must be
     * set before the first scroll, otherwise items snap toward 0.
     */
    class AuthScrollAlignListener() : RecyclerView.OnScrollListener() {
        private var alignCallback: ((TextViewHolder) -> Unit)? = null
        internal var centerY:Int = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            //停止滚动时执行对齐操作
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView!!.childCount > 0){
                    // Only children whose center lies within 9999px of centerY can be chosen, and
                    // ties keep the earlier child.
                    var minLine = 9999
                    var minLineIndex: View? = null
                    var minLineIndexTop = 0
                    for (index in 0 until recyclerView.childCount) {
                        val childAt = recyclerView.getChildAt(index)
                        // bottom − height/2 is the child's vertical center, whatever the variable
                        // name says.
                        val childAtTop = childAt.bottom - (childAt.height / 2)
                        val childAtTopAbs = if (childAtTop > centerY) childAtTop - centerY else centerY - childAtTop
                        if (minLine > childAtTopAbs) {
                            minLine = childAtTopAbs
                            minLineIndex = childAt
                            minLineIndexTop = childAtTop
                        }
                    }
                    if(minLine > 0) {
                        // A center above or on the line scrolls by −minLine, which moves the
                        // content down; a center below it scrolls by +minLine. For example, center
                        // 130 with centerY 150 scrolls by −20. The smooth scroll ends in another
                        // idle state, which finds distance 0 and stops.
                        recyclerView.smoothScrollBy(0, if(centerY >= minLineIndexTop) 0 - minLine else minLine)
                    }
                    MLog.d("onScrollStateChanged: 自动滚动:${ if(centerY >= minLineIndexTop) 0 - minLine else minLine }")

                    // The callback fires on every idle pass, including before the snap animation
                    // finishes; the item it reports is the one being snapped.
                    alignCallback?.let { it(recyclerView.getChildViewHolder(minLineIndex!!) as TextViewHolder) }
                }

            }

        }

        /**
         * Holds a single callback; a later call replaces the earlier one.
         */
        internal fun setOnAlignListener(alignCallback: ((TextViewHolder) -> Unit)) {
            this.alignCallback = alignCallback
        }





    }


    /**
     * Insets each row by 12dp above and below, except 50dp above position 0 and 91dp below the
     * last position; among the 24 hour rows, row 23 gets the 91dp.
     */
    private class ItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            val offsetTop = ScreenUtils.dp2px(12F).toInt()
            val offsetBottom = ScreenUtils.dp2px(12F).toInt()
            // With a single item, position 0 keeps the 12dp bottom, because the last-item check
            // excludes position 0.
            outRect.set(
                0,
                if (position == 0) ScreenUtils.dp2px(50F).toInt() else offsetTop,
                0,
                if (position != 0 && position == parent.adapter!!.itemCount - 1) ScreenUtils.dp2px(91F).toInt() else offsetBottom
            )
        }
    }

}
