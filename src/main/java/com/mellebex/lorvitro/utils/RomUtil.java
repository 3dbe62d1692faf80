/*
 * Tries the fingerprint enrolment screen and falls back to general security settings when no
 * activity handles it.
 */
package com.mellebex.lorvitro.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

/**
 * 跳转系统设置中录入指纹的页面
 */
public class RomUtil {

    public static void jumpFingerPrint(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_FINGERPRINT_ENROLL));
        } catch (ActivityNotFoundException e) {
            // The fallback is not guarded, so if it is also missing, the exception reaches the
            // caller.
            activity.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        }
    }
}
