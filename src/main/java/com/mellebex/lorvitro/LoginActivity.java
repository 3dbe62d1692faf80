/*
 * Login form that checks a phone number and password, then sends them to TSM with the password
 * Base64-encoded. The result goes to responseCallback, a LoginResponseCallback built with this
 * activity and registered on TSMOperator in onCreate. Both input fields share one focus listener.
 * The register and password-reset links open their screens and close this one. Back goes to
 * HomeActivity only when the launch bundle carries isFinish 0.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.dao.UserInfoDBManager;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.TSMOperator;
import com.mellebex.lorvitro.tsm.bean.LoginInfo;
import com.mellebex.lorvitro.util.CommonUtil;
import com.mellebex.lorvitro.view.CleanableEditText;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * A single listener instance, built with this activity, serves both input fields.
	 */
	View.OnFocusChangeListener focusListener = new LoginFocusChangeListener(LoginActivity.this);
	TextView tipView;
	TextView errorView;
	View divider;
	View loadingView;
	private CleanableEditText mdnInput;
	private CleanableEditText passwordInput;
	private Button loginButton;
	private TextView registerLink;
	private TextView passwordResetLink;
	int mainColor, hintColor;
	String tag = getClass().getSimpleName();
	Bundle bd;
	String mdn, password;
	private TSMOperator tsmOperator;
	LoginInfo loginInfo;
	// 数据库管理类
	UserInfoDBManager userInfoDbManager;
	BaseApplication app;

	@Override
	public void initBaseViews(boolean isFinish) {
		super.initBaseViews(isFinish);

		setBaseTitle("登录");
		mdnInput = (CleanableEditText) findViewById(R.id.loginNumberEt);
		passwordInput = (CleanableEditText) findViewById(R.id.loginPasswordEt);

		tipView = (TextView) findViewById(R.id.loginNumberTipTv);
		errorView = (TextView) findViewById(R.id.loginNumberErrorTv);
		divider = findViewById(R.id.loginDivider);
		loadingView = findViewById(R.id.loginLoadingIv);

		loginButton = (Button) findViewById(R.id.loginBt);
		passwordResetLink = (TextView) findViewById(R.id.resetPwLink);
		registerLink = (TextView) findViewById(R.id.registerLink);

		mainColor = getResources().getColor(R.color.main_color);
		hintColor = getResources().getColor(R.color.hint_color);
		registerLink.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		passwordResetLink.setOnClickListener(this);

		mdnInput.setOnFocusChangeListener(focusListener);
		passwordInput.setOnFocusChangeListener(focusListener);

	}
	@Override
	protected void onBackListener() {
		super.onBackListener();
		// Example: with no bundle or no isFinish key, value stays -1 and the screen just finishes;
		// with isFinish 0 it opens HomeActivity first.
		int value = -1;
		if (bd != null) {
			value = bd.getInt("isFinish", -1);
		}
		if (value == 0) {
			toActivity(HomeActivity.class);
			finish();
		} else {
			finish();
		}
	}

	/**
	 * 登录结果回调
	 * 
	 */
	private ResponseCallback responseCallback = new LoginResponseCallback(LoginActivity.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_older);
		// initBaseViews runs before bd is read; onBackListener copes with bd being null.
		initBaseViews(true);

		app = BaseApplication.getInstance();

		// 获取Bundle
		bd = getIntent().getExtras();
		// 数据库
		userInfoDbManager=new UserInfoDBManager(this);
		// TSM工具初始化
		tsmOperator = TSMOperator.getInstance();
		tsmOperator.setResponseCallback(responseCallback);
	}

	@Override
	public void onClick(View v) {
		// 根据控件id判断点击事件
		switch (v.getId()) {
		// 登录按钮
		case R.id.loginBt:
			mdn = mdnInput.getText().toString();
			password = passwordInput.getText().toString();

			// 校验手机号和密码
			if (CommonUtil.isValid2Login(LoginActivity.this, mdn, password)) {

				showProgressDialog("正在登录，请稍后");
				// Uses the same encoding as the automatic login in LoadingActivity.
				tsmOperator.login(mdn, CommonUtil.getEncodeBase64(password));
			}
			break;
		// 注册
		case R.id.registerLink:
			toActivity(RegisterActivity.class);
			// This screen closes once the register screen is opened; the reset link below does the
			// same.
			finish();
			break;
		// 重置密码
		case R.id.resetPwLink:
			toActivity(PasswordResetActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

}
