/*
 * Stand-in for the permission library's request: asks the activity for the missing runtime
 * permissions through a headless fragment and tells the callback the granted ones, or the denied
 * ones (quick when the system refused without asking).
 */
package com.hjq.permissions.request;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.hjq.permissions.bean.PermissionInfo;
import com.hjq.permissions.call.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

    public static void request(Activity activity, OnRequestCallBack callBack, String... permissions) {
        if (PermissionUtils.isHasPermission(activity, permissions)) {
            report(activity, callBack, permissions);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callBack = callBack;
        fragment.asked = permissions;
        activity.getFragmentManager().beginTransaction().add(fragment, "EasyPermissions").commitAllowingStateLoss();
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

    /**
     * Asks once when added and removes itself when the answer comes.
     */
    public static class RequestFragment extends Fragment {
        OnRequestCallBack callBack;
        String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callBack == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(activity, callBack, asked);
        }
    }
}
