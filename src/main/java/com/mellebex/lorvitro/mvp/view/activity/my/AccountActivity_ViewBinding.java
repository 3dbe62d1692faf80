/*
 * Connects AccountActivity's annotated fields and click methods to the views of its layout, and
 * removes them again in unbind. The one-argument constructor searches the window's decor view, so
 * the content view must already be set. Each lookup is required and fails when its id is missing
 * from the layout. The recharge view is both stored in btnRecharge and wired to recharge(), while
 * the manage, refund and withdrawal views only get click handlers. Each view is kept in a field so
 * unbind can detach its listener.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View view604831908;

  private View view604831910;

  private View view604831911;

  private View view604831909;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sbtn_account_recharge, "field 'btnRecharge' and method 'recharge'");
    target.btnRecharge = Utils.castView(view, R.id.sbtn_account_recharge, "field 'btnRecharge'", LinearLayout.class);
    view604831908 = view;
    // DebouncingOnClickListener ignores clicks that follow another in quick succession, so a
    // double tap calls recharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_account_manage, "method 'repair'");
    view604831910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repair();
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_repair_refund, "method 'repairRefund'");
    view604831911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repairRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.sbtn_account_withdrawal, "method 'swithdrawal'");
    view604831909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swithdrawal();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalance = null;
    target.btnRecharge = null;

    // Detaching the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    view604831908.setOnClickListener(null);
    view604831908 = null;
    view604831910.setOnClickListener(null);
    view604831910 = null;
    view604831911.setOnClickListener(null);
    view604831911 = null;
    view604831909.setOnClickListener(null);
    view604831909 = null;
  }
}
