/*
 * Looks up the two views CheckOldPwdActivity needs and stores them in the activity's fields, then
 * clears those fields on unbind. No click handlers are attached here.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.base.PwdInputEditText;

/**
 * Binds CheckOldPwdActivity's views and click handlers to its layout.
 */
public class CheckOldPwdActivity_ViewBinding implements Unbinder {
  private CheckOldPwdActivity target;

  @UiThread
  public CheckOldPwdActivity_ViewBinding(CheckOldPwdActivity target) {
    // With no explicit root, the whole window's decor view is searched, so the activity's layout
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOldPwdActivity_ViewBinding(final CheckOldPwdActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view there is not a TextView. The quoted
    // text only names the field in that error.
    target.mTvBigTip = Utils.findRequiredViewAsType(source, R.id.tv_big_tip, "field 'mTvBigTip'", TextView.class);
    target.mPwdInputEditText = Utils.findRequiredViewAsType(source, R.id.pwd_input_edittext, "field 'mPwdInputEditText'", PwdInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckOldPwdActivity target = this.target;
    // Nulling target first makes a second unbind fail here instead of writing into the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBigTip = null;
    target.mPwdInputEditText = null;
  }
}
