/*
 * Routes the two recharge-method buttons. Each one logs, sends an analytics event, stores a bind
 * type in the BaseApplication singleton and opens the next screen. Bind type 2 goes with
 * BindDeviceActivity and bind type 3 with SwipeActivity.
 */
package com.mellebex.lorvitro.physical;

import android.view.View;

import com.mellebex.lorvitro.base.BaseApplication;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.umeng.analytics.MobclickAgent;

class RechargeDeviceClickListener implements View.OnClickListener {
    final RechargeDeviceActivity activity;

    RechargeDeviceClickListener(RechargeDeviceActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        // Any view id other than the two handled does nothing.
        switch (view.getId()) {
            case 2131165291:
                LorvitroLogUtil.i(this.activity.tag, "\u5361\u5957\u5145\u503c");
                MobclickAgent.onEvent(this.activity, "Direct_Recharge_Card_Ble");
                // The bind type is stored before toActivity, so the value is already in place when
                // the next screen is opened.
                BaseApplication.getInstance().setBindType(2);
                this.activity.toActivity(BindDeviceActivity.class);
                break;
            case 2131165292:
                LorvitroLogUtil.i(this.activity.tag, "NFC\u5145\u503c");
                MobclickAgent.onEvent(this.activity, "Direct_Recharge_Card_Nfc");
                BaseApplication.getInstance().setBindType(3);
                this.activity.toActivity(SwipeActivity.class);
                break;
            default:
                break;
        }
    }
}
