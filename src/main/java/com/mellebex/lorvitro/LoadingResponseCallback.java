/*
 * Drives the startup loading screen through its server responses, keyed by operation id: 1 is the
 * version check, 2 is login and 145 is the device bind, with 135 and 136 also handled as bind
 * failures. Login moves on to connectSavedDevice whether it succeeded or failed. A bind result
 * ends the screen by going home. The version check either routes onward through routeByLaunchState
 * or shows an update dialog.
 */
package com.mellebex.lorvitro;

import android.content.Intent;

import com.mellebex.lorvitro.service.DefaultCardService;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.bean.UpdateVersion;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class LoadingResponseCallback implements ResponseCallback {
    final LoadingActivity activity;

    LoadingResponseCallback(LoadingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onOperFailure(int operationId, Error error) {
        if (operationId == 145
                || operationId == 135
                || operationId == 136) {
            LorvitroLogUtil.e(activity.tag, "bind fail/timeout");
            // On a bind failure, a device marked as checked is unmarked and only its isChecked
            // column is written back. The reader is still handed to the app.
            if (activity.deviceInfo != null && activity.deviceInfo.isChecked()) {
                activity.deviceInfo.setChecked(false);
                activity.deviceDbManager.update(activity.deviceInfo, "isChecked");
                activity.app.setBleReader(activity.reader);
            }
            activity.dismissDialog();
            activity.toActivity(HomeActivity.class);
            activity.finish();
        }

        // The bind-failure ids are neither 1 nor 2, so for them this chain also reaches its final
        // else branch.
        if (operationId == 1) {
            LorvitroLogUtil.e(activity.tag, "update ex:" + error);
            activity.routeByLaunchState();
        } else if (operationId == 2) {
            LorvitroLogUtil.e(activity.tag, "login ex:" + error);
            activity.app.setLogin(false);
            LorvitroLogUtil.i(activity.tag, "登录失败也要去绑定设备");
            // A login failure still continues to connectSavedDevice, as the log line says, so a
            // device bind is attempted without a login.
            activity.connectSavedDevice();
        } else {
            activity.dismissDialog();
        }
    }

    @Override
    public void onOperSuccess(int operationId, Object info) {
        if (operationId == 1) {
            LorvitroLogUtil.i(activity.tag, "update:" + info);
            activity.updateVersion = (UpdateVersion) info;
            // 如果无更新
            if (activity.updateVersion == null) {
                activity.routeByLaunchState();
                activity.app.setNeedUp(false);
            } else {
                String upContent = "";
                // A null update text becomes an empty string, so the dialog reads "更新内容:\n" with
                // nothing after it rather than the word null.
                if (activity.updateVersion.getUpdateContent() == null) {
                    upContent = "";
                } else {
                    upContent = activity.updateVersion.getUpdateContent();
                }
                LorvitroLogUtil.i(activity.tag, "ss:" + upContent);
                // A force flag of "1" shows the dialog without a cancel button, leaving update as
                // the only choice. Any other flag adds 取消.
                if (activity.updateVersion.getForceUpdateFlag().equals("1")) {
                    LorvitroLogUtil.i(activity.tag, "强制更新");
                    activity.showAlertDialog(65, "提示", "更新", null, "更新内容:\n"
                            + upContent);
                } else {
                    LorvitroLogUtil.i(activity.tag, "非强制更新");
                    activity.showAlertDialog(65, "提示", "更新", "取消",
                            "更新内容:\n" + upContent);
                }
            }
        } else if (operationId == 145) {
            LorvitroLogUtil.i(activity.tag, "bind success");
            activity.app.setBleReader(activity.reader);
            activity.app.setBindSuccessDevice(activity.deviceInfo);
            // The bound device's PAM id is stored in the global AppConfig.seid before
            // DefaultCardService is started.
            AppConfig.seid = activity.deviceInfo.getPamId();
            activity.startService(new Intent(activity.getApplicationContext(),
                    DefaultCardService.class));
            activity.dismissDialog();
            activity.toActivity(HomeActivity.class);
            activity.finish();
        } else if (operationId == 2) {
            LorvitroLogUtil.i(activity.tag, "login success");
            activity.app.setLogin(true);
            // The saved credentials come from activity.userInfo, which must be non-null at this
            // point.
            activity.app.setUserName(activity.userInfo.getMdn());
            activity.app.setUserPwd(activity.userInfo.getPassword());
            activity.connectSavedDevice();
        }
    }

}
