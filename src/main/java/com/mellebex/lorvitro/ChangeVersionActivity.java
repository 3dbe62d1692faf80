/*
 * Keeps a radio group in step with the server address in AppConfig.Url and attaches
 * UrlChangeListener to it. initBaseViews first records the id the layout has checked, then checks
 * the button whose address equals AppConfig.Url. onDestroy compares the current selection with
 * that recorded id. If they differ, it clears the login flag and deletes all stored user info.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.dao.UserInfoDBManager;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

public class ChangeVersionActivity extends BaseActivity {

	private RadioGroup urlRadioGroup = null;
	
	/**
	 * Radio button id read in initBaseViews before the selection is synced to AppConfig.Url.
	 * onDestroy compares against it to detect a change.
	 */
	private int isChecked;
	private BaseApplication app;
	private UserInfoDBManager userInfoDBManager;
	
	String urlMain = "https://tsm.example:9000/apkp/TSMServer/applicationBusiness.action";//正式地址
	String urlBackupIp= "http://203.0.113.10:9009/apkp/TSMServer/applicationBusiness.action";//备用地址
	String urlTestIp = "http://203.0.113.20:9009/apkp/TSMServer/applicationBusiness.action";//测试

	@Override
	public void initBaseViews(boolean isLinkLeft) {
		super.initBaseViews(isLinkLeft);
		urlRadioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		isChecked = urlRadioGroup.getCheckedRadioButtonId();
		
		// The three addresses differ, so at most one of these checks matches. If none does, the
		// layout's own default stays checked.
		if (AppConfig.Url.equals(urlTestIp)) {
			urlRadioGroup.check(R.id.child_radio0);
		}
		if (AppConfig.Url.equals(urlBackupIp)) {
			urlRadioGroup.check(R.id.child_radio1);
		}
		if (AppConfig.Url.equals(urlMain)) {
			urlRadioGroup.check(R.id.child_radio2);
		}

		// The listener is attached after the programmatic check() calls above, so those calls are
		// not delivered to it.
		urlRadioGroup.setOnCheckedChangeListener(new UrlChangeListener(ChangeVersionActivity.this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_version);
		app = BaseApplication.getInstance();
		app.addActivity(this);
		userInfoDBManager = new UserInfoDBManager(ChangeVersionActivity.this);
		initBaseViews(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LorvitroLogUtil.d("ChangeVersionActivity", "===onDestroy===");
		// Any change of selection clears the login flag and deletes every user-info row. An
		// unchanged selection leaves both alone.
		if (urlRadioGroup.getCheckedRadioButtonId() != isChecked) {
			app.setLogin(false);
			userInfoDBManager.deleteAll();
		}
	}

}
