/*
 * Binds the two buttons of DeleteCardSuccessActivity. The constructor fills the activity's
 * btnRecharge and btnRecharge1 fields and sends their clicks to clickRecharge through
 * DebouncingOnClickListener, which drops rapid repeat taps. unbind reverses both steps and may be
 * called only once.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.trafficcardservice.R;

public class DeleteCardSuccessActivity_ViewBinding implements Unbinder {
  private DeleteCardSuccessActivity target;

  private View viewBtnRecharge;

  private View viewBtnRecharge1;

  @UiThread
  public DeleteCardSuccessActivity_ViewBinding(final DeleteCardSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description names both the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'clickRecharge'");
    // castView checks that the found view is a Button before storing it; any other widget type
    // under this id raises an exception naming the field.
    target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    viewBtnRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRecharge(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge1, "field 'btnRecharge1' and method 'clickRecharge'");
    target.btnRecharge1 = Utils.castView(view, R.id.btn_recharge1, "field 'btnRecharge1'", Button.class);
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
    // The local copy keeps a handle on the activity so its button fields can still be cleared
    // after this.target is nulled, which is what makes a second unbind fail the check.
    DeleteCardSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRecharge = null;
    target.btnRecharge1 = null;

    viewBtnRecharge.setOnClickListener(null);
    viewBtnRecharge = null;
    viewBtnRecharge1.setOnClickListener(null);
    viewBtnRecharge1 = null;
  }
}
