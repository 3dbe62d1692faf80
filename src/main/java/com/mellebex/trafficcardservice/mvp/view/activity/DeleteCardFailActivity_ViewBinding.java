/*
 * Connects the two buttons of DeleteCardFailActivity to its clickRecharge method and later removes
 * that link. The constructor looks up each view in the given source, keeps it in a field and sets
 * a DebouncingOnClickListener that forwards the clicked view. unbind may run only once, and it
 * drops the target and both views.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.trafficcardservice.R;

public class DeleteCardFailActivity_ViewBinding implements Unbinder {
  private DeleteCardFailActivity target;

  private View viewBtnRecharge;

  private View viewBtnRecharge1;

  @UiThread
  public DeleteCardFailActivity_ViewBinding(final DeleteCardFailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the string names the binding in that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'clickRecharge'");
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRecharge(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge1, "method 'clickRecharge'");
    viewBtnRecharge1 = view;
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
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBtnRecharge1.setOnClickListener(null);
    viewBtnRecharge1 = null;
  }
}
