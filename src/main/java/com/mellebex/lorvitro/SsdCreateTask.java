/*
 * Runnable that recreates the security domain named by AppConfig.SSD by deleting it and then
 * installing it again. It reports the install result through ssdResponseHandler as talk type 100.
 */
package com.mellebex.lorvitro;

import cn.sysavex.wallet.sp.SpAppUtil;
import cn.sysavex.wallet.sp.util.ResponseCode;

import com.mellebex.lorvitro.devices.UnicomLorvitroReader;
import com.mellebex.lorvitro.util.AppConfig;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class SsdCreateTask implements Runnable {
    final AppletActivity activity;

    SsdCreateTask(AppletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SpAppUtil mSpAppUtil = UnicomLorvitroReader.getIntance(activity).getOsaa();
        // The delete result is only logged, so installation runs whether or not a domain existed
        // before.
        int delete = mSpAppUtil.deleteSSD(AppConfig.SSD);
        LorvitroLogUtil.i(activity.tag, "delete ssd result:" + delete);

        int install = mSpAppUtil.installSSD(AppConfig.SSD);
        LorvitroLogUtil.i(activity.tag, "install ssd result:" + install);
        // Only the install code decides the outcome; type 100 is the code that AppletTsmCallback
        // answers with continueInstall.
        if (install == ResponseCode.SUCCESS) {
            activity.ssdResponseHandler.sendSuccessMessage(100, "创建成功");
        } else {
            activity.ssdResponseHandler.sendFailureMessage(100, new Error("安全域创建失败"));
        }
    }
}
