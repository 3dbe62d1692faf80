/*
 * Starts the NFC card-reading activity for a micro-app launch. The framework calls onCreate, which
 * saves the launch bundle, and then onStart, which uses it. onRestart replaces the saved bundle
 * and launches again. Each launch copies the bundle's extras into an intent started from the
 * current top activity.
 */
package com.mellebex.nfcreadservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.mellebex.nfcreadservice.constant.NfcReadServiceConstant;
import com.mellebex.nfcreadservice.mvp.view.activity.NfcReadCardActivity;

public class MicroAppEntry extends ActivityApplication {

    /**
     * The bundle from the latest onCreate or onRestart; onStart reads it, so onCreate must run
     * first.
     */
    Bundle entryParams;

    @Override
    protected void onCreate(Bundle bundle) {
        this.entryParams = bundle;
    }

    @Override
    protected void onStart() {
        startNfcReadCard(entryParams);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        this.entryParams = bundle;
        startNfcReadCard(bundle);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public String getEntryClassName() {
        return null;
    }

    /**
     * A null bundle throws NullPointerException at the first line. The top activity must exist and
     * be an Activity, or the cast fails.
     */
    private void startNfcReadCard(Bundle bundle) {
        bundle.getString(NfcReadServiceConstant.KEY_MICRO_ENTRY);
        Activity topActivity = (Activity) getMicroApplicationContext().getTopActivity().get();
        Intent intent = new Intent(topActivity, NfcReadCardActivity.class);
        // Forwards every extra, including the KEY_MICRO_ENTRY value, so NfcReadCardActivity
        // receives the same keys the caller set.
        intent.putExtras(bundle);
        topActivity.startActivity(intent);
    }
}
