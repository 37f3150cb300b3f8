/*
 * Shows a searchable city list with a hot-city header and a letter index bar, and returns the
 * tapped City to the caller as the activity result. The full list comes from LocalDataManager's
 * cache. If it is not cached yet, the list is read after a CityListCacheOverEvent arrives on
 * EventBus, and both paths run the same init sequence. initData turns cityList into adapter names,
 * an index letter list and a position-to-label map, which feed both the floating section bar and
 * the index bar's scrolling. Typing in the search box swaps cityList for a filtered copy and
 * reruns that derivation, while allCityList keeps the full list.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.db.bean.City;
import com.belbevo.sc.x.event.CityListCacheOverEvent;
import com.belbevo.sc.x.utils.ChineseInital;
import com.belbevo.sc.x.utils.FloatingBarItemDecoration;
import com.belbevo.sc.x.utils.SimpleUtils;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 城市选择页面
 */

public class SelectCityActivity extends BaseActivity {

    /**
     * Intent extra key under which result stores the chosen City.
     */
    public static final String RESULT_DATA_CITY = "CITY_NAME";

    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_currentPositioningCity)
    TextView tvCurrentCity;
    @BindView(R.id.rv_city)
    RecyclerView recyclerView;
    @BindView(R.id.ll_index)
    LinearLayout llIndex;

    /**
     * Cities currently shown. This is either the same list object as allCityList or a filtered
     * copy built by the search box watcher.
     */
    private List<City> cityList;
    private CitySelectAdapter adapter;
    private List<String> indexList;
    /**
     * Maps an adapter position to a section label. Position 0 is the hot-city header, so each
     * city's position is its list index plus one.
     */
    private Map<Integer, String> indexMap;
    private FloatingBarItemDecoration floatingBarItemDecoration;
    /**
     * Full unfiltered list. The search watcher compares cityList to it by reference to tell
     * whether a filter is active.
     */
    private List<City> allCityList;

    /**
     * Title bar view handed to StatusBarUtils for the transparent status bar setup.
     */
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);

        view = findViewById(R.id.fl_citySelect_title);
        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(view)
                .process();

        // When the cache is not ready, cityList stays null, which selects the waiting branch
        // below.
        if (LocalDataManager.getInstance().isCacheCityList()) {
            cityList = LocalDataManager.getInstance().getCacheCityList();
        }

        if (cityList == null) {
            ToastUtils.show(getApplicationContext(), "正在加载城市列表，请稍后");
            // Defers all list setup until the cache event reaches onCityListCacheOver.
            EventBus.getDefault().register(this);
        } else {
            allCityList = cityList;
            // initRecyclerView must run first because initData writes into the adapter and the
            // RecyclerView's decorations. initIndexView reads the indexList that initData builds,
            // so it must come after initData.
            initRecyclerView();
            initData();
            initIndexView();
            initIndexViewTouch();
            initSelectEditText();
        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityListCacheOver(CityListCacheOverEvent event) {
        // Unregistering first means a later event of the same type does not rerun the setup below.
        EventBus.getDefault().unregister(this);
        if (LocalDataManager.getInstance().isCacheCityList()) {
            cityList = LocalDataManager.getInstance().getCacheCityList();
            allCityList = cityList;
        }

        initRecyclerView();
        initData();
        initIndexView();
        initIndexViewTouch();
        initSelectEditText();
    }

    private void initSelectEditText() {
        etCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box restores the full list, but only if a filter had replaced it;
                // otherwise the derived data is already current.
                if (TextUtils.isEmpty(s)) {
                    if (SelectCityActivity.this.cityList != SelectCityActivity.this.allCityList) {
                        SelectCityActivity.this.cityList = SelectCityActivity.this.allCityList;
                        initData();
                        initIndexView();
                    }
                } else {
                    List<City> temp = new ArrayList<>();
                    // A Latin first character switches to pinyin prefix matching. Each city name
                    // becomes the concatenation of ChineseInital.getPinYin for its characters, and
                    // the upper-cased query must occur at its start. Any other input is matched as
                    // a plain substring of the city name.
                    if (SimpleUtils.isEnglish(s.charAt(0))) {

                        for (City city : allCityList) {

                            StringBuilder pinYin = new StringBuilder();

                            for (int i = 0; i < city.getCityName().length(); i++) {
                                pinYin.append(ChineseInital.getPinYin(city.getCityName().charAt(i)));
                            }

                            // For example, the query bj becomes BJ and matches a city only if its
                            // built string begins with BJ.
                            if (pinYin.indexOf(s.toString().toUpperCase()) == 0) {
                                temp.add(city);
                            }
                        }

                    } else {
                        for (City city : allCityList) {
                            if (city.getCityName().contains(s)) {
                                temp.add(city);
                            }
                        }

                    }

                    // The filtered copy becomes cityList, so item clicks and the index bar now
                    // work against the filtered cities while allCityList keeps the full set.
                    cityList = temp;
                    initData();
                    initIndexView();
                }
                // Needed because initData only swaps the adapter's list reference without
                // notifying it.
                adapter.notifyDataSetChanged();
            }
        });


        // Pressing the keyboard action only hides the soft keyboard, since filtering already
        // happened in the watcher. Returning true consumes the action.
        etCity.setOnEditorActionListener((v, actionId, event) -> {
            InputMethodManager inputMethodManager = (InputMethodManager) SelectCityActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }

            return true;
        });
    }

    /**
     * Derives the adapter names, indexList and indexMap from cityList. Each name's section letter
     * is the first character of ChineseInital.getPinYin applied to the name's first character.
     * Example: if three names in order give the letters B, B, C, then indexList is ★, B, C and
     * indexMap is {0: ★热门城市, 1: B, 3: C}, where position 1 is the first B city after the header.
     */
    private void initData() {
        List<String> tempList = new ArrayList<>();
        //使用TreeSet按照字母表顺排序
        TreeSet<String> tempSet = new TreeSet<>();

        //初始化城市列表和indexList
        for (City city : cityList) {
            tempList.add(city.getCityName());
            //根据城市名首字母生成indexList
            tempSet.add(ChineseInital.getPinYin(city.getCityName().charAt(0)).charAt(0) + "");
        }

        //向indexList添加一个热门城市
        indexList = new ArrayList<>();
        indexList.add(0, "★");
        indexList.addAll(tempSet);


        //初始化indexMap
        indexMap = new TreeMap<>();
        indexMap.put(0, "★热门城市");
        for (int i = 0; i < tempList.size(); i++) {
            String indexKey = ChineseInital.getPinYin(tempList.get(i).charAt(0)).charAt(0) + "";
            // Only the first city with a given letter gets an entry, so the map marks where each
            // section starts in list order. A letter that reappears after another section gets no
            // second entry.
            if (!indexMap.containsValue(indexKey)) {

                //向indexMap中放置索引，并且增加cityList中的index(从1开始)
                indexMap.put(i + 1, indexKey);
            }
        }

        adapter.setCityList(tempList);


        //remove掉之前可能存在的FloatingBarDecoration并重新添加
        if (floatingBarItemDecoration != null) {
            recyclerView.removeItemDecoration(floatingBarItemDecoration);
        }
        // The decoration is given this call's indexMap, so each filtering pass needs a fresh one.
        floatingBarItemDecoration = new FloatingBarItemDecoration(getBaseContext(),indexMap);
        recyclerView.addItemDecoration(floatingBarItemDecoration);
    }

    private void initRecyclerView() {
        // Creates the adapter that initData fills. Calling this again replaces it along with the
        // RecyclerView's layout manager.
        adapter = new CitySelectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {
        finish();
    }

    /**
     * Rebuilds the side index bar as one TextView per indexList entry, top to bottom in the same
     * order. This lets the touch handler map a child's vertical bounds back to its label.
     */
    private void initIndexView() {
        llIndex.removeAllViews();
        for (final String index : indexList) {
            TextView tv = new TextView(getBaseContext());
            tv.setText(index);
            tv.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.blue));

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setLayoutParams(layoutParams);
            // Padding is given in raw pixels, not dp.
            tv.setPadding(0, 3, 0, 3);
            llIndex.addView(tv);
        }
    }

    /**
     * Lets the user drag along the index bar. The touched label appears in a centered popup, and
     * the list scrolls so the section with that label starts at the top.
     */
    private void initIndexViewTouch() {
        TextView indexBarPopup = new TextView(getBaseContext());
        indexBarPopup.setBackgroundColor(Color.argb(0x7a, 0x00, 0x00, 0x00));
        indexBarPopup.setGravity(Gravity.CENTER);

        // The popup is 200 by 200 pixels, and the same popup and TextView are reused for every
        // touch.
        final PopupWindow popupIndexBarPopup = new PopupWindow(indexBarPopup, 200, 200);
        // Returning true for every event keeps the bar receiving the MOVE and UP events of the
        // same gesture.
        llIndex.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                popupIndexBarPopup.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
            }

            // Every event other than UP, including the first DOWN and each MOVE, updates the popup
            // label and the scroll position.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                popupIndexBarPopup.dismiss();
            } else {
                for (int i = 0; i < llIndex.getChildCount(); i++) {
                    View child = llIndex.getChildAt(i);
                    // Strict comparisons mean a touch exactly on the edge between two labels
                    // matches neither child.
                    if (event.getY() > child.getTop() && event.getY() < child.getBottom()) {
                        TextView tv = (TextView) child;
                        indexBarPopup.setText(tv.getText());

                        int indexPosition = -1;
                        CharSequence currentAlphabet = tv.getText();
                        // Searches indexMap for the label containing the touched text; for
                        // example, ★ matches the header entry ★热门城市 at position 0. If several
                        // entries match, the last one in key order wins.
                        for (Map.Entry<Integer, String> entry : indexMap.entrySet()) {
                            //如果在列表中获取到了相同的index，则indexPosition置为该index
                            if (entry.getValue().indexOf(currentAlphabet + "") != -1) {
                                indexPosition = entry.getKey();
                            }
                        }

                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(indexPosition, 0);
                    }
                }
            }
            return true;
        });
    }

    /**
     * Intent for starting this screen. The caller receives the chosen City through its activity
     * result.
     */
    public static Intent getStartIntent(BaseActivity activity) {

        Intent intent = new Intent(activity, SelectCityActivity.class);

        return intent;
    }

    /**
     * Returns the City under RESULT_DATA_CITY with RESULT_OK and closes the screen.
     */
    private void result(City city) {
        Intent data = new Intent();

        data.putExtra(RESULT_DATA_CITY, city);

        setResult(RESULT_OK, data);

        this.finish();
    }

    /**
     * Lays out a hot-city header at position 0, followed by one text row per name in its own
     * cityList. That field holds names only and hides the activity's City list inside this class.
     */
    class CitySelectAdapter extends RecyclerView.Adapter {
        private static final int TYPE_TEXT = 0;
        private static final int TYPE_HOT_CITY = 1;

        List<String> cityList;

        public void setCityList(List<String> cityList) {
            this.cityList = cityList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            View v;
            // The header is inflated from city_top_select_item without a parent view.
            if (viewType == TYPE_HOT_CITY) {
                v = getLayoutInflater().inflate(R.layout.city_top_select_item, null);
                holder = new HotCityHolder(v);
            } else {
                TextView textView = new TextView(getBaseContext());
                // Text rows are built in code with a fixed height taken from city_item_height.
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.city_item_height)));
                textView.setGravity(Gravity.FILL_VERTICAL);
                textView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.black_1));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                textView.setPadding(getResources().getDimensionPixelSize(R.dimen.city_title_marginStart), 0, 0, 0);

                holder = new TextHolder(textView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HotCityHolder) {
                HotCityHolder hotCityHolder = (HotCityHolder) holder;
                hotCityHolder.bind();
            } else if (holder instanceof TextHolder){
                TextHolder textHolder = (TextHolder) holder;
                // Subtracts one because position 0 is the header.
                textHolder.bind(cityList.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            // Adds one item for the header, so an empty name list still shows the hot-city row.
            return cityList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HOT_CITY;
            }
            return TYPE_TEXT;
        }
    }

    class TextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(String text) {
            TextView tv = (TextView) itemView;
            tv.setText(text);
        }

        @Override
        public void onClick(View v) {
            // Finds the City by the row's displayed name in the activity's current list. The first
            // match wins, and with no match nothing happens.
            for (City city : SelectCityActivity.this.cityList) {
                if (city.getCityName().equals(((TextView) v).getText().toString())) {
                    result(city);
                    break;
                }
            }
        }
    }

    class HotCityHolder extends RecyclerView.ViewHolder {

        public HotCityHolder(View itemView) {
            super(itemView);
            // Binds the header's six cells to onClickItem through
            // SelectCityActivity$HotCityHolder_ViewBinding.
            ButterKnife.bind(this, itemView);

        }

        /**
         * The header has nothing to update per position.
         */
        public void bind() {
        }

        @OnClick({R.id.tv_city_select_top_item1,
                R.id.tv_city_select_top_item2,
                R.id.tv_city_select_top_item3,
                R.id.tv_city_select_top_item4,
                R.id.tv_city_select_top_item5,
                R.id.tv_city_select_top_item6,
        })
        public void onClickItem(View view) {
            // Looks up the tapped cell's text in the currently shown cityList, not allCityList,
            // and returns the first City with that name.
            for (City city : SelectCityActivity.this.cityList) {
                if (city.getCityName().equals(((TextView) view).getText().toString())) {
                    result(city);
                    break;
                }
            }
        }
    }

}
