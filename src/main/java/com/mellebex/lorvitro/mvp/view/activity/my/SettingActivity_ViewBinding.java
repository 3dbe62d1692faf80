/*
 * Connects the settings screen's layout to SettingActivity. Six SuperTextView rows are stored in
 * the activity's fields and send their clicks to target.item. One exit button has no field and
 * sends its clicks to target.exitApp. The constructor must run after the activity's content view
 * is set, because every lookup goes through findRequiredView, which throws when the id is missing.
 * Each clicked view is also kept here so unbind can detach its listener, and unbind may run only
 * once.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.commonui.superview.SuperTextView;
import com.mellebex.lorvitro.launcher.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SettingActivity target;

  /**
   * Each private View field holds one view that has a listener, so unbind can remove it later.
   * This set also covers the exit button, which has no matching field in the activity.
   */
  private View updateUserPwdView;

  private View updatePayPwdView;

  private View forgetPayPwdView;

  private View feedbackView;

  private View fingerprintView;

  private View exitAppView;

  private View exitAppButtonView;

  /**
   * Searches from the window's decor view, so setContentView must already have run or the first
   * required lookup throws.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so an error for a missing id
    // points at both uses of that view.
    view = Utils.findRequiredView(source, R.id.stv_update_user_pwd, "field 'mUpdateUserPwd' and method 'item'");
    target.mUpdateUserPwd = Utils.castView(view, R.id.stv_update_user_pwd, "field 'mUpdateUserPwd'", SuperTextView.class);
    updateUserPwdView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs, so one quick double
    // tap on a row triggers item only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to SuperTextView and throws with a message naming
        // doClick and item if the type is wrong. All six rows share item, so item must tell them
        // apart from the view it receives.
        target.item(Utils.castParam(p0, "doClick", 0, "item", 0, SuperTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_update_pay_pwd, "field 'mUpdatePayPwd' and method 'item'");
    target.mUpdatePayPwd = Utils.castView(view, R.id.stv_update_pay_pwd, "field 'mUpdatePayPwd'", SuperTextView.class);
    updatePayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item(Utils.castParam(p0, "doClick", 0, "item", 0, SuperTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_forget_pay_pwd, "field 'mForgetPayPwd' and method 'item'");
    target.mForgetPayPwd = Utils.castView(view, R.id.stv_forget_pay_pwd, "field 'mForgetPayPwd'", SuperTextView.class);
    forgetPayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item(Utils.castParam(p0, "doClick", 0, "item", 0, SuperTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_setting_feedback, "field 'mFeedback' and method 'item'");
    target.mFeedback = Utils.castView(view, R.id.stv_setting_feedback, "field 'mFeedback'", SuperTextView.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item(Utils.castParam(p0, "doClick", 0, "item", 0, SuperTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_setting_fingerprint, "field 'fingerprint' and method 'item'");
    target.fingerprint = Utils.castView(view, R.id.stv_setting_fingerprint, "field 'fingerprint'", SuperTextView.class);
    fingerprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item(Utils.castParam(p0, "doClick", 0, "item", 0, SuperTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_setting_exit_app, "field 'mExitApp' and method 'item'");
    target.mExitApp = Utils.castView(view, R.id.stv_setting_exit_app, "field 'mExitApp'", SuperTextView.class);
    exitAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item(Utils.castParam(p0, "doClick", 0, "item", 0, SuperTextView.class));
      }
    });
    // The exit button is only looked up and given a listener, with no cast, because the activity
    // keeps no field for it.
    view = Utils.findRequiredView(source, R.id.sbtn_setting_exit_app, "method 'exitApp'");
    exitAppButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitApp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // After the first call target is null, so a second unbind fails here instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the rest of the teardown makes the guard above effective for any
    // later call.
    this.target = null;

    target.mUpdateUserPwd = null;
    target.mUpdatePayPwd = null;
    target.mForgetPayPwd = null;
    target.mFeedback = null;
    target.fingerprint = null;
    target.mExitApp = null;

    // Each anonymous listener captures the final target, so removing the listeners drops the
    // views' references to the activity.
    updateUserPwdView.setOnClickListener(null);
    updateUserPwdView = null;
    updatePayPwdView.setOnClickListener(null);
    updatePayPwdView = null;
    forgetPayPwdView.setOnClickListener(null);
    forgetPayPwdView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    fingerprintView.setOnClickListener(null);
    fingerprintView = null;
    exitAppView.setOnClickListener(null);
    exitAppView = null;
    exitAppButtonView.setOnClickListener(null);
    exitAppButtonView = null;
  }
}
