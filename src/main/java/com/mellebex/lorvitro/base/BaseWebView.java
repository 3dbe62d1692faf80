/*
 * Wraps a WebView built in code that fills this frame, with automatic image loading turned off and
 * a BaseWebViewClient attached. loadUrl hands the address straight to that WebView.
 */
package com.mellebex.lorvitro.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 旧版网页视图：内含一个WebView，图片等页面加载完再加载、链接在本视图内打开（BaseWebViewClient）。
 */
public class BaseWebView extends FrameLayout {
	WebView webView;

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		webView.getSettings().setLoadsImagesAutomatically(false);
		webView.setWebViewClient(new BaseWebViewClient(this));
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
