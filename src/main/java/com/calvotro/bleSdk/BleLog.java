package com.calvotro.bleSdk;

import android.util.Log;

/** The SDK's log: its lines go to the system log while it is enabled. */
public final class BleLog {
    private static volatile boolean enabled;

    private BleLog() {
    }

    public static void setEnabled(boolean enabled) {
        BleLog.enabled = enabled;
    }

    static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
