/*
 * Finds the alert-message TextView when constructed and clears the field on unbind. Because unbind
 * nulls the target, a second unbind throws IllegalStateException.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.trafficcardservice.R;

public class NfcReadActivity_ViewBinding implements Unbinder {
  private NfcReadActivity target;

  @UiThread
  public NfcReadActivity_ViewBinding(NfcReadActivity target, View source) {
    this.target = target;

    // Throws if the layout has no nfc_alert_msg view or that view isn't a TextView. The quoted
    // text only names the field in that error.
    target.mNfcAlertMsg = Utils.findRequiredViewAsType(source, R.id.nfc_alert_msg, "field 'mNfcAlertMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNfcAlertMsg = null;
  }
}
