/*
 * Handles the password change response. A result code of 1000000 counts as success: it logs the
 * user out, clears saved user records, broadcasts a card UI refresh and goes to login. Any other
 * code shows the server's description and stays on the screen.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.dao.UserInfoDBManager;
import com.mellebex.lorvitro.tsm.BaseMessageInfo;
import com.mellebex.lorvitro.tsm.ResponseCallback;

class PasswordReviseResponseCallback implements ResponseCallback {
    final PasswordReviseActivity activity;

    PasswordReviseResponseCallback(PasswordReviseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onOperFailure(int operationId, Error error) {
        // A failure shows a fixed message whatever the error holds.
        activity.showToast("密码修改失败");
        activity.dismissDialog();
    }

    @Override
    public void onOperSuccess(int operationId, Object info) {
        // info is cast without a check, so it must be a BaseMessageInfo.
        BaseMessageInfo baseMessageInfo = (BaseMessageInfo) info;
        if (baseMessageInfo.getOperationResult() == 1000000) {
            activity.showToast("密码修改成功");
            activity.toActivity(LoginActivity.class);
            // 退出登录
            BaseApplication.getInstance().setLogin(false);
            // deleteAll clears every stored user record, matching the logged-out state set just
            // above.
            UserInfoDBManager userInfoDbManager = new UserInfoDBManager(activity);
            userInfoDbManager.deleteAll();
            // 广播刷新UI
            activity.sendBroadcastReceiver("com.mellebex.lorvitro.refresh.card.ui");
            activity.dismissDialog();
            activity.finish();
        } else {
            activity.showToast(baseMessageInfo.getOperationDes());
            activity.dismissDialog();
        }
    }
}
