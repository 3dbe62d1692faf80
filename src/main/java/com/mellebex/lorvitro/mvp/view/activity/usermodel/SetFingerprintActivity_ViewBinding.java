/*
 * Binds SetFingerprintActivity's single checkbox field from the window's decor view or from a
 * given root view. unbind clears that field once, and a second call throws.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

public class SetFingerprintActivity_ViewBinding implements Unbinder {
  private SetFingerprintActivity target;

  @UiThread
  public SetFingerprintActivity_ViewBinding(SetFingerprintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetFingerprintActivity_ViewBinding(SetFingerprintActivity target, View source) {
    this.target = target;

    // Throws at bind time if cb_fingerorint is absent or is not a CheckBox.
    target.cbFingerorint = Utils.findRequiredViewAsType(source, R.id.cb_fingerorint, "field 'cbFingerorint'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetFingerprintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFingerorint = null;
  }
}
