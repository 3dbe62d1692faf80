/*
 * Receives a broadcast, reads its int extra "weichat" and hands that value straight to the
 * callback set through setCallback.
 */
package com.mellebex.payservice.mvp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 微信支付广播
 */

public class WeiXinPayReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without the "weichat" extra yields 0.
        int weiChatResult = intent.getIntExtra("weichat", 0);
        callback.onPayResult(weiChatResult);
    }


    private WeiXinPayCallback callback;

    public void setCallback(WeiXinPayCallback callback) {
        this.callback = callback;
    }

    public interface WeiXinPayCallback {
        void onPayResult(int weiChatResult);
    }
}
