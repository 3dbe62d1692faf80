/*
 * Looks up the views of MyFragment's layout, stores them in the fragment's fields and attaches
 * click handlers; unbind later undoes both. The constructor must run on the main thread after the
 * layout is inflated, because each lookup throws when the id is missing or the view has the wrong
 * type. Each view that gets a listener is also kept in one of the View fields so that unbind can
 * detach it. Views that are only stored in a fragment field are not kept here, and unbind may run
 * only once per instance.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.widget.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private MyFragment target;

    /**
     * Kept only so unbind can remove this view's click listener; each of the following View fields
     * does the same for one clickable view.
     */
    private View view7f080049;

    private View view7f08004d;

    private View view7f0800b3;

    private View view7f0800ef;

    private View view7f0800eb;

    private View view7f080034;

    private View view7f080069;

    private View view7f0800e9;

    private View view7f0800a0;

    private View view240d0171;

    /**
     * Binds the views one after another, reusing the local view for each clickable item. The item
     * is looked up once, cast into its fragment field when it has one, saved for unbind and given
     * a DebouncingOnClickListener. That listener drops clicks that arrive before the main thread
     * re-enables clicking, so a quick double tap runs the handler only once.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        target.mPortrait = Utils.findRequiredViewAsType(source, R.id.civ_user_head_portrait, "field 'mPortrait'", CircleImageView.class);
        target.mNikeName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNikeName'", TextView.class);
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_my_phone_num, "field 'mPhoneNum'", TextView.class);
        target.mUpdateMyInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_my_info, "field 'mUpdateMyInfo'", TextView.class);
        // Card manage, messages, trading and order all call needLoginBusinessItem with the clicked
        // view, so that method has to tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.stv_my_card_manage, "field 'mCardManage' and method 'needLoginBusinessItem'");
        target.mCardManage = Utils.castView(view, R.id.stv_my_card_manage, "field 'mCardManage'", LinearLayout.class);
        view7f080049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam checks that the clicked view is a LinearLayout only when the click
                // happens, and throws with needLoginBusinessItem in its message if it is not.
                target.needLoginBusinessItem(Utils.<LinearLayout>castParam(p0, "doClick", 0, "needLoginBusinessItem", 0, LinearLayout.class));
            }
        });
        // mAccount is only the label; clicks go to its container ll_my_account, which is bound
        // next.
        target.mAccount = Utils.findRequiredViewAsType(source, R.id.stv_my_account, "field 'mAccount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_account, "field 'llmAccount' and method 'myAccountClick'");
        target.llmAccount = Utils.castView(view, R.id.ll_my_account, "field 'llmAccount'", LinearLayout.class);
        view7f08004d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myAccountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_my_msg, "field 'mMsg' and method 'needLoginBusinessItem'");
        target.mMsg = Utils.castView(view, R.id.stv_my_msg, "field 'mMsg'", LinearLayout.class);
        view7f0800b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.needLoginBusinessItem(Utils.<LinearLayout>castParam(p0, "doClick", 0, "needLoginBusinessItem", 0, LinearLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_my_trading, "field 'mTrading' and method 'needLoginBusinessItem'");
        target.mTrading = Utils.castView(view, R.id.stv_my_trading, "field 'mTrading'", LinearLayout.class);
        view7f0800ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.needLoginBusinessItem(Utils.<LinearLayout>castParam(p0, "doClick", 0, "needLoginBusinessItem", 0, LinearLayout.class));
            }
        });
        // Help, about and intelligent service share NoLoginBusiness, which likewise receives the
        // clicked LinearLayout.
        view = Utils.findRequiredView(source, R.id.stv_my_help, "field 'mHelp' and method 'NoLoginBusiness'");
        target.mHelp = Utils.castView(view, R.id.stv_my_help, "field 'mHelp'", LinearLayout.class);
        view7f0800eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.NoLoginBusiness(Utils.<LinearLayout>castParam(p0, "doClick", 0, "NoLoginBusiness", 0, LinearLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_my_about, "field 'mAbuout' and method 'NoLoginBusiness'");
        target.mAbuout = Utils.castView(view, R.id.stv_my_about, "field 'mAbuout'", LinearLayout.class);
        view7f080034 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.NoLoginBusiness(Utils.<LinearLayout>castParam(p0, "doClick", 0, "NoLoginBusiness", 0, LinearLayout.class));
            }
        });
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.ll_phone_view, "field 'mPhoneView'", LinearLayout.class);
        // From here on the views get a listener but no fragment field, so the saved View field is
        // the only reference this binding holds to each of them.
        view = Utils.findRequiredView(source, R.id.ral_userinfo, "method 'myInfoClick'");
        view7f080069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myInfoClick();
            }
        });
        // These listener-only lookups do not check the view type when binding, so a view that is
        // not a LinearLayout fails only when it is clicked.
        view = Utils.findRequiredView(source, R.id.stv_my_order, "method 'needLoginBusinessItem'");
        view7f0800e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.needLoginBusinessItem(Utils.<LinearLayout>castParam(p0, "doClick", 0, "needLoginBusinessItem", 0, LinearLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_my_intelligent_service, "method 'NoLoginBusiness'");
        view7f0800a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.NoLoginBusiness(Utils.<LinearLayout>castParam(p0, "doClick", 0, "NoLoginBusiness", 0, LinearLayout.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_info, "method 'clickUserInfo'");
        view240d0171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUserInfo();
            }
        });
    }

    /**
     * Clears the target first so that a repeated call throws IllegalStateException, then nulls
     * every bound fragment field and removes each stored listener. Each anonymous listener
     * captures the fragment, so a listener left attached would keep the fragment reachable through
     * its view.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPortrait = null;
        target.mNikeName = null;
        target.mPhoneNum = null;
        target.mUpdateMyInfo = null;
        target.mCardManage = null;
        target.mAccount = null;
        target.llmAccount = null;
        target.mMsg = null;
        target.mTrading = null;
        target.mHelp = null;
        target.mAbuout = null;
        target.mPhoneView = null;

        // Requires the constructor to have completed, since every stored View field is
        // dereferenced without a null check.
        view7f080049.setOnClickListener(null);
        view7f080049 = null;
        view7f08004d.setOnClickListener(null);
        view7f08004d = null;
        view7f0800b3.setOnClickListener(null);
        view7f0800b3 = null;
        view7f0800ef.setOnClickListener(null);
        view7f0800ef = null;
        view7f0800eb.setOnClickListener(null);
        view7f0800eb = null;
        view7f080034.setOnClickListener(null);
        view7f080034 = null;
        view7f080069.setOnClickListener(null);
        view7f080069 = null;
        view7f0800e9.setOnClickListener(null);
        view7f0800e9 = null;
        view7f0800a0.setOnClickListener(null);
        view7f0800a0 = null;
        view240d0171.setOnClickListener(null);
        view240d0171 = null;
    }
}
