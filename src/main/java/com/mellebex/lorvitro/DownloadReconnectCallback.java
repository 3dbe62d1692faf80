/*
 * After a reconnect, sends the applet install through the ApduManager singleton and starts the
 * progress ticker. If reconnection fails, it offers retry or cancel through dialog 69.
 */
package com.mellebex.lorvitro;

import android.os.Handler;

import com.mellebex.lorvitro.ble.ScanDeviceUtil;
import com.mellebex.lorvitro.card.ApduManager;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;

class DownloadReconnectCallback implements ScanDeviceUtil.ReconnectCallback {
    final AppletActivity activity;

    DownloadReconnectCallback(AppletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReconnectResult(boolean b) {
        LorvitroLogUtil.i(activity.tag, "download connect:" + b);
        if (!b) {
            activity.dismissDialog();
            activity.showAlertDialog(69, "失败提示", "继续添加", "取消发卡", "通讯失败，添加卡片失败。\n请确认手环设备是否连接。");
        } else {
            ApduManager mApduManager = ApduManager.getInstance();
            String installApdu = XmlCreateUtil.createOprAppletXmlFirst("", activity.appAid,
                    activity.appletVersion, activity.appletParam, activity.appletData);
            // Device and callback are set before doInstallApplet so the result reaches
            // activity.apduCallback.
            mApduManager.setBaseDevice(activity.getBleReader());
            mApduManager.setApduResponseCallback(activity.apduCallback);
            activity.installResult = mApduManager.doInstallApplet(installApdu);
            // A new Handler and DownloadProgressTask replace any earlier ones; the first tick
            // comes after 1000 ms and later ones every 800 ms.
            activity.handler = new Handler();
            activity.progressRunnable = new DownloadProgressTask(activity);
            activity.handler.postDelayed(activity.progressRunnable, 1000);
        }
    }
}
