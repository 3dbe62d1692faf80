/*
 * Checks whether the app holds a permission and builds a JSON string of device identifiers.
 * getDeviceInfo calls checkPermission before reading the telephony device ID and reads a network
 * interface MAC from sysfs. It falls back from device ID to MAC to ANDROID_ID, and returns null if
 * anything throws.
 */
package com.mellebex.lorvitro.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class YmAddTestDevices {

    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;

        // From API 23 on, Context.checkSelfPermission is called by reflection, so the code holds
        // no compile-time reference to it, and any reflection failure counts as not granted. Older
        // versions ask PackageManager about this app's package instead.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }

        return result;
    }

    /** 获取设备的mac地址和设备ID，以JSON字符串返回 */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Without READ_PHONE_STATE the telephony ID is never read and device_id stays null, so
            // the fallbacks below decide it.
            String device_id = null;
            if (checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                device_id = tm.getDeviceId();
            }
            String mac = null;
            FileReader fstream = null;
            // wlan0 is tried first and eth0 only if that file is missing; if eth0 is missing too,
            // the exception reaches the outer catch and the method returns null.
            try {
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }

            if (fstream != null) {
                BufferedReader in = null;
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line of the file is read; an IOException leaves mac null.
                    mac = in.readLine();
                } catch (IOException e) {
                    // 读取失败时mac保持为null
                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // org.json removes the key when the value is null, so an unread MAC leaves "mac" out
            // of the JSON.
            json.put("mac", mac);

            // A null or empty ID falls back in order: telephony device ID, then MAC, then
            // Settings.Secure.ANDROID_ID.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
