/*
 * Version update page. When the views are built, it reads the UpdateVersion held by
 * BaseApplication and shows its update content. The update button gets an UpdateClickListener
 * holding this activity, and callback is built with the activity itself.
 */
package com.mellebex.lorvitro;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.dialog.ProgressCallback;
import com.mellebex.lorvitro.tsm.bean.UpdateVersion;
import com.mellebex.lorvitro.util.APKDownloaderUtil;

/**
 * 版本更新页面：显示启动时查到的新版本（BaseApplication.getVersionData）的更新内容，
 * 点击更新（UpdateClickListener）后下载新版本，进度由UpdateProgressCallback显示。
 */
public class UpdateActivity extends BaseActivity {
	static String tag = "UpdateActivity";

	ProgressDialog progressDialog;
	APKDownloaderUtil downloader;
	String filePath;
	String fileName;
	UpdateVersion updateInfo;
	ProgressCallback callback = new UpdateProgressCallback(this);

	@Override
	public void initBaseViews(boolean hasBack) {
		super.initBaseViews(hasBack);
		setBaseTitle("版本更新");
		// getVersionData must return a version here, because its content is read at once.
		updateInfo = BaseApplication.getInstance().getVersionData();
		((TextView) findViewById(R.id.update_content)).setText(updateInfo.getUpdateContent());
		findViewById(R.id.btn_update).setOnClickListener(new UpdateClickListener(this));
	}

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		// Created before initBaseViews, so it exists before the update button can be tapped.
		progressDialog = new ProgressDialog(this);
		initBaseViews(true);
	}
}
