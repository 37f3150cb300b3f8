/*
 * Lets the user type a place keyword, runs a Baidu POI search limited to the current city, lists
 * the point results and returns the tapped one to the caller as an Address. Typing or the editor
 * action calls search, PoiSearch answers in onGetPoiResult, the adapter shows the rows, and an
 * item click ends in result and finish. inCity is shared by the search and three writers: the
 * location lookup in init, the City intent extra and the city picker. mSearch must be built by
 * initSearch before any search, and its being non-null also tells the location callback that the
 * layout exists.
 */
package com.belbevo.sc.x.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick

import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.belbevo.sc.x.R
import com.belbevo.sc.x.app.MainApplication
import com.belbevo.sc.x.app.common.LocalDataManager
import com.belbevo.sc.x.db.bean.Address
import com.belbevo.sc.x.db.bean.City
import com.belbevo.sc.x.utils.ItemDecorationAdapter
import com.belbevo.sc.x.utils.MLog
import com.belbevo.sc.x.utils.MToast
import com.belbevo.sc.x.utils.RecyclerViewAdapter2
import com.belbevo.sc.x.utils.ScreenUtils
import com.belbevo.sc.x.utils.StatusBarUtils
import com.belbevo.sc.x.utils.simpleKotlin.requestInfo

import kotlinx.android.synthetic.main.activity_way_again.*

/**
 * 中途
 */
class SelectedAddressNoHomeActivity : BaseActivity() {

    // Lazy so that layoutInflater is first used during onCreate, when initRecyclerView touches the
    // adapter.
    private val adapter: RecyclerViewAdapter2<Address> by lazy { RecyclerViewAdapter2<Address>(layoutInflater) }

    // Null until initSearch in onCreate; released in onDestroy.
    private var mSearch: PoiSearch? = null
    // Requires LocalDataManager to hold a city when the activity is constructed; otherwise the !!
    // throws.
    private var inCity: City = LocalDataManager.getInstance().inCity!!
    // Set once a city is passed in or picked, so the location lookup no longer replaces it.
    private var cityChosen = false

    // The location lookup runs asynchronously and, unless a city was passed in or picked, updates
    // inCity and tv_city when it answers.
    init {
        // 根据当前定位更新所在城市
        MainApplication.getLocationManager().currentLatLng
                .requestInfo {
                    if (!cityChosen) {
                        // Only the city name of the looked-up address is kept.
                        inCity = City(it.addressDetail.city)
                        // Before onCreate the label is set from inCity there.
                        if (mSearch != null) tv_city.text = inCity.cityName
                    }
                }

    }

    companion object {
        /**
         * Key of the optional City extra read in onCreate; passing it fixes the search city.
         */
        val IN_CITY = "inCity"
        /**
         * Key under which result returns the picked Address to the caller.
         */
        val RESULT_DATA_ADDRESS = "toAddress"
        private val TITLE = "title"
        /**
         * All three variants put a title, which onCreate shows in the title bar; this one uses a
         * default title.
         */
        fun getStartIntent(activity: BaseActivity): Intent {
            val intent = Intent(activity, SelectedAddressNoHomeActivity::class.java)
            intent.putExtra(TITLE, "选择地址")
            return intent
        }

        fun getStartIntent(activity: BaseActivity, title: String): Intent {
            val intent = Intent(activity, SelectedAddressNoHomeActivity::class.java)
            intent.putExtra(TITLE, title)
            return intent
        }

        fun getStartIntent(activity: BaseActivity, title: String, inCity: City): Intent {
            val intent = Intent(activity, SelectedAddressNoHomeActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(IN_CITY, inCity)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_way_again)
        ButterKnife.bind(this)
        // no generated binding exists for this Kotlin class, so its @OnClick views are wired here
        arrayOf(ll_city, iv_delete).forEach { it.setOnClickListener(::onViewClicked) }
        StatusBarUtils.from(this@SelectedAddressNoHomeActivity)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process()
        titleBar.setTitle(intent.getStringExtra(TITLE))
        titleBar.setOnTitleBarClickListener(View.OnClickListener { finish() }, null)

        // A passed City replaces the stored or located one and sets cityChosen, so a later
        // location answer cannot override it.
        intent.getParcelableExtra<City>(IN_CITY)?.let {
            inCity = it
            cityChosen = true
        }
        // Covers a location answer that came before onCreate, when the init callback skipped the
        // label because mSearch was still null.
        tv_city.text = inCity.cityName
        initRecyclerView()
        initSearch()
    }

    override fun onDestroy() {
        mSearch?.destroy()
        super.onDestroy()
    }

    private fun initSearch() {
        // From here on, location answers write tv_city directly, since the layout is already set.
        mSearch = PoiSearch.newInstance()
        mSearch!!.setOnGetPoiSearchResultListener(
                object : OnGetPoiSearchResultListener {
                    override fun onGetPoiResult(poiResult: PoiResult?) {
                        // A null result and any error code both fall to the else branch.
                        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            if (swipeRefreshLayout!!.isRefreshing)
                                swipeRefreshLayout!!.isRefreshing = false
                            val findAll = ArrayList<Address>()
                            poiResult.allPoi.forEach {
                                // Only POIs of type POINT with a location become rows; of 5 POIs
                                // where 2 are another type, 3 rows are shown.
                                if (it.type == PoiInfo.POITYPE.POINT && it.location != null) {
                                    val address = Address(it.name, it.address)
                                    address.latLng = it.location
                                    findAll.add(address)
                                    MLog.e("" + address.toString())
                                }
                            }
                            // Replaces whatever rows the previous search left.
                            adapter.setDatas(findAll)
                        } else {
                            // Shows the error code, or nothing after it when the result is null,
                            // then clears the list, turns on the empty view and stops the spinner.
                            MToast.show("未找到结果:${(if (poiResult != null) poiResult.error else "")}")// 搜索不到结果
                            adapter.setDatas(null)
                            adapter.setEmpty(true)
                            swipeRefreshLayout!!.isRefreshing = false
                        }
                    }

                    // Left empty because this activity only issues city searches.
                    override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {
                    }

                    override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {
                    }
                })

        // The keyboard is always hidden; a non-empty text is searched and the action consumed,
        // while empty text returns false so the default action handling runs.
        et_toCity.setOnEditorActionListener { textView, action, keyEvent ->
            //隐藏输入框
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(textView.windowToken, 0)
            if (!TextUtils.isEmpty(textView.text.toString())) {
                search(textView.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        // Every non-empty change starts a search, so each keystroke sends a request. Pressing the
        // editor action then repeats the search for the same text.
        et_toCity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.toString().isNotEmpty())
                    search(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    // The parameter is the search keyword; the city limit comes from inCity. The list is cleared
    // and the empty view hidden while the spinner runs, and only page 0 is requested. initSearch
    // must have run, or mSearch!! throws.
    private fun search(city: String) {
        swipeRefreshLayout!!.isRefreshing = true
        adapter.setDatas(null)
        adapter.setEmpty(false)
        mSearch!!.searchInCity(PoiCitySearchOption().keyword(city).city(inCity.cityName).pageNum(0))
    }

    private fun initRecyclerView() {
        adapter.setDatas(null)
        // One row type, 0, built from ViewHolder, plus an empty view that onGetPoiResult turns on
        // after a failed search.
        adapter.addHolder(ViewHolder(), 0)
        adapter.setEmptyViewHolder(RecyclerViewAdapter2.SimpleEmptyViewHolder())
        adapter.setOnItemClickListener(
                object : RecyclerViewAdapter2.OnItemClickListener<Address> {
                    override fun onItemClick(holder: RecyclerViewAdapter2.BaseViewHolder<Address>?, data: Address?, position: Int) {
                        // The tapped Address goes straight back to the caller.
                        result(data!!)
                    }
                })
        rv_address.adapter = adapter
        rv_address.layoutManager = LinearLayoutManager(baseContext)
        // Dividers start 16dp in from the left edge.
        rv_address.addItemDecoration(
                ItemDecorationAdapter().setStartX(ScreenUtils.dp2px(baseContext, 16f)))
    }

    @OnClick(R.id.ll_city, R.id.iv_delete)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_delete -> {
                // Clearing the text fires the watcher with empty text, which does not search, so
                // the old rows stay on screen.
                et_toCity!!.setText("")
            }
            R.id.ll_city -> {
                // 1214 is the request code; the callback runs when the picker returns.
                startActivityForResult(SelectCityActivity.getStartIntent(this),
                        1214,
                        object : ResultCallback {
                            override fun result(resultCode: Int, intent: Intent?) {
                                // The picked City replaces inCity and, through cityChosen, blocks
                                // the location lookup from replacing it.
                                inCity = intent!!.getParcelableExtra(SelectCityActivity.RESULT_DATA_CITY)
                                cityChosen = true
                                tv_city.text = inCity.cityName
                                // Like the text watcher, this reruns the search only when there is
                                // text.
                                if (et_toCity.text.toString().isNotEmpty())
                                    search(et_toCity.text.toString())
                            }
                        })
            }
        }
    }

    // The only path that sets RESULT_OK; leaving through the title bar finishes with the
    // activity's default result.
    private fun result(address: Address) {
        val intent = Intent()
        intent.putExtra(RESULT_DATA_ADDRESS, address)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Row for one Address: name as title, intro below it.
    class ViewHolder : RecyclerViewAdapter2.BaseViewHolder<Address>() {
        var tvTitle: TextView ?= null
        var tvIntro: TextView? = null

        /**
         * Returns a new holder each time the adapter asks for one.
         */
        override fun createBindHolder(): ViewHolder {
            return ViewHolder()
        }

        /**
         * Looks up both text views in item_address_way.
         */
        override fun initView(itemView: View?) {
            super.initView(itemView)
            tvTitle = itemView?.findViewById<TextView>(R.id.tv_title)
            tvIntro = itemView?.findViewById<TextView>(R.id.tv_intro)
        }

        /**
         * initView must have run first, or the !! on either view throws.
         */
        override fun bind(data: Address, position: Int) {
            tvTitle!!.text = data.name
            tvIntro!!.text = data.intro
        }

        override fun layoutId(): Int = R.layout.item_address_way

    }

}
