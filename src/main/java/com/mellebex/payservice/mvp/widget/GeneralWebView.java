/*
 * A WebView whose constructors enable DOM storage and render pages zoomed out to the view's width
 * using the page's wide viewport.
 */
package com.mellebex.payservice.mvp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 支付页面用的 WebView：开启 DOM 存储，页面按屏幕宽度显示
 */
public class GeneralWebView extends WebView {

    public GeneralWebView(Context context) {
        // Delegates to the other constructor so both apply the same settings.
        this(context, null);
    }

    public GeneralWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
