/*
 * Fills ServiceFragment's view fields from its inflated layout and wires two click handlers: the
 * load-fail refresh button calls onClickRefresh, and the no-real-name icon calls onNoRealName.
 * Each lookup throws when the id is missing or the view's class does not match the field, so the
 * layout must keep these ids and types. The two clickable views are kept in View fields only so
 * unbind can later detach their listeners. unbind clears everything and may run once.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.view.base.MyNestedScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class ServiceFragment_ViewBinding implements Unbinder {
    private ServiceFragment target;

    /**
     * The refresh button, saved so unbind can remove its listener.
     */
    private View view7f0800e5;

    /**
     * The no-real-name icon, kept for the same reason.
     */
    private View view7f08013a;

    /**
     * Must run on the main thread after inflation; the local view is reused for both clickable
     * items.
     */
    @UiThread
    public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
        this.target = target;

        View view;
        target.importantRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_important_business, "field 'importantRecyclerView'", RecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.index_banner, "field 'banner'", Banner.class);
        target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_home_news, "field 'newsRecyclerView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_my_scroll_view, "field 'scrollView'", MyNestedScrollView.class);
        target.homeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_smart_refresh_layout, "field 'homeRefreshLayout'", SmartRefreshLayout.class);
        // This view serves both the mRefresh field and the onClickRefresh handler, so it is looked
        // up once and then cast for the field. The debouncing listener ignores taps that arrive
        // before the main thread re-enables clicking, so a burst of taps triggers one refresh.
        view = Utils.findRequiredView(source, R.id.sbtn_load_fail_refresh, "field 'mRefresh' and method 'onClickRefresh'");
        target.mRefresh = Utils.castView(view, R.id.sbtn_load_fail_refresh, "field 'mRefresh'", Button.class);
        view7f0800e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRefresh();
            }
        });
        target.mHomeLoadFailView = Utils.findRequiredViewAsType(source, R.id.load_fail_view, "field 'mHomeLoadFailView'", RelativeLayout.class);
        target.mErrVew = Utils.findRequiredViewAsType(source, R.id.rl_swp_err_view, "field 'mErrVew'", RelativeLayout.class);
        target.llHuaWeiCaed = Utils.findRequiredViewAsType(source, R.id.ll_hauwei_card, "field 'llHuaWeiCaed'", LinearLayout.class);
        target.mQrErrIcon = Utils.findRequiredViewAsType(source, R.id.iv_swp_err_icon, "field 'mQrErrIcon'", ImageView.class);
        target.mQrErrTitle = Utils.findRequiredViewAsType(source, R.id.swp_err_title, "field 'mQrErrTitle'", TextView.class);
        target.mQrErrContent = Utils.findRequiredViewAsType(source, R.id.swp_err_content, "field 'mQrErrContent'", TextView.class);
        target.mQrErrBtn = Utils.findRequiredViewAsType(source, R.id.sbt_swp_err_btn, "field 'mQrErrBtn'", SuperButton.class);
        // Follows the same pattern as the refresh button: field, saved view and a debounced
        // onNoRealName call.
        view = Utils.findRequiredView(source, R.id.iv_no_real_name, "field 'ivNoRealName' and method 'onNoRealName'");
        target.ivNoRealName = Utils.castView(view, R.id.iv_no_real_name, "field 'ivNoRealName'", ImageView.class);
        view7f08013a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNoRealName();
            }
        });
        target.mCardList = Utils.findRequiredViewAsType(source, R.id.vp_card_list, "field 'mCardList'", ViewPager.class);
    }

    /**
     * Nulls this.target first so repeated calls throw, then clears all fifteen fields and detaches
     * both listeners. The listeners capture the fragment and would otherwise keep it reachable
     * from the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        ServiceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.importantRecyclerView = null;
        target.banner = null;
        target.newsRecyclerView = null;
        target.scrollView = null;
        target.homeRefreshLayout = null;
        target.mRefresh = null;
        target.mHomeLoadFailView = null;
        target.mErrVew = null;
        target.llHuaWeiCaed = null;
        target.mQrErrIcon = null;
        target.mQrErrTitle = null;
        target.mQrErrContent = null;
        target.mQrErrBtn = null;
        target.ivNoRealName = null;
        target.mCardList = null;

        view7f0800e5.setOnClickListener(null);
        view7f0800e5 = null;
        view7f08013a.setOnClickListener(null);
        view7f08013a = null;
    }
}
