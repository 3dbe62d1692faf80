/*
 * Stand-in for AndroidUtilCode's ActivityUtils, over the activities Utils follows.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {

    public static List<Activity> getActivityList() {
        Utils.getApp();
        return new ArrayList<>(Utils.ACTIVITIES);
    }

    public static Activity getTopActivity() {
        List<Activity> list = getActivityList();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static void startActivity(Bundle extras, Activity activity, Class<? extends Activity> clz) {
        Intent intent = new Intent(activity, clz);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    public static void startActivity(Intent intent, Bundle options) {
        Activity top = getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent, options);
    }

    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }

    public static void finishOtherActivities(Class<? extends Activity> clz) {
        for (Activity activity : getActivityList()) {
            if (!activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }

    public static void finishAllActivities() {
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
    }
}
