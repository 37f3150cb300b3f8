/*
 * Connects a ForgetPasswordActivity to its layout by filling each of its view fields by id. Clicks
 * on the get-code text, the submit button and the back icon all go to one onViewClicked method,
 * which tells them apart by view id. The binding keeps references to the three clickable views, so
 * unbind can detach their listeners after clearing the activity's fields. unbind may run only
 * once.
 */
package com.belbevo.sc.x.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.view.TitleBar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {

	@UiThread
	public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
		// Uses the decor view, so setContentView must have run before binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
		this.target = target;

		// Reused for each clickable view: it is found once, cast into the activity field when one
		// exists, kept in a member for unbind, then given a listener.
		View view;
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.tilPhone = Utils.findRequiredViewAsType(source, R.id.til_phone, "field 'tilPhone'", TextInputLayout.class);
		target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
		target.tilAuthCode = Utils.findRequiredViewAsType(source, R.id.til_authCode, "field 'tilAuthCode'", TextInputLayout.class);
		target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
		// The description names both the field and the method, so a missing view reports both
		// uses.
		view = Utils.findRequiredView(source, R.id.tv_get_authCode, "field 'tvGetAuthCode' and method 'onViewClicked'");
		target.tvGetAuthCode = Utils.castView(view, R.id.tv_get_authCode, "field 'tvGetAuthCode'", TextView.class);
		this.viewTvGetAuthCode = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Passes the clicked view on, because onViewClicked switches on its id.
				target.onViewClicked(v);
			}
		});
		target.tilNewPassword = Utils.findRequiredViewAsType(source, R.id.til_new_password, "field 'tilNewPassword'", TextInputLayout.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
		target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
		this.viewBtnSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// iv_back has no field in the activity, so it is only found, kept and given a listener.
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
		this.viewIvBack = view;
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
		ForgetPasswordActivity target = this.target;
		// A second unbind throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.tilPhone = null;
		target.etPhoneNumber = null;
		target.tilAuthCode = null;
		target.etAuthCode = null;
		target.tvGetAuthCode = null;
		target.tilNewPassword = null;
		target.etPassword = null;
		target.btnSubmit = null;

		// Removing the listeners drops the anonymous listeners that hold the activity.
		viewTvGetAuthCode.setOnClickListener(null);
		viewTvGetAuthCode = null;
		viewBtnSubmit.setOnClickListener(null);
		viewBtnSubmit = null;
		viewIvBack.setOnClickListener(null);
		viewIvBack = null;
	}

	private ForgetPasswordActivity target;

	private View viewTvGetAuthCode;

	private View viewBtnSubmit;

	private View viewIvBack;
}
