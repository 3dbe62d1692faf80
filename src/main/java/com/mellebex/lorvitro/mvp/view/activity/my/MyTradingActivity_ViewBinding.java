/*
 * Binds three required SuperTextView rows of MyTradingActivity's layout to the activity's fields
 * and routes a click on any of them to the activity's businessItem method. The constructor looks
 * up each view by id under the given root, casts it, and stores it both in the activity's field
 * and in a private field here. It then attaches a debouncing click listener to each view. unbind
 * reverses this by nulling the activity's fields and detaching each listener, and it may run only
 * once, because a second call finds target null and throws.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.lorvitro.launcher.R;

public class MyTradingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyTradingActivity target;

  /**
   * Kept here so unbind can still reach the view to detach its listener after the activity's field
   * has been nulled.
   */
  private View trafficOrderView;

  private View travelOrderView;

  private View insuranceOrderView;

  @UiThread
  public MyTradingActivity_ViewBinding(MyTradingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTradingActivity_ViewBinding(final MyTradingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source; the description string is used
    // only to build that error message.
    view = Utils.findRequiredView(source, R.id.stv_traffic_order, "field 'stvTrafficOrder' and method 'businessItem'");
    target.stvTrafficOrder = Utils.castView(view, R.id.stv_traffic_order, "field 'stvTrafficOrder'", SuperTextView.class);
    trafficOrderView = view;
    // The debouncing listener filters out a rapid repeat click, so a quick double tap does not
    // call businessItem twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into a SuperTextView, so businessItem receives the row
        // itself and can compare it with the three fields to tell which row was tapped.
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, SuperTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_travel_order, "field 'stvTravelOrder' and method 'businessItem'");
    target.stvTravelOrder = Utils.castView(view, R.id.stv_travel_order, "field 'stvTravelOrder'", SuperTextView.class);
    travelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, SuperTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_Insurance_order, "field 'stvInsuranceOrder' and method 'businessItem'");
    target.stvInsuranceOrder = Utils.castView(view, R.id.stv_Insurance_order, "field 'stvInsuranceOrder'", SuperTextView.class);
    insuranceOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, SuperTextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTradingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stvTrafficOrder = null;
    target.stvTravelOrder = null;
    target.stvInsuranceOrder = null;

    // Detaching the listeners drops their hold on the activity, which the anonymous classes
    // captured through the final target parameter.
    trafficOrderView.setOnClickListener(null);
    trafficOrderView = null;
    travelOrderView.setOnClickListener(null);
    travelOrderView = null;
    insuranceOrderView.setOnClickListener(null);
    insuranceOrderView = null;
  }
}
