/*
 * Multi-select list of the districts of the current city. On create it posts the city code, and
 * the names in the reply become check rows. A row is pre-checked when its name appears in the list
 * passed in the start intent. Tapping a row flips its check, and the OK button returns the names
 * of all checked rows, in list order. The request is registered to be cancelled when the screen is
 * destroyed.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.db.bean.City;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_CityCodeData;
import com.belbevo.sc.x.utils.RecyclerViewAdapter2;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择接单区域: 当前城市的区县, 可多选
 */
public class SelectLocationActivity extends BaseActivity {
    /**
     * Extra key of the names that start checked.
     */
    private static final String SELECTED = "selected";
    private static final String RESULT_LOCATION = "resultLocation";

    private RecyclerViewAdapter2<WayRepulseRealTimeOrderActivity.TitleCheckedBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        TitleBar titleBar = findViewById(R.id.title_bar);
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).setActionbarView(titleBar).process();
        titleBar.setOnTitleBarClickListener(v -> finish(), null);

        adapter = new RecyclerViewAdapter2<>(getLayoutInflater());
        adapter.addHolder(new WayRepulseRealTimeOrderActivity.CheckBoxHolder(), 0);
        // Flips the bean in place and redraws only that row; the check state lives only in the
        // beans.
        adapter.setOnItemClickListener((holder, bean, position) -> {
            bean.setChecked(!bean.isChecked());
            adapter.notifyItemChanged(position);
        });
        RecyclerView recyclerView = findViewById(R.id.rv_location);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // Built in list order from the checked rows; when nothing is checked the list is empty
            // and is still returned as OK.
            ArrayList<String> result = new ArrayList<>();
            for (WayRepulseRealTimeOrderActivity.TitleCheckedBean bean : adapter.getDatas()) {
                if (bean.isChecked()) result.add(bean.getTitle());
            }
            setResult(RESULT_OK, new Intent().putExtra(RESULT_LOCATION, result));
            finish();
        });

        City city = LocalDataManager.getInstance().getInCity();
        // Unchecked cast of the serializable extra; it is null when the caller passed no
        // selection.
        List<String> selected = (List<String>) getIntent().getSerializableExtra(SELECTED);
        // With no current city, the request carries a null city code.
        registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_SELECT_LOCATION())
                .showLoading(this)
                .callback(new SimpleCallback(String.class).succeed((method, data) -> {
                    List<WayRepulseRealTimeOrderActivity.TitleCheckedBean> list = new ArrayList<>();
                    // The reply is read as a list of names, and each name is cast to String.
                    for (Object name : (List<?>) data) {
                        WayRepulseRealTimeOrderActivity.TitleCheckedBean bean = new WayRepulseRealTimeOrderActivity.TitleCheckedBean((String) name);
                        // Pre-checks by exact name match against the passed selection; a null
                        // selection leaves every row unchecked.
                        bean.setChecked(selected != null && selected.contains(name));
                        list.add(bean);
                    }
                    adapter.setDatas(list);
                }))
                .post(new S_CityCodeData(city == null ? null : city.getCityCode())));
    }

    /**
     * Takes an ArrayList because the extra is stored as a Serializable.
     */
    public static Intent getStartIntent(BaseActivity activity, ArrayList<String> selectedNames) {
        return new Intent(activity, SelectLocationActivity.class).putExtra(SELECTED, selectedNames);
    }
}
