/*
 * Changes the login password through the TSMOperator singleton. onCreate registers a
 * PasswordReviseResponseCallback. A tap validates the form and, if it passes, shows a progress
 * dialog and sends the user name with the new and old passwords, each Base64-encoded by
 * CommonUtil.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.util.CommonUtil;

/**
 * 修改登录密码：原密码、新密码与确认，经TSM修改（结果回到PasswordReviseResponseCallback：成功后退出登录去登录页）。
 */
public class PasswordReviseActivity extends BaseActivity implements View.OnClickListener {
	private EditText oldPasswordInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private TSMOperator tsmOperator;

	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		setBaseTitle("修改密码");
		oldPasswordInput = (EditText) findViewById(R.id.revise_old_password);
		passwordInput = (EditText) findViewById(R.id.revise_password);
		confirmPasswordInput = (EditText) findViewById(R.id.revise_password_confirm);
		findViewById(R.id.btn_revise_password).setOnClickListener(this);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_revise);
		initBaseViews(true);
		tsmOperator = TSMOperator.getInstance();
		// Registered in onCreate, before any click can send a request.
		tsmOperator.setResponseCallback(new PasswordReviseResponseCallback(this));
	}

	@Override
	public void onClick(View v) {
		String oldPassword = oldPasswordInput.getText().toString();
		String password = passwordInput.getText().toString();
		// Checks run in order and stop at the first failure: an empty old password, then a new
		// password that is empty or rejected by CommonUtil.isPwdNO, then a different confirmation.
		// Example: new "abc123" with confirm "abc124" gets the mismatch toast.
		if (TextUtils.isEmpty(oldPassword)) {
			showToast("请输入原密码");
		} else if (TextUtils.isEmpty(password) || !CommonUtil.isPwdNO(password)) {
			showToast("密码要求为6-16位数字和字母");
		} else if (!password.equals(confirmPasswordInput.getText().toString())) {
			showToast("两次密码输入不一致,请重新输入");
		} else {
			showProgressDialog("正在修改密码");
			// The new password comes before the old one in the argument list.
			tsmOperator.revisePwd(getUserName(), CommonUtil.getEncodeBase64(password),
					CommonUtil.getEncodeBase64(oldPassword));
		}
	}
}
