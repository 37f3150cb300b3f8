/*
 * Lets the user pick an address and returns it as an OK result under RESULT_DATA_ADDRESS. At first
 * the list shows the recent addresses passed in the start intent. Each text change runs search,
 * which either restores that recent list (when the text is empty or no city is known) or starts a
 * Baidu POI keyword search in the current city; the listener then replaces the list with the hits.
 * Tapping a row ends the screen with that address, and so does tapping home or work when that
 * entry has a position. Picking another city reruns the search for the current text, and onDestroy
 * releases the PoiSearch.
 */
package com.belbevo.sc.x.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.db.bean.City;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.utils.TextWatcherAdapter;
import com.belbevo.sc.x.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 选择出发地/目的地: 关键字搜索, 最近去过的地址, 家和公司
 */
public class SelectAddressActivity extends BaseActivity {
    /**
     * Extra key of the chosen Address in the result intent; SelectEndAction reads the same literal
     * "selectAddress".
     */
    public static final String RESULT_DATA_ADDRESS = "selectAddress";
    private static final String TITLE = "title";
    private static final String RECENT = "recent";

    TitleBar titleBar;
    TextView tvCity;
    EditText etToAddress;
    RecyclerView rvAddress;
    TextView tvHome;
    TextView tvJobHouse;
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerViewAdapter2<Address> adapter;
    /**
     * Recent addresses from the start intent. This may be null when the caller passed none, and it
     * is shown again whenever the keyword is cleared.
     */
    private ArrayList<Address> recent;
    private PoiSearch poiSearch;
    /**
     * City the POI search is limited to; it starts as LocalDataManager's current city and is
     * replaced by a city picked on this screen.
     */
    private City inCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process();
        titleBar.setTitle(getIntent().getStringExtra(TITLE));
        titleBar.setOnTitleBarClickListener(v -> finish(), null);

        recent = getIntent().getParcelableArrayListExtra(RECENT);
        inCity = LocalDataManager.getInstance().getInCity();
        tvCity.setText(inCity == null ? "" : inCity.getCityName());
        Address home = LocalDataManager.getInstance().getHomeAddress();
        Address job = LocalDataManager.getInstance().getJobHomeAddress();
        if (home != null) tvHome.setText(home.getName());
        if (job != null) tvJobHouse.setText(job.getName());

        adapter = new RecyclerViewAdapter2<>(getLayoutInflater());
        // Every row uses SelectedAddressNoHomeActivity's view holder as view type 0.
        adapter.addHolder(new SelectedAddressNoHomeActivity.ViewHolder(), 0);
        adapter.setEmptyViewHolder(new RecyclerViewAdapter2.SimpleEmptyViewHolder());
        adapter.setOnItemClickListener((holder, data, position) -> result(data));
        // The recent list is shown first, before any keyword is typed.
        adapter.setDatas(recent);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        rvAddress.setAdapter(adapter);
        // Pull-to-refresh is turned off; the layout is used only for its spinner while a search
        // runs.
        swipeRefreshLayout.setEnabled(false);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                swipeRefreshLayout.setRefreshing(false);
                // A reply that arrives after the text has been cleared is dropped, so it cannot
                // overwrite the recent list that search put back.
                if (TextUtils.isEmpty(etToAddress.getText())) return;
                List<Address> found = new ArrayList<>();
                // On a null reply or any error code, found stays empty and the empty view shows.
                if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    for (PoiInfo poi : poiResult.getAllPoi()) {
                        // POIs without a position are skipped, so every listed hit carries a
                        // LatLng, which SelectEndAction uses for route planning.
                        if (poi.location != null) found.add(new Address(poi.name, poi.address, poi.location));
                    }
                }
                adapter.setDatas(found);
                adapter.setEmpty(found.isEmpty());
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }
        });
        etToAddress.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new search, and every reply that arrives replaces the list.
                search(s.toString());
            }
        });
    }

    /**
     * Example: text "airport" with a city named X asks for page 0 of airport POIs in X. With empty
     * text, or with no city, it shows recent again and hides the empty view.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword) || inCity == null) {
            adapter.setEmpty(false);
            adapter.setDatas(recent);
            return;
        }
        // The spinner stays on until onGetPoiResult turns it off.
        swipeRefreshLayout.setRefreshing(true);
        poiSearch.searchInCity(new PoiCitySearchOption().keyword(keyword).city(inCity.getCityName()).pageNum(0));
    }

    @Override
    protected void onDestroy() {
        // Releases the search instance created in onCreate.
        poiSearch.destroy();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_city:
                startActivityForResult(SelectCityActivity.getStartIntent(this), 1566, (resultCode, data) -> {
                    // A cancelled pick or missing data keeps the old city.
                    if (resultCode != RESULT_OK || data == null) return;
                    inCity = data.getParcelableExtra(SelectCityActivity.RESULT_DATA_CITY);
                    tvCity.setText(inCity.getCityName());
                    // Repeats the current keyword in the new city so the list matches it.
                    search(etToAddress.getText().toString());
                });
                break;
            case R.id.v_home:
                resultUsual(LocalDataManager.getInstance().getHomeAddress(), "家");
                break;
            case R.id.v_jobHouse:
                resultUsual(LocalDataManager.getInstance().getJobHomeAddress(), "公司");
                break;
        }
    }

    /**
     * Home or work entry: a stored address without a position counts as unset, and a toast naming
     * it (家 or 公司) is shown instead of returning.
     */
    private void resultUsual(Address address, String name) {
        if (address == null || address.getLatLng() == null) {
            MToast.show("还没有设置" + name + "的地址");
        } else {
            result(address);
        }
    }

    private void result(Address address) {
        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_DATA_ADDRESS, address));
        finish();
    }

    /**
     * Copies recent into a new ArrayList because the parcelable list extra takes an ArrayList; a
     * null list stays null.
     */
    public static Intent getStartIntent(BaseActivity activity, List<Address> recent, String title) {
        return new Intent(activity, SelectAddressActivity.class)
                .putParcelableArrayListExtra(RECENT, recent == null ? null : new ArrayList<>(recent))
                .putExtra(TITLE, title);
    }
}
