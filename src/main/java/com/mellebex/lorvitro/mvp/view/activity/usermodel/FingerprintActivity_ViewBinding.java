/*
 * Binds FingerprintActivity's two views and routes clicks on both to its single onClick. Each
 * clicked view is also kept in a field of this binding, so unbind can detach its listener before
 * dropping the reference. Construct it after the layout is set, and unbind it only once.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds FingerprintActivity's views and click handlers to its layout.
 */
public class FingerprintActivity_ViewBinding implements Unbinder {
  private FingerprintActivity target;

  /**
   * Held only so unbind can remove the listener; the activity keeps its own typed copy in
   * iv_gologin.
   */
  private View view1a5eef10;

  private View viewd3040904;

  @UiThread
  public FingerprintActivity_ViewBinding(FingerprintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FingerprintActivity_ViewBinding(final FingerprintActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view untyped first because the same view both fills the field and gets the
    // listener; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.iv_gologin, "field 'iv_gologin' and method 'onClick'");
    target.iv_gologin = Utils.castView(view, R.id.iv_gologin, "field 'iv_gologin'", TextView.class);
    view1a5eef10 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views call the same method, so the activity tells them apart by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_finger, "field 'iv_finger' and method 'onClick'");
    target.iv_finger = Utils.castView(view, R.id.iv_finger, "field 'iv_finger'", GifImageView.class);
    viewd3040904 = view;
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
    FingerprintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_finger = null;
    target.iv_gologin = null;

    // Each listener is removed before its holder field is nulled; the other order would throw a
    // NullPointerException.
    view1a5eef10.setOnClickListener(null);
    view1a5eef10 = null;

    viewd3040904.setOnClickListener(null);
    viewd3040904 = null;
  }
}
