/*
 * ButterKnife binding for MainActivity. The constructor looks up the tab bar, the view pager and
 * the QR code image under the given root, and routes taps on the image to onClick through a
 * debouncing listener that drops rapid repeat taps. unbind nulls those fields and detaches the
 * listener. Each lookup throws, naming the field, if the id is missing or has the wrong type.
 */
package com.mellebex.lorvitro.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.widget.CommonTabLayout;

/**
 * Binds MainActivity's views and click handlers to its layout.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewbc56a057;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form looks up views under the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mTabbar = Utils.findRequiredViewAsType(source, R.id.home_tabbar, "field 'mTabbar'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onClick'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    viewbc56a057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.mTabbar = null;
    target.mViewPager = null;

    viewbc56a057.setOnClickListener(null);
    viewbc56a057 = null;
  }
}
