/*
 * Finds the four TextViews of NfcReadFragment's layout by id and stores them in its fields,
 * throwing when a view is missing or is not a TextView. unbind nulls them again and can run only
 * once per instance.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

public class NfcReadFragment_ViewBinding implements Unbinder {
    private NfcReadFragment target;

    @UiThread
    public NfcReadFragment_ViewBinding(NfcReadFragment target, View source) {
        this.target = target;

        target.mNfcAlertMsg = Utils.findRequiredViewAsType(source, R.id.tv_nfc_alert_msg, "field 'mNfcAlertMsg'", TextView.class);
        target.mNfcReadBtn = Utils.findRequiredViewAsType(source, R.id.btn_nfc_read, "field 'mNfcReadBtn'", TextView.class);
        target.tvOpenCity = Utils.findRequiredViewAsType(source, R.id.tv_opencity, "field 'tvOpenCity'", TextView.class);
        target.tvNotOpenCity = Utils.findRequiredViewAsType(source, R.id.tv_notopencity, "field 'tvNotOpenCity'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NfcReadFragment target = this.target;
        // A second call finds target already null and throws, so a double unbind is reported
        // rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNfcAlertMsg = null;
        target.mNfcReadBtn = null;
        target.tvOpenCity = null;
        target.tvNotOpenCity = null;
    }
}
