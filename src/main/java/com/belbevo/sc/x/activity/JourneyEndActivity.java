/*
 * Shows the end of a journey: a Baidu map view, a date, and the from and to addresses, each bound
 * by id. onCreate binds the views, makes the left title-bar button close the screen and styles the
 * status bar. onViewClicked receives taps on the phone icon, both addresses and the message text,
 * and switches on their id.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.MapView;
import com.belbevo.sc.x.R;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

public class JourneyEndActivity extends BaseActivity {

	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.bd_map)
	MapView bdMap;
	@BindView(R.id.tv_date)
	TextView tvDate;
	@BindView(R.id.tv_fromAddress)
	TextView tvFromAddress;
	@BindView(R.id.tv_toAddress)
	TextView tvToAddress;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_journey_end);
		// Must run before the title-bar calls below, since titleBar is null until bound.
		ButterKnife.bind(this);

		titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
			@Override
			public void onLeftButtonClickListener(View v) {
				JourneyEndActivity.this.finish();
			}

			@Override
			public void onRightButtonClickListener(View v) {
			}
		});

		// Passes the bound titleBar to the status-bar helper, so this call has to follow
		// ButterKnife.bind.
		StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).setActionbarView(titleBar).process();
	}

	@OnClick({R.id.iv_phone, R.id.tv_fromAddress, R.id.tv_toAddress, R.id.tv_fmsg})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_fromAddress:
				break;
			case R.id.tv_toAddress:
				break;
			case R.id.iv_phone:
				break;
			case R.id.tv_fmsg:
				break;
		}
	}

	/**
	 * Adds no extras, and the screen reads none from its intent.
	 */
	public static Intent getStartIntent(BaseActivity activity) {
		return new Intent(activity, JourneyEndActivity.class);
	}
}
