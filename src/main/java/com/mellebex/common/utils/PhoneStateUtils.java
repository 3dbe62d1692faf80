/*
 * Reads the device IMEI only when READ_PHONE_STATE is granted, and returns an empty string instead
 * of null when permission is missing or no IMEI comes back.
 */
package com.mellebex.common.utils;

import android.Manifest;
import android.text.TextUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;

public class PhoneStateUtils   {


    public static String getIMEI() {
        String imei = null;
        boolean isGrantedUriWrite = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);
        if (isGrantedUriWrite) {
            imei = PhoneUtils.getIMEI();
        }
        return TextUtils.isEmpty(imei) ? "" : imei;
    }

}
