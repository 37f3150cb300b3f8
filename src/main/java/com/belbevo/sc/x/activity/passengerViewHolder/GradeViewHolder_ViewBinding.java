/*
 * Butter Knife binding for GradeViewHolder. The constructor looks up seven views by id, casts each
 * into the holder's field, and routes taps on v_grade to onViewClicked through a debouncing
 * listener. Unbind clears the fields and the listener, and may run only once.
 */
package com.belbevo.sc.x.activity.passengerViewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.MarginRatingBar;
import com.belbevo.sc.x.view.RoundImageView;

public class GradeViewHolder_ViewBinding implements Unbinder {
  private GradeViewHolder target;

  private View gradeClickView;

  @UiThread
  public GradeViewHolder_ViewBinding(final GradeViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // the layout and the field types must stay in step.
    target.tvLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_licenseNumber, "field 'tvLicenseNumber'", TextView.class);
    target.tvCarDetails = Utils.findRequiredViewAsType(source, R.id.tv_carDetails, "field 'tvCarDetails'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MarginRatingBar.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.v_grade, "method 'onViewClicked'");
    gradeClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // fast double tap posts one GradeRiderEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local lets the holder's fields be cleared after this.target is nulled; a
    // second unbind throws.
    GradeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLicenseNumber = null;
    target.tvCarDetails = null;
    target.tvGrade = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.ratingBar = null;
    target.etComment = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // to the holder.
    gradeClickView.setOnClickListener(null);
    gradeClickView = null;
  }
}
