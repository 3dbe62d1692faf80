/*
 * Binds SetPwdGuide's tv_to_set view to the mToSet field and routes its clicks to toSetPwd, using
 * either the decor view or a given root view. unbind clears the field and the listener once, and a
 * second call throws.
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

public class SetPwdGuide_ViewBinding implements Unbinder {
  private SetPwdGuide target;

  /**
   * Kept only so unbind can detach the listener from the view.
   */
  private View view604832026;

  @UiThread
  public SetPwdGuide_ViewBinding(SetPwdGuide target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdGuide_ViewBinding(final SetPwdGuide target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_to_set, "field 'mToSet' and method 'toSetPwd'");
    target.mToSet = Utils.castView(view, R.id.tv_to_set, "field 'mToSet'", TextView.class);
    view604832026 = view;
    // The listener captures the final target and calls toSetPwd, ignoring the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwdGuide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToSet = null;

    // Detaching the listener releases its captured reference to the activity.
    view604832026.setOnClickListener(null);
    view604832026 = null;
  }
}
