/*
 * Connects HuaWeiOutCardActivity to its layout. It fills four fields and routes btn_recharge
 * clicks to clickRecharge, and unbind nulls those fields and detaches the listener.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.trafficcardservice.R;

public class HuaWeiOutCardActivity_ViewBinding implements Unbinder {
  private HuaWeiOutCardActivity target;

  /**
   * Kept so that unbind can remove the click listener. btn_recharge is the only clickable view
   * bound here.
   */
  private View rechargeView;

  @UiThread
  public HuaWeiOutCardActivity_ViewBinding(final HuaWeiOutCardActivity target, View source) {
    this.target = target;

    target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNum'", TextView.class);
    target.mTvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'mTvCardBalance'", TextView.class);
    View rechargeView = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'clickRecharge'");
    // Here btn_recharge must be a Button to match the activity's field, and any other view type
    // fails the cast check.
    target.btnRecharge = Utils.castView(rechargeView, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
    this.rechargeView = rechargeView;
    rechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickRecharge();
      }
    });
    target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_card_info, "field 'llCardInfo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuaWeiOutCardActivity target = this.target;
    // target is the bound flag and is nulled first, so a repeated unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCardNum = null;
    target.mTvCardBalance = null;
    target.btnRecharge = null;
    target.llCardInfo = null;

    // Detaching the listener releases the anonymous class that holds the activity.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
