/*
 * Connects ApplySeCardActivity to its layout. The constructor looks up each required view in
 * source, assigns it to the matching activity field, and attaches debouncing click listeners to
 * four views that call toInterfowCity, toPay, help and toMessage. unbind undoes this by clearing
 * the fields and those listeners, and may run only once.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.mvp.view.view.KeyRadioGroupV1;

public class ApplySeCardActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses null as the sign that bindings are already gone.
     */
    private ApplySeCardActivity target;

    /**
     * The clicked views are kept here so unbind can remove their listeners after the activity's
     * fields have been nulled.
     */
    private View interflowCityView;

    private View applyButtonView;

    private View helpView;

    private View messageView;

    @UiThread
    public ApplySeCardActivity_ViewBinding(final ApplySeCardActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method that need this view, so a missing id
        // gives a readable error instead of a later null.
        view = Utils.findRequiredView(source, R.id.tv_interfolw_city, "field 'mTvInterfolwCity' and method 'toInterfowCity'");
        target.mTvInterfolwCity = Utils.castView(view, R.id.tv_interfolw_city, "field 'mTvInterfolwCity'", TextView.class);
        interflowCityView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding the click to the
        // activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toInterfowCity();
            }
        });
        target.mRechargeAlert = Utils.findRequiredViewAsType(source, R.id.recharge_alert, "field 'mRechargeAlert'", TextView.class);
        target.mPreferential = Utils.findRequiredViewAsType(source, R.id.preferential, "field 'mPreferential'", TextView.class);
        view = Utils.findRequiredView(source, R.id.apply_button, "field 'mBtnApply' and method 'toPay'");
        target.mBtnApply = Utils.castView(view, R.id.apply_button, "field 'mBtnApply'", SuperButton.class);
        applyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toPay();
            }
        });
        target.mAlert = Utils.findRequiredViewAsType(source, R.id.alert, "field 'mAlert'", LinearLayout.class);
        target.mAppletSynosis = Utils.findRequiredViewAsType(source, R.id.applet_synosis, "field 'mAppletSynosis'", TextView.class);
        target.mLocation = Utils.findRequiredViewAsType(source, R.id.apply_location, "field 'mLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'help'");
        target.help = Utils.castView(view, R.id.help, "field 'help'", TextView.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.help();
            }
        });
        // These views get a field but no click handler; the activity reads or updates them
        // directly.
        target.top_up_amount = Utils.findRequiredViewAsType(source, R.id.top_up_amount, "field 'top_up_amount'", TextView.class);
        target.mKrg = Utils.findRequiredViewAsType(source, R.id.krg, "field 'mKrg'", KeyRadioGroupV1.class);
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
        target.llAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.layout_agree_protocol, "field 'llAgreeProtocol'", LinearLayout.class);
        target.mCbProtocolNewRegister = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mCbProtocolNewRegister'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'toMessage'");
        target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.toMessage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplySeCardActivity target = this.target;
        // A second call throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInterfolwCity = null;
        target.mRechargeAlert = null;
        target.mPreferential = null;
        target.mBtnApply = null;
        target.mAlert = null;
        target.mAppletSynosis = null;
        target.mLocation = null;
        target.help = null;
        target.top_up_amount = null;
        target.mKrg = null;
        target.ivCard = null;
        target.llAgreeProtocol = null;
        target.mCbProtocolNewRegister = null;
        target.tvMessage = null;

        // Removing the listeners stops the kept views from calling into an activity whose fields
        // are now null.
        interflowCityView.setOnClickListener(null);
        interflowCityView = null;
        applyButtonView.setOnClickListener(null);
        applyButtonView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
