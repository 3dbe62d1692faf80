/*
 * Registration form with a phone number, a password and its confirmation, and an agreement
 * checkbox. One RegisterClickListener, built with this activity, receives clicks from both the
 * user agreement link and the next button. mdn and password are package-private, like the views.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mellebex.lorvitro.base.BaseActivity;

/**
 * 注册：手机号、密码与确认、接受用户协议；下一步（RegisterClickListener）校验后去验证手机号。
 */
public class RegisterActivity extends BaseActivity {
	EditText mdnInput;
	EditText passwordInput;
	EditText confirmInput;
	CheckBox agreementBox;
	String mdn;
	String password;

	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		setBaseTitle("注册");
		mdnInput = (EditText) findViewById(R.id.register_mdn);
		passwordInput = (EditText) findViewById(R.id.register_password);
		confirmInput = (EditText) findViewById(R.id.register_password_confirm);
		agreementBox = (CheckBox) findViewById(R.id.agreement_box);
		RegisterClickListener clickListener = new RegisterClickListener(this);
		findViewById(R.id.user_agreement_link).setOnClickListener(clickListener);
		findViewById(R.id.next_button).setOnClickListener(clickListener);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_older);
		initBaseViews(true);
	}
}
