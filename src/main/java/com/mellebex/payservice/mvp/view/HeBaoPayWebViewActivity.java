/*
 * An activity that opens a payment web page and returns the payment result to its caller. initView
 * loads the page given in the "url" intent extra, with JavaScript on. It exposes a
 * MocamOpenPayJsInterface to the page under the name "MocamOpenPay" and sends all navigation
 * through webViewClient. When MocamOpenPayManager reports a response, the activity returns result
 * code 12 with the response code and finishes.
 */
package com.mellebex.payservice.mvp.view;

import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcc.wallet.openpay.MocamOpenPayListener;
import com.cmcc.wallet.openpay.MocamOpenPayManager;
import com.mellebex.commonui.app.CrbBaseMvpFragmentActivity;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.payservice.R;
import com.mellebex.payservice.js.MocamOpenPayJsInterface;
import com.mellebex.payservice.mvp.widget.GeneralWebView;

public class HeBaoPayWebViewActivity extends CrbBaseMvpFragmentActivity {

    private GeneralWebView webView;


    /**
     * Links with the pelvotix scheme go to the system through an ACTION_VIEW intent. Every other
     * link is reloaded in this same web view. Since it always returns true, the WebView never
     * follows a link on its own.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url == null) return false;

            try {
                if (url.startsWith("pelvotix://")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);

                    return true;
                }
            } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                // If starting the intent throws, returning true drops the link instead of loading
                // it in the web view.
                return true;
            }

            //其他url在当前WebView中加载
            webView.loadUrl(url);

            return true;
        }
    };


    @Override
    public int setLayout() {
        return R.layout.activity_h5_page;
    }


    @Override
    public void initDataMVP() {

    }

    @Override
    public void initView() {
        webView = (GeneralWebView) findViewById(R.id.wv_alipay);
        final String url = getIntent().getStringExtra("url");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The listener is registered before loadUrl, so it is already in place when page script
        // starts a payment.
        MocamOpenPayManager.getInstance().setMocamOpenPayListener(new MocamOpenPayListener() {
            @Override
            public void onMocamPayResponse(int resultCode, String resultMsg, String underorderid) {
                Intent intent = new Intent();
                intent.putExtra("code",resultCode);
                // Only resultCode reaches the caller, under "code"; resultMsg and underorderid are
                // dropped.
                setResult(12, intent);
                finish();
            }
        });
        // "MocamOpenPay" is the JavaScript object name the loaded page uses to call into the
        // interface.
        webView.addJavascriptInterface(new MocamOpenPayJsInterface(this), "MocamOpenPay");
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {

    }



    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

    }

}
