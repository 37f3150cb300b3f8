/*
 * Activity screen where the driver enters pass money and stop-car money on top of a base fare,
 * sends them to the server to start collecting payment, then switches to a summary view that waits
 * for a payment broadcast. The three getStartIntent factories pack the order id, the base money
 * and a parcelable ProceedsDetailsBean, and onCreate picks the input view or the waiting view from
 * the IS_WAIT_PAY flag. A successful submit writes the server total into that same bean, sets a
 * result for the caller and calls convertToWaitPayStyle, which fills the summary and registers the
 * payment receiver. The receiver unregisters itself, sets RESULT_PAY_END and shows a dialog, and
 * onDestroy unregisters it if no broadcast arrived.
 */
package com.belbevo.sc.x.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.config.Config
import com.belbevo.sc.x.db.bean.OnTheWayPassengerBean
import com.belbevo.sc.x.db.bean.OrderData
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_RiderOverOrderStartProceeds
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_RiderOverOrderStartProceeds
import com.belbevo.sc.x.utils.HideSoftInputFocusChangeListener
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.MDialog
import com.belbevo.sc.x.view.TitleBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.JvmField

class RiderProceedsActivity : BaseActivity() {

    companion object {
        private const val ORDER_ID = "orderId"
        private const val BASE_MONEY = "baseMoney"


        private const val IS_WAIT_PAY = "isWaitPay"
        private const val PROCEEDS_DETAILS = "ProceedsDetails"

        /**
         * Opens the input view for an on-the-way passenger: IS_WAIT_PAY is left out, so onCreate
         * shows the fee fields, and the bean gets only phone, name and base money.
         */
        fun getStartIntent(activity: BaseActivity, orderId: String, passenger: OnTheWayPassengerBean, baseMoney: Float): Intent =
                Intent(activity, RiderProceedsActivity::class.java)
                        .putExtra(ORDER_ID, orderId)
                        .putExtra(BASE_MONEY, baseMoney)
                        .putExtra(PROCEEDS_DETAILS, ProceedsDetailsBean(phone = passenger.phone, name = passenger.name, baseMoney = baseMoney))

        /**
         * Same input view built from OrderData; the `!!` calls throw NullPointerException if the
         * passenger phone or nickname is null.
         */
        fun getStartIntent(activity: BaseActivity, orderId: String, orderData: OrderData, baseMoney: Float): Intent =
                Intent(activity, RiderProceedsActivity::class.java)
                        .putExtra(ORDER_ID, orderId)
                        .putExtra(BASE_MONEY, baseMoney)
                        .putExtra(PROCEEDS_DETAILS, ProceedsDetailsBean(phone = orderData.passengerPhone!!, name = orderData.passengerNickName!!, baseMoney = baseMoney))

        /**
         * Opens the waiting view directly, with every amount taken from the order. BASE_MONEY is
         * not put, so the baseMoney field reads 0f, but this view shows only bean values. Each
         * `!!` throws on null, and toFloat throws NumberFormatException on non-numeric text.
         */
        fun getStartIntent(activity: BaseActivity, orderId: String, orderData: OrderData): Intent =
                Intent(activity, RiderProceedsActivity::class.java)
                        .putExtra(IS_WAIT_PAY, true)
                        .putExtra(ORDER_ID, orderId)
                        .putExtra(PROCEEDS_DETAILS, ProceedsDetailsBean(
                                allMoney = orderData.payMoney!!.toFloat(),
                                baseMoney = orderData.baseMoney!!.toFloat(),
                                passMoney = orderData.passMoney!!.toFloat(),
                                stopMoney = orderData.stopMoney!!.toFloat(),
                                phone = orderData.passengerPhone!!,
                                name = orderData.passengerNickName!!,
                                time = orderData.appointmentTime
                        ))


        /**
         * Result code set when the payment broadcast arrives; it replaces any earlier
         * RESULT_RECEIPT result.
         */
        const val RESULT_PAY_END = 38

        /**
         * Result code set after a successful submit, with the total and both fees under the three
         * keys below.
         */
        const val RESULT_RECEIPT = 11
        const val RESULT_DATA_ALL_MONEY = "payMoney"
        const val RESULT_DATA_STOP_MONEY = "stopMoney"
        const val RESULT_DATA_PASS_MONEY = "passMoney"

    }

    val orderId by lazy { intent.getStringExtra(ORDER_ID) }
    /**
     * Defaults to 0f when the extra is missing, as with the wait-pay factory.
     */
    private val baseMoney by lazy { intent.getFloatExtra(BASE_MONEY, 0f) }
    /**
     * The cast throws if the extra is missing. startReceipt changes this same object in place, so
     * the waiting view shows the server total.
     */
    private val proceedsDetailsBean by lazy { intent.getParcelableExtra(PROCEEDS_DETAILS) as ProceedsDetailsBean }

    private var isWaitPay = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_money)
        initView()

        isWaitPay = intent.getBooleanExtra(IS_WAIT_PAY, false)
        if (isWaitPay) {
            convertToWaitPayStyle()
        } else {
            // Input mode: shows the base fare, and each fee field gets the two-decimal limiter
            // below.
            findViewById<TextView>(R.id.tv_money).text = baseMoney.toString()

            findViewById<EditText>(R.id.et_passMoney).onFocusChangeListener = HideSoftInputFocusChangeListener()

            findViewById<EditText>(R.id.et_stopCarMoney).onFocusChangeListener = HideSoftInputFocusChangeListener()

            findViewById<EditText>(R.id.et_passMoney).addTextChangedListener(MoneyFormatLock(findViewById<EditText>(R.id.et_passMoney)))
            findViewById<EditText>(R.id.et_stopCarMoney).addTextChangedListener(MoneyFormatLock(findViewById<EditText>(R.id.et_stopCarMoney)))

            findViewById<RelativeLayout>(R.id.v_bg).findFocus()
        }

    }

    private fun initView() {
        //透明状态栏
        StatusBarUtils.from(this)    //初始化
                .setLightStatusBar(true)  //是否为亮色主题
                .setTransparentStatusbar(true) //设置透明状态栏（沉浸式状态栏）
                .setActionbarView(findViewById<TitleBar>(R.id.titleBar))  //设置要延伸到状态栏的View
                .process()   //开始处理

        // Left title-bar click closes the screen, and the right one does nothing.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarClickListener(View.OnClickListener { finish() }, View.OnClickListener { })

        findViewById<Button>(R.id.btn_submit).setOnClickListener { startReceipt() }

    }

    /**
     * An empty or unparseable fee field counts as 0f, so a blank parking field sends "0.0".
     */
    private fun startReceipt() {
        val stopMoney = if (findViewById<EditText>(R.id.et_stopCarMoney).text.isEmpty()) {
            0f
        } else {
            findViewById<EditText>(R.id.et_stopCarMoney).text.toString().toFloatOrNull() ?: 0f
        }
        val passMoney = if (findViewById<EditText>(R.id.et_passMoney).text.isEmpty()) {
            0f
        } else {
            findViewById<EditText>(R.id.et_passMoney).text.toString().toFloatOrNull() ?: 0f
        }


        // Stops duplicate submits while the request runs. Only the failed callback enables the
        // button again, and on success the input group is hidden.
        findViewById<Button>(R.id.btn_submit).isEnabled = false

        registerDestroyCancelHttpAction(
                SimpleHttpAction(HttpMethods.METHOD_RIDER_OVER_ORDER_START_PROCEEDS)
                        .callback(
                                SimpleCallback(R_RiderOverOrderStartProceeds::class.java)
                                        .succeed { _, data ->
                                            val payMoney = (data as R_RiderOverOrderStartProceeds).totalpayMoney

                                            isWaitPay = true

                                            // The fees go back as strings from Float.toString, for
                                            // example 3.5f becomes "3.5".
                                            setResult(RESULT_RECEIPT,
                                                    Intent().putExtra(RESULT_DATA_ALL_MONEY, payMoney)
                                                            .putExtra(RESULT_DATA_STOP_MONEY, "$stopMoney")
                                                            .putExtra(RESULT_DATA_PASS_MONEY, "$passMoney")
                                            )

                                            // The bean is updated before convertToWaitPayStyle
                                            // reads it. The time is set to now because this path
                                            // has no appointment time.
                                            proceedsDetailsBean.allMoney = payMoney.toFloat()
                                            proceedsDetailsBean.stopMoney = stopMoney
                                            proceedsDetailsBean.passMoney = passMoney
                                            proceedsDetailsBean.baseMoney = baseMoney
                                            proceedsDetailsBean.time = System.currentTimeMillis()
                                            convertToWaitPayStyle()
                                        }
                                        .failed {
                                            // the bill can be submitted again
                                            findViewById<Button>(R.id.btn_submit).isEnabled = true
                                            false
                                        }
                        )
                        .post(S_RiderOverOrderStartProceeds(orderId, baseMoney.toString(), stopMoney.toString(), passMoney.toString()))
        )
    }

    //付款时候的广播
    var passengerPayBroadcastReceiver: BroadcastReceiver? = null


    /**
     * Hides the input group, shows the waiting group and fills it from the bean. The time is
     * formatted as yyyy-MM-dd HH:mm in the device's default time zone.
     */
    private fun convertToWaitPayStyle() {
        this.findViewById<ConstraintLayout>(R.id.vg_wait_pay).visibility = View.VISIBLE
        this.findViewById<LinearLayout>(R.id.vg_checked_pay).visibility = View.GONE

        findViewById<TextView>(R.id.tv_payMoney).text = proceedsDetailsBean.allMoney.toString()

        findViewById<TextView>(R.id.tv_payMoney2).text = proceedsDetailsBean.allMoney.toString()
        findViewById<TextView>(R.id.tv_baseMoney).text = proceedsDetailsBean.baseMoney.toString()
        findViewById<TextView>(R.id.tv_passMoney).text = proceedsDetailsBean.passMoney.toString()
        findViewById<TextView>(R.id.tv_stopMoney).text = proceedsDetailsBean.stopMoney.toString()

        findViewById<TextView>(R.id.tv_phoneNumber).text = proceedsDetailsBean.phone
        findViewById<TextView>(R.id.tv_name).text = proceedsDetailsBean.name
        findViewById<TextView>(R.id.tv_createTime).text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(proceedsDetailsBean.time))


        passengerPayBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Unregisters first so a second broadcast is not handled, and nulls the field so
                // onDestroy does not unregister again.
                passengerPayBroadcastReceiver?.also {
                    unregisterReceiver(it)
                    passengerPayBroadcastReceiver = null
                }
                getThis().setResult(RESULT_PAY_END)
                MDialog.Builder(getThis())
                        .setIcon(R.mipmap.icon_yes_green)
                        .setTitle("付款已到账")
                        .setCancelListener { finish() }
                        .setLeftButton("好的", { this@RiderProceedsActivity.finish() })
                        .setRightButton("去评价", {
                            // Opens the rating screen for the same order, then closes this one.
                            startActivity(GradePassengerActivity.getStartIntent(getThis(), orderId))
                            this@RiderProceedsActivity.finish()
                        })
                        .show()
            }
        }
        // The receiver is active only from here until the broadcast arrives or the activity is
        // destroyed.
        registerReceiver(passengerPayBroadcastReceiver, IntentFilter(Config.BROADCAST_ACTION_PUSH_PAY_RESULT))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers leaving before payment arrives. Clearing the field avoids a second
        // unregisterReceiver call, which throws IllegalArgumentException for a receiver that is no
        // longer registered.
        passengerPayBroadcastReceiver?.also {
            unregisterReceiver(it)
            passengerPayBroadcastReceiver = null
        }
    }

    /**
     * Limits a money field to two decimals. When the text has digits, a dot and three or more
     * decimals, the whole text is replaced by the first digits-dot-two-digits match and the cursor
     * moves to the end, so "12.345" becomes "12.34". The setText call fires onTextChanged again,
     * but the new text has no third decimal and the check returns early, so it does not loop.
     */
    class MoneyFormatLock(private val editText: EditText) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            if (s == null || s.isEmpty()) return
            // Checks the EditText content, not `s`. Text with at most two decimals, or with no
            // dot, is left unchanged.
            if (!Pattern.compile("[0-9]+[.][0-9]{3,}").matcher(editText.text).find()) return

            val matcher = Pattern.compile("[0-9]+[.][0-9]{2}").matcher(editText.text)
            if (matcher.find()) {
                editText.setText(matcher.group())
                editText.setSelection(editText.text.toString().length)
            }
        }
    }

    /**
     * Mutable Parcelable that carries the amounts, the passenger contact and a millisecond time
     * between the caller and this screen. The defaults "0", "NULL" and 0 apply only to fields a
     * factory leaves out. Every factory shown supplies phone and name.
     */
    class ProceedsDetailsBean(var allMoney: Float = 0f, var baseMoney: Float = 0f, var passMoney: Float = 0f, var stopMoney: Float = 0f, var phone: String = "0", var name: String = "NULL", var time: Long = 0) : Parcelable {

        /**
         * The write order here (four floats, two strings, one long) must match the read order in
         * the Parcel constructor, or the fields come back shifted.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeFloat(allMoney)
            dest.writeFloat(baseMoney)
            dest.writeFloat(passMoney)
            dest.writeFloat(stopMoney)
            dest.writeString(phone)
            dest.writeString(name)
            dest.writeLong(time)
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them: allMoney, baseMoney,
         * passMoney, stopMoney, phone, name, time.
         */
        constructor(source: Parcel) : this(
                source.readFloat(),
                source.readFloat(),
                source.readFloat(),
                source.readFloat(),
                source.readString(),
                source.readString(),
                source.readLong()
        )

        /**
         * 0 means the parcel carries no file descriptors.
         */
        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProceedsDetailsBean> = object : Parcelable.Creator<ProceedsDetailsBean> {
                override fun createFromParcel(source: Parcel): ProceedsDetailsBean = ProceedsDetailsBean(source)
                override fun newArray(size: Int): Array<ProceedsDetailsBean?> = arrayOfNulls(size)
            }
        }

    }
}
