/*
 * Feedback screen with contact and feedback text fields under a title bar. Pressing confirm shows
 * a success dialog, and cancelling that dialog closes both the dialog and the screen. The left
 * title button finishes the activity, and the right one does nothing.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.MDialog;
import com.belbevo.sc.x.view.TitleBar;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.et_feedback)
    EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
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
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        new MDialog.Builder(this)
                .setIcon(R.mipmap.icon_mark)
                .setTitle("反馈成功")
                .setCancelListener(dialog -> {
                    dialog.dismiss();
                    finish();
                })
                .show();
    }

    public static Intent getStartIntent(BaseActivity activity) {
        return new Intent(activity, FeedbackActivity.class);
    }
}
