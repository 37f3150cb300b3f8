/*
 * Lets the user rate a passenger on an order with stars, tags from six check boxes and a written
 * comment. Submitting posts these together with the order id read from the start intent. initView
 * links the boxes in pairs through SimpleUtils.radioGroup. onClickSubmit joins the checked tags
 * with '&' and finishes the screen once the server accepts the rating.
 */
package com.belbevo.sc.x.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_Empty;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_GradPassenger;
import com.belbevo.sc.x.utils.SimpleUtils;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.MarginRatingBar;
import com.belbevo.sc.x.view.TitleBar;

public class GradePassengerActivity extends BaseActivity {

	/**
	 * Extra key written by getStartIntent and read back in onClickSubmit.
	 */
	private static final String ORDER_ID = "orderId";

	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.ratingBar)
	MarginRatingBar ratingBar;
	@BindView(R.id.et_evaluate)
	EditText etEvaluate;

	@BindView(R.id.ll2_good)
	LinearLayout ll2Good;

	/**
	 * Six boxes in a fixed order; initView links them by index, and initTag uses index 3 to decide
	 * whether ll2Good is shown.
	 */
	@BindViews({R.id.rb_good_1, R.id.rb_good_2, R.id.rb_good_3, R.id.rb_good_4, R.id.rb_good_5, R.id.rb_good_6})
	CheckBox[] rbGoods;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_passenger);
		ButterKnife.bind(this);
		StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).process();
		initView();
	}

	private void initView() {
		titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
			@Override
			public void onLeftButtonClickListener(View v) {
				GradePassengerActivity.this.finish();
			}

			@Override
			public void onRightButtonClickListener(View v) {
			}
		});

		// Pairs indices 0 with 3, 1 with 4 and 2 with 5.
		SimpleUtils.radioGroup(rbGoods[0], rbGoods[3]);
		SimpleUtils.radioGroup(rbGoods[1], rbGoods[4]);
		SimpleUtils.radioGroup(rbGoods[2], rbGoods[5]);
	}

	/**
	 * Labels the boxes from tags in order and hides the rest. With 2 tags, indices 2 to 5 are
	 * hidden, and because index 3 is hidden, ll2Good is hidden too. Tags past the sixth are
	 * ignored.
	 */
	private void initTag(String[] tags) {
		for (int i = 0; i < rbGoods.length; i++) {
			if (i < tags.length) {
				rbGoods[i].setText(tags[i]);
			} else {
				rbGoods[i].setVisibility(View.GONE);
			}
		}
		if (rbGoods[3].getVisibility() == View.GONE) {
			ll2Good.setVisibility(View.GONE);
		}
	}


	@OnClick(R.id.btn_submit)
	public void onClickSubmit(View view) {
		StringBuilder builder = new StringBuilder();
		for (CheckBox rbGood : rbGoods) {
			if (rbGood.isChecked()) {
				builder.append(rbGood.getText());
				builder.append("&");
			}
		}
		// Drops the trailing '&': with A and B checked, "A&B&" becomes "A&B". With none checked,
		// the string stays empty.
		if (builder.length() > 0) {
			builder.deleteCharAt(builder.length() - 1);
		}
		// The rating is cast to int before sending, so 3.5 is sent as "3".
		float rating = ratingBar.getRating();
		String editString = etEvaluate.getText().toString();

		registerDestroyCancelHttpAction(
				new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_RIDER_GRAD_PASSENGER())
						.showLoading(this)
						.callback(new SimpleCallback(R_Empty.class).succeed((m, bean) -> finish()))
						.post(new S_GradPassenger(getIntent().getStringExtra(ORDER_ID), "" + (int) rating, builder.toString(), editString))
		);
	}

	/**
	 * The order id stored here is read back on submit; if the extra is absent, getStringExtra
	 * yields null.
	 */
	public static Intent getStartIntent(Activity activity, String orderId) {
		Intent intent = new Intent(activity, GradePassengerActivity.class);
		intent.putExtra(ORDER_ID, orderId);
		return intent;
	}
}
