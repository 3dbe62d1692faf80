/*
 * Home screen fragment that builds its tab pager according to whether the device has an NFC
 * adapter. It asks its presenter for home data, then shows the banner and message badge the
 * presenter sends back. It registers with EventBus in initView and unregisters in onDestroy. While
 * registered, it reloads home data on event tag 14 and shows the located city on tag 9 with code
 * 1. The presenter comes from a loader factory, and initDataMVP makes the first getHomeInfo
 * request. Visibility hints are passed on to the pager's child pages, using the same shared list
 * the pager adapter was built from.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.pay.UnionPayInfo;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.commonui.app.CrbBaseMvpFragment;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoaderV4;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.HomeFragmentContract;
import com.mellebex.lorvitro.mvp.model.HomeFragmentModel;
import com.mellebex.lorvitro.mvp.presenter.HomeFragmentPresenter;
import com.mellebex.lorvitro.mvp.view.adapter.MyViewPagerAdapter;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.GlideImageLoader;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.BannerBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.MessageInfoBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends CrbBaseMvpFragment<HomeFragmentContract.Presenter, HomeFragmentContract.View> implements HomeFragmentContract.View {

    /**
     * A single list instance that each add* method clears and refills, so it always holds the
     * pages of the adapter built last. setUserVisibleHint indexes into it by pager position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private UnionPayInfo unionPayInfo;

    @BindView(R.id.travel_view_pager)
    public ViewPager mPager;
    @BindView(R.id.traffic_tab_layout)
    public SlidingTabLayout slidingTabLayout;
    @BindView(R.id.tv_home_positioning)
    TextView  tvHomePositioning;
    @BindView(R.id.iv_home_msg)
    ImageView mMessage;
    @BindView(R.id.iv_home_help)
    ImageView mHomeHelp;
    @BindView(R.id.traffic_banner)
    Banner mTrafficBanner;
    @BindView(R.id.iv_red)
    TextView ivRed;
    /**
     * Null until showMessageApp runs, and clickMsg refuses to act while it is null.
     */
    private MessageInfoBean messageInfoBean;

    @Override
    public int setLayout() {
        return R.layout.fragment_travel;
    }

    @Override
    public void initView() {
        // The guard avoids registering twice, which EventBus rejects with an exception, if
        // initView runs again on the same instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        //是否支持NFC
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        if (nfcAdapter == null) {
            mPager.setAdapter(new MyViewPagerAdapter(getFragmentManager(),addQrFragment()));
            mPager.setOffscreenPageLimit(1);
            slidingTabLayout.setViewPager(mPager, new String[]{"二维码乘车"});
        }else {
                String mobilePhoneModels = Build.BRAND;
                LogUtils.e("当前手机型号"+ mobilePhoneModels);
                // BRAND is matched case-sensitively against four exact spellings, so "Huawei"
                // falls to the else branch. Both branches build the same three pages and titles
                // and differ only in offscreen limit (4 versus 3). With three pages, either limit
                // keeps every page alive.
                if (mobilePhoneModels.equals("HUAWEI") || mobilePhoneModels.equals("HONOR") || mobilePhoneModels.equals("huawei") || mobilePhoneModels.equals("honor")) {
                    mPager.setAdapter(new MyViewPagerAdapter(getFragmentManager(), addHuaWeiFragment()));
                    mPager.setOffscreenPageLimit(4);
                    slidingTabLayout.setViewPager(mPager, new String[]{"实体卡充值", "SIM公交卡", "二维码乘车"});
                } else {
                    mPager.setAdapter(new MyViewPagerAdapter(getFragmentManager(), addFragment()));
                    mPager.setOffscreenPageLimit(3);
                    slidingTabLayout.setViewPager(mPager, new String[]{"实体卡充值", "SIM公交卡", "二维码乘车"});

                }
        }
    }


    private List<Fragment> addHuaWeiFragment() {
        fragmentList.clear();
        fragmentList.add(new NfcReadFragment());
        fragmentList.add(new MobileSwpAppleInfoFragment());
        fragmentList.add(new LorvitroQRCodeFragment());
        return fragmentList;
    }

    /**
     * Returns the same three pages as addHuaWeiFragment, in the same order, which must match the
     * tab titles.
     */
    private List<Fragment> addFragment() {
        fragmentList.clear();
        fragmentList.add(new NfcReadFragment());
        fragmentList.add(new MobileSwpAppleInfoFragment());
        fragmentList.add(new LorvitroQRCodeFragment());
        return fragmentList;
    }

    private List<Fragment> addQrFragment() {
        fragmentList.clear();
        fragmentList.add(new LorvitroQRCodeFragment());
        return fragmentList;
    }
    /*刷新账户信息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(EventMsg eventMsg) {
    // Both subscriber methods receive every EventMsg, so each filters by tag. Here only tag 14
    // causes a reload, and all other tags are ignored.
    int tag = eventMsg.getTag();
        switch (tag) {
            case 14:
                presenter.getHomeInfo("","");
                break;
        }

    }

    /**
     * 定位成功后显示所在城市
     * @param eventMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcRead(EventMsg eventMsg) {

        // Only tag 9 with code 1 updates the city label; every other combination is ignored.
        switch (eventMsg.getTag()) {
            case 9:
                switch (eventMsg.getCode()) {
                    case 1:
                        // The payload must be a LorvitroGDLocation, or this cast throws on the main
                        // thread.
                        LorvitroGDLocation lorvitroGDLocation = (LorvitroGDLocation) eventMsg.getData();
                        tvHomePositioning.setText(lorvitroGDLocation.getCity());
                        break;
                }
                break;
        }
    }
    @Override
    public void initData() {


    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Loader<HomeFragmentContract.Presenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoaderV4<HomeFragmentContract.Presenter>(getContext(),new PresenterFactory() {
            @Override
            public Presenter create() {
                return new HomeFragmentPresenter(new HomeFragmentModel());
            }
        });
    }



    @Override
    public void initDataMVP() {
        // Runs the same request as the tag-14 event, using empty string arguments.
        presenter.getHomeInfo("","");
    }

    @Override
    public void cityNoActivation() {

    }

    @Override
    public void cityIsActivation() {

    }

    @Override
    public void getCardInfoFail() {

    }

    @Override
    public void showBanner(final List<BannerBean> beans) {
        // The image loader must be set before setImages and start, since start begins loading.
        mTrafficBanner.setImageLoader(new GlideImageLoader());
        mTrafficBanner.setImages((List) beans).start();
        mTrafficBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // The click position indexes into the list captured at bind time; banners with an
                // empty app URL do nothing when tapped.
                if (!TextUtils.isEmpty(beans.get(position).getAppUrl())) {
                    LorvitroAppSwithAppUtils.toApp(1, null, beans.get(position).getAppUrl());
                }
            }
        });

    }

    @Override
    public void showMessageApp(MessageInfoBean messageInfoBean) {
        // The red badge follows the unread flag, and a read message hides it again.
        if(messageInfoBean.isUnread()) {
            ivRed.setVisibility(View.VISIBLE);
        }else {
            ivRed.setVisibility(View.GONE);
        }
        this.messageInfoBean = messageInfoBean;
        String iconUrl = messageInfoBean.getIconPath();
        if(!TextUtils.isEmpty(iconUrl)){
            // The icon path is decoded as base64 image data rather than fetched as a URL, and an
            // empty path keeps the current icon.
            GlideImageLoader.loadBase64Image(iconUrl,mMessage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d("===homeFragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("===homeFragment onResume");
    }

    /**
     * 将可见状态同步给子页面
     *
     * @param isVisibleToUser 当前fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtils.d("===homeFragment onHiddenChanged:" + isVisibleToUser);

        // mPager is null if this is called before views are bound, in which case nothing is
        // forwarded.
        if(fragmentList != null && mPager !=null && mPager.getCurrentItem() >= 0) {
            // When hidden, every child page is told it is hidden. When shown, only the current
            // page is told it is visible, so off-screen pages keep their hidden state.
            if(!isVisibleToUser) {  //(不可见)
                for(Fragment fragment : fragmentList){
                    fragment.setUserVisibleHint(isVisibleToUser);
                }
            }else {                    //(可见)
                int currentFragmentPosition = mPager.getCurrentItem();
                // The position works as an index here because the adapter was built from this same
                // list, in the same order.
                fragmentList.get(currentFragmentPosition).setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @OnClick(R.id.iv_home_msg)
    public void clickMsg(){
        // Message info arrives asynchronously from the presenter, so a tap before it arrives only
        // shows a failure toast.
        if(messageInfoBean == null){
            showShortToast("启动失败");
            return;
        }
        LorvitroAppSwithAppUtils.toMsg("", "");

    }
    @OnClick(R.id.iv_home_help)
    public void clickHelp(){

      // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone permission
      // is needed.
      Intent dialIntent =  new Intent( "android.intent.action.DIAL",Uri.parse("tel:"+"400-000-0000"));
        startActivity(dialIntent);
    }
}
