/*
 * ButterKnife binding for PayManageActivity. It attaches one debouncing click listener to each of
 * three rows: update pay password, forget pay password and real name. All three pass the tapped
 * view to the same onClick, so the activity must tell them apart by view id. Only the real-name
 * row is also stored in a field. unbind clears that field and removes all three listeners.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;
import com.mellebex.commonui.superview.SuperTextView;

/**
 * Binds PayManageActivity's views and click handlers to its layout.
 */
public class PayManageActivity_ViewBinding implements Unbinder {
  private PayManageActivity target;

  /**
   * Each of the three stored views is kept only so that unbind can remove its listener.
   */
  private View view38f59e77;

  private View viewc916ca94;

  private View viewa0039dca;

  @UiThread
  public PayManageActivity_ViewBinding(PayManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayManageActivity_ViewBinding(final PayManageActivity target, View source) {
    this.target = target;

    View view;
    // The first two rows must exist in the layout but are not exposed as fields.
    view = Utils.findRequiredView(source, R.id.stv_update_pay_pwd, "method 'onClick'");
    view38f59e77 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_forget_pay_pwd, "method 'onClick'");
    viewc916ca94 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This single lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.stv_real_name, "field 'mStvRealNmae' and method 'onClick'");
    target.mStvRealNmae = Utils.castView(view, R.id.stv_real_name, "field 'mStvRealNmae'", SuperTextView.class);
    viewa0039dca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayManageActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStvRealNmae = null;

    view38f59e77.setOnClickListener(null);
    view38f59e77 = null;

    viewc916ca94.setOnClickListener(null);
    viewc916ca94 = null;

    viewa0039dca.setOnClickListener(null);
    viewa0039dca = null;
  }
}
