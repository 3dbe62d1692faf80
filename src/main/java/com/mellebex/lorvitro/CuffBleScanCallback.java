/*
 * Collects bracelets while a scan runs. Each device the scanner reports is handled on the UI
 * thread. It is skipped if it has no name or if its address is already in cachedList; otherwise it
 * is kept only when its name starts with one of CuffActivity.lorvitroWatchName. A kept device goes
 * into cachedList and its name into tempList together, so row n of the result dialog matches
 * cachedList entry n.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.bean.DeviceInfo;
import com.mellebex.lorvitro.ble.CRBleScanCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 扫描到的设备中，名字以CuffActivity.lorvitroWatchName之一开头的（手环）记入cachedList，
 * 其名字记入tempList并显示在搜索结果框里；同一地址只记一次。
 */
class CuffBleScanCallback implements CRBleScanCallback {
    final CuffActivity activity;

    CuffBleScanCallback(CuffActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void foundDevice(final DeviceInfo info) {
        activity.runOnUiThread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (info.getName() == null) {
                    return;
                }
                for (Object cached : activity.cachedList) {
                    if (((DeviceInfo) cached).getAddress().equals(info.getAddress())) {
                        return;
                    }
                }
                for (String watchName : CuffActivity.lorvitroWatchName) {
                    if (info.getName().startsWith(watchName)) {
                        LorvitroLogUtil.i(activity.logTag, "found:" + info.getName());
                        activity.cachedList.add(info);
                        activity.tempList.add(info.getName());
                        if (activity.bleAlertDialog != null) {
                            activity.bleAlertDialog.notifyDataChanged(activity.tempList, true);
                        }
                        // Returning after the first matching prefix adds a name that matches two
                        // prefixes only once.
                        return;
                    }
                }
            }
        });
    }
}
