/*
 * Collects a name and an id code, posts them as a real-name authentication request, and on success
 * returns them to the caller with RESULT_OK and finishes. onCreate parks focus on the background
 * layout and gives both fields a HideSoftInputFocusChangeListener. Each click moves focus back to
 * the background before it acts. tv_qqGroup opens the FAQ screen instead.
 */
package com.belbevo.sc.x.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_ReadNameAuthentication;
import com.belbevo.sc.x.utils.HideSoftInputFocusChangeListener;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

public class UserAuthenticationActivity extends BaseActivity {

    /**
     * Extra keys for the result Intent; callers read the submitted values back with them.
     */
    public static final String RESULT_DATA_NAME = "name";
    public static final String RESULT_DATA_ID_CODE = "idCode";

    @BindView(R.id.title_bar)
    TitleBar titleBar;


    @BindView(R.id.v_bg)
    LinearLayout vBg;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idCode)
    EditText etIdCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_authentication);
        ButterKnife.bind(this);

        StatusBarUtils.from(this)
                .setLightStatusBar(true)
                .setTransparentStatusbar(true)
                .setActionbarView(titleBar)
                .process();
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClickListener(View view) {
                finish();
            }

            @Override
            public void onRightButtonClickListener(View view) {

            }
        });


        // Focus starts on the background layout, so neither text field holds focus when the screen
        // opens.
        vBg.requestFocus();
        etName.setOnFocusChangeListener(new HideSoftInputFocusChangeListener());
        etIdCode.setOnFocusChangeListener(new HideSoftInputFocusChangeListener());
    }

    @OnClick({R.id.tv_qqGroup, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Giving focus to the background makes whichever field had it lose focus, which fires that
        // field's listener before the switch runs.
        vBg.requestFocus();
        switch (view.getId()) {
            case R.id.tv_qqGroup:
                startActivity(FAQActivity.Companion.getStartIntent(this));
                break;
            case R.id.tv_submit:
                // Final so that the anonymous callback can use them; empty fields give empty
                // strings, and both values are posted as entered.
                final String name = etName.getText().toString();
                final String idCode = etIdCode.getText().toString();
                // setResult and finish run only in doRequestSucceed, so on any other outcome the
                // screen stays open with the fields intact.
                new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_REAL_NAME_AUTH())
                        .callback(new SimpleCallback(Object.class) {
                            @Override
                            protected void doRequestSucceed(String msg, Object details) {
                                super.doRequestSucceed(msg, details);
                                MToast.show("提交成功");
                                // The caller receives the values that were sent, even if the
                                // user edits the fields while the request is pending.
                                setResult(RESULT_OK, new Intent()
                                        .putExtra(RESULT_DATA_NAME, name)
                                        .putExtra(RESULT_DATA_ID_CODE, idCode));
                                finish();
                            }
                        })
                        .post(new S_ReadNameAuthentication(name, idCode));
                break;
        }
    }

    /**
     * Needs no extras; the results come back through setResult, so only a caller that used
     * startActivityForResult receives them.
     */
    public static Intent getStartIntent(Activity activity) {
        return new Intent(activity, UserAuthenticationActivity.class);
    }
}
