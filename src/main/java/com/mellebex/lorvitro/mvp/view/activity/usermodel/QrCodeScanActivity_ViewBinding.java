/*
 * Routes taps on the lamp view to QrCodeScanActivity.onClick and removes that listener again in
 * unbind.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

public class QrCodeScanActivity_ViewBinding implements Unbinder {
  private QrCodeScanActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View tvOpenLampView;

  @UiThread
  public QrCodeScanActivity_ViewBinding(QrCodeScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeScanActivity_ViewBinding(final QrCodeScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_open_lamp, "method 'onClick'");
    tvOpenLampView = view;
    // Forwards each tap to onClick through a debouncing listener, so a tap that closely follows
    // another is dropped.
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
    QrCodeScanActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvOpenLampView.setOnClickListener(null);
    tvOpenLampView = null;
  }
}
