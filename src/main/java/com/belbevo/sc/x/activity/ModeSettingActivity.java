/*
 * Lets the user choose one of three order modes, shown as three pager pages with a tab strip, and
 * post the chosen settings to the server. On create, it fetches the current mode settings, using a
 * cached reply of up to four hours when one exists, and copies them into four activity fields
 * shared by all pages. Each page holder fills its views from those fields when its page is built.
 * Each holder is also refreshed when the fetch or cache callback arrives. Taps on a page open
 * pickers that write back into the same fields. The OK button reads the current page index to pick
 * the mode code, checks the fields that mode needs and posts them. The activity finishes on
 * success.
 */
package com.belbevo.sc.x.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_RiderMode1;
import com.belbevo.sc.x.http.request.S_Empty;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_SetRiderMode;
import com.belbevo.sc.x.utils.DateTimePickerView;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.ScreenUtils;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.utils.ViewPagerAdapter2;
import com.belbevo.sc.x.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 模式设定
 */
public class ModeSettingActivity extends BaseActivity {
    /**
     * Request codes used to launch the area picker and the end address picker. Each launch passes
     * its own result lambda.
     */
    private static final int REQUEST_SELECT_LOCATION = 4398;
    private static final int REQUEST_WAY_AGAIN = 4399;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mode_setting);
        ButterKnife.bind(this);

        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process();

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View v) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View v) {
            }
        });

        // Loads the current settings. The cache and network callbacks do the same thing, so a
        // cached value fills the pages at once and a fresh reply overwrites it.
        registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_GET_RIDER_MODE1())
                .callback(new SimpleCallback(R_RiderMode1.class) {
                    @Override
                    protected void doCache(@NonNull Object cache) {
                        R_RiderMode1 response = (R_RiderMode1) cache;
                        startTime = response.getStartOrderTime();
                        endTime = response.getEndOrderTime();
                        riderTerminusAddress = new Address(response.getDestination(), "");
                        // The area selection is not restored from the reply. It starts as an empty
                        // list, so pages show a count of 0 areas until the user picks again.
                        selectedLocationNameList = new ArrayList<>();

                        // viewPagerHolders is null until initViewPager runs below, so this guards
                        // a callback arriving before then. Pages whose rootView is not yet built
                        // skip the refresh, and they read the fields themselves in initView.
                        if (viewPagerHolders != null) {
                            for (ModeSettingHolder holder : viewPagerHolders) {
                                if (holder.rootView != null) {
                                    holder.setViewData();
                                }
                            }
                        }
                    }

                    @Override
                    protected void doRequestSucceed(@NonNull String action, @NonNull Object result) {
                        super.doRequestSucceed(action, result);

                        R_RiderMode1 response = (R_RiderMode1) result;
                        startTime = response.getStartOrderTime();
                        endTime = response.getEndOrderTime();
                        riderTerminusAddress = new Address(response.getDestination(), "");
                        selectedLocationNameList = new ArrayList<>();

                        if (viewPagerHolders != null) {
                            for (ModeSettingHolder holder : viewPagerHolders) {
                                if (holder.rootView != null) {
                                    holder.setViewData();
                                }
                            }
                        }
                    }
                })
                .cacheMaxAge(4 * 60 * 60 * 1000L)
                .post(new S_Empty()));

        // The indicator is bound to viewPager in initMagicIndicator, so the pager's adapter is set
        // first.
        initViewPager();
        initMagicIndicator();
    }

    /**
     * State shared by all three pages and by the OK handler. The times hold epoch milliseconds as
     * decimal strings. A value that is not numeric makes setViewData throw NumberFormatException
     * in Long.parseLong.
     */
    private String startTime;
    private String endTime;
    private Address riderTerminusAddress;
    private ArrayList<String> selectedLocationNameList;

    /**
     * Array order fixes page index: 0 is the first holder, 1 the second, 2 the third.
     * onViewClicked maps these to mode codes 1, 2 and 3, and the tab titles follow the same order.
     */
    private void initViewPager() {
        viewPagerHolders = new ModeSettingHolder[]{
                new ModeSetting1Holder(),
                new ModeSetting2Holder(),
                new ModeSetting3Holder(),
        };
        viewPager.setAdapter(new ViewPagerAdapter2(getLayoutInflater()).setHolder(viewPagerHolders));
    }

    List<String> mNavigatorTitleList;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    private void initMagicIndicator() {
        // Three titles for the three pages, in pager order.
        mNavigatorTitleList = Arrays.asList("实时", "预约", "全部");

        magicIndicator.setBackgroundResource(R.drawable.round_indicator_bg);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        // Adjust mode spreads the tabs across the strip's width. getCount follows the title list,
        // so it must stay the same length as viewPagerHolders.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mNavigatorTitleList == null ? 0 : mNavigatorTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mNavigatorTitleList.get(index));

                clipPagerTitleView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_c102, null));
                clipPagerTitleView.setClipColor(Color.WHITE);
                // dp2px converts 15 dp to pixels before it is passed as the text size.
                clipPagerTitleView.setTextSize(ScreenUtils.dp2px(getBaseContext(), 15));

                // Tapping a tab moves the pager. The reverse direction, pager to tab, is handled
                // by ViewPagerHelper.bind below.
                clipPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));

                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The pill fills the strip's height minus 1 dp on top and bottom. For example, a
                // 30 px strip at a density of 2 gives 2 px padding, a 26 px line and a 13 px
                // radius, which fully rounds the ends.
                float indicatorHeight = magicIndicator.getLayoutParams().height;
                float padding = UIUtil.dip2px(context, 1);
                float lineHeight = indicatorHeight - padding * 2;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(padding);
                indicator.setColors(ResourcesCompat.getColor(getResources(), R.color.blue, null));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private ModeSettingHolder[] viewPagerHolders;

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        // 当前页对应的模式：1 实时，2 预约，3 全部
        int modeCode = 1;
        switch (viewPager.getCurrentItem()) {
            case 0:
                modeCode = 1;
                break;

            case 1:
                modeCode = 2;
                break;

            case 2:
                modeCode = 3;
                break;
        }

        boolean toPost = true;

        // Modes 1 and 3 need an end address. All checks run without early return, so mode 3 with
        // no address and no start time shows two toasts and posts nothing.
        if (modeCode == 1 || modeCode == 3) {
            if (riderTerminusAddress == null) {
                MToast.show("必须选择终点位置");
                toPost = false;
            }
        }

        // Modes 2 and 3 need both times. The else-if reports only the start time when both are
        // missing.
        if (modeCode == 2 || modeCode == 3) {
            if (TextUtils.isEmpty(startTime)) {
                MToast.show("必须选择起始时间");
                toPost = false;
            } else if (TextUtils.isEmpty(endTime)) {
                MToast.show("必须选择结束时间");
                toPost = false;
            }
        }

        if (toPost) {
            // The same shared fields are sent for every mode, and the server gets whatever the
            // other pages last set. The activity closes only on a successful reply, so on failure
            // it stays open for a retry.
            registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_SET_RIDER_MODE1())
                    .callback(new SimpleCallback(Object.class) {
                        @Override
                        protected void doRequestSucceed(@NonNull String action, @NonNull Object response) {
                            super.doRequestSucceed(action, response);
                            finish();
                        }
                    })
                    .post(new S_SetRiderMode(modeCode, selectedLocationNameList, riderTerminusAddress, startTime, endTime)));
        }
    }

    /**
     * Page for mode 1: an area count and an end address, both chosen in other activities.
     */
    class ModeSetting1Holder extends ModeSettingHolder {
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_end_address)
        TextView tvEndAddress;

        @Override
        public int layoutId() {
            return R.layout.mode_setting_1;
        }

        @Override
        void setViewData() {
            // Each field is written only when set, so a null address or list leaves the layout's
            // default text.
            if (riderTerminusAddress != null) {
                tvEndAddress.setText(riderTerminusAddress.getName());
            }

            if (selectedLocationNameList != null) {
                tvArea.setText("已经选" + selectedLocationNameList.size() + "个区域");
            }
        }

        @OnClick({R.id.tv_area, R.id.tv_end_address})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_area:
                    // Passes the current selection to the picker, and replaces the shared list
                    // with the returned one. The count text here is updated directly, so another
                    // page showing the count is only refreshed by a later setViewData.
                    startActivityForResult(SelectLocationActivity.getStartIntent(getThis(), selectedLocationNameList), REQUEST_SELECT_LOCATION, (resultCode, data) -> {
                        selectedLocationNameList = (ArrayList<String>) data.getSerializableExtra("resultLocation");
                        tvArea.setText("已经选" + selectedLocationNameList.size() + "个区域");
                    });
                    break;

                case R.id.tv_end_address:
                    // Stores the returned address in the shared field, which also satisfies the
                    // end address check in onViewClicked for modes 1 and 3.
                    startActivityForResult(SelectedAddressNoHomeActivity.Companion.getStartIntent(getThis()), REQUEST_WAY_AGAIN, (resultCode, data) -> {
                        riderTerminusAddress = data.getParcelableExtra(SelectedAddressNoHomeActivity.Companion.getRESULT_DATA_ADDRESS());
                        tvEndAddress.setText(riderTerminusAddress.getName());
                    });
                    break;
            }
        }
    }

    /**
     * Page for mode 2: start and end times picked from a date-time popup.
     */
    class ModeSetting2Holder extends ModeSettingHolder {
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_to)
        TextView tvTo;

        @Override
        public int layoutId() {
            return R.layout.mode_setting_2;
        }

        @OnClick({R.id.tv_from, R.id.tv_to})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_from:
                    new DateTimePickerView.DateTimePickerPopupWindow(getThis())
                            .setOnOkListener((year, month, day, timeInMills) -> {
                                // The chosen time is kept as its millisecond value in string form,
                                // and the label shows month/day-hour:minute in the China locale.
                                startTime = "" + timeInMills;
                                tvFrom.setText(new SimpleDateFormat("MM/dd-HH:mm", Locale.CHINA).format(new Date(timeInMills)));
                            }).show(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
                    break;

                case R.id.tv_to:
                    new DateTimePickerView.DateTimePickerPopupWindow(getThis())
                            .setOnOkListener((year, month, day, timeInMills) -> {
                                endTime = "" + timeInMills;
                                tvTo.setText(new SimpleDateFormat("MM/dd-HH:mm", Locale.CHINA).format(new Date(timeInMills)));
                            }).show(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
                    break;
            }
        }

        @Override
        void setViewData() {
            // Empty or null times leave the labels as laid out. Otherwise the stored millisecond
            // string is parsed back and formatted like the picker's output.
            if (!TextUtils.isEmpty(startTime)) {
                tvFrom.setText(new SimpleDateFormat("MM/dd-HH:mm", Locale.CHINA).format(new Date(Long.parseLong(startTime))));
            }

            if (!TextUtils.isEmpty(endTime)) {
                tvTo.setText(new SimpleDateFormat("MM/dd-HH:mm", Locale.CHINA).format(new Date(Long.parseLong(endTime))));
            }
        }
    }

    /**
     * Page for mode 3: it combines the area and end address of page 1 with the times of page 2,
     * and writes to the same shared fields.
     */
    class ModeSetting3Holder extends ModeSettingHolder {
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_end_address)
        TextView tvEndAddress;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_to)
        TextView tvTo;

        @Override
        public int layoutId() {
            return R.layout.mode_setting_3;
        }

        /**
         * Same handling as the first two pages for each id. Because the fields are shared, a
         * choice made here also changes what pages 1 and 2 submit.
         */
        @OnClick({R.id.tv_area, R.id.tv_end_address, R.id.tv_from, R.id.tv_to})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.tv_area:
                    startActivityForResult(SelectLocationActivity.getStartIntent(ModeSettingActivity.this, selectedLocationNameList), REQUEST_SELECT_LOCATION, (resultCode, data) -> {
                        selectedLocationNameList = (ArrayList<String>) data.getSerializableExtra("resultLocation");
                        tvArea.setText("已经选" + selectedLocationNameList.size() + "个区域");
                    });
                    break;

                case R.id.tv_end_address:
                    startActivityForResult(SelectedAddressNoHomeActivity.Companion.getStartIntent(ModeSettingActivity.this), REQUEST_WAY_AGAIN, (resultCode, data) -> {
                        riderTerminusAddress = data.getParcelableExtra(SelectedAddressNoHomeActivity.Companion.getRESULT_DATA_ADDRESS());
                        tvEndAddress.setText(riderTerminusAddress.getName());
                    });
                    break;

                case R.id.tv_from:
                    new DateTimePickerView.DateTimePickerPopupWindow(getThis())
                            .setOnOkListener((year, month, day, timeInMills) -> {
                                startTime = "" + timeInMills;
                                tvFrom.setText(new SimpleDateFormat("MM/dd-HH:mm", Locale.CHINA).format(new Date(timeInMills)));
                            }).show(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
                    break;

                case R.id.tv_to:
                    new DateTimePickerView.DateTimePickerPopupWindow(getThis())
                            .setOnOkListener((year, month, day, timeInMills) -> {
                                endTime = "" + timeInMills;
                                tvTo.setText(new SimpleDateFormat("MM/dd-HH:mm", Locale.CHINA).format(new Date(timeInMills)));
                            }).show(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
                    break;
            }
        }

        /**
         * Fills all four labels from the shared fields, skipping each one that is unset.
         */
        @Override
        void setViewData() {
            if (riderTerminusAddress != null) {
                tvEndAddress.setText(riderTerminusAddress.getName());
            }

            if (selectedLocationNameList != null) {
                tvArea.setText("已经选" + selectedLocationNameList.size() + "个区域");
            }

            if (!TextUtils.isEmpty(startTime)) {
                tvFrom.setText(new SimpleDateFormat("MM/dd-HH:mm", Locale.CHINA).format(new Date(Long.parseLong(startTime))));
            }

            if (!TextUtils.isEmpty(endTime)) {
                tvTo.setText(new SimpleDateFormat("MM/dd-HH:mm", Locale.CHINA).format(new Date(Long.parseLong(endTime))));
            }
        }
    }

    /**
     * Base for the three pages. It fills a page from the shared fields as soon as its view is
     * initialised, so a page built after the fetch has returned still shows the loaded values.
     */
    private static abstract class ModeSettingHolder extends ViewPagerAdapter2.PagerViewHolder {
        @Override
        public void initView(@NonNull View itemView) {
            super.initView(itemView);
            // Runs after super.initView so the holder's view fields can be populated before
            // setViewData reads them.
            setViewData();
        }

        abstract void setViewData();
    }

    /**
     * Builds the plain intent that opens this screen. No extras are needed because the settings
     * are fetched in onCreate.
     */
    public static Intent getStartIntent(BaseActivity activity) {
        return new Intent(activity, ModeSettingActivity.class);
    }
}
