/*
 * Shows and edits the user's saved home and company addresses. On creation it fetches both
 * addresses from the server and fills the two labels, using each address's GPS string to decide
 * whether that address is set. Tapping a row outside delete mode opens a picker; the chosen
 * Address is shown, stored locally and posted to the server. The title bar's right button toggles
 * isDeleteMode: entering it reveals and clears the two check boxes, and leaving it sends a request
 * for each checked row, resets that row's label and clears the local copy on success.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_Empty;
import com.belbevo.sc.x.http.callback.bean.R_HomeJobHouseAddress;
import com.belbevo.sc.x.http.request.S_Empty;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_SaveCompanyAddress;
import com.belbevo.sc.x.http.request.bean.common.S_SaveHomeAddress;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

public class UsualAddressActivity extends BaseActivity {

    /**
     * Separate request codes for the home and company picker launches in onViewClicked; each
     * launch also passes its own result callback.
     */
    private static final int REQUEST_HOME_ADDRESS = 1141;
    private static final int REQUEST_JOB_HOME_ADDRESS = 1142;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_job_house)
    TextView tvJobHouse;
    @BindView(R.id.check_home)
    CheckBox checkHome;
    @BindView(R.id.check_jobHouse)
    CheckBox checkJobHouse;
    /**
     * True while the rows act as check toggles instead of opening the picker. Only the title bar's
     * right button flips it, and onViewClicked reads it to choose between the two behaviors.
     */
    private boolean isDeleteMode;

    public static Intent getStartIntent(BaseActivity activity) {
        return new Intent(activity, UsualAddressActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usual_address);
        ButterKnife.bind(this);
        StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).setActionbarView(titleBar).process();
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View view) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View view) {
                // The flag is flipped first, so the branch below describes the mode just entered.
                isDeleteMode = !isDeleteMode;
                if (isDeleteMode) {
                    titleBar.setRightText("完成");
                    // Clearing both boxes on entry means a row is deleted only if it was checked
                    // during this round of delete mode.
                    checkHome.setChecked(false);
                    checkJobHouse.setChecked(false);
                    checkHome.setVisibility(View.VISIBLE);
                    checkJobHouse.setVisibility(View.VISIBLE);
                } else {
                    // Leaving delete mode commits the deletion. The checked states are read here,
                    // before the boxes are hidden further down.
                    titleBar.setRightText("删除");
                    if (checkHome.isChecked()) {
                        registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_SET_HOME_COMPANY_ADDRESS())
                                .callback(new SimpleCallback<>(R_HomeJobHouseAddress.class).succeed((baseHttpAction, o) -> {
                                    // The local copy is cleared only after the server reports
                                    // success, while the label below is reset right away without
                                    // waiting for the response.
                                    LocalDataManager.getInstance().setHomeAddress(null);
                                    MToast.show("删除成功");
                                }))
                                .post(new S_SaveHomeAddress()));
                        tvHome.setText("设置家地址");
                    }
                    if (checkJobHouse.isChecked()) {
                        registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_SET_HOME_COMPANY_ADDRESS())
                                .callback(new SimpleCallback<>(R_HomeJobHouseAddress.class).succeed((baseHttpAction, o) -> {
                                    LocalDataManager.getInstance().setJobHomeAddress(null);
                                    MToast.show("删除成功");
                                }))
                                .post(new S_SaveCompanyAddress()));
                        tvJobHouse.setText("设置公司地址");
                    }

                    // Hiding the boxes does not uncheck them; they are cleared again the next time
                    // delete mode is entered.
                    checkHome.setVisibility(View.GONE);
                    checkJobHouse.setVisibility(View.GONE);
                }
            }
        });
        // The labels are refilled from the server each time the screen is created.
        requestHomeJobHouseAddress();
    }

    /**
     * Requests both saved addresses. Each label is set to its address text when the matching GPS
     * string is non-empty, or to the set-address prompt otherwise. The request is configured with
     * cacheMaxAge of 12 * 3600 * 1000 = 43,200,000, which is twelve hours when read as
     * milliseconds.
     */
    private void requestHomeJobHouseAddress() {
        registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_GET_HOME_COMPANY_ADDRESS())
                .callback(new SimpleCallback<>(R_HomeJobHouseAddress.class).succeed((baseHttpAction, o) -> {
                    R_HomeJobHouseAddress r = (R_HomeJobHouseAddress) o;
                    // A null response leaves the labels with whatever the layout or an earlier
                    // call gave them.
                    if (r == null) {
                        return;
                    }
                    // Whether an address is set is judged by its GPS string, not by the address
                    // text. A response with address text but an empty or null GPS string still
                    // shows the prompt.
                    final boolean isSetHome = !TextUtils.isEmpty(r.getHomeUsallyGps());
                    final boolean isSetCompany = !TextUtils.isEmpty(r.getCompanyUsallyGps());
                    if (isSetHome) {
                        tvHome.setText(r.getHomeAddress());
                    } else {
                        tvHome.setText("设置家地址");
                    }

                    if (isSetCompany) {
                        tvJobHouse.setText(r.getCompanyAddress());
                    } else {
                        tvJobHouse.setText("设置公司地址");
                    }
                })).cacheMaxAge(12 * 3600 * 1000).post(S_Empty.class));
    }

    /**
     * In delete mode a tap only flips that row's check box. Otherwise the tap opens the address
     * picker with a title, and when a result comes back the callback updates the label, then the
     * local store, then the server, in that order.
     */
    @OnClick({R.id.v_home, R.id.v_jobHouse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_home:
                if (isDeleteMode) {
                    checkHome.setChecked(!checkHome.isChecked());
                } else {
                    startActivityForResult(SelectedAddressNoHomeActivity.Companion.getStartIntent(this, "选择家地址"), REQUEST_HOME_ADDRESS, (requestCode, resultIntent) -> {
                        // The picked Address comes back as a parcelable extra under the picker's
                        // result key.
                        final Address address = resultIntent.getParcelableExtra(SelectedAddressNoHomeActivity.Companion.getRESULT_DATA_ADDRESS());
                        tvHome.setText(address.getName());
                        // The local store is updated before the server save starts, so it holds
                        // the new address even if the save fails. Unlike the fetch and delete
                        // requests, this save is not passed to registerDestroyCancelHttpAction.
                        LocalDataManager.getInstance().setHomeAddress(address);
                        //提交服务器保存
                        new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_SET_HOME_COMPANY_ADDRESS())
                                .callback(new SimpleCallback<>(R_Empty.class).succeed((baseHttpAction, o) -> {
                                    MToast.show("家地址已保存");
                                }))
                                .post(new S_SaveHomeAddress(address));

                    });
                }
                break;
            case R.id.v_jobHouse:
                if (isDeleteMode) {
                    // Same toggle as the home row, applied to the company check box.
                    checkJobHouse.setChecked(!checkJobHouse.isChecked());
                } else {
                    startActivityForResult(SelectedAddressNoHomeActivity.Companion.getStartIntent(this, "选公司地址"), REQUEST_JOB_HOME_ADDRESS, (requestCode, resultIntent) -> {
                        final Address address = resultIntent.getParcelableExtra(SelectedAddressNoHomeActivity.Companion.getRESULT_DATA_ADDRESS());
                        tvJobHouse.setText(address.getName());
                        // Mirrors the home branch: label first, then the local store, then a
                        // server save with an S_SaveCompanyAddress built from the picked address.
                        LocalDataManager.getInstance().setJobHomeAddress(address);
                        //提交服务器保存
                        new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_SET_HOME_COMPANY_ADDRESS())
                                .callback(new SimpleCallback<>(R_Empty.class).succeed((baseHttpAction, o) -> {
                                    MToast.show("公司地址已保存");
                                }))
                                .post(new S_SaveCompanyAddress(address));
                    });

                }
                break;
        }
    }
}
