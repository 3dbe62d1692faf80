/*
 * Exposes payResult to page script. The call arrives off the UI thread, so it is posted to the
 * activity's UI thread before the result is passed to the MocamOpenPayManager singleton.
 */
package com.mellebex.payservice.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.cmcc.wallet.openpay.MocamOpenPayManager;

/**
 * 和包 WAP 支付页面的 JS 接口（window.MocamOpenPay）：页面用 payResult 回报支付结果，
 * 结果在主线程交给 MocamOpenPayManager 的监听
 */
public class MocamOpenPayJsInterface {

    private final Activity activity;

    public MocamOpenPayJsInterface(Activity activity) {
        this.activity = activity;
    }

    /**
     * The annotation is required for page script to call this method on API 17 and above.
     */
    @JavascriptInterface
    public void payResult(final int resultCode, final String resultMsg, final String orderId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MocamOpenPayManager.getInstance().onPayResponse(resultCode, resultMsg, orderId);
            }
        });
    }
}
