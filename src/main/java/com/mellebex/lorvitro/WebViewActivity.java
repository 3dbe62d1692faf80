/*
 * Generic web page: the title comes from the titleName extra, and the page loaded into BaseWebView
 * comes from webUrl.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;

import com.mellebex.lorvitro.base.BaseActivity;
import com.mellebex.lorvitro.base.BaseWebView;

/**
 * 网页：extras的webUrl为页面地址，titleName为标题（注册页的用户协议，个人中心侧栏的使用说明）。
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onBackListener() {
		super.onBackListener();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_older);
		initBaseViews(true);
		// getStringExtra returns null for a missing key, and that null is passed on as is.
		setBaseTitle(getIntent().getStringExtra("titleName"));
		((BaseWebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("webUrl"));
	}
}
