/*
 * Wires a layout into MobileSwpAppleInfoFragment: four error-panel views, the error container, the
 * balance text and the card pager become fragment fields, and two views are given tap handlers.
 * The recharge button is stored on the fragment and also calls toRecharge. The help text calls
 * toSWPHelp and is never stored on the fragment. Every lookup is required, so an id that is absent
 * from the inflated layout, or a view of another class, stops construction. unbind is the only
 * teardown path: it nulls each fragment field, removes both listeners, and refuses a second call.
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

public class MobileSwpAppleInfoFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; it is null afterwards.
     */
    private MobileSwpAppleInfoFragment target;

    private View view604832109;
    private View view604832110;

    @UiThread
    public MobileSwpAppleInfoFragment_ViewBinding(final MobileSwpAppleInfoFragment target, View source) {
        this.target = target;

        View view;
        target.mQrErrIcon = Utils.findRequiredViewAsType(source, R.id.iv_swp_err_icon, "field 'mQrErrIcon'", ImageView.class);
        target.mQrErrTitle = Utils.findRequiredViewAsType(source, R.id.swp_err_title, "field 'mQrErrTitle'", TextView.class);
        target.mQrErrContent = Utils.findRequiredViewAsType(source, R.id.swp_err_content, "field 'mQrErrContent'", TextView.class);
        target.mQrErrBtn = Utils.findRequiredViewAsType(source, R.id.sbt_swp_err_btn, "field 'mQrErrBtn'", SuperButton.class);
        // findRequiredView plus castView keeps the plain View for setOnClickListener and the saved
        // field, while the fragment gets the SuperButton type.
        view = Utils.findRequiredView(source, R.id.bt_mobile_swp_recharge, "field 'mBtnRecharge' and method 'toRecharge'");
        target.mBtnRecharge = Utils.castView(view, R.id.bt_mobile_swp_recharge, "field 'mBtnRecharge'", SuperButton.class);
        view604832109 = view;
        // Taps on the recharge button are debounced, then passed to toRecharge on the captured
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toRecharge();
            }
        });
        target.mErrVew = Utils.findRequiredViewAsType(source, R.id.rl_swp_err_view, "field 'mErrVew'", RelativeLayout.class);
        target.mCardBalance = Utils.findRequiredViewAsType(source, R.id.swp_card_balance, "field 'mCardBalance'", TextView.class);
        target.mCardList = Utils.findRequiredViewAsType(source, R.id.vp_card_list, "field 'mCardList'", ViewPager.class);
        // Only a listener is attached to this help view, so view604832110 is its sole holder in
        // this binding and unbind needs it.
        view = Utils.findRequiredView(source, R.id.tv_swp_help, "method 'toSWPHelp'");
        view604832110 = view;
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
        MobileSwpAppleInfoFragment target = this.target;
        // A null target means unbind already ran; throwing avoids dereferencing the
        // already-cleared listener fields below.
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

        // Detaching the listeners stops the views from keeping the fragment reachable through the
        // anonymous classes.
        view604832109.setOnClickListener(null);
        view604832109 = null;
        view604832110.setOnClickListener(null);
        view604832110 = null;
    }
}
