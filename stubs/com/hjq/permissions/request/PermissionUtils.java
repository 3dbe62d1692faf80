/*
 * Stand-in for the permission library's check: whether all the runtime permissions are granted.
 */
package com.hjq.permissions.request;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
