/*
 * Finds the rv RecyclerView that initData fills with the applet list. unbind clears the field, and
 * a second unbind throws IllegalStateException.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.trafficcardservice.R;

public class SetDefaultCardActivity_ViewBinding implements Unbinder {
  private SetDefaultCardActivity target;

  @UiThread
  public SetDefaultCardActivity_ViewBinding(SetDefaultCardActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rv view or that view isn't a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDefaultCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
