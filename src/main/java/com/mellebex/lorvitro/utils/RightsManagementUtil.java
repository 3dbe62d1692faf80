/*
 * Each goto method starts a vendor-specific permission screen by action or explicit component, and
 * lets ActivityNotFoundException propagate when that screen is absent. getAppDetailSettingIntent
 * only builds the generic app-details intent, and the caller starts it.
 */
package com.mellebex.lorvitro.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转各厂商的应用权限管理页面，找不到时抛出异常由调用方改走应用详情页
 */
public class RightsManagementUtil {

    /**
     * No NEW_TASK flag, so starting this from a non-activity context throws.
     */
    public static void gotoMiuiPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        context.startActivity(intent);
    }

    public static void gotoMeizuPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        // The default category lets implicit resolution match; this app's package is passed under
        // packageName.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        context.startActivity(intent);
    }

    public static void gotoHuaweiPermission(Context context) {
        Intent intent = new Intent();
        // Only an explicit component is set; no extra names this app.
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        context.startActivity(intent);
    }

    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's name selects its details page; NEW_TASK lets any context
        // start the intent.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
