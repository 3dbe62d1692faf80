/*
 * Shows the about screen with a fixed title and the app version prefixed with V.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.widget.TextView;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.util.CommonUtil;

/**
 * 关于我们（个人中心侧栏）：本应用的版本。
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onBackListener() {
		// Runs the base back handling first, then closes the screen.
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_older);
		initBaseViews(true);
		setBaseTitle("关于我们");
		((TextView) findViewById(R.id.about_version)).setText("V" + CommonUtil.getVersion(this));
	}
}
