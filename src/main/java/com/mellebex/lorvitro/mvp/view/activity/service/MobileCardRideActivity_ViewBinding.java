/*
 * Binds MobileCardRideActivity's views and click handlers from a root view, and releases them
 * again in unbind. Each view is looked up by id and cast to its field's type. The recharge button
 * and the help text also get debouncing click listeners that call toRecharge and toSWPHelp. Those
 * two views are kept in fields so unbind can detach their listeners. unbind clears the target
 * first, so a second call throws instead of running twice.
 */
package com.mellebex.lorvitro.mvp.view.activity.service;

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

public class MobileCardRideActivity_ViewBinding implements Unbinder {
    /**
     * Stays set from construction until unbind; null means the bindings are already cleared.
     */
    private MobileCardRideActivity target;

    /**
     * Help view kept only so unbind can remove its click listener.
     */
    private View view172f;

    /**
     * Recharge button kept only so unbind can remove its click listener.
     */
    private View view17d7;

    @UiThread
    public MobileCardRideActivity_ViewBinding(MobileCardRideActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window can be found. The content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MobileCardRideActivity_ViewBinding(final MobileCardRideActivity target, View source) {
        this.target = target;

        target.mQrErrIcon = Utils.findRequiredViewAsType(source, R.id.iv_swp_err_icon, "field 'mQrErrIcon'", ImageView.class);
        target.mQrErrTitle = Utils.findRequiredViewAsType(source, R.id.swp_err_title, "field 'mQrErrTitle'", TextView.class);
        target.mQrErrContent = Utils.findRequiredViewAsType(source, R.id.swp_err_content, "field 'mQrErrContent'", TextView.class);
        target.mQrErrBtn = Utils.findRequiredViewAsType(source, R.id.sbt_swp_err_btn, "field 'mQrErrBtn'", SuperButton.class);
        // One lookup serves both the field and the click method. The description string names both
        // so that an error for a missing id points at each binding.
        View view = Utils.findRequiredView(source, R.id.bt_mobile_swp_recharge, "field 'mBtnRecharge' and method 'toRecharge'");
        target.mBtnRecharge = Utils.castView(view, R.id.bt_mobile_swp_recharge, "field 'mBtnRecharge'", SuperButton.class);
        view17d7 = view;
        // Butterknife's debouncing listener drops rapid repeat taps, so a double tap starts
        // toRecharge once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRecharge();
            }
        });
        target.mErrVew = Utils.findRequiredViewAsType(source, R.id.rl_swp_err_view, "field 'mErrVew'", RelativeLayout.class);
        target.mCardBalance = Utils.findRequiredViewAsType(source, R.id.swp_card_balance, "field 'mCardBalance'", TextView.class);
        target.mCardList = Utils.findRequiredViewAsType(source, R.id.vp_card_list, "field 'mCardList'", ViewPager.class);
        // Only a click method is bound here, so no field is assigned, but the view is still kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.tv_swp_help, "method 'toSWPHelp'");
        view172f = view;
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
        MobileCardRideActivity target = this.target;
        // Guards against a second unbind; by then target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any re-entry hits the guard above.
        this.target = null;

        target.mQrErrIcon = null;
        target.mQrErrTitle = null;
        target.mQrErrContent = null;
        target.mQrErrBtn = null;
        target.mBtnRecharge = null;
        target.mErrVew = null;
        target.mCardBalance = null;
        target.mCardList = null;

        // Detaches the listeners, which hold the activity through their anonymous classes, so the
        // views no longer reference it after unbind.
        view17d7.setOnClickListener(null);
        view17d7 = null;
        view172f.setOnClickListener(null);
        view172f = null;
    }
}
