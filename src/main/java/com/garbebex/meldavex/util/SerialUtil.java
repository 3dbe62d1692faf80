package com.garbebex.meldavex.util;

import android.os.Build;

/** The phone's hardware serial, or null where the system withholds it. */
public class SerialUtil {

    public static String getSerial() {
        try {
            String serial = Build.getSerial();
            return Build.UNKNOWN.equals(serial) ? null : serial;
        } catch (SecurityException e) {
            return null;
        }
    }
}
