/*
 * Runs after the load screen tries to reconnect its reader, resuming the pending card operation on
 * success or showing an alert on failure.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.ble.ScanDeviceUtil.ReconnectCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class DeviceReconnectCallback implements ReconnectCallback {
    final LoadActivity activity;

    DeviceReconnectCallback(LoadActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReconnectResult(boolean isOk) {
        if (isOk) {
            // Registers the reconnected reader with the operator before either of the calls below
            // uses that operator.
            activity.operator.registerLorvitroReader(activity.getBleReader());
            // isAbnormal chooses between retrying the pending abnormal order through doFillUp and
            // a normal load using the stored mode, card number, order number and amount. Results
            // go to the activity's fillUpCallback or loadCallback.
            if (activity.isAbnormal) {
                // 需要处理异常订单
                LorvitroLogUtil.i(activity.tag, "需要处理异常订单");
                activity.operator.doFillUp(activity.cardNoStr, activity.orderNo,
                        activity.fillUpCallback);
            } else {
                activity.operator.doLoad(activity.loadMode, activity.cardNoStr, activity.orderNo,
                        activity.amount, activity.loadCallback);
            }
        } else {
            LorvitroLogUtil.i(activity.tag, "设备连接失败");
            activity.showAlertDialog(64, "提示", "确定", "取消",
                    activity.getResources().getString(R.string.device_reconnect_fail));
        }
    }
}
