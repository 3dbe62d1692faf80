/*
 * SMS code step shared by registration and password recovery. onCreate reads the phone number,
 * password and type from extras, builds the views, and registers a VerifyCodeResponseCallback on
 * the TSMOperator singleton. One VerifyCodeClickListener serves both the get-code and verify
 * buttons, and countDownTimer is cancelled in onDestroy.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.tsm.TSMOperator;

/**
 * 短信验证码：extras的phoneNo、password（明文）与type（1注册，2找回密码）。获取验证码与校验
 * （VerifyCodeClickListener）经TSM，结果回到VerifyCodeResponseCallback：注册通过后登录去首页，
 * 找回密码通过后新密码生效，去登录页。
 */
public class VerifyCodeActivity extends BaseActivity {
	String tag = getClass().getSimpleName();
	EditText codeInput;
	Button getCodeButton;
	String mdn;
	String password;
	int type;
	String sessionId;
	TSMOperator presenter;
	BaseApplication app;
	/** 验证码已发出后60秒内不能再取 */
	CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// Disabled again on every tick, so the button stays off for the whole countdown.
			getCodeButton.setEnabled(false);
			getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}

		@Override
		public void onFinish() {
			getCodeButton.setEnabled(true);
			getCodeButton.setText(R.string.older_get_verify_code);
		}
	};

	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		// Any type other than 1 gets the recovery title, so type has to be read before this call.
		setBaseTitle(type == 1 ? "注册" : "找回密码");
		codeInput = (EditText) findViewById(R.id.verify_code_input);
		getCodeButton = (Button) findViewById(R.id.get_verify_code_button);
		VerifyCodeClickListener clickListener = new VerifyCodeClickListener(this);
		getCodeButton.setOnClickListener(clickListener);
		findViewById(R.id.verify_code_button).setOnClickListener(clickListener);
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_code_older);
		Bundle bd = getIntent().getExtras();
		mdn = bd.getString("phoneNo");
		password = bd.getString("password");
		type = bd.getInt("type");
		initBaseViews(true);
		app = BaseApplication.getInstance();
		presenter = TSMOperator.getInstance();
		presenter.setResponseCallback(new VerifyCodeResponseCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Stops further ticks from touching getCodeButton after the activity is gone.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
