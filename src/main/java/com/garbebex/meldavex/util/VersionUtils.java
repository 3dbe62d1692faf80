package com.garbebex.meldavex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Context, thread and version helpers of the wearable stack. The context is the one set on
 * {@link AppHolder}.
 */
public class VersionUtils {

    protected VersionUtils() {
    }

    /** The application context set on AppHolder; throws IllegalStateException before that. */
    public static Context getContext() {
        return AppHolder.getInstance().getContext();
    }

    /** The phone's device id from {@link DeviceUtil#getDeviceId2()}, or null. */
    public static String getDeviceId() {
        return DeviceUtil.getDeviceId2();
    }

    /** The bytes as UTF-8 text. */
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** True when this app's main process is in the foreground. */
    public static boolean isAppForeground() {
        Context context = getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (packageName.equals(process.processName)) {
                return process.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * True when version is the same as or newer than base, compared part by part on the dots with
     * numeric parts as numbers: "1.70" is not lower than "1.68", "1.9" is lower than "1.10". A
     * blank version is lower than any other.
     */
    public static boolean isNotLowerThan(String version, String base) {
        return compare(version, base) >= 0;
    }

    private static int compare(String v1, String v2) {
        boolean blank1 = v1 == null || v1.trim().isEmpty();
        boolean blank2 = v2 == null || v2.trim().isEmpty();
        if (blank1 || blank2) {
            return blank1 == blank2 ? 0 : (blank1 ? -1 : 1);
        }
        String[] parts1 = v1.trim().split("\\.");
        String[] parts2 = v2.trim().split("\\.");
        int count = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < count; i++) {
            String p1 = i < parts1.length ? parts1[i] : "0";
            String p2 = i < parts2.length ? parts2[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(p1), Long.parseLong(p2));
            } catch (NumberFormatException e) {
                result = p1.compareTo(p2);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
