/*
 * Returns the device IMEI from PhoneUtils when READ_PHONE_STATE is granted, and an empty string
 * otherwise.
 */
package com.mellebex.trafficcardservice.utils.SetDefaultCardUtils;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;

public class PhoneStateUtils {

    public static String getIMEI(){
        String deviceId = "";
        if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)){
            deviceId = PhoneUtils.getIMEI();
        }
        return deviceId;
    }

}
