/*
 * WebViewClient that keeps every link inside the owning BaseWebView and turns on automatic image
 * loading once a page finishes.
 */
package com.mellebex.lorvitro.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaseWebViewClient extends WebViewClient{
    final BaseWebView view;

    BaseWebViewClient(BaseWebView view){
        this.view=view;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        //页面加载完成后再开启图片自动加载
        if (!this.view.webView.getSettings().getLoadsImagesAutomatically()) {
            this.view.webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the URL in the same WebView and returns true, so the system does not pass it
        // elsewhere.
        this.view.webView.loadUrl(url);
        return true;
    }
}
