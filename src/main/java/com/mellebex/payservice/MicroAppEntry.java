/*
 * Opens one of four payment screens, chosen by the key_micro_entry string in the launch bundle,
 * and copies the whole bundle into the new activity's extras. The bundle is stored in onCreate and
 * used in onStart. onRestart replaces it and opens a screen again. An unknown or missing entry
 * opens nothing.
 */
package com.mellebex.payservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.mellebex.payservice.mvp.view.PayActivityCrb;
import com.mellebex.payservice.mvp.view.RechargeActivity;
import com.mellebex.payservice.mvp.view.RepairRefundActivity;
import com.mellebex.payservice.mvp.view.WithdrawalPayActivity;

/**
 * 支付服务的容器入口：选择金额、支付、余额提现、维修退款，启动参数原样带过去
 */
public class MicroAppEntry extends ActivityApplication {

    private static final String KEY_MICRO_ENTRY = "key_micro_entry";

    /**
     * Read without a null check in openEntry, so it must be non-null by onStart.
     */
    Bundle launchArguments;

    @Override
    public String getEntryClassName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        this.launchArguments = bundle;
    }

    @Override
    protected void onStart() {
        openEntry(launchArguments);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        this.launchArguments = bundle;
        openEntry(bundle);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    private void openEntry(Bundle bundle) {
        String entry = bundle.getString(KEY_MICRO_ENTRY);
        Class<? extends Activity> target;
        if ("select_amount".equals(entry)) {
            target = RechargeActivity.class;
        } else if ("pay".equals(entry)) {
            target = PayActivityCrb.class;
        } else if ("balance_withdrawal".equals(entry)) {
            target = WithdrawalPayActivity.class;
        } else if ("repair_refund".equals(entry)) {
            target = RepairRefundActivity.class;
        } else {
            // Any other entry string, including null, leaves the container without opening a
            // screen.
            return;
        }
        // Starts from the container's top activity, so some activity must be on top when this
        // runs.
        Activity activity = getMicroApplicationContext().getTopActivity().get();
        Intent intent = new Intent(activity, target);
        // All launch arguments, including the entry key, are passed through to the opened screen.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
