/*
 * Shows a user's transit cards held on a phone's secure element through the Huawei wallet's
 * transit service, and lets the user open, view and top up a card. Startup is driven by location
 * results that arrive on the event bus. A good location from a logged-in user binds the wallet
 * service, which queries the CPLC. A separate chain runs checkPamid, then getAidMyApplets, getAid
 * and getMyApplets, and ends with the card pager whose selected page loads its balance. Each
 * failure replaces the pager with one shared error panel and records an errAction code, which
 * decides what that panel's single button does. A top-up first checks for an unfinished order and
 * then opens amount selection; payment results come back on the bus as tag 89.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.AidHwCacheData;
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
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoaderV4;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.MobileCardInfoContract;
import com.mellebex.lorvitro.mvp.model.MobileCardInfoModel;
import com.mellebex.lorvitro.mvp.presenter.MobileCardPresenter;
import com.mellebex.lorvitro.mvp.view.adapter.CardPagerAdapter;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.ShadowTransformer;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.tsmservice.entity.CardManageData;
import com.mellebex.tsmservice.entity.request.pay.ExcepOrder;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.hjq.permissions.request.PermissionUtils;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 华为SWP
 */
public class MobileCardRideFragment extends CrbBaseMvpFragment<MobileCardInfoContract.Presenter, MobileCardInfoContract.View> implements MobileCardInfoContract.View {
    @BindView(R.id.vp_card_list)
    ViewPager mCardList;
    @BindView(R.id.bt_mobile_swp_recharge)
    SuperButton mBtnRecharge;
    @BindView(R.id.swp_card_balance)
    TextView mCardBalance;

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

    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    /**
     * Coarse and fine location are checked together, so the permission check fails if either one
     * is missing.
     */
    private static final String[] REQUEST_PERMISSION = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    //相关错误提示
    private final int GET_CARD_STATUS_FAIL = 0x00;
    private final int POSITION_FAIL = 0x01;
    private final int NO_POSITION_PERMISSIONS = 0x02;

    private final int CARD_USER_NO_OPEN_ACTIVATION = 0x03;
    private final int NO_READ_PHONE_PERMISSIONS = 0x04;
    private final int GET_CARD_INFO_FAIL = 0x05;
    private final int GET_CARD_INFO_SUCCESS = 0x06;

    private final int HUAWEI_PAY_CONNECTION_FAILS = 0x07;
    private final int CARDINFOFAILED = 0x08;
    private final int NONDEFAULTPAYMENT = 0x09;
    private final int GET_AID_FAIL = 0x0A;
    private final int HUAWEI_WALLET = 0x0B;
    private final int PLEASE_REFRESH = 0x0C;
    private final int NO_POSITION_PERMISSIONS_CLICK = 0x0D;
    private final int NO_LOGIN = 0x0E;

    /**
     * Remembers which error panel is showing so the shared button, onResume and onActivityResult
     * can act on it. Several states reuse a code: cardNoNFC stores NONDEFAULTPAYMENT, and
     * cardNonsupport stores CARD_USER_NO_OPEN_ACTIVATION.
     */
    private int errAction = 0x00;
    /**
     * Keeps the last page chosen in the pager; getSeCardSuccess compares against it, and
     * getMyAppletsSuccess selects it again after a reload.
     */
    private int viewPageCurrentPosition = 0x00;//ViewPage当前的position

    //绑定Service
    public IHwTransitOpenService mService;

    /**
     * Backs the card pager and caches each card's balance, where -1 means not yet known; it is
     * null until getMyAppletsSuccess runs.
     */
    private List<DownLoadAppletData> downLoadAppletData;

    LorvitroGDLocation aMapLocation;

    /**
     * Most recent card info read from the secure element. Recharge, card details and
     * createCardManageData all take the card number or balance from it.
     */
    HuaweiTrafficCardInfo cardInfoGather;

    /**
     * Written by both getSeidSueecss and queryCplcSuccess; the latest write is the one sent with
     * later requests.
     */
    private String seid;
    private String cplc;
    private String walletVersionCode;

    private String mobilePhoneModels;

    /**
     * Supplies the presenter through a loader whose factory pairs MobileCardPresenter with a new
     * MobileCardInfoModel.
     */
    @Override
    public Loader<MobileCardInfoContract.Presenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoaderV4<>(getContext(), new PresenterFactory() {
            @Override
            public Presenter create() {
                return new MobileCardPresenter(new MobileCardInfoModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_mobile_swp_apple_info;
    }

    @Override
    public void initView() {
        mQrErrBtn.setOnClickListener(onClickListener);

        // Holds the value of Build.BRAND.
        mobilePhoneModels = Build.BRAND;
        LogUtils.e("当前手机型号" + mobilePhoneModels);
    }

    @Override
    public void initData() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps repeated
        // initData calls harmless; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 处理事件总线消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcRead(EventMsg eventMsg) {
        switch (eventMsg.getTag()) {
            // Tag 9 carries location results: code 1 is a fix that starts the wallet binding, code
            // 2 is a failure with a message, and code 3 means permissions are missing.
            case 9:
                //定位结果
                switch (eventMsg.getCode()) {
                    case 1:
                        positionSuccess((LorvitroGDLocation) eventMsg.getData());
                        break;
                    case 2:
                        String errMsg = eventMsg.getMsg();
                        positionFail(errMsg);
                        break;
                    case 3:
                        noPositionPermissions();
                        break;
                }
                break;
            // Tag 89 is a payment result. On success, the online TN and the current card number go
            // to the Huawei recharge with mode "0". Mode "1" is used for pending orders in
            // checkExceptionOrderSuccess.
            case 89:
                int code = eventMsg.getCode();
                CrbPayData crbPayData = (CrbPayData) eventMsg.getData();
                if (crbPayData != null && CrbPayData.SUCCESS == code) {
                    LogUtils.d("====rechargeResult：" + crbPayData.toString());
                    //支付成功，去充值
                    LorvitroAppSwithAppUtils.toHuaWeiRecharge(createCardManageData(crbPayData.getOnLineTN()), "0");
                } else {
                    showShortToast("支付失败");
                }
                break;
            // Tags 23 and 26 re-read the selected card with an empty AID, and the result comes
            // back in getSeCardSuccess.
            case 23:
                presenter.getSeCardData(viewPageCurrentPosition,"");
                break;
            case 26:
                presenter.getSeCardData(viewPageCurrentPosition,"");
                break;
            case 33:
                String issuerID = eventMsg.getMsg();
                if (!TextUtils.isEmpty(issuerID)) {
                    LorvitroAppSwithAppUtils.toHuaWieDeleteCard(issuerID);
                }
                break;
            // Tag 28 drops the cached card info and starts again from the CPLC query, using the
            // service stored in LorvitroReaderCacheData.
            case 28:
                cardInfoGather =null;
                presenter.queryCplc(LorvitroReaderCacheData.getIHwTransitOpenService());
                break;
        }
    }

    @OnClick(R.id.vp_swp_help)
    public void toSWPHelp() {
        LorvitroAppSwithAppUtils.toApp(1, null, "https://pay.cardservice.example:16040/dist/#/huawei");
    }

    /**
     * ServiceConnection代表了和Service的连接
     */
    private ServiceConnection serviceConnection;

    // bind service
    private void bindWalletService() {
        // The intent is sent only to the wallet package and only when that app is installed.
        // Otherwise the download panel is shown, and its refresh button calls this method again.
        Intent intent = new Intent("com.huawei.nfc.action.TRANSIT_OPEN_SERVICE");
        if (!AppUtils.checkAppInstalled(getActivity(), "com.huawei.wallet")) {
            huaweiWalletNotDownloaded();
        } else {
            intent.setPackage("com.huawei.wallet");
            // A new connection object replaces the field on every bind, and unbindWalletService
            // later releases whichever one the field holds.
            serviceConnection = new ServiceConnection() {
                //Activity与Service断开连接时回调该方法
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtils.d("服务链接断开");
                    serviceConnectionFails();
                }

                //Activity与Service连接成功时回调该方法
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtils.d("服务链接成功");
                    mService = IHwTransitOpenService.Stub.asInterface(service);
                    LorvitroReaderCacheData.putIHwTransitOpenService(mService);
                    // The loading dialog is closed by whichever queryCplc callback the presenter
                    // reports: success, fail, non-default payment, no NFC or account mismatch.
                    showLoading("请稍等...");
                    presenter.queryCplc(mService);
                }
            };
            getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    // unbind service
    private void unbindWalletService() {
        // Skipped when no bind was attempted, for example when the wallet app was missing.
        if (null != serviceConnection) {
            getActivity().unbindService(serviceConnection);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("====mobile swp onResume");
        // errAction equals NO_POSITION_PERMISSIONS_CLICK only after the user tapped the location
        // button and went to settings, so returning here swaps in the refresh panel.
        if (NO_POSITION_PERMISSIONS_CLICK == errAction) {
            noPositionPermissionsRefresh();
        }
        // Binds again only if the phone permission panel was showing and the permission has since
        // been granted. The presenter check skips this before the loader has delivered one.
        if (com.blankj.utilcode.util.PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)
                && NO_READ_PHONE_PERMISSIONS == errAction && presenter != null) {
            showLoading("请稍等...");
            bindWalletService();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
    }

    @Override
    public void initDataMVP() {
        //检测定位权限是否开启
        if (!PermissionUtils.isHasPermission(getActivity(), REQUEST_PERMISSION)) {
            //判断是否有定位权限
            noPositionPermissions();
        }
    }

    @Override
    public void cityIsActivation() {

    }

    @Override
    public void cityNoActivation() {
        // Without a location the panel cannot name the city, so the view is left unchanged. The
        // empty button text hides the button.
        if (aMapLocation != null) {
            showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂未开通", "当前城市暂未开通该业务\n所在城市：" + aMapLocation.getCity(), "");
        }
    }

    public void serviceConnectionFails() {
        errAction = HUAWEI_PAY_CONNECTION_FAILS;
        // The button becomes "reconnect" and calls bindWalletService again.
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "错误", "服务连接失败，请重试" + aMapLocation.getCity(), "重新连接");
    }

    public void huaweiWalletNotDownloaded() {
        errAction = HUAWEI_WALLET;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "错误", "请下载华为钱包", "刷新");
    }

    @Override
    public void appletNoDownload() {
        // A 0 icon id hides the icon, so this panel shows only text and a button that starts the
        // card application.
        errAction = CARD_USER_NO_OPEN_ACTIVATION;
        //用户未开通该业务
        showQrErrView(0, "暂未开通", "您还未开通该业务", "去领取");
    }

    @Override
    @Deprecated
    public void appletIsDownload(AppletInfoData appletInfoData) {
        //显示卡片列表
        mCardList.setVisibility(View.VISIBLE);
        mErrVew.setVisibility(View.GONE);
    }

    @Override
    public void cardNonsupport() {
        // The empty button text hides the button, so the stored action cannot be triggered from
        // this panel.
        errAction = CARD_USER_NO_OPEN_ACTIVATION;
        //卡片不支持
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂不支持", "您的卡片暂不支持", "");
    }

    @Override
    public void getCardInfoFail() {
        errAction = GET_CARD_INFO_FAIL;
        //获取数据失败
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "获取数据失败", "获取数据失败，请检查网络设置", "刷新");
    }

    @Override
    public void noGetSeidPermissions() {
        // onResume reads this code to rebind once the phone permission has been granted in
        // settings.
        errAction = NO_READ_PHONE_PERMISSIONS;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "获取数据失败", "使用该业务需要启用电话权限，请去设置启用权限", "去设置");
    }

    @Override
    public void getSeidFail() {
        //获取手机信息失败
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂不支持", "获取手机数据失败，暂时无法使用该功能", "");
    }

    @Override
    public void getSeidSueecss(String seid) {
        hideLoading();
        // A new SE id restarts the card status check, which needs a known location.
        this.seid = seid;
        getAppletStatus();
    }

    @Override
    public void checkPamidSuccess() {
        //获取seid 后拉取列表
        presenter.getAidMyApplets(seid, "10");
    }

    private void getAppletStatus() {
        // Without a stored location the relocate panel is shown instead of calling the presenter.
        if (aMapLocation != null) {
            presenter.checkPamid(seid, "10", "","");
        } else {
            positionFail("");
        }
    }

    @Override
    public void showErrViewLoad() {
        showQrErrView(R.mipmap.home_qr_code_err_loading, "正在加载...", "", "");
    }

    @Override
    public void toApplyCardFail(String errMsg) {
        showShortToast(errMsg);
    }

    @Override
    public void getSeCardSuccess(int position, HuaweiTrafficCardInfo cardInfoGather) {
        // The source value 5 set below is later copied into the recharge product's device type.
        errAction = GET_CARD_INFO_SUCCESS;
        cardInfoGather.setCardInFoFrom(5);

        this.cardInfoGather = cardInfoGather;
        try {
            // The converted balance is cached on the card's list entry so later page switches can
            // show it without another read. The button and label change only if the user is still
            // on that page.
            downLoadAppletData.get(position).setBalance(AppUtils.changeY2F(cardInfoGather.getBalance()));
            if (position == viewPageCurrentPosition) {
                mBtnRecharge.setEnabled(true);
                //只设置余额并且可以点击
                mCardBalance.setText(AppUtils.parseAmount(AppUtils.changeY2F(cardInfoGather.getBalance())));
                isShowCard = true;
            }
        } catch (Exception e) {
            // If the conversion throws, -1 marks the balance as unknown, so onPageSelected asks
            // again the next time this page is chosen. The label then uses the raw value parsed as
            // a long.
            downLoadAppletData.get(position).setBalance(-1L);
            if (position == viewPageCurrentPosition) {
                mBtnRecharge.setEnabled(true);
                //只设置余额并且可以点击
                mCardBalance.setText(AppUtils.parseAmount(Long.parseLong(cardInfoGather.getBalance())));
            }
        }
    }

    @Override
    public void getMyAppletsSuccess(final List<DownLoadAppletData> data) {
        downLoadAppletData = data;

        mCardList.setVisibility(View.VISIBLE);
        mErrVew.setVisibility(View.GONE);
        //显示卡片
        mCardAdapter = new CardPagerAdapter(downLoadAppletData, false);
        mCardShadowTransformer = new ShadowTransformer(mCardList, mCardAdapter);
        mCardList.setAdapter(mCardAdapter);

        mCardAdapter.setOnClickCardView(new CardPagerAdapter.CardInfoLinster() {
            @Override
            public void onCardViewLinster(DownLoadAppletData mData) {
                // View type 1 is the open-card tile. With more than one entry in the list, a card
                // already exists, so opening another is refused with a toast.
                if (mData.getViewType() == 1) {
                    if (downLoadAppletData.size() > 1) {
                        showShortToast("交通卡同时只能存在一张，如需添加新卡，需将旧卡删除");
                        return;
                    }
                    if (presenter != null) {
                        BuyingUtils.setBuriedPoint("MainPage_OpenCard_HUAWEI");
                        presenter.toApplyCard();
                    }
                } else {
                    // The recharge button is enabled only once the selected card's balance is
                    // known, so details open only after cardInfoGather holds a read card.
                    if (mBtnRecharge.isEnabled()) {
                        cardInfoGather.setSeId(seid);
                        cardInfoGather.setAppIcon(mData.getAppIcon());
                        presenter.toCardInfo(cardInfoGather);
                    }
                }
            }
        });

        mCardList.setPageTransformer(false, mCardShadowTransformer);
        // Keeping every page alive avoids rebuilding card views while swiping.
        mCardList.setOffscreenPageLimit(data.size());
        mCardList.addOnPageChangeListener(viewPageChangeListener);
        //初始化当前卡的信息
        viewPageChangeListener.onPageSelected(viewPageCurrentPosition);
    }

    @Override
    public void getQueryTrafficCardInfoSuccess(HuaweiPayBean huaweiPayBean) {
        LogUtils.d(huaweiPayBean.toString());
    }

    @Override
    public void getQueryCardDidNotOpen(HuaweiPayBean huaweiPayBean) {
        LogUtils.d(huaweiPayBean.toString());
    }

    @Override
    public void getQueryTrafficCardInfoFail(HuaweiPayBean huaweiPayBean) {
        LogUtils.d(huaweiPayBean.toString());
    }

    @Override
    public void queryCplcSuccess(HuaweiPayQueryCplcInfo huaweiPayQueryCplcInfo) {
        hideLoading();
        // Only stores the SE id, CPLC and wallet version; no further request is started from here.
        seid = huaweiPayQueryCplcInfo.getSeid();
        cplc = huaweiPayQueryCplcInfo.getCplc();
        walletVersionCode = huaweiPayQueryCplcInfo.getWalletVersionCode();
        Log.e("cplc", cplc);
    }

    @Override
    public void queryCplcFail() {
        hideLoading();
        cardInfoFailed();
    }

    @Override
    public void queryNonDefaultPayment() {
        hideLoading();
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
        // A one-button dialog is shown and the current panel is left in place.
        showSetPayPweDialog("当前登录的华为账号不是开卡时的账号，卡片无法访问。");
    }

    @Override
    public void checkExceptionOrderSuccess(ExcepOrderRespond data) {
        hideLoading();
        // Only the first order in the list is looked at, and only when its amount is above zero.
        // For example, an order of 0 falls through to the normal top-up below.
        if(data!=null && data.isExistExcepOrder() && !data.getExcepOrderList().isEmpty()){
            final ExcepOrder order = data.getExcepOrderList().get(0);
            long amount = order.getAmount();
            if(amount >0){
                String exceptionAmount = com.mellebex.common.utils.AppUtils.parseAmount(amount);
                String alertMsg = "您有一笔" + exceptionAmount + "元异常订单需要处理，是否现在处理？";
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("")
                        .setContentText(alertMsg)
                        .setConfirmText("确认")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                //处理异常订单
                                LorvitroAppSwithAppUtils.toHuaWeiRecharge(createCardManageData(order.getOrderId()),"1");
                            }
                        }).show();
                // Returning here stops the normal top-up from opening while the pending order is
                // offered.
                return;
            }
        }

        // The product sent to amount selection: the card number is the product id, the balance
        // comes from the last card read, and the device type is the source value set in
        // getSeCardSuccess.
        ProductModel productModel = new ProductModel();
        productModel.setProductNote("1、充值后的卡内余额不能超过1000元\n" +
                "2、单日累计充值金额不能超过500元");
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
        // The AID is cached before the card list is requested with the current SE id.
        AidHwCacheData.putHWAidData(aid);
        presenter.getMyApplets(seid, "10");
    }

    @Override
    public void getAidFail() {
        errAction = GET_AID_FAIL;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "获取数据失败", "获取数据失败，请检查网络设置", "刷新");
    }

    @Override
    public void getAidMyAppletsSuccess(String cityName) {
        // A city name from the server is preferred; otherwise the located city is sent. Nothing is
        // requested without a location.
        if (!TextUtils.isEmpty(cityName)) {
            if (aMapLocation != null) {
                presenter.getAid(aMapLocation.getLongitude() + "",aMapLocation.getLatitude() + "",cityName, "2",aMapLocation.getCityCode(),aMapLocation.getAdCode());
            }
        } else {
            if (aMapLocation != null) {
                presenter.getAid(aMapLocation.getLongitude() + "",aMapLocation.getLatitude() + "", aMapLocation.getCity(), "2",aMapLocation.getCityCode(),aMapLocation.getAdCode());
            }
        }
    }

    @Override
    public void getAidMyAppletsFail() {
    }


    /**
     * Builds the request for the Huawei recharge from the last card read, with fixed SE type "10",
     * device type 5 and task type 1. The tn is either a payment TN or a pending order id.
     */
    private CardManageData createCardManageData(String tn) {
        CardManageData cardNumber = new CardManageData();
        cardNumber.setCardNo(cardInfoGather.getCardNo());
        cardNumber.setTn(tn);
        cardNumber.setSeType("10");
        cardNumber.setDeviceType(5);
        cardNumber.setTaskType(1);

        return cardNumber;
    }

    public void positionSuccess(LorvitroGDLocation aMapLocation) {
        this.aMapLocation = aMapLocation;

        UserData userData = UserCacheData.getUserData();
        // Only a logged-in user reaches the wallet binding; otherwise the login panel is shown and
        // its button opens the login prompt.
        if (userData != null && userData.isLogin()) {
            bindWalletService();
        } else {
            noLogin();
        }
    }

    public void cardInfoFailed() {
        errAction = CARDINFOFAILED;
        //华为钱包已经安装，但是获取卡信息出现异常
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "提示", "卡信息获取失败，请检查华为钱包是否已经登录。", "重试");
    }

    public void cardNonDefaultPayment() {
        errAction = NONDEFAULTPAYMENT;
        //华为钱包不是默认付款应用
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "提示", "华为钱包不是默认付款应用", "去设置");
    }

    public void cardNoNFC() {
        // Reuses NONDEFAULTPAYMENT, so this button also opens NFC settings and the return path
        // queries the CPLC again.
        errAction = NONDEFAULTPAYMENT;
        //NFC未开启
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "提示", "NFC没有开启", "去设置");
    }

    public void noPositionPermissions() {
        errAction = NO_POSITION_PERMISSIONS;
        //获取位置失败
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "定位失败", "使用该业务需要启动定位服务，请去设置启用权限", "去设置");
    }

    public void noPositionPermissionsRefresh() {
        // The button re-checks the location permission, then either shows the settings panel again
        // or asks for a new location.
        errAction = PLEASE_REFRESH;
        //获取位置失败
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "定位失败", "使用该业务需要启动定位服务，请去设置启用权限", "刷新");
    }

    public void positionFail(String errMsg) {
        errAction = POSITION_FAIL;
        //获取位置失败
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "定位失败", "该业务需要定位后才能使用，请重新定位", "重新定位");
    }

    public void noLogin() {
        errAction = NO_LOGIN;
        //暂未登录
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "暂未登录", "该业务登录后才能使用", "去登录");
    }

    private void toRefreshPosition() {
        // Asks the rest of the app for a fresh location; the answer is handled when it arrives as
        // a tag 9 message in nfcRead.
        EventBus.getDefault().post(new EventMsg<>(11, 2, "请求刷新定位"));
    }

    private void showQrErrView(int errIconResourcesId, String errTitle, String Content, String btnTxt) {
        // Every error panel hides the pager and disables recharge, so a card can only be topped up
        // again after the next successful balance read.
        mCardList.setVisibility(View.GONE);
        mErrVew.setVisibility(View.VISIBLE);
        mBtnRecharge.setEnabled(false);
        // A zero icon id or an empty title, content or button text hides that element; for example
        // getSeidFail passes "" and shows no button.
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

        if (TextUtils.isEmpty(btnTxt)) {
            mQrErrBtn.setVisibility(View.GONE);
        } else {
            mQrErrBtn.setVisibility(View.VISIBLE);
            mQrErrBtn.setText(btnTxt);
        }
    }

    @Override
    public void showError(int code, String errorMsg) {
        // Any error the presenter reports through showError also turns into the get-card-info
        // panel, whose button retries the status check.
        super.showError(code, errorMsg);
        getCardInfoFail();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (errAction) {
                case GET_CARD_INFO_FAIL:
                    if (presenter != null) {
                        getAppletStatus();
                    }
                    break;
                case POSITION_FAIL:
                    toRefreshPosition();
                    break;
                case NO_POSITION_PERMISSIONS:
                    // The state changes before leaving for settings, so onResume can tell the user
                    // is coming back from there.
                    errAction =NO_POSITION_PERMISSIONS_CLICK;
                    LorvitroAppSwithAppUtils.toRightsManagement(getActivity());
                    break;
                case HUAWEI_PAY_CONNECTION_FAILS:
                    bindWalletService();
                    break;
                case CARDINFOFAILED:         //重新查询cplc
                    showLoading("请稍等...");
                    // Uses the bound service field, not the cached copy that the tag 28 handler
                    // reads.
                    presenter.queryCplc(mService);
                    break;
                case NONDEFAULTPAYMENT:           //华为钱包不是默认付款应用
                    // The request code is caught in onActivityResult, which queries the CPLC again
                    // whatever the result.
                    startActivityForResult(new Intent("android.settings.NFC_SETTINGS"), NONDEFAULTPAYMENT);
                    break;
                case CARD_USER_NO_OPEN_ACTIVATION:
                    if (presenter != null) {
                        presenter.toApplyCard();
                    }
                    break;
                case GET_AID_FAIL:
                    // Repeats the AID request with the located city; without a location the tap
                    // does nothing.
                    if (aMapLocation != null) {
                        presenter.getAid(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "", aMapLocation.getCity(), "2", aMapLocation.getCityCode(), aMapLocation.getAdCode());
                    }
                    break;
                case HUAWEI_WALLET:
                    bindWalletService();
                    break;
                case PLEASE_REFRESH:
                    //请求定位权限，没有定位权限，去开定位权限
                    if (!PermissionUtils.isHasPermission(getActivity(), REQUEST_PERMISSION)) {
                        noPositionPermissions();
                    } else {
                        toRefreshPosition();
                    }
                    break;
                case NO_READ_PHONE_PERMISSIONS:
                    LorvitroAppSwithAppUtils.toRightsManagement(getActivity());
                    break;
                case NO_LOGIN:
                    LorvitroAppSwithAppUtils.alertLogin(getActivity());
                    break;

            }
        }
    };

    ViewPager.OnPageChangeListener viewPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            LogUtils.d("=====onPageSelected:" + position);
            viewPageCurrentPosition = position;
            DownLoadAppletData data = downLoadAppletData.get(position);
            // The open-card tile has no balance, so it shows "--.--" and recharge stays off.
            if (1 == data.getViewType()) {   //开卡页面
                mCardBalance.setText("--.--");
                mBtnRecharge.setEnabled(false);
            } else {
                // A negative balance, as set by default or by a failed conversion, starts a read
                // of that card by its AID. Recharge stays off until getSeCardSuccess enables it.
                if (data.getBalance() < 0) {
                    presenter.getSeCardData(position, data.getEpAppAid());
                    mBtnRecharge.setEnabled(false);
                } else {
                    mCardBalance.setText(AppUtils.parseAmount(data.getBalance()));
                    mBtnRecharge.setEnabled(true);
                }

            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    boolean isShowCard = false;

    @OnClick(R.id.bt_mobile_swp_recharge)
    public void toRecharge() {
        showLoading("正在检查订单，请稍等...");
        // Passed to checkExceptionOrder, with the selected card's number and an empty second
        // argument; the reply arrives in checkExceptionOrderSuccess.
        int rechargeType = 0x02;
        presenter.checkExceptionOrder(cardInfoGather.getCardNo(), "", rechargeType);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //断开华为的链接
        unbindWalletService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the NFC settings request is handled; the CPLC is queried again to re-check the
        // wallet state.
        if (requestCode == NONDEFAULTPAYMENT) {
            showLoading("请稍等...");
            presenter.queryCplc(mService);
        }
    }

    /**
     * Shows a one-button warning whose confirm only closes the dialog.
     */
    private void showSetPayPweDialog(String message) {
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText(message)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }
}
