/*
 * Shows a screen with an email field and the user's balance. onCreate inflates the layout and
 * styles the status bar around the title bar. initView then wires three things: the back action, a
 * live email-format indicator, and a balance request whose success callback writes the returned
 * balance into tv_money.
 */
package com.belbevo.sc.x.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Balance
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.utils.EmailFormatCheckUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar

class MakeInvoiceActivity : BaseActivity() {

    companion object {
        fun getStartIntent(activity: BaseActivity): Intent {
            return Intent(activity, MakeInvoiceActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_make_invoice)
        // This comes after setContentView because findViewById(R.id.titleBar) only finds the title
        // bar once the layout is inflated.
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById(R.id.titleBar))
                .process()

        initView()
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener({ finish() }, null)
        findViewById<EditText>(R.id.et_email).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The indicator is hidden while the field is empty and shown otherwise. On every
                // keystroke its icon is re-chosen by EmailFormatCheckUtils.isEmailLegal, checked
                // or unchecked.
                findViewById<ImageView>(R.id.iv_emailFormat).visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                findViewById<ImageView>(R.id.iv_emailFormat).setImageResource(if (EmailFormatCheckUtils.isEmailLegal(s.toString())) R.mipmap.icon_checked else R.mipmap.icon_unchecked)
            }
        })

        // Posts an empty body to METHOD_BALANCE and passes the request to
        // registerDestroyCancelHttpAction. On success the bean is cast to R_Balance and
        // balance.toString() is shown without further formatting.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_BALANCE)
                .showLoading(this)
                .callback(SimpleCallback(R_Balance::class.java)
                        .succeed { _, bean ->
                            findViewById<TextView>(R.id.tv_money).text = (bean as R_Balance).balance.toString()
                        })
                .post(S_Empty())
        )
    }

}
