/*
 * Stand-in for the permission library's request: asks the activity for the missing runtime
 * permissions through a headless fragment and tells the callback the granted ones, or the denied
 * ones (quick when the system refused without asking).
 */
package com.hjq.permissions.request;

import android.app.Activity;

import com.hjq.permissions.bean.PermissionInfo;
import com.hjq.permissions.call.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import standin.permission.AskFragment;

public class EasyPermissions {

    public static void request(final Activity activity, final OnRequestCallBack callBack, final String... permissions) {
        if (PermissionUtils.isHasPermission(activity, permissions)) {
            report(activity, callBack, permissions);
            return;
        }
        AskFragment.ask(activity, "EasyPermissions", permissions, new Runnable() {
            @Override
            public void run() {
                report(activity, callBack, permissions);
            }
        });
    }

    private static void report(Activity activity, OnRequestCallBack callBack, String[] permissions) {
        List<PermissionInfo> granted = new ArrayList<>();
        List<PermissionInfo> denied = new ArrayList<>();
        boolean quick = false;
        for (String permission : permissions) {
            if (PermissionUtils.isHasPermission(activity, permission)) {
                granted.add(new PermissionInfo(permission));
            } else {
                denied.add(new PermissionInfo(permission));
                quick |= !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (denied.isEmpty()) {
            callBack.hasPermission(granted);
        } else {
            callBack.noPermission(denied, quick);
        }
    }
}
