/*
 * Stand-in for the mPaaS analytics logger: events go to the system log.
 */
package com.mpaas.mas.adapter.api;

import android.util.Log;

import java.util.Map;

public class MPLogger {
    private static final String TAG = "MPLogger";

    public static void event(String eventId, Map<String, String> params) {
        Log.i(TAG, eventId + " " + params);
    }

    public static void reportUserLogin(String userId) {
        Log.i(TAG, "login " + userId);
    }
}
