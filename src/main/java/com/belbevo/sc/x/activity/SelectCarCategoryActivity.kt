/*
 * Two-step car picker on one list: it first loads the brand list, and tapping a brand loads that
 * brand's models into the same list. The brand field tells the two steps apart: it is null while
 * brands are shown and is set only once the models reply arrives. Tapping a model returns "brand
 * model" as the OK result. Back from the model list reloads the brands instead of closing the
 * screen.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.belbevo.sc.x.R
import com.belbevo.sc.x.http.HttpMethods
import com.belbevo.sc.x.http.callback.SimpleCallback
import com.belbevo.sc.x.http.request.S_Empty
import com.belbevo.sc.x.http.request.action.SimpleHttpAction
import com.belbevo.sc.x.http.request.bean.common.S_ParamsData
import com.belbevo.sc.x.reuse.viewHolder.SimpleTextViewHolder
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.StatusBarUtils
import kotlinx.android.synthetic.main.activity_select_car_category.*

/**
 * 选择车型: 先选品牌, 再选该品牌的车型
 */
class SelectCarCategoryActivity : BaseActivity() {

    private val adapter by lazy { RecyclerViewAdapter2<String>(layoutInflater) }
    // Null while brands are listed; otherwise it holds the brand whose models are listed.
    private var brand: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_car_category)
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).setActionbarView(title_bar).process()
        title_bar.setOnTitleBarClickListener(View.OnClickListener { onBackPressed() }, null)
        adapter.addHolder(SimpleTextViewHolder(), 0)
        adapter.setOnItemClickListener { _, data, _ ->
            if (brand == null) requestModels(data) else {
                // Example: brand "A" and model "B3" give the result text "A B3".
                setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_CATEGORY, "$brand $data"))
                finish()
            }
        }
        rv_category.layoutManager = LinearLayoutManager(this)
        rv_category.adapter = adapter
        requestBrands()
    }

    private fun requestBrands() {
        // Cleared before the request, so the next tap is treated as a brand tap.
        brand = null
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_GET_CAR_CATEGORY_HOME)
                .showLoading(this)
                .callback(SimpleCallback(String::class.java).succeed { _, list -> showList(list) })
                .post(S_Empty()))
    }

    private fun requestModels(brand: String) {
        // brand is set only in the success callback; if the models request fails, brand stays null
        // and the brand list stays on screen.
        registerDestroyCancelHttpAction(SimpleHttpAction(HttpMethods.METHOD_GET_CAR_CATEGORY_LIST)
                .showLoading(this)
                .callback(SimpleCallback(String::class.java).succeed { _, list ->
                    this.brand = brand
                    showList(list)
                })
                .post(S_ParamsData(brand)))
    }

    @Suppress("UNCHECKED_CAST")
    private fun showList(list: Any?) {
        // The callback hands the data over as Any?; it is cast to the String list it was requested
        // as.
        adapter.setDatas(list as List<String>?)
    }

    override fun onBackPressed() {
        // In the model step, back returns to the brand step instead of leaving the screen.
        if (brand != null) requestBrands() else super.onBackPressed()
    }

    companion object {
        private const val RESULT_CATEGORY = "returnCategory"

        fun getStartIntent(activity: Activity) = Intent(activity, SelectCarCategoryActivity::class.java)
    }
}
