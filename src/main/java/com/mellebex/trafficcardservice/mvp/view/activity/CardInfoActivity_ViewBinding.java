/*
 * Binds CardInfoActivity's views: the constructor finds each required view in source by ID, casts
 * it into the matching activity field, and wires the recharge view to clickRecharge through a
 * debouncing listener. unbind reverses this, clearing the fields and the listener, and it may run
 * only once per binding.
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

public class CardInfoActivity_ViewBinding implements Unbinder {
    private CardInfoActivity target;

    /**
     * Kept so unbind can still remove the listener after target.btnRecharge has been cleared.
     */
    private View rechargeView;

    @UiThread
    public CardInfoActivity_ViewBinding(final CardInfoActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given field description if the view is missing or has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'mTvCardNum'", TextView.class);
        target.mTvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'mTvCardBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_card_recharge, "field 'btnRecharge' and method 'clickRecharge'");
        target.btnRecharge = Utils.castView(view, R.id.tv_card_recharge, "field 'btnRecharge'", TextView.class);
        rechargeView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // burst of taps starts one order check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRecharge();
            }
        });
        target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.iv_card_icon, "field 'llCardInfo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardInfoActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvCardNum = null;
        target.mTvCardBalance = null;
        target.btnRecharge = null;
        target.llCardInfo = null;

        // Removing the listener drops its reference to the activity held by the view.
        rechargeView.setOnClickListener(null);
        rechargeView = null;
    }
}
