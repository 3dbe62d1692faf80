/*
 * Continues an information sync once the reader reconnect attempt ends. On failure it closes the
 * dialog and shows dialog 69 with two choices. On success it hands the sync XML created for "05"
 * to ApduManager with the fragment's APDU callback, stores the returned thread, and starts the
 * progress runnable on a new Handler after one second.
 */
package com.mellebex.lorvitro.fragment;

import android.os.Handler;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.ble.ScanDeviceUtil.ReconnectCallback;
import com.mellebex.lorvitro.card.ApduManager;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;

/**
 * 信息同步reconnect回调。
 */
class PersonalFragmentReconnectCallback implements ReconnectCallback {

    final PersonalFragment fragment;

    PersonalFragmentReconnectCallback(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReconnectResult(boolean isSuccess) {
        LorvitroLogUtil.i(fragment.tag, "sync connect:" + isSuccess);
        /**重连失败*/
        if (!isSuccess) {
            fragment.dismissDialog();
            fragment.showAlertDialog(69, "失败提示",
                    "继续添加", "取消发卡", "通讯失败，添加卡片失败。\n请确认手环设备是否连接。");
        } else {/**重连设备连接成功*/
            ApduManager instance = ApduManager.getInstance();
            String syncXml = XmlCreateUtil.createSyncXml("05");
            // The reader and the callback are set on the shared ApduManager instance before
            // doSyncApplet, so the result reaches the fragment's apduCallback.
            instance.setBaseDevice(BaseApplication.getInstance().getBleReader());
            instance.setApduResponseCallback(fragment.apduCallback);
            fragment.syncThread = instance.doSyncApplet(syncXml);

            // A new Handler is created on each successful reconnect and assigned to the fragment;
            // the APDU callback uses this same handler to remove syncHelper.
            fragment.handler = new Handler();
            fragment.syncHelper = new PersonalFragmentProgressRunnable(fragment);
            fragment.handler.postDelayed(fragment.syncHelper, 1000);

        }
    }
}
