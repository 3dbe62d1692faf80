package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.model.ApplyRealNameModel;
import com.mellebex.lorvitro.mvp.presenter.ApplyRealNamePresenter;
import com.mellebex.lorvitro.widget.GeneralWebView;

import java.util.HashMap;
import java.util.Map;

public class WeChatWebViewActivity extends CrbMvpBaseActivity {

    private GeneralWebView progressWebView;
    private ProgressBar mProgressBar;//进度条
    private String url;
    private CommonTitleBar commonTitleBar;

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new PresenterLoader(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new ApplyRealNamePresenter(new ApplyRealNameModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        progressWebView = (GeneralWebView) findViewById(R.id.webview);
        commonTitleBar = (CommonTitleBar) findViewById(com.mellebex.commonui.R.id.common_title);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 1 is handled as back. It steps back in web history when possible and
                // otherwise closes the activity. Unlike onKeyDown, it does not check
                // historicalRecord.
                if (action == 1) {//back
                    if (progressWebView.canGoBack()) {
                        // Setting LOAD_NO_CACHE before goBack makes the previous page load from
                        // the network. The mode stays set for every later load in this web view.
                        progressWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        progressWebView.goBack();//webView返回上个页面
                    } else {
                        finish();
                    }
                }

            }
        });
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        LogUtils.d("URL地址：" + url);
    }

    public void logingWeb() {
        progressWebView.getSettings().setJavaScriptEnabled(true);//设置交互
        progressWebView.setWebViewClient(new WebViewClientLine());//重写WebViewClient
        Map<String, String> extraHeaders = new HashMap();
        // The header map goes with this initial load only. Later navigations inside the page do
        // not carry it.
        extraHeaders.put("Referer", "http://www.merchant.example");
        progressWebView.loadUrl(url, extraHeaders);

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("微信支付");
    }

    @Override
    public void initDataMVP() {
        // With a null or empty url nothing is loaded, but cache clearing, client setup and the
        // progress bar below still happen.
        if (!TextUtils.isEmpty(url)) {
            logingWeb();
        }



        if (progressWebView != null) {
            progressWebView.clearCache(true);//清除缓存
            progressWebView.clearHistory();//加载历史清除

            // Installing a new WebViewClientLine here replaces the one set in logingWeb. Both are
            // the same type, so behaviour does not change.
            progressWebView.setWebViewClient(new WebViewClientLine());//重写WebViewClient
            progressWebView.setWebChromeClient(new WebChromeClientLine());
        }


          //创建进度条
        mProgressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        // The bar is a full-width strip 10 pixels high, added as a child of the web view so it is
        // drawn over the page.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 10);
        mProgressBar.setLayoutParams(layoutParams);
        mProgressBar.setProgress(0);
        progressWebView.addView(mProgressBar);
    }

    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
    showShortToast(errorMsg);
    }

    /*
     * 重新返回退出
     * */
    private String historicalRecord;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the last recorded URL matches this fixed page, the activity finishes and the
            // key still goes on to super. Otherwise back steps through web history or closes the
            // activity, and the key is consumed by returning true.
            if ("https://m.tuniu.com/event/mobileCms/index/actId/q3wzTknG?p=59176".equals(historicalRecord)) {
                finish();
            } else {
                if (progressWebView.canGoBack()) {
                    progressWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    progressWebView.goBack();//webView返回上个页面
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /* 重写WebViewClient处理微信支付跳转 */
    public class WebViewClientLine extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so the page never proceeds past a certificate
            // problem.
            handler.cancel();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            boolean isOverride = false;
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                finish();
                isOverride=true;
            } else if (url.startsWith("weixin://")) {//自定义
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                finish();
                isOverride = true;
            }
            return isOverride;
        }
        /**
         * 记录最近访问的页面地址
         * */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Overwritten on every history update, reloads included, so onKeyDown always sees the
            // most recent URL.
            historicalRecord = url;
            LogUtils.e("插入历史记录" + url);
        }
    }

    /* 用于于进度条的实时跟新 */
    public class WebChromeClientLine extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title bar shows the current history item's title, not the title argument. This
            // happens only when that item's title is non-empty and the argument is non-null. Any
            // NullPointerException inside is caught, and the title is left as it was.
            try {
                WebBackForwardList webBackForwardList = progressWebView.copyBackForwardList();
                if (webBackForwardList != null) {
                    WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();
                    if (null != webHistoryItem && !TextUtils.isEmpty(webHistoryItem.getTitle())) {
                        if (commonTitleBar != null) {
                            if (title != null) {
                                commonTitleBar.getCenterTextView().setText(webHistoryItem.getTitle());
                            }
                        }
                    }
                }
            } catch (NullPointerException e) {

            }
        }
            @Override
            public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden. Any later value below 100, such as the start of a new
            // navigation, shows it again before updating.
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(progress);
            }
            Log.e("webview加载", progress + "");
        }
    }
}
