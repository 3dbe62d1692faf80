/*
 * Form for resetting the login password. The layout supplies the phone number, new password and
 * confirmation fields, and the submit button's PasswordResetClickListener is built with this
 * activity.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.widget.EditText;

import com.mellebex.lorvitro.base.BaseActivity;

/**
 * 重置登录密码：手机号、新密码与确认，提交时（PasswordResetClickListener）校验后去验证手机号。
 */
public class PasswordResetActivity extends BaseActivity {
	/**
	 * Package-private, like mdn and password, so the listener in the same package can reach them.
	 */
	EditText mdnInput;
	EditText passwordInput;
	EditText confirmPasswordInput;
	String mdn;
	String password;

	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		setBaseTitle("重置密码");
		mdnInput = (EditText) findViewById(R.id.reset_mdn);
		passwordInput = (EditText) findViewById(R.id.reset_password);
		confirmPasswordInput = (EditText) findViewById(R.id.reset_password_confirm);
		findViewById(R.id.btn_reset_password).setOnClickListener(new PasswordResetClickListener(this));
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_reset);
		initBaseViews(true);
	}
}
