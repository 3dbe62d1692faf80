/*
 * ButterKnife binding for FirstGuideActivity. It finds the pager and the enter button under the
 * given root and assigns them to the activity's fields. Button taps go to onEnter through a
 * debouncing listener. unbind clears both fields, the listener and the stored view, and it can run
 * only once.
 */
package com.mellebex.lorvitro.mvp.view.activity.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

/**
 * Binds FirstGuideActivity's views and click handlers to its layout.
 */
public class FirstGuideActivity_ViewBinding implements Unbinder {
  private FirstGuideActivity target;

  /**
   * Held only so that unbind can detach the enter listener.
   */
  private View viewb39fce81;

  @UiThread
  public FirstGuideActivity_ViewBinding(FirstGuideActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstGuideActivity_ViewBinding(final FirstGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_first_guide, "field 'mVpGuide'", ViewPager.class);
    // The button is looked up once and then used both for the field and for the click wiring.
    view = Utils.findRequiredView(source, R.id.bt_first_guide_enter, "field 'mBtEnter' and method 'onEnter'");
    target.mBtEnter = Utils.castView(view, R.id.bt_first_guide_enter, "field 'mBtEnter'", Button.class);
    viewb39fce81 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstGuideActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpGuide = null;
    target.mBtEnter = null;

    viewb39fce81.setOnClickListener(null);
    viewb39fce81 = null;
  }
}
