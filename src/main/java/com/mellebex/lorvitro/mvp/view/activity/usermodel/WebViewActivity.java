/*
 * Changes only the title of the parent web page screen: its center text shows the intent's "type"
 * extra.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.text.TextUtils;

import com.mellebex.commonui.titlebar.widget.CommonTitleBar;

/**
 * 通用网页：打开 intent 中 "url" 的页面，标题为 "type"
 */
public class WebViewActivity extends WeChatWebViewActivity {

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        String type = getIntent().getStringExtra("type");
        // A missing or empty extra sets an empty string.
        commonTitleBar.getCenterTextView().setText(TextUtils.isEmpty(type) ? "" : type);
    }
}
