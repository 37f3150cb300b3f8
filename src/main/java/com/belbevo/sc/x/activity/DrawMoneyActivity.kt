/*
 * Collects an amount, a phone number and a name, checks them, and posts them as an S_DrawMoney
 * request to HttpMethods.METHOD_DRAW_MONEY. onCreate inflates the layout and then wires the views
 * in initView; the button runs clickDrawMoney, which reads the fields only after checkedInput
 * passes. Text watchers clear each field's error as soon as it is edited. On success the activity
 * sets RESULT_OK and shows a dialog, and cancelling that dialog finishes the activity.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.belbevo.sc.x.R
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_DrawMoney
import com.belbevo.sc.x.utils.PhoneFormatCheckUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.TextWatcherAdapter
import com.belbevo.sc.x.view.MDialog
import com.belbevo.sc.x.view.TitleBar

class DrawMoneyActivity : BaseActivity() {
    companion object {
        /**
         * Returns a bare intent with no extras; a caller that starts it for a result gets
         * RESULT_OK after a successful request.
         */
        fun getStartIntent(activity: BaseActivity): Intent {
            return Intent(activity, DrawMoneyActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw_money)
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .process()
        // This must run after setContentView, because initView looks up views in the inflated
        // layout.
        initView()
    }

    private fun initView(){
        val et_Money = findViewById<EditText>(R.id.et_Money)
        // Clearing the error in beforeTextChanged removes a stale validation message on the first
        // keystroke, before the text changes.
        et_Money.addTextChangedListener(object : TextWatcherAdapter() {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                et_Money.error = null
            }
        })
        val et_phone = findViewById<EditText>(R.id.et_phone)
        et_phone.addTextChangedListener(object : TextWatcherAdapter() {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                et_phone.error = null
            }
        })
        val et_name = findViewById<EditText>(R.id.et_name)
        et_name.addTextChangedListener(object : TextWatcherAdapter() {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                et_name.error = null
            }
        })

        // The title bar's first listener goes back; no listener is passed for the second slot.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener(View.OnClickListener { onBackPressed() }, null)
        findViewById<Button>(R.id.btn_drawMoney)
                .setOnClickListener(View.OnClickListener { clickDrawMoney() })
    }

    private fun clickDrawMoney(){
        //申请提现
        if (checkedInput()) {
            val money = findViewById<EditText>(R.id.et_Money).text.toString()
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            val name = findViewById<EditText>(R.id.et_name).text.toString()
            drawMoney(money, phone, name)
        }
    }

    /**
     * Every check runs, with no early return, so each invalid field shows its own error at once.
     * Because each failure calls requestFocus in the order name, phone, money, the last failing
     * field keeps focus. For example, an empty name with money "50" marks both fields, and focus
     * ends on money.
     */
    private fun checkedInput(): Boolean {
        var flag = true
        val et_Name = findViewById<EditText>(R.id.et_name)
        if (et_Name.text.toString().length == 0) {
            et_Name.error = "必须填写"
            findViewById<EditText>(R.id.et_name).requestFocus()
            flag = false
        }
        val et_Phone = findViewById<EditText>(R.id.et_phone)
        if (et_Phone.text.toString().length == 0) {
            et_Phone.error = "必须填写"
            findViewById<EditText>(R.id.et_phone).requestFocus()
            flag = false
        } else if (!PhoneFormatCheckUtils.isChinaPhoneLegal(et_Phone.text.toString())) {
            et_Phone.error = "格式错误"
            findViewById<EditText>(R.id.et_phone).requestFocus()
            flag = false
        }

        val et_Money = findViewById<EditText>(R.id.et_Money)
        if (et_Money.text.toString().length == 0) {
            et_Money.error = "必须填写"
            findViewById<EditText>(R.id.et_Money).requestFocus()
            flag = false
        } else if (!et_Money.text.toString().matches("[0-9]+".toRegex())) {
            et_Money.error = "格式错误"
            findViewById<EditText>(R.id.et_Money).requestFocus()
            flag = false
        } else if (et_Money.text.toString().toIntOrNull()?.let { 100 > it || 500 < it } ?: true) {
            et_Money.error = "金额必须在 100-500"
            findViewById<EditText>(R.id.et_Money).requestFocus()
            flag = false
        }

        return flag
    }

    private fun drawMoney(money: String,phone: String,name: String) {
        // The action is passed to registerDestroyCancelHttpAction, and showLoading(this) ties the
        // loading display to this activity. Only a success handler is attached here.
        registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_DRAW_MONEY)
                        .showLoading(this)
                        .callback(SimpleCallback(R_Empty::class.java)
                                .succeed(object : SimpleCallback.RequestSucceed {
                                    override fun succeed(code: String, data: Any?) {
                                        // The result is set before the dialog, so it is already in
                                        // place when cancelling the dialog calls finish.
                                        setResult(Activity.RESULT_OK)
                                        MDialog.Builder(this@DrawMoneyActivity)
                                                .setTitle("提示")
                                                .setMsg("申请成功,请等待审核(1-2工作日)")
                                                .setCancelListener(DialogInterface.OnCancelListener { finish() })
                                                .show()
                                    }
                                }))
                        .post(S_DrawMoney(money,phone,name))
        )
    }
}
