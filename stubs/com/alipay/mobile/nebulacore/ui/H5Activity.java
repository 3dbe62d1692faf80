/*
 * Stand-in for the mPaaS H5 container's page activity: shows the "url" it is started with in a
 * web view and is the page whose bridge the script calls.
 */
package com.alipay.mobile.nebulacore.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5Page;

public class H5Activity extends BaseFragmentActivity implements H5Page {
    private final H5Bridge bridge = new H5Bridge();
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public H5Bridge getBridge() {
        return bridge;
    }
}
