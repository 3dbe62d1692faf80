/*
 * Handles the outcome of the login request. A failure shows the error message and closes the
 * progress dialog. A success saves the credentials to the local user database, marks the app as
 * logged in and picks the next screen from the bundle the login screen was opened with.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.bean.UserInfo;
import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.tsm.bean.LoginInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class LoginResponseCallback implements ResponseCallback {
    final LoginActivity activity;

    LoginResponseCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onOperFailure(int operationId, Error error) {
        LorvitroLogUtil.e(activity.tag, "fail");
        // The text from error.getMessage() is shown directly as the toast.
        activity.showToast(error.getMessage());
        activity.dismissDialog();
    }

    @Override
    public void onOperSuccess(int operationId, Object info) {
        LorvitroLogUtil.i(activity.tag, "success:" + info);
        activity.loginInfo = (LoginInfo) info;
        LorvitroLogUtil.i(activity.tag, "loginInfo:" + activity.loginInfo);
        // 保存信息到数据库
        UserInfo userInfo = new UserInfo();
        userInfo.setMdn(activity.mdn);
        userInfo.setPassword(activity.password);
        activity.userInfoDbManager.save(userInfo);
        activity.app.setLogin(true);
        activity.app.setUserName(activity.mdn);
        activity.app.setUserPwd(activity.password);
        activity.dismissDialog();
        // With no bundle, the user is sent home and the card UI refresh broadcast goes out.
        if (activity.bd == null) {
            activity.toActivity(HomeActivity.class);
            activity.sendBroadcastReceiver("com.mellebex.lorvitro.refresh.card.ui");
            activity.finish();
        } else {
            // isFinish 0, as set by the guide screen, sends the user home without the refresh
            // broadcast; a missing key reads as -1.
            int isFinish = activity.bd.getInt("isFinish", -1);
            if (isFinish == 0) {
                activity.toActivity(HomeActivity.class);
                activity.finish();
                return;
            }
            // Otherwise, isReload 0 just closes login, and any other value, including a missing
            // key, broadcasts the card UI refresh before finishing. For example, a bundle holding
            // only isReload=1 reads -1 for isFinish and then broadcasts.
            int isReload = activity.bd.getInt("isReload", -1);
            if (isReload == 0) {
                activity.finish();
                return;
            } else {
                activity.sendBroadcastReceiver("com.mellebex.lorvitro.refresh.card.ui");
            }
        }
        activity.finish();
    }
}
