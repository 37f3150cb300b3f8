/*
 * Binds a UserDataActivity in two parts: nine of its fields receive views from the root, and the
 * ll_avatar and ll_sex views forward clicks to onViewClicked. unbind reverses both parts, first
 * setting the activity fields to null and then clearing the two listeners, and it may be called
 * only once.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.RoundImageView;
import com.belbevo.sc.x.view.TitleBar;

public class UserDataActivity_ViewBinding implements Unbinder {
  private UserDataActivity target;

  private View viewLlAvatar;

  private View viewLlSex;

  @UiThread
  public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
    this.target = target;

    View view;
    // tvJob, tvInfo and tvJobHouseName are typed EditText here, so the layout must hold EditText
    // views at tv_job, tv_info and tv_jobHouseName; a plain TextView at any of those ids makes the
    // lookup throw IllegalStateException.
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", EditText.class);
    target.etJobClass = Utils.findRequiredViewAsType(source, R.id.et_jobClass, "field 'etJobClass'", EditText.class);
    target.tvJobHouseName = Utils.findRequiredViewAsType(source, R.id.tv_jobHouseName, "field 'tvJobHouseName'", EditText.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    // ivAvatar must be a RoundImageView, not just any ImageView.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    // The two clickable containers get no activity field; only the binding keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    viewLlAvatar = view;
    // The debounced listener ignores a repeat click that arrives before the main thread runs its
    // posted re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDataActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJob = null;
    target.tvSex = null;
    target.etNickName = null;
    target.titleBar = null;
    target.tvInfo = null;
    target.etJobClass = null;
    target.tvJobHouseName = null;
    target.etAge = null;
    target.ivAvatar = null;

    // Clearing the listeners stops the two containers from calling the activity after it is
    // unbound.
    viewLlAvatar.setOnClickListener(null);
    viewLlAvatar = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
  }
}
