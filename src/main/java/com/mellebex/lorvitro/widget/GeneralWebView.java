/*
 * A WebView subclass that adds only the constructor used when inflating from layout XML.
 */
package com.mellebex.lorvitro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 通用 WebView
 */
public class GeneralWebView extends WebView {

    public GeneralWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
