/*
 * Shows the signed-in user's profile from LocalDataManager (avatar, nickname, job and company
 * line, bio, sex icon, car count) with the real-name and driver verification states, and lets the
 * user pick passenger or rider. onResume fetches the user data and, when the object differs from
 * the one last shown, setViewData repaints and re-attaches the click handlers that depend on each
 * verification state. This class never saves the chosen role: onCheckedChanged only recolours the
 * labels and moves the switch, and onBackPressed hands a changed role to the caller through a
 * result intent.
 */
package com.belbevo.sc.x.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.app.common.LocalDataManager;
import com.belbevo.sc.x.db.bean.UserData;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.ResourcesUtils;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.RoundImageView;
import com.kyleduo.switchbutton.SwitchButton;

import org.xutils.x;

public class UserInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_dis_user_name)
    TextView tvDisUserName;

    @BindView(R.id.tv_dis_user_info)
    TextView tvDisUserInfo;

    @BindView(R.id.tv_dis_user_mark)
    TextView tvDisUserMark;

    @BindView(R.id.roundImageView)
    RoundImageView roundImageView;

    @BindView(R.id.sb_switch_role)
    SwitchButton sbSwitchRole;

    @BindView(R.id.tv_isPassenger)
    TextView tvIsPassenger;

    @BindView(R.id.tv_isRider)
    TextView tvIsRider;

    @BindView(R.id.tv_registerState_name)
    TextView tvRegisterStateName;

    @BindView(R.id.tv_registerState_rider)
    TextView tvRegisterStateRider;

    @BindView(R.id.tv_carCount)
    TextView tvCarCount;

    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;

    @BindView(R.id.iv_sex)
    ImageView ivSex;

    @BindView(R.id.cl_id_authentication)
    ConstraintLayout clIdAuthentication;

    @BindView(R.id.cl_driver_authentication)
    ConstraintLayout clDriverAuthentication;

    /**
     * Last UserData object painted; onResume compares it by reference, not content, to decide
     * whether to repaint.
     */
    private UserData userData;
    /**
     * Held here because LocalDataManager keeps its listeners only weakly.
     */
    private final LocalDataManager.DataChangeListener dataChangeListener = this::setViewData;

    private LinearLayout linearLayout;
    /**
     * Extra key for the boolean role the caller receives when the user leaves with a changed role.
     */
    public static final String RESULT_DATA_IS_RIDER = "initIsRider";

    private static final int REQUEST_CHANGE = 1100;
    private static final int REQUEST_ID = 1101;
    private static final int REQUEST_RIDER = 1102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Looked up directly rather than bound, and used only as the view whose background
        // StatusBarUtils adjusts for the transparent status bar.
        linearLayout = findViewById(R.id.linear);
        // 沉浸式状态栏
        StatusBarUtils.from(this)
                .setTransparentStatusbar(true)
                .process();
        StatusBarUtils.setStatusbarBg(linearLayout);

        sbSwitchRole.setOnCheckedChangeListener(this);

        // The switch starts at the stored role, which onBackPressed later compares against.
        sbSwitchRole.setCheckedImmediately(LocalDataManager.getInstance().isRider());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field-held listener is passed on each resume; if the returned object is the same
        // instance as last time, nothing is repainted.
        UserData userData = LocalDataManager.getInstance().getUserData(dataChangeListener);
        if (this.userData != userData) {
            this.userData = userData;
            setViewData();
        }
    }

    private void setViewData() {
        // Re-reads the data instead of using the value onResume just stored, so a call from the
        // change listener also sees the latest object; a null result leaves every view unchanged.
        userData = LocalDataManager.getInstance().getUserData(null);
        if (userData != null) {
            String url = userData.getHeadPhotoUrl();
            if (!TextUtils.isEmpty(url)) {
                x.image().bind(ivAvatar, url);
            }
            tvDisUserName.setText(userData.getNickName());
            // Separator goes in only when both parts exist: job "IT" gives "行业: IT" so len is 6,
            // company "X" appends "公司: X" for length 11, and " - " is inserted at index 6, giving
            // "行业: IT - 公司: X"; with only a company, len is 0 and no separator is added.
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(userData.getJobClass())) {
                sb.append("行业: ").append(userData.getJobClass());
            }
            int len = sb.length();
            if (!TextUtils.isEmpty(userData.getCompany())) {
                sb.append("公司: ").append(userData.getCompany());
            }
            if (len > 0 && sb.length() > len) {
                sb.insert(len, " - ");
            } else {
                sb.append("");
            }
            tvDisUserInfo.setText(sb);
            tvDisUserMark.setText(userData.getInfo());
            // Codes 1 and 2 pick an icon and 3 clears it; any other value keeps whatever image the
            // view already had.
            switch (userData.getSex()) {
                case 1:
                    ivSex.setImageResource(R.mipmap.ic_sex_man);
                    break;
                case 2:
                    ivSex.setImageResource(R.mipmap.ic_sex_woman);
                    break;
                case 3:
                    ivSex.setImageBitmap(null);
                    break;
            }

            // Each status (0 未认证, 3 已认证, 1 审核中, 2 认证失败) sets label, colour and icon and replaces
            // the card's click handler, so a repaint after a status change also changes where a
            // tap leads; a code outside 0..3 keeps the previous label and handler.
            if (userData.getAuthenticationRealName() == 0) {
                tvRegisterStateName.setText("未认证");
                tvRegisterStateName.setTextColor(ResourcesUtils.getColor(R.color.gray_c153));
                tvRegisterStateName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_auth_no, 0, 0, 0);
                // Only the unverified state opens the submission screen; its callback copies the
                // returned name and idCode extras into the current UserData, sets status 1 and
                // saves it.
                clIdAuthentication.setOnClickListener(v -> startActivityForResult(UserAuthenticationActivity.getStartIntent(getThis()), REQUEST_ID, (resultCode, data) -> {
                    UserData userData1 = LocalDataManager.getInstance().getUserData(null);
                    userData1.setName(data.getStringExtra("name"));
                    userData1.setIdcard(data.getStringExtra("idCode"));
                    userData1.setAuthenticationRealName(1);
                    LocalDataManager.getInstance().setUserData(userData1);
                }));
            } else if (userData.getAuthenticationRealName() == 3) {
                tvRegisterStateName.setText("已认证");
                tvRegisterStateName.setTextColor(ResourcesUtils.getColor(R.color.black_c51));
                tvRegisterStateName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_auth_yes, 0, 0, 0);
                // The verified, reviewing and failed states all open AuthRealNameActivity,
                // differing only in the status code passed.
                clIdAuthentication.setOnClickListener(v -> startActivity(AuthRealNameActivity.getStartIntent(this, 3)));
            } else if (userData.getAuthenticationRealName() == 1) {
                tvRegisterStateName.setText("审核中");
                tvRegisterStateName.setTextColor(ResourcesUtils.getColor(R.color.black_c51));
                tvRegisterStateName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_auth_ing, 0, 0, 0);
                clIdAuthentication.setOnClickListener(v -> startActivity(AuthRealNameActivity.getStartIntent(this, 1)));
            } else if (userData.getAuthenticationRealName() == 2) {
                tvRegisterStateName.setText("认证失败");
                tvRegisterStateName.setTextColor(ResourcesUtils.getColor(R.color.black_c51));
                tvRegisterStateName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_auth_failed, 0, 0, 0);
                clIdAuthentication.setOnClickListener(v -> startActivity(AuthRealNameActivity.getStartIntent(this, 2)));
            }
            if (userData.getAuthenticationRider() == 0) {
                tvRegisterStateRider.setText("未认证");
                tvRegisterStateRider.setTextColor(ResourcesUtils.getColor(R.color.gray_c153));
                tvRegisterStateRider.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_auth_no, 0, 0, 0);
                // After rider registration returns, the callback just sets rider status 1 and
                // saves; it reads nothing from the result data.
                clDriverAuthentication.setOnClickListener(v -> startActivityForResult(RiderRegisterActivity.getStartIntent(getThis()), REQUEST_RIDER, (resultCode, data) -> {
                    UserData userData12 = LocalDataManager.getInstance().getUserData(null);
                    userData12.setAuthenticationRider(1);
                    LocalDataManager.getInstance().setUserData(userData12);
                }));
            } else if (userData.getAuthenticationRider() == 3) {
                tvRegisterStateRider.setText("已认证");
                tvRegisterStateRider.setTextColor(ResourcesUtils.getColor(R.color.black_c51));
                tvRegisterStateRider.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_auth_yes, 0, 0, 0);
                clDriverAuthentication.setOnClickListener(v -> startActivity(AuthRiderSucceedActivity.Companion.getStartIntent(this, true)));
            } else if (userData.getAuthenticationRider() == 1) { // 审核中
                tvRegisterStateRider.setText("审核中");
                tvRegisterStateRider.setTextColor(ResourcesUtils.getColor(R.color.black_c51));
                tvRegisterStateRider.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_auth_ing, 0, 0, 0);
                clDriverAuthentication.setOnClickListener(v -> startActivity(AuthRiderSucceedActivity.Companion.getStartIntent(getThis(), false)));
            } else if (userData.getAuthenticationRider() == 2) { // 未通过
                tvRegisterStateRider.setText("认证失败");
                tvRegisterStateRider.setTextColor(ResourcesUtils.getColor(R.color.black_c51));
                tvRegisterStateRider.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_auth_failed, 0, 0, 0);
                clDriverAuthentication.setOnClickListener(v -> startActivity(AuthRiderFailedActivity.Companion.getStartIntent(getThis())));
            }

            // Concatenation turns the int into text; passing the int directly would make setText
            // treat it as a string resource id.
            tvCarCount.setText("" + userData.getCarCount());

            // Choosing rider works only at rider status 3; otherwise the switch ignores taps and
            // the rider label shows a toast, while tv_isPassenger stays usable through
            // onViewClicked.
            if (userData.getAuthenticationRider()==3) {
                tvIsRider.setOnClickListener(v -> onCheckedChanged(null, true));
                sbSwitchRole.setClickable(true);
            } else {
                tvIsRider.setOnClickListener(v -> MToast.show("必须先认证为司机"));
                sbSwitchRole.setClickable(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A role that differs from the stored one finishes with RESULT_OK and the chosen role; an
        // unchanged role takes the normal back path with no result set here.
        if (sbSwitchRole.isChecked() != LocalDataManager.getInstance().isRider()) {
            result(sbSwitchRole.isChecked());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The raw id must stay equal to the literal used in the binding class; tv_isRider is absent
     * because setViewData attaches its handler.
     */
    @OnClick({2131231022, R.id.cl_car_authentication, R.id.tv_change, R.id.tv_isPassenger})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131231022:
                onBackPressed();
                break;
            case R.id.cl_car_authentication:
                startActivity(CarListActivity.getStartIntent(this));
                break;
            case R.id.tv_change:
                startActivityForResult(UserDataActivity.Companion.getStartIntent(this), REQUEST_CHANGE);
                break;
            case R.id.tv_isPassenger:
                onCheckedChanged(null, false);
                break;
        }
    }

    /**
     * finish() right after setResult returns the intent to whichever screen started this one for a
     * result.
     */
    private void result(boolean isRider) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_DATA_IS_RIDER, isRider);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tvIsPassenger.setTextColor(ResourcesUtils.getColor(R.color.black_c51));
            tvIsRider.setTextColor(ResourcesUtils.getColor(R.color.red));
        } else {
            tvIsPassenger.setTextColor(ResourcesUtils.getColor(R.color.red));
            tvIsRider.setTextColor(ResourcesUtils.getColor(R.color.black_c51));
        }
        sbSwitchRole.setChecked(isChecked);
    }

    /**
     * No extras are needed, since the screen reads all its data from LocalDataManager.
     */
    public static Intent getStartIntent(BaseActivity context) {
        return new Intent(context, UserInfoActivity.class);
    }
}
