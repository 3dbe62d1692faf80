/*
 * Shows the user's transit card held in the phone's secure element, through the wallet app's
 * transit service, and lets the user top it up. A location result arriving on the EventBus starts
 * the chain. For a logged-in user it binds the wallet service, and the connection queries the CPLC
 * data. Later contract callbacks check the applet, resolve the area AID, load the card list into a
 * ViewPager and fetch a card's balance when its page is selected. The recharge button first checks
 * for an unfinished order, then opens amount selection, and the payment result returns as an event
 * that hands off to the wallet recharge. Every failure shows one shared error panel, and errAction
 * records which failure is shown so the panel's single button knows what retry to run.
 */
package com.mellebex.lorvitro.mvp.view.activity.service;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Loader;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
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
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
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
 * 简述 :华为公交卡充值
 */

public class MobileCardRideActivity extends
        CrbMvpBaseActivity<MobileCardInfoContract.Presenter, MobileCardInfoContract.View>
        implements MobileCardInfoContract.View {

    /**
     * Codes for errAction; each one picks the action of the error button in onClickListener.
     * GET_CARD_STATUS_FAIL (0), GET_CARD_INFO_SUCCESS (6) and NO_POSITION_PERMISSIONS_CLICK (13)
     * have no case there, so a click does nothing while one of them is set.
     */
    private final int GET_CARD_STATUS_FAIL = 0;
    //定位失败
    private final int POSITION_FAIL = 1;
    //没有定位权限
    private final int NO_POSITION_PERMISSIONS = 2;
    //卡用户还没开通业务
    private final int CARD_USER_NO_OPEN_ACTIVATION = 3;
    //没有读取手机信息权限
    private final int NO_READ_PHONE_PERMISSIONS = 4;
    //获取卡数据失败
    private final int GET_CARD_INFO_FAIL = 5;
    private final int GET_CARD_INFO_SUCCESS = 6;
    //华为支付服务连接失败
    private final int HUAWEI_PAY_CONNECTION_FAILS = 7;
    //获取卡信息失败
    private final int CARDINFOFAILED = 8;
    //华为钱包不是默认付款应用或NFC未开启
    private final int NONDEFAULTPAYMENT = 9;
    //获取aid失败
    private final int GET_AID_FAIL = 10;
    //华为钱包未安装
    private final int HUAWEI_WALLET = 11;
    //刷新定位
    private final int PLEASE_REFRESH = 12;
    //返回刷新定位
    private final int NO_POSITION_PERMISSIONS_CLICK = 13;
    //没有登录
    private final int NO_LOGIN = 14;
    /**
     * Current error state, starting at GET_CARD_STATUS_FAIL. Most panel methods and
     * getSeCardSuccess overwrite it, and onClickListener and onResume read it. Methods that show
     * the panel with an empty button label leave it unchanged; the button is hidden then anyway.
     */
    private int errAction = GET_CARD_STATUS_FAIL;

    /**
     * Location permissions, checked together in initDataMVP and again on the PLEASE_REFRESH retry.
     */
    private static final String[] REQUEST_PERMISSION = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Kept so unbindWalletService can release the binding. It stays null until bindWalletService
     * runs with the wallet installed, and each new bind replaces it.
     */
    private ServiceConnection serviceConnection;
    /**
     * Binder proxy for the wallet transit service, set in onServiceConnected. It is null before
     * the first connection, and the retry paths that call queryCplc pass it as it is.
     */
    public IHwTransitOpenService mService;

    @BindView(R.id.swp_card_balance)
    TextView mCardBalance;
    @BindView(R.id.bt_mobile_swp_recharge)
    SuperButton mBtnRecharge;

    @BindView(R.id.rl_swp_err_view)
    RelativeLayout mErrVew;//错误页面
    @BindView(R.id.iv_swp_err_icon)
    ImageView mQrErrIcon;
    @BindView(R.id.swp_err_title)
    TextView mQrErrTitle;
    @BindView(R.id.swp_err_content)
    TextView mQrErrContent;
    @BindView(R.id.sbt_swp_err_btn)
    SuperButton mQrErrBtn;
    @BindView(R.id.vp_card_list)
    ViewPager mCardList;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    private String mobilePhoneModels;

    /**
     * Last successful location, null until positionSuccess runs. The applet check and the AID
     * lookups skip their request or fail when it is null.
     */
    LorvitroGDLocation aMapLocation;
    /**
     * Data of the most recent balance result. Recharge, card details and createCardManageData read
     * it, and event tag 28 clears it before a fresh CPLC query.
     */
    HuaweiTrafficCardInfo cardInfoGather;
    /**
     * Filled by queryCplcSuccess together with walletVersionCode; seid is also set there and by
     * getSeidSueecss.
     */
    private String cplc;
    private String walletVersionCode;
    private String seid;

    /**
     * Index of the selected ViewPager page. It decides whether a balance result updates the
     * visible text, and it is the card reloaded by event tags 23 and 26.
     */
    private int viewPageCurrentPosition = 0;
    /**
     * Card list from getMyAppletsSuccess, shared with the adapter. A negative balance on an entry
     * makes onPageSelected query that card, and getSeCardSuccess writes -1 when a balance cannot
     * be converted.
     */
    private List<DownLoadAppletData> downLoadAppletData;

    /**
     * Builds the presenter for the base class's Loader; each create call makes a
     * MobileCardPresenter over a new MobileCardInfoModel.
     */
    @Override
    public Loader<MobileCardInfoContract.Presenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<MobileCardInfoContract.Presenter>(this, new PresenterFactory() {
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
        mobilePhoneModels = Build.BRAND;
        LogUtils.e("当前手机型号" + mobilePhoneModels);
    }

    /**
     * Registration is guarded because EventBus throws if the same subscriber registers twice.
     */
    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Set true once the selected card's converted balance is shown; the catch branch in
     * getSeCardSuccess leaves it unchanged.
     */
    boolean isShowCard = false;

    /**
     * Runs on the main thread, so it can update views directly. Tag 9 carries a location result:
     * code 1 is success with a LorvitroGDLocation, 2 is failure and 3 is a missing permission.
     * Tags 23 and 26 reload the current page's balance, 33 carries an issuer ID for card deletion,
     * 28 drops the cached card and asks for the CPLC again, and 89 is a payment result. Other tags
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcRead(EventMsg eventMsg) {
        switch (eventMsg.getTag()) {
            //定位结果
            case 9:
                switch (eventMsg.getCode()) {
                    case 2:
                        positionFail(eventMsg.getMsg());
                        break;
                    case 3:
                        noPositionPermissions();
                        break;
                    case 1:
                        positionSuccess((LorvitroGDLocation) eventMsg.getData());
                        break;
                }
                break;

            // Reloads only the selected card, passing an empty AID instead of the entry's AID that
            // onPageSelected passes.
            case 23:
                presenter.getSeCardData(viewPageCurrentPosition, "");
                break;
            case 26:
                presenter.getSeCardData(viewPageCurrentPosition, "");
                break;
            //删除卡片
            case 33:
                // An empty or null issuer ID is dropped, so no delete request is made without one.
                String issuerID = eventMsg.getMsg();
                if (!TextUtils.isEmpty(issuerID)) {
                    LorvitroAppSwithAppUtils.toHuaWieDeleteCard(issuerID);
                }
                break;
            case 28:
                // Cleared first so the old card's data does not stay behind the new query, which
                // uses the service cached in LorvitroReaderCacheData rather than mService.
                cardInfoGather = null;
                presenter.queryCplc(LorvitroReaderCacheData.getIHwTransitOpenService());
                break;
            //支付结果
            case 89:
                // Success requires the data to be present and its SUCCESS value to equal the event
                // code. The recharge then goes to the wallet with the payment's online TN and mode
                // "0"; anything else shows the payment-failed toast.
                int resultCode = eventMsg.getCode();
                CrbPayData crbPayData = (CrbPayData) eventMsg.getData();
                if (crbPayData != null && crbPayData.SUCCESS == resultCode) {
                    LogUtils.d("====rechargeResult：" + crbPayData.toString());
                    LorvitroAppSwithAppUtils.toHuaWeiRecharge(createCardManageData(crbPayData.getOnLineTN()), "0");
                } else {
                    showShortToast("支付失败");
                }
                break;
        }
    }

    /**
     * Binds to the wallet's transit service by action and package, and BIND_AUTO_CREATE starts the
     * service if needed. When the package is missing, the error panel's button calls this method
     * again, which checks the install once more.
     */
    private void bindWalletService() {
        Intent intent = new Intent("com.huawei.nfc.action.PEN_SERVICTRANSIT_OE");
        if (!AppUtils.checkAppInstalled(this, "com.huawei.wallet")) {
            huaweiWalletNotDownloaded();
        } else {
            intent.setPackage("com.huawei.wallet");
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    LogUtils.d("服务链接成功");
                    // Turns the raw binder into the AIDL interface and caches it for event tag 28.
                    // The loading dialog stays up until a queryCplc callback hides it.
                    mService = IHwTransitOpenService.Stub.asInterface(service);
                    LorvitroReaderCacheData.putIHwTransitOpenService(mService);
                    showLoading("请稍等...");
                    presenter.queryCplc(mService);

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    LogUtils.d("服务链接断开");
                    // A dropped connection shows the reconnect panel; its button calls
                    // bindWalletService, which creates a new ServiceConnection.
                    serviceConnectionFails();
                }
            };
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Called from onDestroy; guarded because unbindService throws IllegalArgumentException for a
     * connection that was never bound.
     */
    private void unbindWalletService() {
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Coming back from system settings is noticed here. Example: after the 去设置 tap on the location
     * panel, errAction is NO_POSITION_PERMISSIONS_CLICK, so this turns it into PLEASE_REFRESH with
     * a 刷新 button that rechecks the permission. After the phone-permission panel, a granted
     * READ_PHONE_STATE rebinds the wallet.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("====mobile swp onResume");
        if (NO_POSITION_PERMISSIONS_CLICK == errAction) {
            noPositionPermissionsRefresh();
        }
        if (com.blankj.utilcode.util.PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)
                && NO_READ_PHONE_PERMISSIONS == errAction && presenter != null) {
            showLoading("请稍等...");
            bindWalletService();

        }
    }

    /**
     * Releases the wallet binding and the bus registration taken in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindWalletService();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
    }

    /**
     * Only reports a missing location permission; no request is made here.
     */
    @Override
    public void initDataMVP() {
        if (!PermissionUtils.isHasPermission(this, REQUEST_PERMISSION)) {
            noPositionPermissions();
        }
    }

    @Override
    public void cityIsActivation() {
    }

    /**
     * The panel appears only when a location exists, since its text includes the city; errAction
     * is left unchanged.
     */
    @Override
    public void cityNoActivation() {//城市未开通
        if (aMapLocation != null) {
            showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂未开通",
                    "当前城市暂未开通该业务\n所在城市：" + aMapLocation.getCity(), "");
        }
    }

    /**
     * Sets HUAWEI_PAY_CONNECTION_FAILS so the 重新连接 button rebinds. The message appends the city
     * from aMapLocation.
     */
    public void serviceConnectionFails() {
        errAction = HUAWEI_PAY_CONNECTION_FAILS;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "错误",
                "服务连接失败，请重试" + aMapLocation.getCity(), "重新连接");
    }

    public void huaweiWalletNotDownloaded() {
        errAction = HUAWEI_WALLET;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "错误",
                "请下载华为钱包", "刷新");
    }

    /**
     * Icon 0 makes showQrErrView hide the image. The 去领取 button calls presenter.toApplyCard;
     * cardNonsupport sets the same errAction but hides the button.
     */
    @Override
    public void appletNoDownload() {//业务未下载
        errAction = CARD_USER_NO_OPEN_ACTIVATION;
        showQrErrView(0, "暂未开通", "您还未开通该业务", "去领取");
    }

    /**
     * Only swaps the error panel for the card pager.
     */
    @Override
    @Deprecated
    public void appletIsDownload(AppletInfoData appletInfoData) {
        mCardList.setVisibility(View.VISIBLE);
        mErrVew.setVisibility(View.GONE);
    }

    @Override
    public void cardNonsupport() {//业务未支持
        errAction = CARD_USER_NO_OPEN_ACTIVATION;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂不支持", "您的卡片暂不支持", "");
    }

    /**
     * Also reached from showError. The 刷新 button reruns getAppletStatus, restarting from the
     * applet check.
     */
    @Override
    public void getCardInfoFail() {//获取卡数据失败
        errAction = GET_CARD_INFO_FAIL;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "获取数据失败", "获取数据失败，请检查网络设置", "刷新");
    }

    /**
     * The 去设置 button opens permission management. While this state is set, onResume rebinds once
     * READ_PHONE_STATE is granted.
     */
    @Override
    public void noGetSeidPermissions() {
        errAction = NO_READ_PHONE_PERMISSIONS;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "获取数据失败",
                "使用该业务需要启用电话权限，请去设置启用权限", "去设置");
    }

    /**
     * Leaves errAction as it was; the empty label hides the button.
     */
    @Override
    public void getSeidFail() {//获取手机信息失败
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂不支持",
                "获取手机数据失败，暂时无法使用该功能", "");
    }

    /**
     * Stores the SE ID and moves on to the applet check, which needs a location.
     */
    @Override
    public void getSeidSueecss(String seid) {
        hideLoading();
        this.seid = seid;
        getAppletStatus();
    }

    /**
     * Next step after the applet check: asks for the applets of SE type "10". Its success callback
     * supplies a city name for the AID lookup.
     */
    @Override
    public void checkPamidSuccess() {
        presenter.getAidMyApplets(seid, "10");
    }

    /**
     * Without a location the chain cannot continue, so the 重新定位 panel is shown instead of calling
     * checkPamid.
     */
    private void getAppletStatus() {
        if (aMapLocation != null) {
            presenter.checkPamid(seid, "10", "", "");
        } else {
            positionFail("");
        }
    }

    /**
     * Uses the error panel as a loading placeholder with no text and no button.
     */
    @Override
    public void showErrViewLoad() {
        showQrErrView(R.mipmap.home_qr_code_err_loading, "正在加载...", "", "");
    }

    @Override
    public void toApplyCardFail(String fail) {
        showShortToast(fail);
    }

    /**
     * Source code 5 matches device type 5 in createCardManageData. The converted balance is stored
     * in the list entry, so swiping back shows it without a new query. The visible text and the
     * button change only if position is still the selected page, because the user may have swiped
     * while the request ran.
     */
    @Override
    public void getSeCardSuccess(int position, HuaweiTrafficCardInfo cardInfo) {
        errAction = GET_CARD_INFO_SUCCESS;
        cardInfo.setCardInFoFrom(5);
        this.cardInfoGather = cardInfo;
        try {
            downLoadAppletData.get(position).setBalance(AppUtils.changeY2F(cardInfo.getBalance()));
            if (position == viewPageCurrentPosition) {
                mBtnRecharge.setEnabled(true);
                mCardBalance.setText(AppUtils.parseAmount(AppUtils.changeY2F(cardInfo.getBalance()).longValue()));
                isShowCard = true;
            }
        } catch (Exception e) {
            // If the conversion throws, the entry gets -1 so the next selection of that page
            // queries again, and the raw balance string is parsed as a long for display.
            downLoadAppletData.get(position).setBalance(-1L);
            if (position == viewPageCurrentPosition) {
                mBtnRecharge.setEnabled(true);
                mCardBalance.setText(AppUtils.parseAmount(Long.parseLong(cardInfo.getBalance())));
            }
        }
    }

    /**
     * Builds the card pager and makes it visible. Tapping the add item (view type 1) applies for a
     * card only when the list has one entry. Example: a list with just the add item (size 1)
     * applies, while a card plus the add item (size 2) shows the one-card toast. Tapping another
     * entry opens details only while recharge is enabled, and sends cardInfoGather, the latest
     * balance result, with the SE ID and the tapped entry's icon.
     */
    @Override
    public void getMyAppletsSuccess(List<DownLoadAppletData> data) {
        downLoadAppletData = data;
        mCardList.setVisibility(View.VISIBLE);
        mErrVew.setVisibility(View.GONE);
        mCardAdapter = new CardPagerAdapter(downLoadAppletData, false);
        mCardAdapter.setOnClickCardView(new CardPagerAdapter.CardInfoLinster() {
            @Override
            public void onCardViewLinster(DownLoadAppletData mData) {
                //添加卡片
                if (mData.getViewType() == 1) {
                    if (downLoadAppletData.size() > 1) {
                        showShortToast("交通卡同时只能存在一张，如需添加新卡，需将旧卡删除");
                    } else {
                        if (null != presenter) {
                            BuyingUtils.setBuriedPoint("MainPage_OpenCard_HUAWEI");
                            presenter.toApplyCard();//去领取
                        }
                    }
                } else {
                    if (mBtnRecharge.isEnabled()) {
                        cardInfoGather.setSeId(seid);
                        cardInfoGather.setAppIcon(mData.getAppIcon());
                        presenter.toCardInfo(cardInfoGather);
                    }
                }
            }
        });
        mCardShadowTransformer = new ShadowTransformer(mCardList, mCardAdapter);
        mCardList.setAdapter(mCardAdapter);
        mCardList.setPageTransformer(false, mCardShadowTransformer);
        // Keeps every page alive; with 3 entries all 3 stay created while swiping.
        mCardList.setOffscreenPageLimit(data.size());
        //设置监听器
        mCardList.addOnPageChangeListener(viewPageChangeListener);
        // Called by hand because ViewPager does not report the initial page to the listener. This
        // loads the first balance or shows the add-card placeholder.
        viewPageChangeListener.onPageSelected(viewPageCurrentPosition);//默认选中当前item
    }

    /**
     * On selection, the add item shows "--.--" and disables recharge. A card with a negative
     * balance disables recharge and requests its balance by AID; for example, -1 leads to
     * getSeCardData(position, aid) and then getSeCardSuccess. A known balance is shown at once
     * with recharge enabled.
     */
    OnPageChangeListener viewPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.d("=====onPageSelected:" + position);
            viewPageCurrentPosition = position;
            DownLoadAppletData data = downLoadAppletData.get(position);
            //添加卡片
            if (1 == data.getViewType()) {
                mCardBalance.setText("--.--");
                mBtnRecharge.setEnabled(false);
            } else {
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
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * This callback and the next two only log the returned bean.
     */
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

    /**
     * Saves the SE data for later steps and hides the loading dialog; nothing further is started
     * here.
     */
    @Override
    public void queryCplcSuccess(HuaweiPayQueryCplcInfo data) {
        hideLoading();
        seid = data.getSeid();
        cplc = data.getCplc();
        walletVersionCode = data.getWalletVersionCode();
        Log.e("cplc", cplc);
    }

    /**
     * The 重试 button of the resulting panel calls queryCplc with mService again.
     */
    @Override
    public void queryCplcFail() {
        hideLoading();
        cardInfoFailed();
    }

    /**
     * This and queryNonNFC both lead to NONDEFAULTPAYMENT, whose button opens the NFC settings
     * screen.
     */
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

    /**
     * Shows only a dialog; the panel and errAction stay as they were.
     */
    @Override
    public void queryAccountInconsistent() {
        hideLoading();
        showSetPayPweDialog("当前登录的华为账号不是开卡时的账号，卡片无法访问。");
    }

    /**
     * Reached after the recharge button. If unfinished orders exist and the first has a positive
     * amount, only that one is offered; confirming sends its order ID as TN to the wallet recharge
     * with mode "1". With no data, no orders or an amount of 0 or less, a recharge ProductModel is
     * built from cardInfoGather and amount selection opens.
     */
    @Override
    public void checkExceptionOrderSuccess(ExcepOrderRespond data) {
        hideLoading();
        if (data != null && data.isExistExcepOrder() && !data.getExcepOrderList().isEmpty()) {
            ExcepOrder order = data.getExcepOrderList().get(0);
            long amount = order.getAmount();
            if (amount > 0) {
                String exceptionAmount = com.mellebex.common.utils.AppUtils.parseAmount(amount);
                String alertMsg = "您有一笔" + exceptionAmount + "元异常订单需要处理，是否现在处理？";
                new SweetAlertDialog(this, 3)
                        .setTitleText("")
                        .setContentText(alertMsg)
                        .setConfirmText("确认")
                        .setCancelText("取消")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                LorvitroAppSwithAppUtils.toHuaWeiRecharge(
                                        createCardManageData(order.getOrderId()),
                                        "1");
                            }
                        })
                        .show();
                // Returning here keeps amount selection from opening while an old order is
                // pending, even if the user cancels the dialog.
                return;
            }
        }
        ProductModel productModel = new ProductModel();
        productModel.setProductNote("1、充值后的卡内余额不能超过1000元\n2、单日累计充值金额不能超过500元");
        // The card number becomes the product ID, and the device type is the source code 5 set in
        // getSeCardSuccess.
        productModel.setCardBalance(com.mellebex.common.utils.AppUtils.changeY2F(cardInfoGather.getBalance()));
        productModel.setProductType(ProductType.CARD_RECHARGE.getType());
        productModel.setProductName(ProductType.CARD_RECHARGE.getName());
        productModel.setProductId(cardInfoGather.getCardNo());
        productModel.setDeviceType(cardInfoGather.getCardInFoFrom());
        productModel.setProductTitle("公交卡充值");
        productModel.setSeModel("10");
        productModel.setSeid(seid);
        LorvitroAppSwithAppUtils.toSelectAmount(this, productModel);
    }

    /**
     * Caches the area code, then loads the applet list, which leads to getMyAppletsSuccess.
     */
    @Override
    public void getAidSuccess(String wfAreaCode) {
        AidHwCacheData.putHWAidData(wfAreaCode);
        presenter.getMyApplets(seid, "10");
    }

    @Override
    public void getAidFail() {
        errAction = GET_AID_FAIL;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "获取数据失败", "获取数据失败，请检查网络设置", "刷新");
    }

    /**
     * Prefers the returned city name over the location's own city. With no location nothing is
     * requested and the screen stays as it is.
     */
    @Override
    public void getAidMyAppletsSuccess(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            if (aMapLocation != null) {
                presenter.getAid(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "",
                        cityName, "2", aMapLocation.getCityCode(), aMapLocation.getAdCode());
            }
        } else {
            if (aMapLocation != null) {
                presenter.getAid(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "",
                        aMapLocation.getCity(), "2", aMapLocation.getCityCode(), aMapLocation.getAdCode());
            }
        }
    }

    @Override
    public void getAidMyAppletsFail() {

    }

    /**
     * Builds the wallet hand-off for the current card. The TN is either a payment's online TN or
     * an unfinished order's ID; SE type "10", device type 5 and task type 1 are fixed.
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
     * The loading dialog stays up until checkExceptionOrderSuccess hides it or an error arrives;
     * the card number comes from cardInfoGather.
     */
    @OnClick(R.id.bt_mobile_swp_recharge)
    public void toRecharge() {
        showLoading("正在检查订单，请稍等...");
        int PAYTYPE_RECHARGE = 2;
        presenter.checkExceptionOrder(cardInfoGather.getCardNo(), "", PAYTYPE_RECHARGE);
    }

    @OnClick(R.id.right_title)
    public void toSWPHelp() {
        LorvitroAppSwithAppUtils.toApp(1,
                null, "https://help.example:16040/dist/#/huawei");
    }


    /**
     * Stores the location first so later steps can read its city and coordinates. A logged-in user
     * goes on to bind the wallet; anyone else gets the 去登录 panel.
     */
    public void positionSuccess(LorvitroGDLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
        UserData userData = UserCacheData.getUserData();
        if (null != userData && userData.isLogin()) {
            bindWalletService();
        } else {
            noLogin();
        }
    }

    public void cardInfoFailed() {
        errAction = CARDINFOFAILED;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "提示",
                "卡信息获取失败，请检查华为钱包是否已经登录。", "重试");
    }

    public void cardNonDefaultPayment() {
        errAction = NONDEFAULTPAYMENT;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "提示",
                "华为钱包不是默认付款应用", "去设置");
    }

    /**
     * Shares NONDEFAULTPAYMENT, so its 去设置 button also opens the NFC settings screen, and
     * returning from there queries the CPLC again.
     */
    public void cardNoNFC() {
        errAction = NONDEFAULTPAYMENT;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "提示",
                "NFC没有开启", "去设置");
    }

    /**
     * A click on this panel switches errAction to NO_POSITION_PERMISSIONS_CLICK before leaving for
     * permission management, and onResume turns that into the refresh panel.
     */
    public void noPositionPermissions() {
        errAction = NO_POSITION_PERMISSIONS;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "定位失败",
                "使用该业务需要启动定位服务，请去设置启用权限", "去设置");
    }

    public void noPositionPermissionsRefresh() {
        errAction = PLEASE_REFRESH;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "定位失败",
                "使用该业务需要启动定位服务，请去设置启用权限", "刷新");
    }

    public void positionFail(String fail) {
        errAction = POSITION_FAIL;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "定位失败",
                "该业务需要定位后才能使用，请重新定位", "重新定位");
    }

    public void noLogin() {
        errAction = NO_LOGIN;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "暂未登录",
                "该业务登录后才能使用", "去登录");
    }

    /**
     * One handler for the error button; the branch taken is the errAction set by the last panel
     * method.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (errAction) {
                case POSITION_FAIL:
                    toRefreshPosition();
                    break;
                case NO_POSITION_PERMISSIONS:
                    // Changed before leaving so onResume can tell that the user came back from
                    // settings.
                    errAction=NO_POSITION_PERMISSIONS_CLICK;
                    LorvitroAppSwithAppUtils.toRightsManagement(MobileCardRideActivity.this);
                    break;
                case CARD_USER_NO_OPEN_ACTIVATION:
                    //卡用户还没开通业务
                    if (presenter != null) {
                        presenter.toApplyCard();
                    }
                    break;
                case NO_READ_PHONE_PERMISSIONS:
                    LorvitroAppSwithAppUtils.toRightsManagement(getContext());
                    break;
                case GET_CARD_INFO_FAIL:
                    if (presenter != null) {
                        getAppletStatus();
                    }
                    break;
                case HUAWEI_PAY_CONNECTION_FAILS:
                    bindWalletService();
                    break;
                case CARDINFOFAILED:
                    showLoading("请稍等...");
                    presenter.queryCplc(mService);
                    break;
                case NONDEFAULTPAYMENT:
                    // Started for a result with NONDEFAULTPAYMENT as the request code, which
                    // onActivityResult matches.
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS),
                            NONDEFAULTPAYMENT);
                    break;
                case GET_AID_FAIL:
                    // Unlike getAidMyAppletsSuccess, this retry uses the location's own city.
                    if (aMapLocation != null) {
                        presenter.getAid(aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "",
                                aMapLocation.getCity(), "2",
                                aMapLocation.getCityCode(), aMapLocation.getAdCode());
                    }
                    break;
                case HUAWEI_WALLET:
                    bindWalletService();
                    break;
                case NO_LOGIN:
                    LorvitroAppSwithAppUtils.alertLogin(MobileCardRideActivity.this);
                    break;
                case PLEASE_REFRESH:
                    if (!PermissionUtils.isHasPermission(MobileCardRideActivity.this, REQUEST_PERMISSION)) {
                        noPositionPermissions();
                    } else {
                        toRefreshPosition();
                    }
                    break;
            }
        }
    };

    /**
     * Only posts a request (tag 11, code 2) on the bus; this class reacts to locations only
     * through tag 9 events in nfcRead.
     */
    private void toRefreshPosition() {
        EventBus.getDefault().post(new EventMsg(11,
                2, "请求刷新定位"));
    }

    //错误界面显示
    private void showQrErrView(int errIconResourcesId, String errTitle, String Content, String btnTxt) {
        // Swaps the pager for the error panel and disables recharge. Each part is hidden when its
        // argument is empty, or 0 for the icon; for example, appletNoDownload passes icon 0, so
        // only the title, text and 去领取 button show.
        mCardList.setVisibility(View.GONE);
        mErrVew.setVisibility(View.VISIBLE);
        mBtnRecharge.setEnabled(false);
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

    /**
     * Any presenter error runs the base handling, then becomes the get-card-info panel with
     * GET_CARD_INFO_FAIL.
     */
    @Override
    public void showError(int errorCode, String msg) {
        super.showError(errorCode, msg);
        getCardInfoFail();
    }

    /**
     * Queries the CPLC again after the NFC settings screen, whatever resultCode it returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NONDEFAULTPAYMENT) {
            showLoading("请稍等...");
            presenter.queryCplc(mService);
        }
    }

    /**
     * Confirm-only dialog that closes on confirm.
     */
    private void showSetPayPweDialog(String message) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), 3)
                .setTitleText("提示")
                .setContentText(message)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        sweetAlertDialog.show();
    }
}
