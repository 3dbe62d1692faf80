/*
 * Reacts to the result of the applet install APDU run (type 112) for AppletActivity and ignores
 * every other type. Both outcomes close the dialog and stop the simulated progress ticker. Success
 * broadcasts a card UI refresh and closes the screen; failure offers a retry or cancel through
 * dialog 69.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.card.ApduManager;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class AppletApduCallback implements ApduManager.ApduResponseCallback {
    final AppletActivity activity;

    AppletApduCallback(AppletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApduFail(int apduType, Error e) {
        if (apduType == 112) {
            activity.dismissDialog();
            // Resetting progress and removing progressRunnable stops DownloadProgressTask from
            // posting more percentage updates into a dismissed dialog.
            activity.progress = 0;
            activity.handler.removeCallbacks(activity.progressRunnable);
            LorvitroLogUtil.i(activity.tag, "应用下载失败,是否继续添加,保存是否走付费订单申请状态");
            activity.showAlertDialog(69, "失败提示", "继续添加", "取消发卡", "通讯失败，添加卡片失败。");
            activity.hasAbnormalOrder = true;
            activity.showToast(e.getMessage());
        }
    }

    @Override
    public void onApduSuccess(int apduType, Object object) {
        if (apduType == 112) {
            activity.dismissDialog();
            activity.progress = 0;
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.showToast("下载成功");
            activity.sendBroadcastReceiver("com.mellebex.lorvitro.refresh.card.ui");
            activity.finish();
        }
    }
}
