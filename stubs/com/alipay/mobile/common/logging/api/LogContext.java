/*
 * Stand-in for the mPaaS logging context: keeps the user id the logs are tagged with, and the
 * app's privacy listener, which the host's launcher activity asks for consent before it goes on.
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.utils.PrivacyListener;

public class LogContext {
    private volatile String userId;
    private volatile PrivacyListener privacyListener;

    public void setUserId(String userId) {
        this.userId = userId;
        Log.i("LogContext", "user " + userId);
    }

    public String getUserId() {
        return userId;
    }

    public void setPrivacyListener(PrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    public PrivacyListener getPrivacyListener() {
        return privacyListener;
    }
}
