/*
 * Binds a card-ride layout to MobileCardRideFragment: error icon, title, content and button, the
 * error container, balance text, card pager, and a recharge button and help text that respond to
 * taps. Typed lookups fail at once if a view with that id is missing or has the wrong class. The
 * recharge button is both stored on the fragment and wired to toRecharge. The help text view is
 * only wired to toSWPHelp, so this object holds the only reference to it. unbind clears the eight
 * fragment fields, detaches both listeners and may run once per instance.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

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

public class MobileCardRideFragment_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; a null value marks this binding as already used up.
     */
    private MobileCardRideFragment target;

    private View view604832109;
    private View view604832110;

    @UiThread
    public MobileCardRideFragment_ViewBinding(final MobileCardRideFragment target, View source) {
        this.target = target;

        View view;
        target.mQrErrIcon = Utils.findRequiredViewAsType(source, R.id.iv_swp_err_icon, "field 'mQrErrIcon'", ImageView.class);
        target.mQrErrTitle = Utils.findRequiredViewAsType(source, R.id.swp_err_title, "field 'mQrErrTitle'", TextView.class);
        target.mQrErrContent = Utils.findRequiredViewAsType(source, R.id.swp_err_content, "field 'mQrErrContent'", TextView.class);
        target.mQrErrBtn = Utils.findRequiredViewAsType(source, R.id.sbt_swp_err_btn, "field 'mQrErrBtn'", SuperButton.class);
        // The view is looked up untyped, then cast, so one reference serves the fragment field,
        // the listener and view604832109.
        view = Utils.findRequiredView(source, R.id.bt_mobile_swp_recharge, "field 'mBtnRecharge' and method 'toRecharge'");
        target.mBtnRecharge = Utils.castView(view, R.id.bt_mobile_swp_recharge, "field 'mBtnRecharge'", SuperButton.class);
        view604832109 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRecharge();
            }
        });
        target.mErrVew = Utils.findRequiredViewAsType(source, R.id.rl_swp_err_view, "field 'mErrVew'", RelativeLayout.class);
        target.mCardBalance = Utils.findRequiredViewAsType(source, R.id.swp_card_balance, "field 'mCardBalance'", TextView.class);
        target.mCardList = Utils.findRequiredViewAsType(source, R.id.vp_card_list, "field 'mCardList'", ViewPager.class);
        // The help view has no field on the fragment; view604832110 is what lets unbind remove its
        // listener later.
        view = Utils.findRequiredView(source, R.id.tv_swp_help, "method 'toSWPHelp'");
        view604832110 = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so toSWPHelp is not
        // started twice by a double tap.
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
        MobileCardRideFragment target = this.target;
        // Calling unbind again throws here, before any null listener field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQrErrIcon = null;
        target.mQrErrTitle = null;
        target.mQrErrContent = null;
        target.mQrErrBtn = null;
        target.mBtnRecharge = null;
        target.mErrVew = null;
        target.mCardBalance = null;
        target.mCardList = null;

        // Each listener captured the final target, so it is detached before its view reference is
        // dropped.
        view604832109.setOnClickListener(null);
        view604832109 = null;
        view604832110.setOnClickListener(null);
        view604832110 = null;
    }
}
