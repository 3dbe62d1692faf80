/*
 * Click handler that logs and asks the activity's LaserPay to start choosing a pay way.
 */
package com.mellebex.pay;

import android.view.View;

import com.mellebex.pay.util.LogUtil;

class RecDirectClickListener implements View.OnClickListener {
    final MainActivity activity;

    RecDirectClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.i(this.activity.logTag, "选择支付列表");
        // The activity's fields are read at click time, after onCreate has set them.
        this.activity.laserPay.startChoosePayWay(3);
    }
}
