/*
 * Wraps EasyPermissions. getPermissions requests the given permissions and relays the granted and
 * denied lists to the caller's PermissionsCallBack. isHavePermissions only checks the permissions
 * and does not request them.
 */
package com.mellebex.lorvitro.utils;

import android.app.Activity;

import com.hjq.permissions.bean.PermissionInfo;
import com.hjq.permissions.call.OnRequestCallBack;
import com.hjq.permissions.request.EasyPermissions;
import com.hjq.permissions.request.PermissionUtils;

import java.util.List;

public class AppPermissionsUtils {

    public static void getPermissions(Activity activity,PermissionsCallBack permissionsCallBack, String... permissions){
        EasyPermissions.request(activity, new OnRequestCallBack() {
            @Override
            public void hasPermission(List<PermissionInfo> grantedList) {
                permissionsCallBack.hasPermission(grantedList);
            }

            @Override
            public void noPermission(List<PermissionInfo> deniedList, boolean quick) {
                permissionsCallBack.noPermission(deniedList, quick);
            }
        },permissions);
    }

    public static boolean isHavePermissions(Activity activity, String... permissions){
        return PermissionUtils.isHasPermission(activity, permissions);
    }


    /**
     * Mirrors the two OnRequestCallBack methods, so callers never implement the library interface
     * themselves; the quick flag is passed through unchanged.
     */
    public interface PermissionsCallBack{
        void hasPermission(List<PermissionInfo> grantedList);

        void noPermission(List<PermissionInfo> deniedList, boolean quick);
    }

}
