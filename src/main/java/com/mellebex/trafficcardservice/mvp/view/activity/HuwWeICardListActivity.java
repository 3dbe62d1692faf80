/*
 * Shows the traffic cards offered for a city in two lists, a hot section and a more section, or a
 * no-device placeholder when neither list has entries. initData reads the SE id, SE type, city
 * code, ad code and city name from the intent extras. initDataMVP then shows a loading indicator
 * and asks the presenter built in onCreateLoader to query the applet list. The presenter answers
 * through showAppletList, showLoadError or showError, and each of these hides the indicator.
 * Tapping a card opens ApplySeCardActivity with the screen's SE values and the tapped card's own
 * city and ad codes.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.content.Loader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.commonui.view.MyRecyclerViewItemDecoration;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.R2;
import com.mellebex.trafficcardservice.mvp.contract.CardListContract;
import com.mellebex.trafficcardservice.mvp.model.CardListModel;
import com.mellebex.trafficcardservice.mvp.presenter.AppletListPresenter;
import com.mellebex.trafficcardservice.mvp.view.adapter.HuwWeiCardListAdapter;
import com.mellebex.tsmservice.entity.request.core.AppletListInfo;
import com.mellebex.tsmservice.entity.request.core.HotList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuwWeICardListActivity extends CrbMvpBaseActivity<CardListContract.AppletListPresenterApi, CardListContract.AppletListView> implements CardListContract.AppletListView {

    @BindView(R2.id.hot_recyclerview)
    RecyclerView hotRecyclerView;
    @BindView(R2.id.more_recyclerview)
    RecyclerView moreRecyclerView;
    @BindView(R2.id.mnodevice_view)
    LinearLayout mNoDeviceView;
    @BindView(R2.id.tv_hot)
    TextView tvHot;
    @BindView(R2.id.tv_more)
    TextView tvMore;

    /**
     * seid and seType come from the intent and are passed on unchanged, both to the presenter
     * query and to every card click.
     */
    private String seid;
    private String seType;
    private String cityCode;
    private String adCode;
    /**
     * showAppletList replaces these with whatever the response holds, which may be null;
     * showHotList and showMoreList read these fields rather than taking parameters.
     */
    private List<HotList> hotList;
    private List<HotList> moreList;
    private TextView rightText;
    private String cityName;

    @Override
    public int setLayout() {
        return R.layout.activity_huawei_card_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Extras are read by fixed keys; the card click handlers below reuse four of these keys
        // when starting ApplySeCardActivity.
        Bundle bundle = getIntent().getExtras();
        seid = bundle.getString("key_seid");
        seType = bundle.getString("se_type_key");
        cityCode = bundle.getString("city_code");
        adCode = bundle.getString("city_ad_code");
        Log.e("城市信息", "cityCode:" + cityCode + ",adCode:" + adCode);
        cityName = bundle.getString("city_name");
        hotList = new ArrayList<>();
        moreList = new ArrayList<>();
        // disableScrolling replaces these managers once a section has data, but the item
        // decorations added here stay attached across that swap.
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hotRecyclerView.addItemDecoration(new MyRecyclerViewItemDecoration(this, 0));
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        moreRecyclerView.addItemDecoration(new MyRecyclerViewItemDecoration(this, 0));
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("交通卡列表");
        rightText = titleBar.getRightTextView();
        Drawable drawable = getResources().getDrawable(R.drawable.down_arrow);
        rightText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        LocationCacheData.getLocation();
        rightText.setText(cityName);
    }

    @Override
    public void initDataMVP() {
        // showAppletList, showLoadError or showError hides this indicator, whichever one the
        // presenter reports.
        showLoading("加载中..");
        presenter.queryAppletList(cityCode, adCode, seid, seType);
    }

    @Override
    public void showError(int errCode, String errMsg) {
        // Hiding the loading here matters because a failure reported on this path never reaches
        // showAppletList.
        super.showError(errCode, errMsg);
        hideLoading();
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The loader builds the presenter from a factory that pairs AppletListPresenter with a
        // fresh CardListModel; initDataMVP queries this presenter.
        PresenterLoader<AppletListPresenter> loader = new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new AppletListPresenter(new CardListModel());
            }
        });
        return loader;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcRead(EventMsg eventMsg) {
        // Only tag 52 is handled, and it closes this screen; every other tag is ignored.
        switch (eventMsg.getTag()) {
            case 52:
                finish();
                break;
        }
    }

    private void showHotList() {
        if (hotList == null) {
            hotRecyclerView.setVisibility(View.GONE);
            tvHot.setVisibility(View.GONE);
            return;
        }
        // For example, a hot list of three cards shows the heading and the list, hides the
        // no-device view and binds a new adapter over the same list object; an empty list falls to
        // the else branch and hides the section.
        if (hotList != null && hotList.size() > 0) {
            hotRecyclerView.setVisibility(View.VISIBLE);
            tvHot.setVisibility(View.VISIBLE);
            mNoDeviceView.setVisibility(View.GONE);
            //显示列表
            final HuwWeiCardListAdapter adapter = new HuwWeiCardListAdapter(R.layout.card_list_item, hotList, this);
            // Scrolling is disabled before the adapter is attached, and the new layout manager
            // replaces the one set in initData.
            disableScrolling(hotRecyclerView);
            hotRecyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new HuwWeiCardListAdapter.CardItemClickListener() {
                @Override
                public void onItemClick(View v, HotList hotList) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_seid", seid);
                    bundle.putInt("key_device_type", 5);
                    bundle.putString("se_type_key", seType);
                    bundle.putString("city_code", hotList.getCityCode());
                    bundle.putString("city_ad_code", hotList.getAdCode());
                    LorvitroAppSwithAppUtils.toActicvity(HuwWeICardListActivity.this, bundle, ApplySeCardActivity.class);
                }
            });
        } else {
            hotRecyclerView.setVisibility(View.GONE);
            tvHot.setVisibility(View.GONE);
        }
    }

    private void showMoreList() {
        // Mirrors showHotList for the more section; it also hides the no-device view when it has
        // entries, so either section alone is enough to clear the placeholder.
        if (moreList == null) {
            moreRecyclerView.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            return;
        }
        if (moreList != null && moreList.size() > 0) {
            moreRecyclerView.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
            mNoDeviceView.setVisibility(View.GONE);
            final HuwWeiCardListAdapter adapter = new HuwWeiCardListAdapter(R.layout.card_list_item, moreList, this);
            disableScrolling(moreRecyclerView);
            moreRecyclerView.setAdapter(adapter);
            adapter.setItemClickListener(new HuwWeiCardListAdapter.CardItemClickListener() {
                @Override
                public void onItemClick(View v, HotList hotList) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_seid", seid);
                    bundle.putInt("key_device_type", 5);
                    bundle.putString("se_type_key", seType);
                    bundle.putString("city_code", hotList.getCityCode());
                    bundle.putString("city_ad_code", hotList.getAdCode());
                    LorvitroAppSwithAppUtils.toActicvity(HuwWeICardListActivity.this, bundle, ApplySeCardActivity.class);
                }
            });
        } else {
            moreRecyclerView.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAppletList(AppletListInfo appletListInfo) {
        // The indicator is hidden even when the response is null; in that case the lists and views
        // stay as they were.
        hideLoading();
        if (appletListInfo != null) {
            hotList = appletListInfo.getHotList();
            moreList = appletListInfo.getMoreList();
            // The placeholder shows only when both lists are null or empty. Otherwise each section
            // decides its own visibility, so a response with two hot cards and an empty more list
            // shows just the hot section.
            if ((hotList == null || hotList.size() == 0) && (moreList == null || moreList.size() == 0)) {
                showNoDeviceView();
            } else {
                showHotList();
                showMoreList();
            }
        }
    }

    @Override
    public void showLoadError() {
        hideLoading();
        showNoDeviceView();
    }

    private void showNoDeviceView() {
        // Both headings and both lists are hidden before the placeholder is shown, so no cards
        // from an earlier response stay visible.
        moreRecyclerView.setVisibility(View.GONE);
        tvMore.setVisibility(View.GONE);
        hotRecyclerView.setVisibility(View.GONE);
        tvHot.setVisibility(View.GONE);
        mNoDeviceView.setVisibility(View.VISIBLE);
    }


    /**
     * 禁止RecyclerView滑动
     */
    private void disableScrolling(RecyclerView mRecyclerView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }
}
