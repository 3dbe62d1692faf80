/*
 * Wires a MobileSwpAppleInfoActivity's views into its fields and hooks two clicks to its methods,
 * then undoes all of it in unbind. The constructor looks up each required view by id under the
 * source view and stores it on the target. It keeps the two clicked views in local fields so
 * unbind can detach their listeners after the target reference is dropped. unbind may run once per
 * construction, because it nulls target first and throws on a second call.
 */
package com.mellebex.lorvitro.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.lorvitro.launcher.R;

public class MobileSwpAppleInfoActivity_ViewBinding implements Unbinder {
  private MobileSwpAppleInfoActivity target;

  private View rechargeView;
  private View helpView;

  @UiThread
  public MobileSwpAppleInfoActivity_ViewBinding(MobileSwpAppleInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileSwpAppleInfoActivity_ViewBinding(final MobileSwpAppleInfoActivity target, View source) {
    this.target = target;

    target.mQrErrIcon = Utils.findRequiredViewAsType(source, R.id.iv_swp_err_icon, "field 'mQrErrIcon'", ImageView.class);
    target.mQrErrTitle = Utils.findRequiredViewAsType(source, R.id.swp_err_title, "field 'mQrErrTitle'", TextView.class);
    target.mQrErrContent = Utils.findRequiredViewAsType(source, R.id.swp_err_content, "field 'mQrErrContent'", TextView.class);
    target.mQrErrBtn =  Utils.findRequiredViewAsType(source, R.id.sbt_swp_err_btn, "field 'mQrErrBtn'", SuperButton.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error raised when the id is absent.
    View view = Utils.findRequiredView(source, R.id.bt_mobile_swp_recharge, "field 'mBtnRecharge' and method 'toRecharge'");
    target.mBtnRecharge = Utils.castView(view, R.id.bt_mobile_swp_recharge, "field 'mBtnRecharge'", TextView.class);
    // Kept so unbind can clear this listener after target has been nulled.
    rechargeView = view;
    // The debouncing listener drops clicks that come too close together, so a double tap does not
    // run toRecharge twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge();
      }
    });
    target.mErrVew =  Utils.findRequiredViewAsType(source, R.id.rl_swp_err_view, "field 'mErrVew'", RelativeLayout.class);
    target.mCardBalance = Utils.findRequiredViewAsType(source, R.id.swp_card_balance, "field 'mCardBalance'", TextView.class);
    target.mCardList = Utils.findRequiredViewAsType(source, R.id.vp_card_list, "field 'mCardList'", ViewPager.class);

    // The help view gets no field on the target; only its click is bound, and helpView holds it
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_swp_help, "method 'toSWPHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSWPHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileSwpAppleInfoActivity target = this.target;
    // A null target means unbind already ran, and failing here stops a second call from touching
    // cleared fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mQrErrIcon = null;
    target.mQrErrTitle = null;
    target.mQrErrContent = null;
    target.mQrErrBtn = null;
    target.mBtnRecharge = null;
    target.mErrVew = null;
    target.mCardBalance = null;
    target.mCardList = null;

    // Removing the listeners drops the anonymous classes' capture of target, so views that outlive
    // the activity do not keep it reachable.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    helpView.setOnClickListener(null);
    helpView = null;


  }
}
