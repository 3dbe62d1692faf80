/*
 * Drives a home screen that loads banners, news and a grid of service tiles from a presenter, and
 * shows a pager of stored transit cards read through a wallet's bound transit-open service. The
 * card flow is a chain of presenter callbacks into this view. A location fix calls
 * positionSuccess, which may bind the wallet service. The service connection calls queryCplc.
 * Other callbacks run checkPamid, then getMyApplets, then per-page card reads. Any step can fail
 * by setting errAction and showing the shared error panel. The panel's single button then acts on
 * errAction. Fields such as seid, aMapLocation, cardInfoGather and viewPageCurrentPosition carry
 * state between these callbacks and the EventBus handlers, so a handler sees whatever the last
 * callback stored.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.common.cache.CarUrlCacheData;
import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.cache.SeidHwCacheData;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.BuyingUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbBaseMvpFragment;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoaderV4;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.ServiceFragmentContract;
import com.mellebex.lorvitro.mvp.model.ServiceFragmentModel;
import com.mellebex.lorvitro.mvp.presenter.ServiceFragmentPresenter;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.ApplyRealNameActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeScanActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.WebViewActivity;
import com.mellebex.lorvitro.mvp.view.adapter.HuaWeiCardPagerAdapter;
import com.mellebex.lorvitro.mvp.view.adapter.ImportantAdapter;
import com.mellebex.lorvitro.mvp.view.adapter.NewsAdapter;
import com.mellebex.lorvitro.mvp.view.base.MyNestedScrollView;
import com.mellebex.lorvitro.utils.AESUtil;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.GlideImagefilletLoader;
import com.mellebex.lorvitro.utils.ShadowTransformerHuaWei;
import com.mellebex.lorvitro.widget.BottomDialog;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.transmitapdubaseservice.oma.LorvitroOmaImpl;
import com.mellebex.lorvitro.openmobile.DataConvertUtil;
import com.mellebex.tsmservice.entity.CardManageData;
import com.mellebex.tsmservice.entity.request.core.AgreementList;
import com.mellebex.tsmservice.entity.request.pay.ExcepOrder;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.AnnouncementBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.BannerBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.BusinessAppBaseBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.ImportantBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.MessageInfoBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.NewsBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.NewsContentBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.TrafficBean;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.TimeoutException;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the MVP view for ServiceFragmentContract and the item-click listener for the news
 * and service-tile adapters, so onItemClick receives clicks from both lists.
 */
public class ServiceFragment extends CrbBaseMvpFragment<ServiceFragmentContract.Presenter, ServiceFragmentContract.View>
        implements ServiceFragmentContract.View, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.home_smart_refresh_layout)
    SmartRefreshLayout homeRefreshLayout;
    @BindView(R.id.index_banner)
    public Banner banner;
    @BindView(R.id.rcl_important_business)
    public RecyclerView importantRecyclerView;
    @BindView(R.id.rcl_home_news)
    public RecyclerView newsRecyclerView;
    private NewsAdapter newsAdapter;
    @BindView(R.id.load_fail_view)
    public RelativeLayout mHomeLoadFailView;
    @BindView(R.id.sbtn_load_fail_refresh)
    public Button mRefresh;

    /**
     * Holds the layout passed to the last onRefresh, so loadCompleteUpdateView can end that
     * refresh. It stays null until the first pull or autoRefresh.
     */
    private RefreshLayout blackRefreshLayout = null;
    private SweetAlertDialog alertLocationDialog;
    private List<String> titleList;
    /**
     * Last successful location fix. Card application, city messages and AID lookups read it, and
     * each of them treats null as "no fix yet".
     */
    LorvitroGDLocation aMapLocation;
    /**
     * Set in onItemClick only when the clicked item casts to ImportantBean. toHomeApp reads its
     * app name to pick the car-ticket branch.
     */
    private ImportantBean bean;

    @BindView(R.id.rl_swp_err_view)
    RelativeLayout mErrVew;
    @BindView(R.id.iv_swp_err_icon)
    ImageView mQrErrIcon;
    @BindView(R.id.swp_err_title)
    TextView mQrErrTitle;
    @BindView(R.id.swp_err_content)
    TextView mQrErrContent;
    @BindView(R.id.sbt_swp_err_btn)
    SuperButton mQrErrBtn;
    @BindView(R.id.iv_no_real_name)
    ImageView ivNoRealName;
    @BindView(R.id.vp_card_list)
    ViewPager mCardList;
    @BindView(R.id.ll_hauwei_card)
    LinearLayout llHuaWeiCaed;
    private ShadowTransformerHuaWei mCardShadowTransformer;
    private HuaWeiCardPagerAdapter mCardAdapter;
    @BindView(R.id.home_my_scroll_view)
    MyNestedScrollView scrollView;

    /**
     * Device brand captured in initView. positionFail compares it, so initView must run before any
     * location failure is reported.
     */
    private String mobilePhoneModels;
    private static final String[] REQUEST_PERMISSION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Codes stored in errAction to tell the error-panel button what to retry. Nine is also reused
     * as the request code for the NFC settings screen.
     */
    private final int GET_CARD_STATUS_FAIL = 0;
    private final int POSITION_FAIL = 1;
    private final int NO_POSITION_PERMISSIONS = 2;
    private final int CARD_USER_NO_OPEN_ACTIVATION = 3;
    private final int NO_READ_PHONE_PERMISSIONS = 4;
    private final int GET_CARD_INFO_FAIL = 5;
    private final int GET_CARD_INFO_SUCCESS = 6;
    private final int HUAWEI_PAY_CONNECTION_FAILS = 7;
    private final int CARDINFOFAILED = 8;
    private final int NONDEFAULTPAYMENT = 9;
    private final int GET_AID_FAIL = 10;
    private final int NO_POSITION_PERMISSIONS_CLICK = 13;
    private final int NO_LOGIN = 14;
    private final int HUAWEI_WALLET = 11;

    private static final int REQUEST_PERMISSION_CAMERA = 1;
    private final String authorizeBizType = "01";  // 车票业务
    /**
     * Starts at 0, which matches GET_CARD_STATUS_FAIL. The click listener has no case for that
     * value, so the button does nothing until a failure path sets another code.
     */
    private int errAction = 0;

    /**
     * Page the pager last reported as selected. getSeCardSuccess compares against it to drop
     * results for pages the user has already swiped away from.
     */
    private int viewPageCurrentPosition = 0;
    /**
     * Card list backing the pager, replaced on each getMyAppletsSuccess. A list whose first entry
     * is null stands for the "open a new card" slot.
     */
    private List<DownLoadAppletData> downLoadAppletData;
    private DownLoadAppletData huaWeiCardItem;
    /**
     * Only page selection matters. Scroll progress and scroll-state callbacks are deliberately
     * empty.
     */
    ViewPager.OnPageChangeListener viewPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {

            LogUtils.d("=====onPageSelected:" + position);
            viewPageCurrentPosition = position;
            // The null check on the first entry skips card reads for the placeholder slot. That
            // slot is the single-null-entry list that the card-click handler treats as a request
            // to apply for a new card.
            if (downLoadAppletData != null && downLoadAppletData.get(0) != null) {
                DownLoadAppletData data = downLoadAppletData.get(position);
                // Caches the selected card's issuer id before the read, so later recharge or
                // detail screens use the id of the page now in view.
                AidHwCacheData.putHWAidData(downLoadAppletData.get(position).getHwIssuerId());
                // The result comes back asynchronously in getSeCardSuccess with the same position,
                // which lets a late answer for an old page be recognised and ignored.
                presenter.getSeCardData(position, data.getEpAppAid());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds the header row for the news list, inflated against the list's parent so layout params
     * resolve without attaching it there.
     */
    private View getNewHeaderView(NewsBean newsBean) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.home_news_head, (ViewGroup) newsRecyclerView.getParent(), false);
        TextView newMoreBtn = view.findViewById(R.id.tv_new_more);
        newMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyingUtils.setBuriedPoint("ServePage_More_information");
                // The "more" link opens the URL carried by the whole NewsBean, not by a single
                // item, using app type 1 like the banner clicks.
                LorvitroAppSwithAppUtils.toApp(1, null, newsBean.getAppUrl());
            }
        });
        return view;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_home;
    }

    /**
     * 根据加载结果更新视图
     */
    private void loadCompleteUpdateView(boolean isSuccess) {
        // Swaps the content and the load-failure view as a pair, so exactly one of them is visible
        // after every load result.
        if (isSuccess) {
            mHomeLoadFailView.setVisibility(View.GONE);
            homeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            mHomeLoadFailView.setVisibility(View.VISIBLE);
            homeRefreshLayout.setVisibility(View.GONE);
        }

        // Also ends any pull-to-refresh in progress with the same success flag, so a failed load
        // stops the spinner as failed rather than leaving it running.
        if (blackRefreshLayout != null) {
            blackRefreshLayout.finishRefresh(isSuccess);
        }
    }


    /**
     * 监听消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcRead(EventMsg<AMapLocation> eventMsg) {
        // Tag 11 asks for a new location fix. EventBus matches on the erased EventMsg type, so
        // every EventMsg posted on the bus reaches both this method and huaWei.
        switch (eventMsg.getTag()) {
            case 11:
                //地址服务定点
                presenter.startPosition();
                break;
            default:
                break;
        }
    }

    /**
     * 加载失败，重新加载
     */
    @OnClick(R.id.sbtn_load_fail_refresh)
    public void onClickRefresh() {
        // Retries by starting the refresh layout's own refresh, which runs the same onRefresh path
        // as a user pull.
        homeRefreshLayout.autoRefresh();
    }

    /**
     * 未实名认证，登录后跳转实名认证
     */
    @OnClick(R.id.iv_no_real_name)
    public void onNoRealName() {
        // A logged-in user goes to real-name application; anyone else gets the login prompt first.
        UserData userData = UserCacheData.getUserData();
        if (userData != null && userData.isLogin()) {
            LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, ApplyRealNameActivity.class);
        } else {
            LorvitroAppSwithAppUtils.alertLogin(getActivity());
        }
    }

    @Override
    public void initView() {
        // Each pull clears the failure view, posts tag 14 on the bus, reloads home content for the
        // stored coordinates and restarts location. The coordinates are still null before the
        // first fix.
        homeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Saved here so the later load callback can finish this exact refresh.
                blackRefreshLayout = refreshLayout;
                mHomeLoadFailView.setVisibility(View.GONE);
                homeRefreshLayout.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new EventMsg<>(14, 1, "未读消息已全部看完"));
                presenter.getServiceInfo(longitude, latitude);
                //fragment加载刷新
                toRefreshPosition();
            }
        });
        // Shows locally cached home content straight away, before any network refresh fires.
        if (presenter != null) {
            //获取数据
            presenter.getLocalHomeInfo();
        }
        // Guarded so a repeated initView cannot register twice; registering twice makes EventBus
        // throw. onDestroy pairs this with the unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mQrErrBtn.setOnClickListener(onClickListener);

        // Build.BRAND, stored for the brand check in positionFail.
        mobilePhoneModels = Build.BRAND;
        LogUtils.e("当前手机型号" + mobilePhoneModels);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("======service fragment onResume");

        LogUtils.d("====mobile swp onResume");

        // When returning from settings with phone permission now granted, and the last failure was
        // that missing permission, the wallet binding is retried automatically.
        boolean isSusX = PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE);

        if (isSusX) {
            if (NO_READ_PHONE_PERMISSIONS == errAction) {
                if (presenter != null) {
                    showLoadingBack("请稍等...");
                    bindWalletService();
                }
            }
        }
        // Rechecked on every resume, because login or real-name state may have changed on another
        // screen.
        isShowBanner();
    }


    private void alertOpenLocation(String msg, String text) {
        // Only the card-click path shows this, after a failed location fix. Confirm opens the
        // app's system settings page; cancel just closes the dialog, which cannot be dismissed any
        // other way.
        alertLocationDialog = new SweetAlertDialog(getActivity(), 1)
                .setTitleText("权限提醒")
                .setContentText(msg)
                .setConfirmText(text)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }).setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        alertLocationDialog.setCancelable(false);
        alertLocationDialog.show();
    }


    @Override
    public void setTitle(CommonTitleBar titleBar) {


    }


    @Override
    public void onClicked(View view, int id, String action) {

        super.onClicked(view, id, action);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The presenter comes from a loader factory, and each time the factory runs it builds a
        // new presenter with a new ServiceFragmentModel.
        return new PresenterLoaderV4<>(getContext(), new PresenterFactory<ServiceFragmentPresenter>() {
            @Override
            public ServiceFragmentPresenter create() {
                return new ServiceFragmentPresenter(new ServiceFragmentModel());
            }
        });
    }


    @Override
    public void loadSuccess() {
        // A successful load shows content and finishes any pending refresh as successful.
        loadCompleteUpdateView(true);
    }

    @Override
    public void loadFail(String error) {
        // A failed load only shows a toast and leaves the views as they were. showRefresh is the
        // callback that switches to the failure view.
        showShortToast(error);
    }


    @Override
    public void showRefresh() {
        loadCompleteUpdateView(false);
    }


    @Override
    public void showTopBgd(String url) {
    }

    @Override
    public void showBanner(List<BannerBean> beans) {
        // Starts the carousel with the given beans as images. A click on a banner with an empty
        // app URL does nothing.
        banner.setImageLoader(new GlideImagefilletLoader());
        banner.setImages(beans).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String appUrl = beans.get(position).getAppUrl();
                if (!TextUtils.isEmpty(appUrl)) {
                    LorvitroAppSwithAppUtils.toApp(1, null, beans.get(position).getAppUrl());
                }

            }
        });
    }

    @Override
    public void showNew(NewsBean newsBean) {
        // For example, a list of 5 news items keeps items 0 and 1, because the loop breaks after
        // index 1. A list of 2 or fewer is shown unchanged, and a null list goes to the adapter as
        // null.
        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<NewsContentBean> content = newsBean.getContent();
        List<NewsContentBean> newContent = new ArrayList<>();
        if (content != null && content.size() > 2) {
            for (int i = 0; i < content.size(); i++) {
                newContent.add(content.get(i));
                if (i == 1) {
                    break;
                }
            }
            newsAdapter = new NewsAdapter(R.layout.home_news_item, newContent);
        } else {
            newsAdapter = new NewsAdapter(R.layout.home_news_item, content);
        }

        // The header and the click listener are attached to each new adapter, because every call
        // replaces the old adapter.
        newsAdapter.addHeaderView(getNewHeaderView(newsBean));
        newsAdapter.setOnItemClickListener(this);
        newsRecyclerView.setAdapter(newsAdapter);
    }

    @Override
    public void showTraffic(List<TrafficBean> trafficBean) {
    }

    @Override
    public void showAnnouncement(List<AnnouncementBean> announcementBean) {
        // Rebuilds the title list in server order on each call, dropping any earlier titles.
        titleList = new ArrayList<>();
        for (int i = 0; i < announcementBean.size(); i++) {
            titleList.add(announcementBean.get(i).getTitle());

        }
    }

    @Override
    public void showImportant(List<ImportantBean> importantBean) {
        // Tiles are laid out four per row. Their clicks go through onItemClick and then toHomeApp.
        importantRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ImportantAdapter importantAdapter = new ImportantAdapter(R.layout.home_important_item, importantBean);
        importantAdapter.setOnItemClickListener(this);
        importantRecyclerView.setAdapter(importantAdapter);

        // The URL of any tile whose name equals the car-ticket label is cached for other screens.
        // If several tiles match, the last one wins.
        if (importantBean!=null&&importantBean.size()>0){
            for (ImportantBean b:importantBean){
                if (b.getAppName().equals("汽车票")){
                    CarUrlCacheData.putCarUrl(b.getAppUrl());
                }
            }
        }
    }


    @Override
    public void showMessageApp(MessageInfoBean messageInfoBean) {
    }

    /**
     * 定位接口成功
     *
     * @param aMapLocation 定位结果
     */
    @Override
    public void positionSuccess(LorvitroGDLocation aMapLocation) {
        // Coordinates are kept as strings for the next refresh. For example, a longitude of 120.15
        // becomes "120.15".
        this.aMapLocation = aMapLocation;
        longitude = aMapLocation.getLongitude() + "";
        latitude = aMapLocation.getLatitude() + "";
        LocationCacheData.putLocation(aMapLocation);

        UserData data = UserCacheData.getUserData();
        String model = Build.BRAND;
        LogUtils.e("当前手机型号" + model);
        // The brand match is exact, so only these four spellings start the wallet flow. Every
        // other device just hides the error panel and the card area.
        boolean isHuaWeiService = model.equals("HUAWEI") || model.equals("HONOR")
                || model.equals("huawei") || model.equals("honor");

        if (isHuaWeiService) {
            mErrVew.setVisibility(View.GONE);
            // Binding needs a logged-in user; otherwise the panel shows the login prompt and sets
            // errAction to NO_LOGIN.
            if (data != null && data.isLogin()) {
                bindWalletService();
            } else {
                noLogin();
            }
        } else {
            mErrVew.setVisibility(View.GONE);
            llHuaWeiCaed.setVisibility(View.GONE);
        }
    }

    @Override
    public void noPositionPermissions() {
    }

    /**
     * 定位失败
     *
     * @param errMsg 错误信息
     */
    @Override
    public void positionFail(String errMsg) {
        // Set before the brand check, so a later card click knows the fix failed even on devices
        // where no panel is shown.
        errAction = POSITION_FAIL;
        LogUtils.e("当前手机型号" + mobilePhoneModels);
        boolean isHuaWeiService = mobilePhoneModels.equals("HUAWEI") || mobilePhoneModels.equals("HONOR")
                || mobilePhoneModels.equals("huawei") || mobilePhoneModels.equals("honor");
        if (isHuaWeiService) {
            showQrErrView(0, "定位失败", "该业务需要定位后才能使用，请重新定位", "重新定位");
        } else {
            mErrVew.setVisibility(View.GONE);
            llHuaWeiCaed.setVisibility(View.GONE);
        }
        showShortToast("定位失败");
    }

    @Override
    public void cityIsActivation() {
    }

    /**
     * 未开通
     */
    @Override
    public void cityNoActivation() {
        // The message names the city from the last fix. With no fix, nothing is shown, and the
        // empty button text would have hidden the retry button anyway.
        if (aMapLocation != null) {
            showQrErrView(0, "暂未开通", "当前城市暂未开通该业务\n所在城市：" + aMapLocation.getCity(), "");
        }


    }

    @Override
    public void appletNoDownload() {
        // The button label leads to card application through the CARD_USER_NO_OPEN_ACTIVATION
        // branch of the click listener.
        errAction = CARD_USER_NO_OPEN_ACTIVATION;
        showQrErrView(0, "暂未开通", "您还未开通该业务", "去领取");
    }

    @Override
    public void appletIsDownload(AppletInfoData appletInfoData) {
        // An installed applet hides the error panel and reveals the card area.
        mErrVew.setVisibility(View.GONE);
        llHuaWeiCaed.setVisibility(View.VISIBLE);
    }

    @Override
    public void cardNonsupport() {
        // Reuses the not-opened code, but the empty button text hides the button, so that branch
        // cannot run from this panel.
        errAction = CARD_USER_NO_OPEN_ACTIVATION;
        showQrErrView(0, "暂不支持", "您的卡片暂不支持", "");
    }

    @Override
    public void getCardInfoFail() {
        // The refresh button re-runs getAppletStatus.
        errAction = GET_CARD_INFO_FAIL;
        showQrErrView(0, "获取数据失败", "获取数据失败，请检查网络设置", "刷新");
    }

    @Override
    public void noGetSeidPermissions() {
        // The button opens the permission settings. onResume then retries the binding once the
        // permission is granted.
        errAction = NO_READ_PHONE_PERMISSIONS;
        showQrErrView(0, "获取数据失败", "使用该业务需要启用电话权限，请去设置启用权限", "去设置");
    }

    @Override
    public void getSeidFail() {
        showQrErrView(0, "暂不支持", "获取手机数据失败，暂时无法使用该功能", "");
    }

    @Override
    public void getSeidSueecss(String seid) {
        // Stores the SE id and moves straight on to the applet status check.
        hideLoading();
        this.seid = seid;
        getAppletStatus();
    }

    @Override
    public void checkPamidSuccess() {
        // The next step after the check passes is loading the card list. "10" is the same SE type
        // value passed throughout this class.
        presenter.getMyApplets(seid, "10");
    }

    @Override
    public void showErrViewLoad() {
        //正在加载...
        showQrErrView(0, "正在加载...", "", "");
    }

    @Override
    public void toApplyCardFail(String errMsg) {
        showShortToast(errMsg);
    }

    HuaweiTrafficCardInfo cardInfoGather;


    @Override
    public void getSeCardSuccess(int position, HuaweiTrafficCardInfo cardInfoGather) {
        //读取成功
        errAction = GET_CARD_INFO_SUCCESS;
        // Source value 5 matches the device type used in createCardManageData, so recharge and
        // detail data agree on where the card came from.
        cardInfoGather.setCardInFoFrom(5);
        // The last fix's area codes are attached so later recharge or detail requests carry the
        // city.
        if (aMapLocation != null) {
            cardInfoGather.setAdCode(aMapLocation.getAdCode());
            cardInfoGather.setCityCode(aMapLocation.getCityCode());
        }
        this.cardInfoGather = cardInfoGather;

        try {
            // Only the page still in view gets its balance updated. The balance string goes
            // through AppUtils.changeY2F, and the whole adapter redraws. A failed conversion is
            // swallowed and leaves the old balance showing.
            if (position == viewPageCurrentPosition) {
                String balance = cardInfoGather.getBalance();
                downLoadAppletData.get(position).setBalance(AppUtils.changeY2F(balance));
                mCardAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            if (position == viewPageCurrentPosition) {

            }
        }
    }

    @Override
    public void getSeCardFail() {
        showShortToast("卡片信息读取失败");
    }

    @Override
    public void getMyAppletsSuccess(List<DownLoadAppletData> data) {
        // The new list replaces the old one, the card area replaces any error panel, and the first
        // card's issuer id is cached before any page is selected.
        downLoadAppletData = data;
        llHuaWeiCaed.setVisibility(View.VISIBLE);
        mCardList.setVisibility(View.VISIBLE);
        mErrVew.setVisibility(View.GONE);

        if (downLoadAppletData.size() != 0) {
            AidHwCacheData.putHWAidData(downLoadAppletData.get(0).getHwIssuerId());
        }
        // The transformer is built against the pager and the new adapter. It is installed further
        // down, after the adapter is set.
        mCardAdapter = new HuaWeiCardPagerAdapter(downLoadAppletData, false);
        mCardShadowTransformer = new ShadowTransformerHuaWei(mCardList, mCardAdapter);
        mCardList.setAdapter(mCardAdapter);
        // Clicks only act on the single-null-entry placeholder list. They then apply for a card in
        // the fixed city, or, if the fix had failed, offer to open settings.
        mCardAdapter.setOnClickCardView(new HuaWeiCardPagerAdapter.CardInfoLinster() {
            @Override
            public void onCardViewLinster(DownLoadAppletData mData) {
                //创建新卡

                if (downLoadAppletData != null && downLoadAppletData.size() == 1) {
                    if (downLoadAppletData.get(0) == null) {
                        if (presenter != null) {
                            BuyingUtils.setBuriedPoint("MainPage_OpenCard_HUAWEI");

                            //地址服务定点
                            if (aMapLocation != null) {
                                presenter.toApplyCard(aMapLocation.getCityCode(), aMapLocation.getAdCode(), aMapLocation.getCity());
                            } else {
                                if (errAction == POSITION_FAIL) {
                                    //重新定位
                                    alertOpenLocation("定位失败，请重试", "重试");
                                }
                            }
                        }
                    }
                }
            }
        });
        mCardList.setPageTransformer(false, mCardShadowTransformer);
        // Keeps every card page alive offscreen, so swiping does not recreate card views.
        mCardList.setOffscreenPageLimit(data.size());
        mCardList.addOnPageChangeListener(viewPageChangeListener);
        // Called by hand because the pager does not report the initial page. This triggers the
        // first card read for position 0.
        viewPageChangeListener.onPageSelected(0);
    }

    /**
     * 是否展示实名认证图片
     */
    private void isShowBanner() {
        UserData userData = UserCacheData.getUserData();
        // Returns early if called before the views are bound.
        if (banner == null || ivNoRealName == null) {
            return;
        }
        // The banner shows only for a logged-in, real-name-verified user. Every other case shows
        // the real-name prompt image instead.
        if (userData != null && userData.isLogin()) {
            if (userData.isRealName()) {
                banner.setVisibility(View.VISIBLE);
                ivNoRealName.setVisibility(View.GONE);
            } else {
                banner.setVisibility(View.GONE);
                ivNoRealName.setVisibility(View.VISIBLE);
            }
        } else {
            banner.setVisibility(View.GONE);
            ivNoRealName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getQueryTrafficCardInfoSuccess(HuaweiPayBean data) {
        LogUtils.d(data.toString());

    }

    @Override
    public void getQueryCardDidNotOpen(HuaweiPayBean data) {
        LogUtils.d(data.toString());

    }

    @Override
    public void getQueryTrafficCardInfoFail(HuaweiPayBean data) {
        LogUtils.d(data.toString());
    }

    private String seid, cplc, walletVersionCode;


    @Override
    public void queryCplcSuccess(HuaweiPayQueryCplcInfo data) {
        // Keeps the wallet's SE id, CPLC and wallet version for later requests. Only the SE id is
        // read elsewhere in this class.
        hideLoading();
        seid = data.getSeid();
        cplc = data.getCplc();
        walletVersionCode = data.getWalletVersionCode();
        Log.e("cplc", cplc);
    }

    @Override
    public void queryCplcFail() {
        hideLoading();
        // A failed CPLC query shows a retry panel, whose button repeats queryCplc on the current
        // mService.
        cardInfoFailed();
    }


    @Override
    public void queryNonDefaultPayment() {
        hideLoading();
        //非默认应用
        cardNonDefaultPayment();
    }

    @Override
    public void queryNonNFC() {
        hideLoading();
        cardNoNFC();
    }

    @Override
    public void queryAccountInconsistent() {
        hideLoading();
        // Account mismatch and wallet-not-logged-in are shown as dialogs rather than the error
        // panel, so errAction is left unchanged.
        showSetPayPweDialog("当前登录的华为账号不是开卡时的账号，卡片无法访问。");
    }

    @Override
    public void queryHuaWeiFail(String msg) {
        hideLoading();
        showShortToast(msg);
    }

    @Override
    public void queryHuaWeiNoLogin() {
        hideLoading();
        showSetPayPweDialog("华为钱包账号未登录，卡片无法访问，请登录后刷新重试。");
    }


    @Override
    public void checkExceptionOrderSuccess(ExcepOrderRespond cardInfoExcepRs) {

        hideLoading();

        // An exception order is handled only if the flag is set and the list is not empty; only
        // the first order is offered. For example, an amount of 500 is passed to parseAmount and
        // shown in the prompt.
        if (cardInfoExcepRs != null && (cardInfoExcepRs.isExistExcepOrder())
                && !cardInfoExcepRs.getExcepOrderList().isEmpty()) {
            ExcepOrder excepOrder = cardInfoExcepRs.getExcepOrderList().get(0);
            long exceptionAmount = excepOrder.getAmount();
            if (exceptionAmount > 0) {
                String exception = com.mellebex.common.utils.AppUtils.parseAmount(exceptionAmount);
                String msg = "您有一笔" + exception + "元异常订单需要处理，是否现在处理？";
                new SweetAlertDialog(getActivity(), 3).setTitleText("")
                        .setContentText(msg)
                        .setConfirmText("确认")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Confirming sends the order id with "1" to the recharge screen.
                                // The normal successful payment path in the tag 89 case sends "0".
                                LorvitroAppSwithAppUtils.toHuaWeiRecharge(createCardManageData(excepOrder.getOrderId()), "1");
                            }
                        }).show();
                // Returning here skips the normal recharge flow, even if the user cancels the
                // dialog.
                return;
            }
        }
        // With no exception order, a recharge product is built from the last card read. The tag 50
        // handler only calls checkExceptionOrder while cardInfoGather is non-null.
        ProductModel productModel = new ProductModel();
        productModel.setProductNote("1、充值后的卡内余额不能超过1000元\n2、单日累计充值金额不能超过500元");
        productModel.setCardBalance(com.mellebex.common.utils.AppUtils.changeY2F(cardInfoGather.getBalance()));
        productModel.setProductType(ProductType.CARD_RECHARGE.getType());
        productModel.setProductName(ProductType.CARD_RECHARGE.getName());
        productModel.setProductId(cardInfoGather.getCardNo());
        productModel.setDeviceType(cardInfoGather.getCardInFoFrom());
        productModel.setProductTitle("公交卡充值");
        productModel.setSeModel("10");
        productModel.setSeid(seid);
        LorvitroAppSwithAppUtils.toSelectAmount(getActivity(), productModel);
    }

    @Override
    public void getAidSuccess(String aid) {
    }

    @Override
    public void getAidFail() {
        // The refresh button repeats the AID lookup with the stored location.
        errAction = GET_AID_FAIL;
        showQrErrView(0, "获取数据失败", "获取数据失败，请检查网络设置", "刷新");
    }

    @Override
    public void checkAuthorizeHave() {
        hideLoading();
        // Both the already-authorised and the newly-confirmed callbacks open the car-ticket page.
        // It uses the tile saved by the last onItemClick.
        toCar(businessAppBaseBean.getAppUrl());
    }

    @Override
    public void confirmAuthorizeSuccess() {
        hideLoading();
        toCar(businessAppBaseBean.getAppUrl());
    }

    @Override
    public void checkAuthorizeNoHave(String access, ArrayList<AgreementList> list) {
        hideLoading();
        // Shows the agreements in a bottom sheet. Accepting confirms authorisation for business
        // type "01", which leads to confirmAuthorizeSuccess; cancelling does nothing.
        BottomDialog.getInitialization().showBottomCarDialog(getActivity(), R.mipmap.home_function_icon_ticket, access, list, new BottomDialog.WarrantLinsten() {
            @Override
            public void setwarrant() {
                showLoadingBack("加载中...");
                presenter.confirmAuthorize(authorizeBizType);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void checkAuthorizeFail(String message) {
        hideLoading();
        showShortToast(message);
    }

    @Override
    public void confirmAuthorizeFail(String message) {
        hideLoading();
        showShortToast(message);
    }

    private BusinessAppBaseBean businessAppBaseBean;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored in a field because the authorisation callbacks need this tile after the
        // asynchronous check finishes.
        businessAppBaseBean = (BusinessAppBaseBean) adapter.getData().get(position);
        try {
            // The ImportantBean cast and the name switch sit inside the try, so a failed cast or a
            // null name only skips the analytics point and the tile still opens.
            bean = (ImportantBean) adapter.getData().get(position);
            switch (bean.getAppName()) {
                case "公交卡服务":
                    BuyingUtils.setBuriedPoint("ServePage_BusCardService");
                    break;
                case "蓝牙充值":
                    BuyingUtils.setBuriedPoint("ServePage_Blutoothpay");
                    break;
                case "手环公交卡":
                    BuyingUtils.setBuriedPoint("ServePage_Bracelet");
                    break;
                case "公交查询":
                    BuyingUtils.setBuriedPoint("ServePage_BusQuery");
                    break;
                case "网点查询":
                    BuyingUtils.setBuriedPoint("ServePage_NetworkPointQuery");
                    break;
                case "互通城市":
                    BuyingUtils.setBuriedPoint("ServePage_InterchangeCity");
                    break;
            }
        } catch (Exception e) {
        }
        toHomeApp(businessAppBaseBean);

    }


    private void toHomeApp(BusinessAppBaseBean businessAppBaseBean) {

        UserData userData = UserCacheData.getUserData();
        // Tiles flagged as needing login stop at the login prompt when no user is logged in,
        // before any type branch runs.
        if (businessAppBaseBean.isWhetherLogin() && (userData == null || !userData.isLogin())) {
            LorvitroAppSwithAppUtils.alertLogin(getActivity());
            return;
        }

        // Types 1 uses the app URL, while 2 and 4 use the app id. Type 3 dispatches on a native
        // URI, and any other type does nothing.
        switch (businessAppBaseBean.getAppType()) {
            case 1:
                LorvitroAppSwithAppUtils.toApp(businessAppBaseBean.getAppType(), null, businessAppBaseBean.getAppUrl());
                break;
            case 2:
                LorvitroAppSwithAppUtils.toApp(businessAppBaseBean.getAppType(), null, businessAppBaseBean.getAppId());
                break;
            case 3:
                String nativeUri = businessAppBaseBean.getAppUri();
                // Order matters here. The applet URI is checked first, then the tile name for car
                // tickets, then the remaining URIs. Any URI that matches none of them goes to the
                // system as an ACTION_VIEW intent.
                if ("crb://lorvitro/nfc/my/applets".equals(nativeUri)) {
                    toMobileFunction(nativeUri);
                } else if (bean.getAppName().equals("汽车票")) {
                    if (userData != null && userData.isLogin()) {
                        showLoadingBack("加载中...");
                        presenter.checkAuthorize(authorizeBizType);
                    } else {
                        LorvitroAppSwithAppUtils.alertLogin(getActivity());
                    }
                } else if ("crb://lorvitro/outbreak/scan/qrcode".equals(nativeUri)) {//处理扫码跳转
                    if (userData != null && userData.isLogin()) {
                        // Without camera permission, this only asks for it with request code 1;
                        // the scanner is not opened in the same call.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                        } else {
                            LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, QrCodeScanActivity.class);
                        }
                    } else {
                        LorvitroAppSwithAppUtils.alertLogin(getActivity());
                    }
                } else if ("crb://lorvitro/nfc/read/card".equals(nativeUri)) {
                    LorvitroAppSwithAppUtils.nfcYuTransaction();
                } else if ("crb://lorvitro/incomplete/cardaccount".equals(nativeUri)) {
                    LorvitroAppSwithAppUtils.nfcNoTransactionNew(getActivity());
                } else if ("crb://lorvitro/ble/sim/manage".equals(nativeUri)) {
                    LorvitroAppSwithAppUtils.nfcSimCard(getActivity());
                } else if("crb://lorvitro/all/manage".equals(nativeUri)){
                    //一卡通服务平台 全部
                    LorvitroAppSwithAppUtils.toAll(getActivity());
                } else if ("crb://lorvitro/nfc/read/incomplete".equals(nativeUri)) {
                    //未完成订单
                    LorvitroAppSwithAppUtils.nfcIncomplete();
                } else if("crb://lorvitro/all/mobile_bus_card".equals(nativeUri)){
                    //查询
                    if (userData != null && userData.isLogin()) {
                        LorvitroAppSwithAppUtils.toCardListAll(getActivity());
                    } else {
                        LorvitroAppSwithAppUtils.alertLogin(getActivity());
                    }
                } else {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nativeUri)));
                }
                break;
            case 4:
                LorvitroAppSwithAppUtils.toApp(businessAppBaseBean.getAppType(), null, businessAppBaseBean.getAppId());
                break;
        }

    }

    // swp 卡内部应用
    private void toMobileFunction(String nativeUri) {

        try {
            showLoadingBack("正在初始化..");
            // The reader instance's bind result arrives asynchronously through the connect
            // callback registered next. Loading stays visible until that callback runs.
            LorvitroReader lorvitroReader = LorvitroOmaImpl.getInstance(getActivity());
            lorvitroReader.registerConnectCallback(new ConnectCallback() {
                @Override
                public void setConnectStatus(boolean b) {
                    hideLoading();
                    if (b) {
                        String seid = null;
                        try {
                            // The device id bytes become a hex string. If reading it throws a
                            // connect or timeout error, seid stays null and the empty-id toast
                            // below is shown.
                            seid = DataConvertUtil.bytesToHexString(lorvitroReader.getDeviceId());
                        } catch (ConnectException e) {
                            e.printStackTrace();
                        } catch (TimeoutException e) {
                            e.printStackTrace();
                        }
                        LogUtils.d("===移动 swp 卡iccid：" + seid);
                        if (TextUtils.isEmpty(seid)) {
                            showShortToast("启动失败，SEID获取失败");
                        } else {
                            // The SE id and the reader are cached before launch, so the opened
                            // applet screen can use the same connection.
                            LorvitroReaderCacheData.putSwpMobileSeid(seid);
                            LorvitroReaderCacheData.putSwpMobileOmaReader(lorvitroReader);

                            Bundle bundle = new Bundle();
                            bundle.putString("key_micro_entry", "my_applets");
                            bundle.putString("key_seid", seid);
                            bundle.putString("se_type_key", "10");
                            bundle.putInt("key_device_type", 4);

                            // The bundle tells the target to open its applet entry with this SE
                            // id, SE type "10" and device type 4.
                            LorvitroAppSwithAppUtils.toApp(4, bundle, "83424066");
                        }

                    } else {
                        showShortToast("启动失败，OMA初始化失败");
                    }
                }
            });
            // Must come after registerConnectCallback, or the connection result would arrive with
            // no listener. Any exception here only shows a toast.
            lorvitroReader.bind(null, null, null);

        } catch (Exception e) {
            showShortToast("启动失败，初始化失败");
        }
    }


    private void showSetPayPweDialog(String msg) {
        // A one-button informational dialog; confirming just closes it.
        SweetAlertDialog alertLocationDialog = new SweetAlertDialog(getContext(), 3)
                .setTitleText("提示")
                .setContentText(msg)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        alertLocationDialog.show();
    }

    private void alertNotOnlineDialog() {
        final SweetAlertDialog alertLocationDialog = new SweetAlertDialog(getActivity(), 3)
                .setTitleText("服务暂未开通")
                .setContentText("")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        alertLocationDialog.setCancelable(false);
        alertLocationDialog.show();
    }

    @Override
    public void initDataMVP() {
        LogUtils.d("====initDataMVP");
        // Starts the first load through the refresh layout, so the initial load and a
        // pull-to-refresh share one path.
        homeRefreshLayout.autoRefresh();
        isShowBanner();
    }


    private void toCar(String url) {

        UserData userData = UserCacheData.getUserData();
        if (userData != null && userData.isLogin()) {
            String data = null;
            // The isRealname flag comes from isRealName(): 0 for verified users and 1 otherwise.
            if (!userData.isRealName()) {
                data = "userID=" + userData.getUserId() +
                        "&phone=" + userData.getPhone() + "&isRealname=1";
            } else {
                data = "userID=" + userData.getUserId() +
                        "&phone=" + userData.getPhone() + "&isRealname=0";
            }

            String encrypt = null;
            try {
                // The query string is encrypted with AESUtil and then URL-encoded, so the
                // ciphertext survives as a single query parameter.
                encrypt = AESUtil.Encrypt(data, AESUtil.sKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("加密前：" + data);
            LogUtils.e("加密后：" + encrypt);
            encrypt = URLEncoder.encode(encrypt);
            LogUtils.e("加密encode后：" + encrypt);
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("type", "壹行天下");
            // The page opens in the in-app WebView on its booking route, with the encrypted
            // message as msg.
            intent.putExtra("url", url + "/#/booking?msg=" + encrypt + "&requestor=Jinka");
            startActivity(intent);
        } else {
            LorvitroAppSwithAppUtils.alertLogin(getActivity());
        }
    }

    /**
     * 在网页中打开第三方应用
     */
    private void toTuNiu(int appTtpe, String data) {
        UserData userData = UserCacheData.getUserData();
        String addr = "https://m-p.tuniu.com/partner/jointLogin/index?merchantCode=YOUR_MERCHANT_CODE&urlRefer=aHR0cHMlM0ElMkYlMkZtLnR1bml1LmNvbSUyRmV2ZW50JTJGbW9iaWxlQ21zJTJGaW5kZXglMkZhY3RJZCUyRnEzd3pUa25H"
                + "&phoneNumber=" + userData.getPhone() + "&openId=" + userData.getUserId();
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", addr);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void huaWei(EventMsg eventMsg) {
        // Bus tags consumed here are 9, 23, 26, 28, 33, 50, 51 and 89. Any other tag reaching this
        // method throws IllegalStateException.
        switch (eventMsg.getTag()) {
            case 9:

                switch (eventMsg.getCode()) {
                    default:
                        break;
                }
                break;
            //更新卡片信息
            case 23:
                // Tags 23 and 26 re-read the card on the current page with an empty AID.
                presenter.getSeCardData(viewPageCurrentPosition, "");

                break;
            case 26:
                presenter.getSeCardData(viewPageCurrentPosition, "");
                break;
            case 28:
                //重新查询卡
                cardInfoGather = null;
                // Tag 28 drops the last card read and reloads the list. The pager is rebuilt, and
                // selecting page 0 reads that card again.
                presenter.getMyApplets(seid, "10");
                break;
            case 33:

                String issuerID = eventMsg.getMsg();
                if (!TextUtils.isEmpty(issuerID)) {
                    LorvitroAppSwithAppUtils.toHuaWieDeleteCard(issuerID);
                }

                break;
            case 50:
                showLoadingBack("正在检查订单，请稍等...");

                // Tag 50 starts a recharge for the card in the event. It checks for pending
                // exception orders first, and only when a card read has already succeeded;
                // otherwise the loading indicator is left showing.
                huaWeiCardItem = (DownLoadAppletData) eventMsg.getData();

                //充值
                int PAYTYPE_RECHARGE = 2;
                if (cardInfoGather != null) {
                    AidHwCacheData.putHWAidData(huaWeiCardItem.getHwIssuerId());
                    presenter.checkExceptionOrder(cardInfoGather.getCardNo(), "", PAYTYPE_RECHARGE);
                }
                break;
            case 51:
                huaWeiCardItem = (DownLoadAppletData) eventMsg.getData();
                // Tag 51 completes the last card read with the SE id, icon and issuer id, then
                // opens the card detail screen.
                cardInfoGather.setSeId(seid);
                cardInfoGather.setAppIcon(huaWeiCardItem.getAppIcon());
                AidHwCacheData.putHWAidData(huaWeiCardItem.getHwIssuerId());
                cardInfoGather.setHwIssuerId(huaWeiCardItem.getHwIssuerId());
                presenter.toCardInfo(cardInfoGather);

                break;
            case 89:
                //支付跳转
                int resultCode = eventMsg.getCode();
                CrbPayData data = (CrbPayData) eventMsg.getData();
                // A recharge result counts only with non-null pay data and the SUCCESS code. It
                // then hands the online TN to the recharge screen with "0"; anything else shows a
                // toast.
                if (data != null && CrbPayData.SUCCESS == resultCode) {
                    LogUtils.d("====rechargeResult：" + data.toString());
                    LorvitroAppSwithAppUtils.toHuaWeiRecharge(createCardManageData(data.getOnLineTN()), "0");
                } else {
                    showShortToast("支付失败");
                }
                break;
            default:
                // Tags not listed end up here.
                throw new IllegalStateException("Unexpected value: " + eventMsg.getTag());
        }

    }

    /**
     * Uses the card number from the last card read, so cardInfoGather must be set before any
     * caller runs. Device type 5 matches setCardInFoFrom(5).
     */
    private CardManageData createCardManageData(String tn) {
        CardManageData cardManageData = new CardManageData();
        cardManageData.setCardNo(cardInfoGather.getCardNo());
        cardManageData.setTn(tn);
        cardManageData.setSeType("10");
        cardManageData.setDeviceType(5);
        cardManageData.setTaskType(1);
        return cardManageData;
    }

    /**
     * Binder proxy for the wallet service. It is also cached globally for other screens once
     * connected.
     */
    public IHwTransitOpenService mService;
    private ServiceConnection serviceConnection;
    /**
     * True means no live connection, so the next bindWalletService binds. False means mService is
     * connected, so the next call reuses it and goes straight to the CPLC query.
     */
    boolean isHuaWeiService = true;

    private void bindWalletService() {
        //拉起服务
        Intent intent = new Intent("com.huawei.nfc.action.TRANSIT_OPEN_SERVICE");

        // If the wallet package is missing, no bind is tried; the panel asks the user to install
        // it instead.
        boolean isHuaWeiWallet = AppUtils.checkAppInstalled(getActivity(), "com.huawei.wallet");
        if (!isHuaWeiWallet) {
            huaweiWalletNotDownloaded();
        } else {
            intent.setPackage("com.huawei.wallet");
            // A new connection object is created on every call, so serviceConnection always refers
            // to the most recent one.
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtils.d("服务链接成功");
                    mService = IHwTransitOpenService.Stub.asInterface(service);
                    LorvitroReaderCacheData.putIHwTransitOpenService(mService);
                    showLoadingBack("请稍等...");
                    // Marks the service as connected before the query, so the panel's retry paths
                    // reuse this binder instead of binding again.
                    isHuaWeiService = false;
                    presenter.queryCplc(mService);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtils.d("服务链接断开");
                    // A disconnect resets the flag, so the next retry binds again, and shows the
                    // reconnect panel.
                    isHuaWeiService = true;
                    serviceConnectionFails();
                }
            };
            if (isHuaWeiService) {
                getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                showLoadingBack("请稍等...");
                presenter.queryCplc(mService);
            }
        }
    }

    private void unbindWalletService() {
        // Called from onDetach. It does nothing if no bind was ever attempted.
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }
    }

    //未安装华为钱包
    public void huaweiWalletNotDownloaded() {
        // The button label says refresh, but the click branch re-runs bindWalletService, which
        // checks again whether the app is installed.
        errAction = HUAWEI_WALLET;
        showQrErrView(0, "错误", "请下载华为钱包", "刷新");

    }

    //服务连接失败
    public void serviceConnectionFails() {
        errAction = HUAWEI_PAY_CONNECTION_FAILS;
        showQrErrView(0, "提示", "服务连接失败，请重试", "重新连接");
    }

    //卡信息获取失败
    public void cardInfoFailed() {
        errAction = CARDINFOFAILED;
        showQrErrView(0, "提示", "卡信息获取失败，请检查华为钱包是否已经登录。", "重试");
    }

    //未设置手机NFC收付款为华为钱包
    public void cardNonDefaultPayment() {
        errAction = NONDEFAULTPAYMENT;
        showQrErrView(0, "提示", "华为钱包不是默认付款应用", "去设置");
    }

    //NFC未开启
    public void cardNoNFC() {
        // Reuses the non-default-payment code, so this button also opens the system NFC settings.
        errAction = NONDEFAULTPAYMENT;
        showQrErrView(0, "提示", "NFC没有开启", "去设置");
    }

    //没有登录
    public void noLogin() {
        errAction = NO_LOGIN;
        showQrErrView(0, "暂未登录", "该业务登录后才能使用", "去登录");
    }


    /**
     * Single handler for the error panel button, which picks its action from errAction. Codes with
     * no case, such as the initial 0 or GET_CARD_INFO_SUCCESS, make the click do nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (errAction) {
                case POSITION_FAIL://重新定位
                    toRefreshPosition();
                    break;
                case CARD_USER_NO_OPEN_ACTIVATION://未开通
                    //地址服务定点
                    if (presenter != null) {
                        if (aMapLocation != null) {
                            presenter.toApplyCard(aMapLocation.getCityCode(), aMapLocation.getAdCode(), aMapLocation.getCity());
                        } else {
                            // Without a fix, card application still proceeds, with empty city and
                            // area codes.
                            presenter.toApplyCard("", "", "");
                        }
                    }
                    break;
                case NO_POSITION_PERMISSIONS://没有定位权限
                    // Switched to the "clicked" code first, so a second tap on the same panel no
                    // longer opens settings.
                    errAction = NO_POSITION_PERMISSIONS_CLICK;
                    LorvitroAppSwithAppUtils.toRightsManagement(getActivity());
                    break;
                case NO_READ_PHONE_PERMISSIONS://没有调用电话权限
                    LorvitroAppSwithAppUtils.toRightsManagement(getActivity());
                    break;
                case GET_CARD_INFO_FAIL://获取数据失败
                    if (presenter != null) {
                        getAppletStatus();
                    }
                    break;
                case HUAWEI_PAY_CONNECTION_FAILS://服务链接失败
                    bindWalletService();
                    break;
                case CARDINFOFAILED://卡信息获取失败
                    showLoadingBack("请稍等...");
                    presenter.queryCplc(mService);
                    break;
                case NONDEFAULTPAYMENT://非默认付款或NFC未开启
                    Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                    // The result returns to onActivityResult with this code. The CPLC query is
                    // then retried whatever the result code.
                    startActivityForResult(intent, NONDEFAULTPAYMENT);
                    break;
                case GET_AID_FAIL://获取AID失败
                    if (aMapLocation != null) {
                        // The AID request passes coordinates as strings, the city, the type "2"
                        // and both area codes. It is skipped entirely without a fix.
                        presenter.getAid(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "", aMapLocation.getCity(), "2", aMapLocation.getCityCode(), aMapLocation.getAdCode());
                    }
                    break;
                case HUAWEI_WALLET://华为钱包
                    bindWalletService();
                    break;
                case NO_LOGIN:
                    LorvitroAppSwithAppUtils.alertLogin(getActivity());
                    break;
            }

        }
    };
    /**
     * Strings filled from the last fix and sent with each home refresh. Both are null until
     * positionSuccess runs.
     */
    private String latitude, longitude;

    private void toRefreshPosition() {
        presenter.startPosition();
    }

    private void getAppletStatus() {
        // Continues the chain only after a fix. Without one it reports a location failure with an
        // empty message, which sets POSITION_FAIL.
        if (aMapLocation != null) {
            //定点成功
            if (TextUtils.isEmpty(seid)) {
                Log.e("seid测试", SeidHwCacheData.getHWSeidData());
                // Falls back to the cached SE id when none was set by getSeidSueecss or
                // queryCplcSuccess.
                seid = SeidHwCacheData.getHWSeidData();
            }
            presenter.checkPamid(seid, "10", "","");
        } else {
            positionFail("");
        }
    }

    @Override
    public void showError(int code, String errorMsg) {

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Releases the wallet binding when the fragment leaves its activity, since the bind was
        // made on that activity.
        unbindWalletService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the NFC settings request retries the CPLC query, through the existing binder.
        if (requestCode == NONDEFAULTPAYMENT) {
            showLoadingBack("请稍等...");
            presenter.queryCplc(mService);
        }
    }


    /**
     * 展示错误页面
     *
     * @param errIconResourcesId 图标资源，0 表示不显示
     * @param errTitle 标题
     * @param Content 内容
     * @param btnTxt 按钮文字
     */
    private void showQrErrView(int errIconResourcesId, String errTitle, String Content, String btnTxt) {
        // The error panel and the card area are never shown together; showing the panel always
        // hides the cards.
        mErrVew.setVisibility(View.VISIBLE);
        llHuaWeiCaed.setVisibility(View.GONE);
        // Passing 0 hides the icon; every call in this class passes 0.
        if (errIconResourcesId == 0) {
            mQrErrIcon.setVisibility(View.GONE);
        } else {
            mQrErrIcon.setVisibility(View.VISIBLE);
            mQrErrIcon.setImageResource(errIconResourcesId);
        }

        if (TextUtils.isEmpty(errTitle)) {
            mQrErrTitle.setVisibility(View.GONE);
        } else {
            mQrErrTitle.setVisibility(View.VISIBLE);
            mQrErrTitle.setText(errTitle);
        }
        if (TextUtils.isEmpty(Content)) {
            mQrErrContent.setVisibility(View.GONE);
        } else {
            mQrErrContent.setVisibility(View.VISIBLE);
            mQrErrContent.setText(Content);
        }

        // An empty button text hides the button. A panel without a label therefore cannot trigger
        // the errAction branch, even when errAction was just set.
        if (TextUtils.isEmpty(btnTxt)) {
            mQrErrBtn.setVisibility(View.GONE);
        } else {
            mQrErrBtn.setVisibility(View.VISIBLE);
            mQrErrBtn.setText(btnTxt);
        }

    }
}
