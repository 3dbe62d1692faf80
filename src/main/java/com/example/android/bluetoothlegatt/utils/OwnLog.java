package com.example.android.bluetoothlegatt.utils;

import android.util.Log;

/** The SDK's log, to the system log. */
public final class OwnLog {

    private OwnLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
