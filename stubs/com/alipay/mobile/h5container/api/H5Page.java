/*
 * Stand-in for the mPaaS H5 container's page: its web view and the bridge its script calls.
 */
package com.alipay.mobile.h5container.api;

import android.webkit.WebView;

public interface H5Page {
    WebView getWebView();

    H5Bridge getBridge();
}
