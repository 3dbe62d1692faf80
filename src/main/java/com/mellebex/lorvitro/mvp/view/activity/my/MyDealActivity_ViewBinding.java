/*
 * Finds the four transaction items of MyDealActivity, stores them in its fields and sends each
 * one's clicks to businessItem, then undoes all of it in unbind. The one-argument constructor
 * searches the window's decor view, so the layout must be inflated first. Every lookup is required
 * and fails when an id is missing. The four listeners are identical apart from the view they are
 * attached to, and businessItem tells the views apart by id.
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

public class MyDealActivity_ViewBinding implements Unbinder {
  private MyDealActivity target;

  private View view604831984;

  private View view604831985;

  private View view604831986;

  private View view604831987;

  @UiThread
  public MyDealActivity_ViewBinding(MyDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDealActivity_ViewBinding(final MyDealActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_deal_account_recharge, "field 'accountRecharge' and method 'businessItem'");
    target.accountRecharge = Utils.castView(view, R.id.my_deal_account_recharge, "field 'accountRecharge'", SuperTextView.class);
    view604831984 = view;
    // castParam casts the clicked view to SuperTextView before the call and throws on another
    // type. castView above has already cast the same view, so for these ids that check cannot fail
    // here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, SuperTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.my_deal_bus_card_recharge, "field 'busCardRecharge' and method 'businessItem'");
    target.busCardRecharge = Utils.castView(view, R.id.my_deal_bus_card_recharge, "field 'busCardRecharge'", SuperTextView.class);
    view604831985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, SuperTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.my_deal_open_card_recharge, "field 'openCardRecharge' and method 'businessItem'");
    target.openCardRecharge = Utils.castView(view, R.id.my_deal_open_card_recharge, "field 'openCardRecharge'", SuperTextView.class);
    view604831986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, SuperTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.my_deal_qr_code_ride, "field 'qrCodeRide' and method 'businessItem'");
    target.qrCodeRide = Utils.castView(view, R.id.my_deal_qr_code_ride, "field 'qrCodeRide'", SuperTextView.class);
    view604831987 = view;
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
    MyDealActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountRecharge = null;
    target.busCardRecharge = null;
    target.openCardRecharge = null;
    target.qrCodeRide = null;

    // Each listener is removed before its field is cleared, so no view keeps the activity
    // reachable through its click handler.
    view604831984.setOnClickListener(null);
    view604831984 = null;
    view604831985.setOnClickListener(null);
    view604831985 = null;
    view604831986.setOnClickListener(null);
    view604831986 = null;
    view604831987.setOnClickListener(null);
    view604831987 = null;
  }
}
