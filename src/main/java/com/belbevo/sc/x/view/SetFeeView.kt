/*
 * A fee picker view that lets the user tap one of three preset amounts or switch to typing a
 * custom amount, then passes the chosen integer to a callback when OK is tapped. Each constructor
 * inflates the same layout, starts in select mode, wires the three preset taps to checked and
 * wires the "other" tap to setEditMode. checked stores the tapped preset in selectedMoneyView, and
 * checkedMoneyListener later maps it to 5, 10 or 15. Once isEditMode is set, the typed value is
 * used instead. Callers attach their callbacks with checkedMoneyListener and cancelListener after
 * construction.
 */
package com.belbevo.sc.x.view

import android.content.Context
import android.support.v7.app.AlertDialog
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.utils.simpleKotlin.resToColor

class SetFeeView:FrameLayout {
    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(R.layout.layout_set_fee, this)

        setSelectMode()

        findViewById<TextView>(R.id.tv_money1).setOnClickListener {
            checked(it as TextView)
        }
        findViewById<TextView>(R.id.tv_money2).setOnClickListener {
            checked(it as TextView)
        }
        findViewById<TextView>(R.id.tv_money3).setOnClickListener {
            checked(it as TextView)
        }

        findViewById<TextView>(R.id.tv_moneyOther).setOnClickListener {
            setEditMode()
        }

    }

    /**
     * This is the same setup as the one-argument constructor; Android uses this signature when it
     * inflates the view from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        LayoutInflater.from(context).inflate(R.layout.layout_set_fee, this)

        setSelectMode()

        findViewById<TextView>(R.id.tv_money1).setOnClickListener {
            checked(it as TextView)
        }
        findViewById<TextView>(R.id.tv_money2).setOnClickListener {
            checked(it as TextView)
        }
        findViewById<TextView>(R.id.tv_money3).setOnClickListener {
            checked(it as TextView)
        }

        findViewById<TextView>(R.id.tv_moneyOther).setOnClickListener {
            setEditMode()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.layout_set_fee, this)

        setSelectMode()

        findViewById<TextView>(R.id.tv_money1).setOnClickListener {
            checked(it as TextView)
        }
        findViewById<TextView>(R.id.tv_money2).setOnClickListener {
            checked(it as TextView)
        }
        findViewById<TextView>(R.id.tv_money3).setOnClickListener {
            checked(it as TextView)
        }

        findViewById<TextView>(R.id.tv_moneyOther).setOnClickListener {
            setEditMode()
        }
    }

    /**
     * This stays null until a preset is tapped; checkedMoneyListener then shows a prompt dialog
     * instead of calling the callback.
     */
    private var selectedMoneyView:View? = null
    /**
     * Only setEditMode sets this, and nothing in this class sets it back to false, so the presets
     * are no longer read once the custom field has been shown.
     */
    private var isEditMode = false

    /**
     * All three presets are reset to the gray outline before v is highlighted, so at most one
     * preset looks selected at a time. Only the three preset ids map to an amount later.
     */
    internal fun checked(v: TextView){
        findViewById<TextView>(R.id.tv_money1).setBackgroundResource(R.drawable.shape_gray_stroke)
        findViewById<TextView>(R.id.tv_money1).setTextColor(R.color.gray_1.resToColor())

        findViewById<TextView>(R.id.tv_money2).setBackgroundResource(R.drawable.shape_gray_stroke)
        findViewById<TextView>(R.id.tv_money2).setTextColor(R.color.gray_1.resToColor())

        findViewById<TextView>(R.id.tv_money3).setBackgroundResource(R.drawable.shape_gray_stroke)
        findViewById<TextView>(R.id.tv_money3).setTextColor(R.color.gray_1.resToColor())

        selectedMoneyView = v
        v.setBackgroundResource(R.drawable.shape_blue_fill)
        v.setTextColor(R.color.white.resToColor())
    }

    /**
     * This hides the custom input field, its decoration text and the divider, leaving only the
     * preset row visible.
     */
    private fun setSelectMode(){
        findViewById<LinearLayout>(R.id.ll_selectMoney).visibility = View.VISIBLE
        findViewById<EditText>(R.id.et_money).visibility = View.GONE
        findViewById<TextView>(R.id.tv_decorateMoney).visibility = View.GONE
        findViewById<View>(R.id.v0_line1).visibility = View.GONE
    }

    internal fun setEditMode(){
        isEditMode = true
        findViewById<LinearLayout>(R.id.ll_selectMoney).visibility = View.GONE
        findViewById<EditText>(R.id.et_money).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_decorateMoney).visibility = View.VISIBLE
        findViewById<View>(R.id.v0_line1).visibility = View.VISIBLE
    }

    /**
     * The cancel button gets the caller's listener directly; this class adds no behaviour of its
     * own.
     */
    internal fun cancelListener(listener: (View) -> Unit){
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(listener)
    }

    /**
     * This replaces the OK button's click listener, so only the most recently passed listener
     * takes effect.
     */
    fun checkedMoneyListener(listener:(Int)->Unit){
        findViewById<Button>(R.id.btn_ok).setOnClickListener {
            if(isEditMode){
                val checkedMoney:Int
                try {
                    // Text such as "abc" or "" throws here, and an out-of-range value such as 250
                    // is thrown below. Both cases reach the same dialog and return without calling
                    // the listener.
                    checkedMoney = findViewById<EditText>(R.id.et_money).text.toString().toInt()
                    // The bounds are inclusive: 0 and 200 pass, while -1 and 201 fail.
                    if(checkedMoney<0 || checkedMoney>200)
                        throw NumberFormatException("金额不在0-200")
                }catch (e:NumberFormatException){
                    AlertDialog.Builder(context).setTitle("请输入正确的金额(0-200)").show()

                    return@setOnClickListener
                }
                listener(checkedMoney)
            }else
            when(selectedMoneyView?.id){
                R.id.tv_money1 ->  listener(5)
                R.id.tv_money2 ->  listener(10)
                R.id.tv_money3 ->  listener(15)
                null -> AlertDialog.Builder(context).setTitle("请选择打赏金额").show()
            }
        }
    }


}
