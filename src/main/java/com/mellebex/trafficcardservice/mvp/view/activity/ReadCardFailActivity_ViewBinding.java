/*
 * Routes clicks on the close button to clickRecharge and removes that wiring on unbind. The target
 * and view are kept only so unbind can detach the listener. A second unbind throws because target
 * is already null.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.trafficcardservice.R;

public class ReadCardFailActivity_ViewBinding implements Unbinder {
  private ReadCardFailActivity target;

  private View closeView;

  @UiThread
  public ReadCardFailActivity_ViewBinding(final ReadCardFailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks ib_close; the quoted text names the method that needs it in that
    // error.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'clickRecharge'");
    closeView = view;
    // The debouncing listener suppresses repeat taps that arrive before the first one is handled,
    // so a quick double tap calls clickRecharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRecharge(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadCardFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
