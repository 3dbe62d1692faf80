/*
 * Connects the login-by-SMS activity to its layout. The constructor looks up the phone field and
 * the code button by ID into the activity's fields. It attaches click listeners to the code
 * button, the delete icon and the password-login text. The three clickable views are kept in
 * fields so unbind can detach their listeners and drop every reference, after which the binding
 * cannot be used again.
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

public class LoginBySmsCodeActivity_ViewBinding implements Unbinder {
  private LoginBySmsCodeActivity target;

  private View view604831970;

  private View view604831968;

  private View view604831969;

  @UiThread
  public LoginBySmsCodeActivity_ViewBinding(LoginBySmsCodeActivity target) {
    // Uses the window's decor view as the lookup root, so every bound ID must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginBySmsCodeActivity_ViewBinding(final LoginBySmsCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhoneLogin = Utils.findRequiredViewAsType(source, R.id.et_phone_login, "field 'mEtPhoneLogin'", EditText.class);
    // One lookup serves both the field and the click handler; findRequiredView throws if the ID is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.bt_get_code_login, "field 'mBtGetCodeLogin' and method 'onViewClicked'");
    // castView checks the found view really is a SuperButton before it is stored in the activity.
    target.mBtGetCodeLogin = Utils.castView(view, R.id.bt_get_code_login, "field 'mBtGetCodeLogin'", SuperButton.class);
    view604831970 = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_code_login, "method 'onViewClicked'");
    view604831968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets only a click handler and no field, so it is reachable only through
    // view604831969 for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'toPwdLogin'");
    view604831969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPwdLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginBySmsCodeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneLogin = null;
    target.mBtGetCodeLogin = null;

    // Listeners are removed so the detached views no longer hold the activity through the
    // anonymous listener classes.
    view604831970.setOnClickListener(null);
    view604831970 = null;
    view604831968.setOnClickListener(null);
    view604831968 = null;
    view604831969.setOnClickListener(null);
    view604831969 = null;
  }
}
