/*
 * Connects a FeedbackActivity to its layout. The constructor looks up the title bar and the two
 * text fields by id and stores them in the activity's fields. It also wires the confirm button to
 * the activity's onViewClicked through a debouncing listener. unbind reverses all of this and
 * works only once per binding.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class FeedbackActivity_ViewBinding implements Unbinder {

	@UiThread
	public FeedbackActivity_ViewBinding(FeedbackActivity target) {
		// Binds against the window's decor view, so the activity's layout must already be set or
		// the required lookups throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
		this.target = target;

		target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
		target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
		target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
		// The confirm button has no field in the activity, so the view is kept here only so unbind
		// can detach its listener.
		viewBtnConfirm = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
		viewBtnConfirm.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FeedbackActivity target = this.target;
		// A second unbind throws here, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.etFeedback = null;
		target.etContact = null;

		viewBtnConfirm.setOnClickListener(null);
		viewBtnConfirm = null;
	}

	private FeedbackActivity target;

	private View viewBtnConfirm;
}
