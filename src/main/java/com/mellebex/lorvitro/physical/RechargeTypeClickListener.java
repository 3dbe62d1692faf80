/*
 * Handles the two recharge-type buttons on RechargeTypeActivity. The card button branches on
 * whether the device reports the NFC hardware feature. With NFC it opens RechargeDeviceActivity so
 * the user can pick a method. Without NFC it sets bind type 2 and goes straight to
 * BindDeviceActivity. The device button sets the static HomeActivity.flag to 1 and then opens
 * HomeActivity.
 */
package com.mellebex.lorvitro.physical;

import android.view.View;

import com.mellebex.lorvitro.HomeActivity;
import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

class RechargeTypeClickListener implements View.OnClickListener {
    final RechargeTypeActivity activity;

    RechargeTypeClickListener(RechargeTypeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131165293:
                LorvitroLogUtil.i(this.activity.tag, "\u666e\u901a\u5361\u5145\u503c");
                MobclickAgent.onEvent(this.activity, "Direct_Recharge_Card");
                // Without NFC the method screen is skipped, and the same bind-type-2 path that
                // RechargeDeviceClickListener offers is taken directly.
                if (this.activity.getPackageManager().hasSystemFeature("android.hardware.nfc")) {
                    LorvitroLogUtil.i(this.activity.tag, "NFC\u5145\u503c");
                    this.activity.toActivity(RechargeDeviceActivity.class);
                } else {
                    LorvitroLogUtil.i(this.activity.tag, "\u5361\u5957\u5145\u503c");
                    BaseApplication.getInstance().setBindType(2);
                    this.activity.toActivity(BindDeviceActivity.class);
                }
                break;
            case 2131165294:
                LorvitroLogUtil.i(this.activity.tag, "\u667a\u80fd\u8bbe\u5907\u5145\u503c");
                MobclickAgent.onEvent(this.activity, "Direct_Recharge_Device");
                // The flag is static shared state, set before navigation so that it already holds
                // 1 when HomeActivity is opened.
                HomeActivity.flag = 1;
                this.activity.toActivity(HomeActivity.class);
                break;
            default:
                break;
        }
    }
}
