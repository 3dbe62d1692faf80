/*
 * After a reconnect attempt on the detail screen, this either starts a card balance query or, on
 * failure, closes the dialog and resets the balance button to its refresh label.
 */
package com.mellebex.lorvitro;

import android.text.TextUtils;

import com.mellebex.lorvitro.ble.ScanDeviceUtil;
import com.mellebex.lorvitro.tsm.ResponseHandler;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class DeleteReconnectCallback implements ScanDeviceUtil.ReconnectCallback {
    final AppletDetailActivity activity;

    DeleteReconnectCallback(AppletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReconnectResult(boolean b) {
        if (b) {
            activity.balanceButton.setText("获取中...");
            activity.responseHandler = new ResponseHandler(activity.responseCallback);
            //查询余额
            String aid = activity.appInformation.getAppAID();
            if (!TextUtils.isEmpty(aid)) {
                //将aid第13到16位替换为105
                aid = aid.replace(aid.substring(13, 16), "105");
            }
            LorvitroLogUtil.i(activity.tag, "query aid:" + aid);
            // The reader is registered before queryCardInfo so the query goes through the current
            // BLE device; the result goes to queryCallback.
            activity.cardOperator.registerLorvitroReader(activity.getBleReader());
            activity.cardOperator.queryCardInfo(aid, activity.queryCallback);

        } else {
            activity.dismissDialog();
            activity.balanceButton.setText("刷新");
        }
    }
}
