/*
 * Connects AboutActivity's layout to its fields and click handler. The constructor looks up each
 * required view by id, stores it in the matching field, and attaches a listener to each clickable
 * row that forwards the click to businessItem. Each row is also kept in a private field, so that
 * unbind can remove its listener after it clears the activity's fields.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * These references exist only so that unbind can detach the listeners attached below.
   */
  private View weChatNoView;
  private View userAgreementView;
  private View servicePhoneView;
  private View businessPhoneView;
  private View checkVersionView;
  private View businessStatementView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root, views are found under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_wechat_no, "field 'mWeChatNo' and method 'businessItem'");
    target.mWeChatNo = Utils.castView(view, R.id.about_wechat_no, "field 'mWeChatNo'", LinearLayout.class);
    weChatNoView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after one it has just
    // handled. castParam casts the clicked View to LinearLayout to match businessItem's parameter
    // type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.about_user_agreement, "field 'mUserAgreement' and method 'businessItem'");
    target.mUserAgreement = Utils.castView(view, R.id.about_user_agreement, "field 'mUserAgreement'", LinearLayout.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.about_service_phone, "field 'mServicePhone' and method 'businessItem'");
    target.mServicePhone = Utils.castView(view, R.id.about_service_phone, "field 'mServicePhone'", LinearLayout.class);
    servicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.about_business_phone, "field 'mBusinessPhone' and method 'businessItem'");
    target.mBusinessPhone = Utils.castView(view, R.id.about_business_phone, "field 'mBusinessPhone'", LinearLayout.class);
    businessPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, LinearLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.about_check_version, "field 'mCheckVersion' and method 'businessItem'");
    target.mCheckVersion = Utils.castView(view, R.id.about_check_version, "field 'mCheckVersion'", LinearLayout.class);
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, LinearLayout.class));
      }
    });
    // tvIphone is bound as a field only, with no listener; businessItem reads its text for the
    // phone dialog and the dial action.
    target.tvIphone = Utils.findRequiredViewAsType(source, R.id.tv_iphone, "field 'tvIphone'", TextView.class);
    // The statement row is looked up only to attach a click listener, so no activity field is
    // assigned for it.
    view = Utils.findRequiredView(source, R.id.about_business_statement, "method 'businessItem'");
    businessStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessItem(Utils.castParam(p0, "doClick", 0, "businessItem", 0, LinearLayout.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionName = null;
    target.mWeChatNo = null;
    target.mUserAgreement = null;
    target.mServicePhone = null;
    target.mBusinessPhone = null;
    target.mCheckVersion = null;
    target.tvIphone = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity after unbind.
    weChatNoView.setOnClickListener(null);
    weChatNoView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    servicePhoneView.setOnClickListener(null);
    servicePhoneView = null;
    businessPhoneView.setOnClickListener(null);
    businessPhoneView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    businessStatementView.setOnClickListener(null);
    businessStatementView = null;
  }
}
