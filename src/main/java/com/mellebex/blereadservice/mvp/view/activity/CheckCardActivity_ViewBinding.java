/*
 * Binds CheckCardActivity's views. The constructor finds R.id.img_icon in the given view and
 * stores it in target.imgIcon, and unbind clears that field.
 */
package com.mellebex.blereadservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.blereadservice.R;

public class CheckCardActivity_ViewBinding implements Unbinder {
  private CheckCardActivity target;

  @UiThread
  public CheckCardActivity_ViewBinding(CheckCardActivity target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckCardActivity target = this.target;
    // target is cleared before the field, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
  }
}
