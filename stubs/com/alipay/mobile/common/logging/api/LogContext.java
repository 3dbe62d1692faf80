/*
 * Stand-in for the mPaaS logging context: keeps the user id the logs are tagged with.
 */
package com.alipay.mobile.common.logging.api;

import android.util.Log;

public class LogContext {
    private volatile String userId;

    public void setUserId(String userId) {
        this.userId = userId;
        Log.i("LogContext", "user " + userId);
    }

    public String getUserId() {
        return userId;
    }
}
