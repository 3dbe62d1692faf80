/*
 * Handles the result of the delete APDU run (type 113) for AppletDetailActivity. Both outcomes
 * close the dialog and stop the progress ticker. Success also broadcasts a card UI refresh, drops
 * this app's entry from the default-card list and hands over to onDeleted.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.card.ApduManager;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

import java.util.List;
import java.util.Map;

class DeleteApduCallback implements ApduManager.ApduResponseCallback {
    final AppletDetailActivity activity;

    DeleteApduCallback(AppletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApduFail(int apduType, Error e) {
        if (apduType == 113) {
            LorvitroLogUtil.i(activity.tag, "删除失败:" + e);
            activity.dismissDialog();
            activity.progress = 0;
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.showToast(e.getMessage());
        }

    }

    @Override
    public void onApduSuccess(int apduType, Object t) {
        if (apduType == 113) {
            activity.dismissDialog();
            LorvitroLogUtil.i(activity.tag, "删除成功");
            activity.showToast("删除成功");
            activity.progress = 0;
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.sendBroadcastReceiver("com.mellebex.lorvitro.refresh.card.ui");
            // Entries are maps keyed by AID; only the first map that contains this app's AID is
            // removed.
            List<Map<String, String>> listdefault = BaseApplication.getInstance().getListDefault();
            if (listdefault != null && !listdefault.isEmpty()) {
                for (Map<String, String> strmap : listdefault) {
                    if (strmap.containsKey(activity.appInformation.getAppAID())) {
                        LorvitroLogUtil.i(activity.tag, "删除应用后移除默认卡");
                        listdefault.remove(strmap);
                        // Breaking right after remove keeps the for-each from advancing over the
                        // modified list, which would otherwise risk a
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
            activity.onDeleted();
        }
    }
}
