/*
 * Binds the set-password activity to its layout. The constructor finds both password fields, their
 * divider views and the confirm button by ID, stores them in the activity and routes confirm
 * clicks to onViewClicked. Only the confirm button is kept here, because it is the one view whose
 * listener unbind must remove. unbind nulls every bound field and throws if it is called a second
 * time.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.lorvitro.launcher.R;

public class LoginSetPwdActivity_ViewBinding implements Unbinder {
  private LoginSetPwdActivity target;

  private View view604832024;

  @UiThread
  public LoginSetPwdActivity_ViewBinding(LoginSetPwdActivity target) {
    // Resolves every ID under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSetPwdActivity_ViewBinding(final LoginSetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its ID is missing, and the typed variant also checks the
    // view's class.
    target.mEtLoginPwd1 = Utils.findRequiredViewAsType(source, R.id.et_login_pwd1, "field 'mEtLoginPwd1'", EditText.class);
    target.mViewDividerPwd1 = Utils.findRequiredView(source, R.id.view_divider_pwd1, "field 'mViewDividerPwd1'");
    target.mEtLoginPwd2 = Utils.findRequiredViewAsType(source, R.id.et_login_pwd2, "field 'mEtLoginPwd2'", EditText.class);
    target.mViewDividerPwd2 = Utils.findRequiredView(source, R.id.view_divider_pwd2, "field 'mViewDividerPwd2'");
    view = Utils.findRequiredView(source, R.id.bt_confirm_set_login_pwd, "field 'mBtConfirmSetLoginPwd' and method 'onViewClicked'");
    target.mBtConfirmSetLoginPwd = Utils.castView(view, R.id.bt_confirm_set_login_pwd, "field 'mBtConfirmSetLoginPwd'", SuperButton.class);
    view604832024 = view;
    // Debounced, so a rapid double tap on confirm calls onViewClicked once and does not request
    // registration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtLoginPwd1 = null;
    target.mViewDividerPwd1 = null;
    target.mEtLoginPwd2 = null;
    target.mViewDividerPwd2 = null;
    target.mBtConfirmSetLoginPwd = null;

    view604832024.setOnClickListener(null);
    view604832024 = null;
  }
}
