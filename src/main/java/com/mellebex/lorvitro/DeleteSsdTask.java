/*
 * Runnable that deletes the security domain named by AppConfig.SSD and reports the outcome through
 * responseHandler as talk type 100, which is the type DeleteTsmCallback answers by closing the
 * screen.
 */
package com.mellebex.lorvitro;

import cn.sysavex.wallet.sp.SpAppUtilFactory;
import cn.sysavex.wallet.sp.util.ResponseCode;

import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class DeleteSsdTask implements Runnable {
    final AppletDetailActivity activity;

    DeleteSsdTask(AppletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run creates a fresh SpAppUtil and stores it in the static field of
        // AppletDetailActivity, replacing any earlier instance.
        AppletDetailActivity.spAppUtil = SpAppUtilFactory.createSpaAppUtil(activity);
        int install = AppletDetailActivity.spAppUtil.deleteSSD(AppConfig.SSD);
        LorvitroLogUtil.i(activity.tag, "install ssd result:" + install);
        if (install == ResponseCode.SUCCESS) {
            activity.responseHandler.sendSuccessMessage(100, "创建成功");
        } else {
            activity.responseHandler.sendFailureMessage(100, new Error("安全域创建失败"));
        }
    }
}
