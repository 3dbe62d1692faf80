/*
 * Connects HuaWeiCardInfoActivity to its layout. The constructor looks up six views by id in
 * source, stores them in the activity's fields, and hooks three click targets to clickRecharge,
 * deleteCard and helpCard. unbind undoes both, and only one unbind is allowed per binding.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.trafficcardservice.R;

public class HuaWeiCardInfoActivity_ViewBinding implements Unbinder {
  private HuaWeiCardInfoActivity target;

  /**
   * The three clickable views are kept here because unbind needs them to detach listeners, and
   * tv_card_help has no activity field at all.
   */
  private View rechargeView;

  private View deleteCardView;

  private View helpCardView;

  @UiThread
  public HuaWeiCardInfoActivity_ViewBinding(final HuaWeiCardInfoActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNum'", TextView.class);
    target.mTvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'mTvCardBalance'", TextView.class);
    // One lookup serves both the field and the click handler. castView then checks the view
    // against TextView, so the layout's btn_recharge must be a TextView or a subclass of it.
    View rechargeView = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'clickRecharge'");
    target.btnRecharge = Utils.castView(rechargeView, R.id.btn_recharge, "field 'btnRecharge'", TextView.class);
    this.rechargeView = rechargeView;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap calls clickRecharge only once.
    rechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickRecharge();
      }
    });
    target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_card_info, "field 'llCardInfo'", ImageView.class);
    View deleteCardView = Utils.findRequiredView(source, R.id.tv_delete_card, "field 'tvDeleteCard' and method 'deleteCard'");
    target.tvDeleteCard = Utils.castView(deleteCardView, R.id.tv_delete_card, "field 'tvDeleteCard'", TextView.class);
    this.deleteCardView = deleteCardView;
    deleteCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.deleteCard();
      }
    });
    View helpCardView = Utils.findRequiredView(source, R.id.tv_card_help, "method 'helpCard'");
    this.helpCardView = helpCardView;
    helpCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.helpCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuaWeiCardInfoActivity target = this.target;
    // target doubles as the bound flag and is nulled before anything else, so a second call throws
    // here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvCardNum = null;
    target.mTvCardBalance = null;
    target.btnRecharge = null;
    target.llCardInfo = null;
    target.tvDeleteCard = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    deleteCardView.setOnClickListener(null);
    deleteCardView = null;
    helpCardView.setOnClickListener(null);
    helpCardView = null;
  }
}
