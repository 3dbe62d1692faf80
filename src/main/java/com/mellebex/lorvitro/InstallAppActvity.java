/*
 * Prompts the user to install a carrier component APK that is bundled in the app's assets.
 * onCreate first reads the OperatorApkInfo from the intent, because its mode chooses the title and
 * hint shown. Pressing install copies the asset named apkName into the application's APK cache
 * directory. Only if that copy succeeds is the copied file handed to the installer and the screen
 * closed. Cancel just closes the screen.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.bean.OperatorApkInfo;
import com.mellebex.lorvitro.util.ApkManagerUtil;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.io.File;

/**
 * 安装应用软件界面
 * 
 * 功能：安装各个运营商应用
 */
public class InstallAppActvity extends BaseActivity implements View.OnClickListener {

	private String tag = getClass().getSimpleName();
	private int mode;
	private int type;
	private OperatorApkInfo apkInfo;
	private TextView hintView;
	private Button cancelButton;
	private Button installButton;
	private String apkName;
	private String downloadUrl;

	private void readApkInfo() {
		// Must run before the mode switch in onCreate; the extras must carry an OperatorApkInfo
		// under the key "OperatorApkInfo".
		apkInfo = (OperatorApkInfo) getIntent().getExtras().getSerializable(
				"OperatorApkInfo");
		apkName = apkInfo.getApkName();
		mode = apkInfo.getMode();
		type = apkInfo.getType();
		downloadUrl = apkInfo.getDownloadUrl();
	}

	private void bindListeners() {
		installButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void initBaseViews(boolean isReturn) {
		super.initBaseViews(isReturn);
		hintView = (TextView) findViewById(R.id.hintTextView);
		installButton = (Button) findViewById(R.id.installButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.installButton:
			// For example, a cache directory ending in /apk and an apkName of comp.apk give a
			// target path ending in /apk/comp.apk.
			String filePath = BaseApplication.getInstance().getCacheApkPath()
					+ File.separator + apkName;
			LorvitroLogUtil.i(tag, "filePath:" + filePath);
			boolean isCopy = ApkManagerUtil.copyApkFromAssets(this, apkName,
					filePath);
			// If the copy fails, nothing is installed and the screen stays open, so the user can
			// retry or cancel.
			if (isCopy) {
				LorvitroLogUtil.i(tag, "install");
				ApkManagerUtil.installApk(this, filePath);
				finish();
			}
			break;
		case R.id.cancelButton:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install_app);
		readApkInfo();
		initBaseViews(false);
		// Only the three listed mode values set a title and hint, logged as mobile, telecom and
		// unicom; any other mode leaves both as the layout defines them.
		switch (mode) {
		case 49:
			LorvitroLogUtil.i(tag, "mode-->mobile");
			setBaseTitle("移动能力组件");
			hintView.setText("使用移动swp必须安装移动能力组件");
			break;
		case 50:
			LorvitroLogUtil.i(tag, "mode-->telecom");
			setBaseTitle("电信能力组件");
			hintView.setText("使用电信swp必须安装电信能力组件");
			break;
		case 48:
			LorvitroLogUtil.i(tag, "mode-->unicom");
			setBaseTitle("联通能力组件");
			hintView.setText("使用联通swp必须安装联通能力组件");
			break;
		default:
			break;
		}
		// This switch only logs; no behaviour here depends on type.
		switch (type) {
		case 65:
			LorvitroLogUtil.i(tag, "type-->install");
			break;
		default:
			break;
		}
		// Listeners are bound last, after initBaseViews has looked up both buttons.
		bindListeners();
	}

}
