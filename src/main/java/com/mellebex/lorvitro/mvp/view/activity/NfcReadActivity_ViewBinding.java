/*
 * Binds NfcReadActivity's views by id into its fields and routes clicks on the btn_yewu view to
 * yewu, then clears both in unbind. unbind may run once per construction, since it nulls target
 * first and a second call throws.
 */
package com.mellebex.lorvitro.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

public class NfcReadActivity_ViewBinding implements Unbinder {

  private NfcReadActivity target;
  private View yewuView;

  @UiThread
  public NfcReadActivity_ViewBinding(NfcReadActivity target) {
    // Looks views up under the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcReadActivity_ViewBinding(final NfcReadActivity target, View source) {
    this.target = target;

    target.mNfcAlertMsg = Utils.findRequiredViewAsType(source, R.id.tv_nfc_alert_msg, "field 'mNfcAlertMsg'", TextView.class);
    target.mNfcReadBtn = Utils.findRequiredViewAsType(source, R.id.btn_nfc_read, "field 'mNfcReadBtn'", TextView.class);
    target.tvOpenCity = Utils.findRequiredViewAsType(source, R.id.tv_opencity, "field 'tvOpenCity'", TextView.class);
    target.tvOpenCard = Utils.findRequiredViewAsType(source, R.id.tv_opencard, "field 'tvOpenCard'", TextView.class);
    target.tvNotOpenCity = Utils.findRequiredViewAsType(source, R.id.tv_notopencity, "field 'tvNotOpenCity'", TextView.class);
    // One lookup feeds both the btnYewu field and the yewu click handler, and the description
    // names both for the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.btn_yewu, "field 'btnYewu' and method 'yewu'");
    target.btnYewu =  Utils.castView(view, R.id.btn_yewu, "field 'btnYewu'", Button.class);

    // Kept so unbind can still reach the view after target is nulled.
    yewuView = view;
    // The debouncing listener drops clicks that come too close together, so one quick double tap
    // opens the city page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yewu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcReadActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mNfcAlertMsg = null;
    target.mNfcReadBtn = null;
    target.tvOpenCity = null;
    target.tvOpenCard = null;
    target.tvNotOpenCity = null;
    target.btnYewu = null;


    // Removing the listener releases the anonymous class's captured target along with the view's
    // hold on it.
    yewuView.setOnClickListener(null);
    yewuView = null;

  }
}
