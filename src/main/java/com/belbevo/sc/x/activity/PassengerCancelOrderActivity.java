/*
 * Lets a passenger pick one or more reasons for cancelling an order and sends them to the server.
 * onCreate fills causeMap with four cause texts, and setViewByData inflates one toggleable row for
 * each. On submit, getCancelCause reads the checked rows back from llContent and joins them with
 * '&'. That text is posted with the order id from the start intent, and on success the screen
 * returns -1 and closes.
 */
package com.belbevo.sc.x.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_Empty;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_PassengerCancelCause;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.view.TitleBar;

import java.util.TreeMap;

public class PassengerCancelOrderActivity extends BaseActivity {

  private static final String ORDER_ID = "orderId";
  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.ll_content)
  LinearLayout llContent;
  /**
   * A TreeMap yields the cause texts in String.compareTo order, so rows appear in that order
   * rather than insertion order; each value is the row's starting checked state.
   */
  private TreeMap<String, Boolean> causeMap;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_passenger_cancel_order_activity);
    ButterKnife.bind(this);
    titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
      @Override
      public void onLeftButtonClickListener(View v) {
        onBackPressed();
      }

      @Override
      public void onRightButtonClickListener(View v) {

      }
    });
    StatusBarUtils.from(this).setLightStatusBar(true)
        .setTransparentStatusbar(true)
        .setActionbarView(titleBar)
        .process();
    causeMap = new TreeMap<>();
    causeMap.put("行程有变，暂时不需要用车", false);
    causeMap.put("赶时间，换用其他交通工具", false);
    causeMap.put("平台派单太远", false);
    causeMap.put("司机以各种理由不来接我", false);
    setViewByData();
  }

  private void setViewByData() {
    // Clearing first means a repeated call rebuilds the rows instead of adding duplicates.
    llContent.removeAllViews();
    for (String key : causeMap.keySet()) {
      View inflate = getLayoutInflater().inflate(R.layout.item_radio_text, llContent, false);
      // Tapping the row flips its RadioButton, so several causes can be checked at once; causeMap
      // is never updated, so its values only set the initial state.
      inflate.setOnClickListener(v -> {
        RadioButton radioButton = v.findViewById(R.id.radio);
        radioButton.setChecked(!radioButton.isChecked());
      });
      ((TextView) (inflate.findViewById(R.id.tv_text))).setText(key);
      ((RadioButton) (inflate.findViewById(R.id.radio))).setChecked(causeMap.get(key));
      llContent.addView(inflate);
    }
  }

  /** Joins the texts of the checked causes with '&', or returns null if none is checked. */
  @Nullable
  private String getCancelCause() {
    StringBuilder builder = new StringBuilder();
    // The checked state is read from the rows, not causeMap; with rows A and C checked, builder
    // becomes "A&C&" before the trailing '&' is removed below.
    for (int i = 0; i < llContent.getChildCount(); i++) {
      View child = llContent.getChildAt(i);
      if (!((RadioButton) child.findViewById(R.id.radio)).isChecked()) continue;
      CharSequence text = ((TextView) child.findViewById(R.id.tv_text)).getText();
      builder.append(text);
      builder.append('&');
    }
    if (builder.length() == 0) return null;
    // Removes the '&' left after the last cause, so "A&C&" becomes "A&C".
    builder.deleteCharAt(builder.length() - 1);
    return builder.toString();
  }

  public static Intent getStartIntent(Activity activity, String orderId) {
    Intent intent = new Intent(activity, PassengerCancelOrderActivity.class);
    intent.putExtra(ORDER_ID, orderId);
    return intent;
  }

  @OnClick(R.id.btn_submit)
  public void submit() {
    String cancelCause = getCancelCause();
    // With nothing checked, a toast asks for at least one reason and no request is sent.
    if (cancelCause == null) {
      MToast.show("至少选择一项原因");
      return;
    }
    Activity activity = this;
    registerDestroyCancelHttpAction(
        new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_PASSENGER_CANCEL_CAUSE())
            .callback(new SimpleCallback(R_Empty.class).succeed((succeed, data) -> {
              // -1 equals Activity.RESULT_OK, which the starting activity receives in
              // onActivityResult.
              activity.setResult(-1);
              activity.finish();
            }))
            .post(new S_PassengerCancelCause(getIntent().getStringExtra(ORDER_ID), cancelCause)));
  }
}
