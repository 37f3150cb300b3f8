/*
 * Connects a GradePassengerActivity to its layout. The constructor fills the title bar, rating
 * bar, comment field and tag row, and wires the submit button to onClickSubmit through a
 * debouncing listener. It also fills rbGoods with the six check boxes in id order. unbind clears
 * those fields, detaches the submit listener and throws if called twice.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.MarginRatingBar;
import com.belbevo.sc.x.view.TitleBar;

public class GradePassengerActivity_ViewBinding implements Unbinder {

	@UiThread
	public GradePassengerActivity_ViewBinding(GradePassengerActivity target) {
		// Uses the decor view, so the activity's layout must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public GradePassengerActivity_ViewBinding(final GradePassengerActivity target, View source) {
		this.target = target;

		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MarginRatingBar.class);
		target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'etEvaluate'", EditText.class);
		target.ll2Good = Utils.findRequiredViewAsType(source, R.id.ll2_good, "field 'll2Good'", LinearLayout.class);
		// The submit button has no field in the activity; it is kept here only so unbind can
		// remove its listener.
		viewBtnSubmit = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
		viewBtnSubmit.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickSubmit(v);
			}
		});
		// The order of ids fixes the array indices that the activity's pairing and labelling
		// depend on: rb_good_1 is index 0 and rb_good_6 is index 5.
		target.rbGoods = Utils.arrayOf(
				Utils.findRequiredViewAsType(source, R.id.rb_good_1, "field 'rbGoods'", CheckBox.class),
				Utils.findRequiredViewAsType(source, R.id.rb_good_2, "field 'rbGoods'", CheckBox.class),
				Utils.findRequiredViewAsType(source, R.id.rb_good_3, "field 'rbGoods'", CheckBox.class),
				Utils.findRequiredViewAsType(source, R.id.rb_good_4, "field 'rbGoods'", CheckBox.class),
				Utils.findRequiredViewAsType(source, R.id.rb_good_5, "field 'rbGoods'", CheckBox.class),
				Utils.findRequiredViewAsType(source, R.id.rb_good_6, "field 'rbGoods'", CheckBox.class));
	}

	@Override
	@CallSuper
	public void unbind() {
		GradePassengerActivity target = this.target;
		// Throws on a second call, since target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.ratingBar = null;
		target.etEvaluate = null;
		target.ll2Good = null;
		// Only the array reference is dropped; the check boxes themselves are left as they are.
		target.rbGoods = null;

		viewBtnSubmit.setOnClickListener(null);
		viewBtnSubmit = null;
	}

	private GradePassengerActivity target;

	private View viewBtnSubmit;
}
