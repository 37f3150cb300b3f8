/*
 * Resets a password by phone number. First the user asks for a verification code; the server
 * returns it and the activity keeps it in verificationCode. Then the user submits the phone, the
 * code and a new password. onViewClicked routes taps by view id, and submit checks the fields in
 * order and sends the change request only when every check passes. Both requests are handed to
 * registerDestroyCancelHttpAction.
 */
package com.belbevo.sc.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevo.sc.x.R;
import com.belbevo.sc.x.http.HttpMethods;
import com.belbevo.sc.x.http.callback.SimpleCallback;
import com.belbevo.sc.x.http.callback.bean.R_Empty;
import com.belbevo.sc.x.http.callback.bean.R_VerificationCode;
import com.belbevo.sc.x.http.request.action.SimpleHttpAction;
import com.belbevo.sc.x.http.request.bean.common.S_Phone;
import com.belbevo.sc.x.http.request.bean.common.S_SetPassword;
import com.belbevo.sc.x.utils.MToast;
import com.belbevo.sc.x.utils.PhoneFormatCheckUtils;
import com.belbevo.sc.x.utils.StatusBarUtils;
import com.belbevo.sc.x.utils.VCodeHelper;
import com.belbevo.sc.x.view.TitleBar;

public class ForgetPasswordActivity extends BaseActivity {

	/**
	 * Extra key under which getStartIntent stores the title that onCreate shows in the title bar.
	 */
	private static String TITLE = "title";

	public static Intent getStartIntent(BaseActivity activity, String title) {
		return new Intent(activity, ForgetPasswordActivity.class)
				.putExtra(TITLE, title);
	}

	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.til_phone)
	TextInputLayout tilPhone;
	@BindView(R.id.et_phone_number)
	EditText etPhoneNumber;
	@BindView(R.id.til_authCode)
	TextInputLayout tilAuthCode;
	@BindView(R.id.et_auth_code)
	EditText etAuthCode;
	@BindView(R.id.tv_get_authCode)
	TextView tvGetAuthCode;
	@BindView(R.id.til_new_password)
	TextInputLayout tilNewPassword;
	@BindView(R.id.et_password)
	EditText etPassword;
	@BindView(R.id.btn_submit)
	Button btnSubmit;

	/**
	 * Holds the code from the last successful code request and stays empty until then. Before
	 * that, any non-empty code the user types fails the equals check in submit.
	 */
	private String verificationCode = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		ButterKnife.bind(this);
		StatusBarUtils.from(this).setLightStatusBar(true).setTransparentStatusbar(true).setActionbarView(titleBar).process();

		titleBar.setTitle(getIntent().getStringExtra(TITLE));
		// The left title-bar button closes the screen; null is passed for the right-button
		// handler.
		titleBar.setOnTitleBarClickListener(v -> {
			finish();
		}, null);
		// Attaches the countdown behaviour of VCodeHelper to the get-code text once, at creation.
		VCodeHelper.Companion.addCountDownView(tvGetAuthCode);
	}

	@OnClick({R.id.iv_back, R.id.tv_get_authCode, R.id.btn_submit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_submit:
				submit();
				break;
			case R.id.iv_back:
				break;
			case R.id.tv_get_authCode:
				// Clears the previous phone error before validating again.
				tilPhone.setError(null);
				String phone = tilPhone.getEditText().getText().toString();
				if (TextUtils.isEmpty(phone)) {
					tilPhone.setError(getString(R.string.error_field_required));
					etPhoneNumber.requestFocus();
				} else if (!PhoneFormatCheckUtils.isChinaPhoneLegal(phone)) {
					tilPhone.setError(getString(R.string.error_invalid_phone));
					etPhoneNumber.requestFocus();
				} else {
					// Only a non-empty phone that passes isChinaPhoneLegal reaches this request.
					// It shows a loading indicator and posts the phone. On success it stores the
					// returned code and calls VCodeHelper.getVCode.
					registerDestroyCancelHttpAction(new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_GET_VERIFICATION())
							.showLoading(this)
							.callback(new SimpleCallback(R_VerificationCode.class) {
								@Override
								protected void doRequestSucceed(String message, Object bean) {
									verificationCode = ((R_VerificationCode) bean).getVerificationCode();
									MToast.show("已发送验证码");
									VCodeHelper.Companion.getVCode();
								}
							})
							.post(new S_Phone(phone)));
				}
				break;
		}
	}

	private void submit() {
		// Turns error display off so messages from a previous attempt disappear; setError below
		// turns it back on for the failing field.
		tilPhone.setErrorEnabled(false);
		tilAuthCode.setErrorEnabled(false);
		tilNewPassword.setErrorEnabled(false);

		// Checks stop at the first failure, in this order: empty phone, bad phone format, empty
		// code, code not equal to verificationCode, then a password shorter than 6 characters. For
		// example, a 5-character password with everything else valid shows only the password
		// error.
		String phone = tilPhone.getEditText().getText().toString();
		if (TextUtils.isEmpty(phone)) {
			tilPhone.setError(getString(R.string.error_field_required));
			etPhoneNumber.requestFocus();
		} else if (!PhoneFormatCheckUtils.isChinaPhoneLegal(phone)) {
			tilPhone.setError(getString(R.string.error_invalid_phone));
			etPhoneNumber.requestFocus();
		} else if (TextUtils.isEmpty(tilAuthCode.getEditText().getText())) {
			tilAuthCode.setError("未填写验证码");
			etAuthCode.requestFocus();
		} else if (!verificationCode.equals(tilAuthCode.getEditText().getText().toString())) {
			tilAuthCode.setError("验证码填写错误");
			etAuthCode.requestFocus();
		} else if (tilNewPassword.getEditText().getText().length() < 6) {
			tilNewPassword.setError(getResources().getText(R.string.error_invalid_password));
		} else {

			//发送修改密码请求
			ForgetPasswordActivity activity = this;
			registerDestroyCancelHttpAction(
					new SimpleHttpAction(HttpMethods.INSTANCE.getMETHOD_SETTING_PASSWORD())
							.callback(new SimpleCallback(R_Empty.class)
									.succeed((m, bean) -> {
										MToast.show("修改成功!");
										activity.setResult(RESULT_OK);
										activity.finish();
									}))
							.post(new S_SetPassword(phone, tilAuthCode.getEditText().getText().toString(), tilNewPassword.getEditText().getText().toString()))
			);
		}
	}

}
