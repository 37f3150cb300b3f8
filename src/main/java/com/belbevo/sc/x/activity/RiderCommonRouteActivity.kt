/*
 * Shows the rider's common routes, passed in by the launching intent, and lets the user add, edit
 * or delete them. A lazily built RecyclerViewAdapter2 holds the list: onCreate wires it up through
 * initView and then loads the intent's list into it. Adding and editing open other screens through
 * startActivityForResult callbacks that write the returned bean into the adapter. Deleting first
 * posts the route id to the server and changes the list only on success. After each change
 * commonRouteIsChanged sets an OK result carrying a copy of the whole current list, so the caller
 * can replace its own copy.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.belbevo.sc.x.R
import com.belbevo.sc.x.db.bean.CommonRouteBean
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.callback.bean.R_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_RouteId
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.view.TitleBar

class RiderCommonRouteActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rider_common_route)
        StatusBarUtils.from(this@RiderCommonRouteActivity)
                //设置view沉浸式透明
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(findViewById<TitleBar>(R.id.titleBar))
                .process()
        // initView runs first so the row holder and click listeners are in place before the list
        // is loaded.
        initView()
        with(adapter) {
            setDatas(commonRoute)
        }
    }

    private fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setOnTitleBarClickListener(View.OnClickListener { finish() }, null)
        findViewById<Button>(R.id.btn_add_common_route).setOnClickListener { addCommonRoute() }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this@RiderCommonRouteActivity)
        with(adapter) {
            addHolder(CommonRouteHolder(), 0)
            // The child click comes from the more icon in CommonRouteHolder and opens the popup
            // menu; a click on the whole row opens the edit screen for that position.
            setOnItemChildClickListener { holder, data, _, view -> showItemMenu(holder, data, view) }
            setOnItemClickListener { _, data, adapterPosition -> revisedCommonRoute(data, adapterPosition) }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun showItemMenu(holder: RecyclerViewAdapter2.BaseViewHolder<CommonRouteBean>, data: CommonRouteBean, clickView: View) {
        val menu = layoutInflater.inflate(R.layout.layout_menu, null)
        // The last argument makes the popup focusable; together with the background drawable and
        // outside touch it closes when the user taps outside it.
        val window = PopupWindow(menu, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        window.setBackgroundDrawable(BitmapDrawable())
        window.isOutsideTouchable = true
        window.showAsDropDown(clickView)
        // The listeners are attached in a posted runnable, so they run after the popup has been
        // shown; each action closes the window after acting.
        menu.post {
            menu.findViewById<View>(R.id.tv_deleteRoute).setOnClickListener {
                removeCommonRoute(data)
                window.dismiss()
            }
            menu.findViewById<View>(R.id.tv_notifySetting).setOnClickListener {
                startActivity(NotifySettingActivity.getStartIntent(this@RiderCommonRouteActivity, data.id.toString()))
                window.dismiss()
            }
        }
    }

    private fun addCommonRoute() {
        // The callback reads the new bean from the result intent and appends it as a one-element
        // list; the intent is asserted non-null.
        startActivityForResult(RiderAddCommonRouteActivity.getStartIntent(this@RiderCommonRouteActivity), 115) { requestCode, intent ->
            val commonRouteBean = intent!!.getParcelableExtra<CommonRouteBean>(RiderAddCommonRouteActivity.RESULT_COMMON_ROUTE)
            adapter.addDatas(List(1) { commonRouteBean })
            commonRouteIsChanged()
        }
    }

    private fun revisedCommonRoute(data: CommonRouteBean, adapterPosition: Int) {
        // The returned bean replaces the one at the position captured when the row was clicked, so
        // that position must still be valid when the result comes back.
        startActivityForResult(RiderRevisedCommonRouteActivity.getStartIntent(this@RiderCommonRouteActivity, data),
                105) { requestCode, intent ->
            adapter.datas[adapterPosition] = intent!!.getParcelableExtra(RiderRevisedCommonRouteActivity.RESULT_COMMON_ROUTE)
            adapter.notifyItemChanged(adapterPosition)
            commonRouteIsChanged()
        }
    }

    internal fun removeCommonRoute(data: CommonRouteBean) {
        // The request is cancelled if the activity is destroyed, and it shows loading on this
        // activity. The index is found before removal for the animation: in the list [A, B, C],
        // deleting B gives index 1, leaving [A, C] with row 1 animated out.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_REMOVE_COMMON_ROUTE)
                .callback(SimpleCallback<R_Empty>(R_Empty::class.java)
                        .succeed { _, _ -> val index = adapter.datas.indexOf(data)
                            adapter.datas.remove(data)
                            adapter.notifyItemRemoved(index)
                            commonRouteIsChanged()
                            MToast.show("删除成功")
                        })
                .showLoading(this@RiderCommonRouteActivity)
                .post(S_RouteId(data.id.toString())))
    }

    /**
     * Row holder registered as view type 0; it fills the title, the time and both address names.
     */
    private class CommonRouteHolder : RecyclerViewAdapter2.BaseViewHolder<CommonRouteBean>() {
        private lateinit var tvTitle: TextView
        private lateinit var tvTime: TextView
        private lateinit var tvFrom: TextView
        private lateinit var tvTo: TextView

        override fun initView(itemView: View?) {
            super.initView(itemView)
            // With a null view the lateinit fields stay unset, and bind would then throw.
            if (itemView == null) {
                return
            }
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvTime = itemView.findViewById(R.id.tv_time)
            tvFrom = itemView.findViewById(R.id.tv_from)
            tvTo = itemView.findViewById(R.id.tv_to)
            itemView.findViewById<View>(R.id.iv_more).setOnClickListener { onItemChildClick(it) }
        }

        override fun createBindHolder(): CommonRouteHolder {
            return CommonRouteHolder()
        }

        override fun bind(d: CommonRouteBean, position: Int) {
            tvTitle.text = d.name
            tvTime.text = d.time
            tvFrom.text = d.fromAddress.name
            tvTo.text = d.toAddress.name
        }

        override fun layoutId(): Int {
            return R.layout.item_common_route_details
        }
    }

    companion object {
        private val COMMON_ROUTE = "commonRoute"
        val RESULT_COMMON_ROUTE = "commonRouteIsChanged"

        /**
         * Callers read the updated list back under RESULT_COMMON_ROUTE.
         */
        fun getStartIntent(activity: BaseActivity, data: ArrayList<CommonRouteBean>): Intent {
            return Intent(activity, RiderCommonRouteActivity::class.java)
                    .putParcelableArrayListExtra(COMMON_ROUTE, data)!!
        }
    }

    private val adapter by lazy { RecyclerViewAdapter2<CommonRouteBean>(layoutInflater) }

    /**
     * Read once, on first access.
     */
    private val commonRoute by lazy { intent.getParcelableArrayListExtra<CommonRouteBean>(COMMON_ROUTE) }

    /**
     * Copies datas into a new ArrayList, since putParcelableArrayListExtra takes an ArrayList. If
     * nothing changes, no OK result is set.
     */
    private fun commonRouteIsChanged() {
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(RESULT_COMMON_ROUTE, adapter.datas.toCollection(ArrayList())))
    }
}
