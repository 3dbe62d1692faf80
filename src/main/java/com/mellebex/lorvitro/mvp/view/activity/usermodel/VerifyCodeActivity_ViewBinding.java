/*
 * Binds VerifyCodeActivity's code input and tip text as plain fields. The counter and "not
 * received" texts are also stored in fields, and both send their clicks to onViewClicked. Because
 * the two clickable views share that handler, the activity must branch on the view passed in.
 * unbind clears the four fields, then detaches both listeners, and it throws if called again.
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
import com.mellebex.lorvitro.mvp.view.base.VeryfiedCodeEditText;

/**
 * Binds VerifyCodeActivity's views and click handlers to its layout.
 */
public class VerifyCodeActivity_ViewBinding implements Unbinder {
  private VerifyCodeActivity target;

  /**
   * Holds the counter view for unbind; each binding instance keeps its own reference.
   */
  private View view012ba902;

  private View viewd9cb57fa;

  @UiThread
  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
    // With the decor view as root, any view in the window can match these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the view at this id is not a VeryfiedCodeEditText.
    target.mVeryfiedCodeEditText = Utils.findRequiredViewAsType(source, R.id.veryfied_code_edittext, "field 'mVeryfiedCodeEditText'", VeryfiedCodeEditText.class);
    target.mTvTipVeryfiedCode = Utils.findRequiredViewAsType(source, R.id.tv_tip_verify_code, "field 'mTvTipVeryfiedCode'", TextView.class);
    // findRequiredView followed by castView lets one lookup feed both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_counter_veryfied_code, "field 'mTvCounter' and method 'onViewClicked'");
    target.mTvCounter = Utils.castView(view, R.id.tv_counter_veryfied_code, "field 'mTvCounter'", TextView.class);
    view012ba902 = view;
    // A second tap arriving before clicks are re-enabled is dropped by the debounce, so
    // onViewClicked does not run twice for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_received_code, "field 'mTvNotReceived' and method 'onViewClicked'");
    target.mTvNotReceived = Utils.castView(view, R.id.tv_not_received_code, "field 'mTvNotReceived'", TextView.class);
    viewd9cb57fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest leaves the binding marked as cleared even if a later step
    // throws.
    this.target = null;

    target.mVeryfiedCodeEditText = null;
    target.mTvTipVeryfiedCode = null;
    target.mTvCounter = null;
    target.mTvNotReceived = null;

    // Without this the view would keep a listener that still refers to the activity after unbind.
    view012ba902.setOnClickListener(null);
    view012ba902 = null;

    viewd9cb57fa.setOnClickListener(null);
    viewd9cb57fa = null;
  }
}
