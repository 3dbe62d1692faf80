/*
 * Binds the views of a HomeFragment layout to the fragment's fields, sends two image taps to its
 * handlers, and undoes all of it on unbind. The constructor looks up each view by id under the
 * given source view and writes it straight into the fragment, so it must run after that layout is
 * inflated. A missing view, or one of the wrong type, fails at lookup instead of leaving a null
 * field. The two clickable views are also kept in this object's own fields, because unbind needs
 * them after the fragment's fields are cleared. Each instance may be unbound only once.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private HomeFragment target;

    private View view604832136;
    private View view604832138;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.mTrafficBanner = Utils.findRequiredViewAsType(source, R.id.traffic_banner, "field 'mTrafficBanner'", Banner.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.traffic_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.travel_view_pager, "field 'mPager'", ViewPager.class);
        // The untyped view is fetched first and cast afterwards, so the same reference can get the
        // listener and be saved in view604832136.
        view = Utils.findRequiredView(source, R.id.iv_home_msg, "field 'mMessage' and method 'clickMsg'");
        target.mMessage = Utils.castView(view, R.id.iv_home_msg, "field 'mMessage'", ImageView.class);
        view604832136 = view;
        // The debounced listener sends message icon taps to clickMsg; unbind removes it again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMsg();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_help, "field 'mHomeHelp' and method 'clickHelp'");
        target.mHomeHelp = Utils.castView(view, R.id.iv_home_help, "field 'mHomeHelp'", ImageView.class);
        view604832138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHelp();
            }
        });
        target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivRed'", TextView.class);
        target.tvHomePositioning = Utils.findRequiredViewAsType(source, R.id.tv_home_positioning, "field 'tvHomePositioning'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws at this point, before it reaches the listener fields that the
        // first call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTrafficBanner = null;
        target.slidingTabLayout = null;
        target.mPager = null;
        target.mMessage = null;
        target.mHomeHelp = null;
        target.ivRed = null;
        target.tvHomePositioning = null;

        // Removing the listeners means the views no longer hold anonymous listeners that reference
        // the fragment.
        view604832136.setOnClickListener(null);
        view604832136 = null;
        view604832138.setOnClickListener(null);
        view604832138 = null;
    }
}
