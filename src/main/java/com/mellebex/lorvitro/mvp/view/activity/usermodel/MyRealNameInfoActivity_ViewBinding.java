/*
 * Binds the real-name info activity's three text views by ID into its fields, throwing if any is
 * missing from the layout or is not a TextView. The activity has no click handlers, so unbind only
 * clears those fields and the target, and fails if called twice.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

public class MyRealNameInfoActivity_ViewBinding implements Unbinder {
  private MyRealNameInfoActivity target;

  @UiThread
  public MyRealNameInfoActivity_ViewBinding(MyRealNameInfoActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRealNameInfoActivity_ViewBinding(MyRealNameInfoActivity target, View source) {
    this.target = target;

    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.real_card_num, "field 'mTvIdCard'", TextView.class);
    target.mTvIdPhone = Utils.findRequiredViewAsType(source, R.id.tv_real_phone, "field 'mTvIdPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRealNameInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRealName = null;
    target.mTvIdCard = null;
    target.mTvIdPhone = null;
  }
}
