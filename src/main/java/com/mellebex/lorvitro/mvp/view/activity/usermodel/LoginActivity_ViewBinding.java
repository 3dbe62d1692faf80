/*
 * Binds the login screen. Five views are only stored: the phone and password fields, their
 * dividers and the protocol checkbox. Eight views get click listeners. One click goes to
 * smsCodeLogin, which takes no argument, and the other seven all go to onViewClicked, which must
 * branch on the clicked view's id. Each view with a listener is kept in its own field so unbind
 * can detach every listener. The binding must be created after the layout is set and unbound at
 * most once.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;
import com.mellebex.commonui.superview.SuperButton;

/**
 * Binds LoginActivity's views and click handlers to its layout.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One such field per clickable view, in binding order; unbind is the only reader of each.
   */
  private View view4a210921;

  private View viewe19ea771;

  private View viewf73ca569;

  private View view012ba902;

  private View view4a9df2a7;

  private View viewa6cf8adf;

  private View view31d88ba3;

  private View view437b8979;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the search root, so every id below must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText, so a layout change that drops
    // this view fails at bind time rather than later.
    target.mEtPhoneNewLogin = Utils.findRequiredViewAsType(source, R.id.et_phone_new_login, "field 'mEtPhoneNewLogin'", EditText.class);
    // Typed as plain View, so any widget with this id is accepted.
    target.mDividerAccount = Utils.findRequiredViewAsType(source, R.id.view_divider_account, "field 'mDividerAccount'", View.class);
    target.mEtPwdNewLogin = Utils.findRequiredViewAsType(source, R.id.et_pwd_new_login, "field 'mEtPwdNewLogin'", EditText.class);
    target.mDividerPwd = Utils.findRequiredViewAsType(source, R.id.view_divider_pwd, "field 'mDividerPwd'", View.class);
    target.mCbProtocolNewRegister = Utils.findRequiredViewAsType(source, R.id.cb_protocol_new_register, "field 'mCbProtocolNewRegister'", CheckBox.class);
    // The description names both the field and the method, so a missing-view error shows what
    // depends on it.
    view = Utils.findRequiredView(source, R.id.tv_sms_code_login, "field 'mSmsCodeLogin' and method 'smsCodeLogin'");
    target.mSmsCodeLogin = Utils.castView(view, R.id.tv_sms_code_login, "field 'mSmsCodeLogin'", TextView.class);
    view4a210921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, unlike every other handler in this binding.
        target.smsCodeLogin();
      }
    });
    // The view is cast to TextView for the field, but its click still goes to the shared
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.sp_login_alipay, "field 'mAlipayLogin' and method 'onViewClicked'");
    target.mAlipayLogin = Utils.castView(view, R.id.sp_login_alipay, "field 'mAlipayLogin'", TextView.class);
    viewe19ea771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only binding: no activity field receives this view, so the activity can reach it only
    // through onViewClicked's argument.
    view = Utils.findRequiredView(source, R.id.iv_delete_new_login, "method 'onViewClicked'");
    viewf73ca569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvCounter is both stored and clickable, so unbind clears it twice: once as the activity
    // field and once as a listener through view012ba902.
    view = Utils.findRequiredView(source, R.id.tv_counter_veryfied_code, "field 'mTvCounter' and method 'onViewClicked'");
    target.mTvCounter = Utils.castView(view, R.id.tv_counter_veryfied_code, "field 'mTvCounter'", TextView.class);
    view012ba902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd_new_login, "method 'onViewClicked'");
    view4a9df2a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol_new_register, "method 'onViewClicked'");
    viewa6cf8adf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout must place a SuperButton, or a subclass of it, at this id, or castView throws.
    view = Utils.findRequiredView(source, R.id.bt_login_new_login, "field 'mBtLoginNewLogin' and method 'onViewClicked'");
    target.mBtLoginNewLogin = Utils.castView(view, R.id.bt_login_new_login, "field 'mBtLoginNewLogin'", SuperButton.class);
    view31d88ba3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sp_login_finger, "method 'onViewClicked'");
    view437b8979 = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws at the check above instead of nulling the
    // fields twice.
    this.target = null;

    // These assignments are independent, so their order need not match the binding order.
    target.mEtPhoneNewLogin = null;
    target.mDividerAccount = null;
    target.mEtPwdNewLogin = null;
    target.mDividerPwd = null;
    target.mTvCounter = null;
    target.mAlipayLogin = null;
    target.mBtLoginNewLogin = null;
    target.mCbProtocolNewRegister = null;
    target.mSmsCodeLogin = null;

    // Covers all eight clickable views, including the four that have no activity field; each
    // listener is removed before its holder is nulled.
    view4a210921.setOnClickListener(null);
    view4a210921 = null;

    viewe19ea771.setOnClickListener(null);
    viewe19ea771 = null;

    viewf73ca569.setOnClickListener(null);
    viewf73ca569 = null;

    view012ba902.setOnClickListener(null);
    view012ba902 = null;

    view4a9df2a7.setOnClickListener(null);
    view4a9df2a7 = null;

    viewa6cf8adf.setOnClickListener(null);
    viewa6cf8adf = null;

    view31d88ba3.setOnClickListener(null);
    view31d88ba3 = null;

    view437b8979.setOnClickListener(null);
    view437b8979 = null;
  }
}
