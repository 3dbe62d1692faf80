/*
 * Drives a screen for a transit card held on the phone's SIM. The screen shows either an error
 * panel with one action button or a pager of cards with the current card's balance. The main flow
 * starts with presenter.startPosition. The location result arrives as an EventBus message and
 * leads to presenter.getAid. getAidSuccess stores AID and asks for the seid, which leads to
 * checkPamid and then getMyApplets. getMyAppletsSuccess builds the pager, and page selection
 * requests each card's balance. Three fields carry state between steps. errAction decides what the
 * error button does. AND_PACKET_INTERFACE and isReadMobileSeid steer how the card SDK's onResponse
 * answers continue. DownloadManager fetches and installs the external wallet app when it is
 * missing.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.cmcc.wallet.nfc.api.core.CardUtils;
import com.cmcc.wallet.nfc.api.core.ResponseCallback;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.UserData;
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
import com.mellebex.lorvitro.mvp.contract.CardInfoContract;
import com.mellebex.lorvitro.mvp.model.CardInfoModel;
import com.mellebex.lorvitro.mvp.presenter.CardInfoPresenter;
import com.mellebex.lorvitro.mvp.view.adapter.CardPagerAdapter;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.ShadowTransformer;
import com.mellebex.lorvitro.utils.SimCardUtils;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.lorvitro.cache.LorvitroReaderCacheData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the MVP view for CardInfoPresenter and as the card SDK's response callback. Every
 * error or empty state is drawn through showQrErrView, which replaces the pager with the error
 * panel.
 */
public class MobileSwpAppleInfoFragment extends CrbBaseMvpFragment<CardInfoContract.Presenter, CardInfoContract.View> implements CardInfoContract.View, ResponseCallback {
    /**
     * Comes either from the presenter through getSeidSueecss or from the "SEID" field of an SDK
     * command 190 answer. It is passed to checkPamid and getMyApplets.
     */
    private String seid;

    /**
     * The card pager is visible only while the error panel is hidden. The two always swap
     * together.
     */
    @BindView(R.id.vp_card_list)
    ViewPager mCardList;

    @BindView(R.id.bt_mobile_swp_recharge)
    SuperButton mBtnRecharge;

    @BindView(R.id.swp_card_balance)
    TextView mCardBalance;

    /**
     * The panel and its icon, title, content and button are filled only by showQrErrView.
     */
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
     * These constants are the values errAction can take. onClickListener switches on them to pick
     * what the single error button does.
     */
    private final int GET_CARD_STATUS_FAIL = 0;     //获取卡片状态失败
    private final int POSITION_FAIL = 1;            //定位失败
    private final int NO_POSITION_PERMISSIONS = 2;  //获取定位权限失败
    private final int CARD_USER_NO_OPEN_ACTIVATION = 3;//卡片使用时未开卡用户
    private final int NO_READ_PHONE_PERMISSIONS = 4;//用户拒绝获取seid权限
    private final int GET_CARD_INFO_FAIL = 5;//获取交通卡信息失败
    private final int GET_CARD_INFO_SUCCESS = 6;//获取交通卡信息成功
    private final int INSTALLED_AND_PACKAGES = 7;//已安装和包，进入和包中领取
    private final int NOT_INSTALLED_AND_PACKAGES = 8;//未安装和包
    private final int IS_DOWNLOADING = 1001;//应用正在下载中
    private final int MANUALLY_REFRESH = 10;   //手动刷新
    private final int NO_LOGIN = 14;   //TSM需要用户登录
    /**
     * Starts at 0, the same value as GET_CARD_STATUS_FAIL, which has no case in the click switch.
     * The error button does nothing until some method assigns another value.
     */
    private int errAction = 0;
    /**
     * Holds the last successful location. While it is null, getAppletStatus and cityNoActivation
     * do nothing.
     */
    LorvitroGDLocation aMapLocation;

    /**
     * Holds the last balance read from the card. The recharge button and taps on an existing card
     * pass it to the card-info screen.
     */
    CardInfoGather cardInfoGather;
    /**
     * Index into downLoadAppletData. It is kept when the pager is rebuilt, so getMyAppletsSuccess
     * reselects the same index.
     */
    private int viewPageCurrentPosition = 0;

    private String appletAid;

    private boolean inMobileAndPackage = true;

    private boolean isHaveCAP = false; //是否有交通卡

    /**
     * When this equals OPENCARDSTATUES, the next successful command 140 answer goes on to a SIM
     * info query instead of the install check. It is reset to 0 when consumed, so it acts once.
     */
    private int AND_PACKET_INTERFACE = 0;

    private int OPENCARDSTATUES = 10001; //开卡流程
    private final int CARD_INIT_FAIL = 9;//卡片初始化失败


    private EventMsg eventMsg;

    private final int NEED_TO_NFC = 10002;  //请开通NFC功能

    /**
     * Stays null until getMyAppletsSuccess. onPageSelected and getSeCardSuccess index into it by
     * page position.
     */
    private List<DownLoadAppletData> downLoadAppletData;
    /**
     * Picks what the command 190 answer does with the SEID. If true, it runs the normal path
     * through getSeidSueecss once and then clears itself. If false, it continues the open-card
     * path through doCheckCardInstalled.
     */
    private boolean isReadMobileSeid = false;
    /**
     * Stays empty until getAidSuccess. It is passed to every card SDK call.
     */
    private String AID = "";
    private boolean isFirstApp = false;
    /**
     * A one-shot guard. A zero balance triggers readMobileNoCapCard only once in the life of this
     * fragment instance.
     */
    private boolean isAmount = true;

    /**
     * Any message posted here starts the card application through the presenter, whatever its what
     * field. It runs on the looper of the thread that constructed the fragment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            presenter.toApplyCard();
        }
    };

    /**
     * Gives the base class's loader a factory. The factory builds a CardInfoPresenter backed by a
     * fresh CardInfoModel.
     */
    @Override
    public Loader<CardInfoContract.Presenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoaderV4<CardInfoContract.Presenter>(getContext(), new PresenterFactory() {
            @Override
            public Presenter create() {
                return new CardInfoPresenter(new CardInfoModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_mobile_swp_apple_info;
    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {

    }

    /**
     * managerand receiver must be assigned before registerReceiver uses manager's action constant.
     * isInitView lets EventBus tag 9 messages act, and the loading panel is shown until the first
     * result arrives.
     */
    @Override
    public void initView() {
        mQrErrBtn.setOnClickListener(onClickListener);
        // From here on, this fragment receives onResponse for every card SDK command. The callback
        // is removed in onDestroyView.
        CardUtils.getInstance().registerResponseCallback(this);

        manager= (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        receiver =new DownloadCompleteReceiver();
        //注册广播
        getActivity().registerReceiver(receiver,new IntentFilter(manager.ACTION_DOWNLOAD_COMPLETE));
        isInitView = true;
        showErrViewLoad();
    }

    /**
     * Only records the flag and asks for SIM info. The answer arrives later in onResponse as
     * command 190, which branches on isReadMobileSeid. When called with false, the SEID continues
     * the open-card path.
     */
    public void getSeidMove(boolean falg){

        isReadMobileSeid = falg;
        CardUtils.getInstance().doGetSimInfo(getContext(), AID);
    }

    /**
     * EventBus throws if the same subscriber registers twice, so registration is guarded.
     * onDestroy unregisters.
     */
    @Override
    public void initData() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread and dispatches on the message tag. Tags 5 and 7 fetch the applet
     * list. Tag 4 carries a balance read and is used only when its source is 4. Tag 30 shows the
     * download notice. Tags 9 and 20 re-check the wallet app. Tag 31 restarts location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcRead(EventMsg eventMsg) {
        this.eventMsg = eventMsg;
        switch (this.eventMsg.getTag()) {
            case 7:
            case 5:
                checkPamidSuccess();
                break;
            case 4:
                // The card read is applied to the page the user is on now, not to the page it was
                // requested for.
                CardInfoGather cardInfo = (CardInfoGather) eventMsg.getData();
                if (cardInfo.getCardInFoFrom() == 4) {
                    getSeCardSuccess(viewPageCurrentPosition, cardInfo);
                }
                break;
            case 30:
                // errAction is left as it was, so the refresh button repeats whatever action the
                // previous panel set.
                showQrErrView(0, "", "该业务需要下载移动和包才能使用，请下载安装登录后使用", "刷新");
                break;
            case 9:
                // Acts only while the page is shown and initView has run. Tag 20 clears both
                // flags, so after that this case is ignored until the view is set up again.
                if(isThisShow && isInitView) {
                    if (!AppUtils.checkAppInstalled(getActivity(), "com.cmcc.hebao")) {
                        inMobileAndPackage = true;
                        notMobileAndPackage();
                    }
                }
                break;
            case 20:
                if (!AppUtils.checkAppInstalled(getActivity(), "com.cmcc.hebao")) {
                    inMobileAndPackage = true;
                    notMobileAndPackage();
                } else {
                    // For a location result, code 1 carries the location, 2 carries an error
                    // message, and 3 means location permission is missing.
                    switch (eventMsg.getCode()) {
                        case 1:
                            positionSuccess((LorvitroGDLocation) eventMsg.getData());
                            break;
                        case 2:
                            positionFail(eventMsg.getMsg());
                            break;
                        case 3:
                            noPositionPermissions();
                            break;
                    }
                    // Clearing both flags stops later tag 9 messages from replacing the panel with
                    // the download notice.
                    isThisShow = false;
                    isInitView = false;
                }
                break;
            case 31:
                presenter.startPosition();
                break;
        }
    }

    @Override
    public void initDataMVP() {


    }

    private boolean isThisShow = false;  //当前页面是否显示
    private boolean isInitView = false; //是否初始化
    /**
     * Becomes false in getMyAppletsSuccess. After that, becoming visible no longer restarts the
     * flow by itself, and only the error button does.
     */
    private boolean isRequest = true; //是否第一次请求，当隐藏时只有手动刷新
    /**
     * Runs when the pager shows or hides this page. When shown, it checks in order that the wallet
     * app is installed, the device has NFC, NFC is on, this is the first request, and the user is
     * logged in. Only then does it start location.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isThisShow = true;
            if (!AppUtils.checkAppInstalled(getActivity(), "com.cmcc.hebao")) {
                inMobileAndPackage = true;
                notMobileAndPackage();
            } else {
                // An enabled recharge button means a balance is already on screen. In that case
                // nothing is re-checked or re-requested.
                if (!mBtnRecharge.isEnabled()) {
                    if (!SimCardUtils.isNFCAble(getContext())) {
                        notSupportNFC();
                    } else if (SimCardUtils.isNFCOpen(getContext())) {
                        // A failed card init is left for the user's refresh tap, so showing the
                        // page again does not restart the same failing flow.
                        if (isRequest && (errAction != CARD_INIT_FAIL)) {
                            UserData data = UserCacheData.getUserData();
                            if (data != null && data.isLogin()) {
                                presenter.startPosition();
                            } else {
                                noLogin();
                            }
                        }
                    } else {
                        needOpenNFC();
                    }
                }
            }
        } else {
            isThisShow = false;
        }
    }

    private boolean ispFirst = false;

    private boolean isDownHeBao = true;
    /**
     * Runs only while the page is visible and phone state permission is granted. It then re-checks
     * whether the wallet app is installed, so a removal made while the user was away shows the
     * download panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("====mobile swp onResume");
        if (getUserVisibleHint()) {
            if(PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                if(!AppUtils.checkAppInstalled(getContext(),"com.cmcc.hebao")){
                    isDownHeBao = true;
                    notMobileAndPackage();
                }
            }
        }
    }

    /**
     * Pairs with the registration in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void cityIsActivation() {
    }

    /**
     * Without a stored location it does nothing, and whatever panel is already shown stays.
     */
    @Override
    public void cityNoActivation() {
        if (aMapLocation != null) {
            showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂未开通", "当前城市暂未开通该业务\n所在城市：" + aMapLocation.getCity(), "");
        }
    }

    /**
     * The empty button text hides the button, and errAction is not changed.
     */
    public void notSupportNFC() {
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "提示", "您的手机不支持NFC功能", "");
    }

    public void needOpenNFC() {
        errAction = NEED_TO_NFC;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "提示", "需要开启NFC功能才可以使用移动公交卡片。", "去开启");
    }

    /**
     * The button text is set, so a tap re-runs toApplyCard through the
     * CARD_USER_NO_OPEN_ACTIVATION case.
     */
    @Override
    public void appletNoDownload() {
        errAction = CARD_USER_NO_OPEN_ACTIVATION;
        showQrErrView(0, "暂未开通", "您还未开通该业务", "去领取");

    }

    public void noLogin() {
        errAction = NO_LOGIN;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "暂未登录", "该业务登录后才能使用", "去登录");

    }


    /**
     * Swaps the error panel for the pager and stores the applet AID from the response.
     */
    @Override
    @Deprecated
    public void appletIsDownload(AppletInfoData appletInfoData) {
        mCardList.setVisibility(View.VISIBLE);
        mErrVew.setVisibility(View.GONE);
        appletAid = appletInfoData.getAppletAid();
    }

    /**
     * errAction is set, but the empty button text hides the button, so that action cannot be
     * triggered from this panel.
     */
    @Override
    public void cardNonsupport() {
        errAction = CARD_USER_NO_OPEN_ACTIVATION;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂不支持", "开通前请前往移动营业厅免费更换移动NFC卡", "");
    }

    /**
     * CARD_INIT_FAIL makes the refresh button rerun the open-card flow. It also stops
     * setUserVisibleHint from restarting on its own.
     */
    public void cardInitFial() {
        errAction = CARD_INIT_FAIL;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "获取数据失败", "卡片初始化失败", "刷新");
    }
    /**
     * Reached when a command 140 failure message equals the signature-check text exactly. The
     * follow-up is the same as for an init failure.
     */
    public void cardSignature() {
        errAction = CARD_INIT_FAIL;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "签名失败", "请将您的和包支付App升级为最新版本或者拨打10086人工咨询", "刷新");
    }

    /**
     * Also reached through showError. The refresh button restarts from location.
     */
    @Override
    public void getCardInfoFail() {
        errAction = GET_CARD_INFO_FAIL;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "获取数据失败", "获取数据失败，请检查网络设置", "刷新");
    }


    /**
     * The button opens the app's permission settings.
     */
    @Override
    public void noGetSeidPermissions() {
        errAction = NO_READ_PHONE_PERMISSIONS;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "获取数据失败", "使用该业务需要启用电话权限，请去设置启用权限", "去设置");
    }

    /**
     * No button text, so the panel is a dead end until something else replaces it.
     */
    @Override
    public void getSeidFail() {
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂不支持", "获取手机数据失败，暂时无法使用该功能", "");
    }

    /**
     * getAppletStatus needs a stored location. Without one, the flow stops here with no change on
     * screen.
     */
    @Override
    public void getSeidSueecss(String seid) {
        this.seid = seid;

        getAppletStatus();
    }

    /**
     * End of the open-card path. It runs after command 150 reports the card as installed, caches
     * the SEID and then applies for the card.
     */
    public void getMobileSeidSueecss(String seid){
        this.seid = seid;
        LorvitroReaderCacheData.putSwpMobileSeid(seid);

        presenter.toApplyCard();
    }



    /**
     * Passes the same literal type argument as checkPamid. The applet list comes back in
     * getMyAppletsSuccess.
     */
    @Override
    public void checkPamidSuccess() {
        presenter.getMyApplets(seid, "03");

    }

    private void getAppletStatus() {
        if (aMapLocation != null) {
            presenter.checkPamid(seid, "03","", "");
        }
    }


    /**
     * The panel says loading, but its button already restarts location in case no result arrives.
     */
    @Override
    public void showErrViewLoad() {
        errAction = MANUALLY_REFRESH;
        showQrErrView(R.mipmap.home_qr_code_err_loading, "正在加载中...", "如数据长时间未加载请手动刷新", "手动刷新");
    }

    @Override
    public void toApplyCardFail(String errMsg) {
        showShortToast(errMsg);
    }

    /**
     * position is the page index that onPageSelected asked for. The balance is stored on that list
     * item, and the labels change only if that page is still selected, because the user may have
     * swiped while the read was in progress.
     */
    @Override
    public void getSeCardSuccess(int position, CardInfoGather cardInfoGather) {
        errAction = GET_CARD_INFO_SUCCESS;
        this.cardInfoGather = cardInfoGather;
        if (downLoadAppletData != null && this.cardInfoGather != null) {
            this.cardInfoGather.setCardIcon(downLoadAppletData.get(position).getAppIcon());
        }
        // Caching the balance makes onPageSelected show it directly next time, because it requests
        // a read only for a negative balance.
        downLoadAppletData.get(position).setBalance(cardInfoGather.getCardBalance());

        if (position == viewPageCurrentPosition) {
            mCardBalance.setText(AppUtils.parseAmount(cardInfoGather.getCardBalance()));
            LogUtils.d("卡片金额：" +AppUtils.parseAmount(cardInfoGather.getCardBalance()));
            mBtnRecharge.setEnabled(true);

            // For example, a first read of 0 sets isAmount to false and starts
            // readMobileNoCapCard. A later read of 0 does nothing more.
            if(isAmount){
                if(cardInfoGather.getCardBalance() == 0){
                    isAmount = false;
                    readMobileNoCapCard();
                }
            }
        }
    }

    /**
     * Marks the first request as done and swaps in a new adapter over the returned list. Taps on
     * the add-card tile, view type 1, branch on the list size and isAvailable. Taps on other cards
     * open the card-info screen.
     */
    @Override
    public void getMyAppletsSuccess(List<DownLoadAppletData> data, int isAvailable) {
        isRequest = false;
        downLoadAppletData = data;
        mCardList.setVisibility(View.VISIBLE);
        mErrVew.setVisibility(View.GONE);
        mCardAdapter = new CardPagerAdapter(data, true);
        mCardShadowTransformer = new ShadowTransformer(mCardList, mCardAdapter);
        mCardList.setAdapter(mCardAdapter);
        mCardAdapter.setOnClickCardView(new CardPagerAdapter.CardInfoLinster() {

            @Override
            public void onCardViewLinster(DownLoadAppletData mData) {
                if (mData.getViewType() == 1) {
                    // The tile itself is one entry of data, so a size above 1 means another card
                    // already exists.
                    if (data.size() > 1) {
                        showShortToast("交通卡同时只能存在一张，如需添加新卡，需将旧卡删除");
                    } else {
                        if (presenter != null) {

                            // isAvailable 1 sends the user through the wallet app's verification
                            // before anything else. Any other value applies directly.
                            if( isAvailable  == 1 ){
                                LogUtils.d("该卡需要和包来进行AC初始化");
                                getMobilePackage();
                            }else{
                                isHaveCAP = true;
                                BuyingUtils.setBuriedPoint("MainPage_OpenCard_Mobile");
                                mobileAndPackage();
                            }
                        }
                    }
                } else {
                    if (cardInfoGather != null) {
                        LorvitroAppSwithAppUtils.toCardInfoApp(cardInfoGather, 4);
                    }
                }
            }
        });
        mCardList.setPageTransformer(false, mCardShadowTransformer);
        // Setting the limit to the list size keeps every card page alive instead of recreating
        // pages on swipe.
        mCardList.setOffscreenPageLimit(data.size());
        mCardList.addOnPageChangeListener(viewPageChangeListener);
        // ViewPager does not fire onPageSelected for the initial page, so it is called by hand to
        // load the current index.
        viewPageChangeListener.onPageSelected(viewPageCurrentPosition);

    }

    /**
     * Setting AND_PACKET_INTERFACE makes the doVerify answer (command 140) continue with a SIM
     * info query rather than the install check.
     */
    @Override
    public void getMobilePackage() {
        if (!AppUtils.checkAppInstalled(getActivity(), "com.cmcc.hebao")) {
            LogUtils.d("和包未安装,请先下载。");
            notMobileAndPackage();
        } else {
            LogUtils.d("和包已安装，进行初始化");
            AND_PACKET_INTERFACE = OPENCARDSTATUES;
            CardUtils.getInstance().doVerify(getContext(),AID);
        }
    }

    /**
     * Also sets isReadMobileSeid, so the SEID from the following SIM query goes through
     * getSeidSueecss. errAction is set to 0, so the error button has no action meanwhile.
     */
    @Override
    public void readMobileNoCapCard(){
        AND_PACKET_INTERFACE = OPENCARDSTATUES;
        errAction = 0;
        isReadMobileSeid =true;
        CardUtils.getInstance().doVerify(getContext(),AID);
    }

    @OnClick(R.id.bt_see_help)
    public void toSWPHelp() {

        String url = "https://pay.transitcard.example:16040/dist/#/mobile";
        LorvitroAppSwithAppUtils.toApp(1, null, url);
    }

    /**
     * Registered in getMyAppletsSuccess. onPageSelected loads or shows the balance for each page
     * chosen.
     */
    OnPageChangeListener viewPageChangeListener = new OnPageChangeListener() {

        // For example, swiping to page 2 whose balance is -1 disables recharge and calls
        // getSeCardData(2, aid). getSeCardSuccess(2, info) later stores the balance, so the next
        // visit to page 2 shows it without a read.
        @Override
        public void onPageSelected(int position) {
            LogUtils.d("=====onPageSelected:" + position);
            viewPageCurrentPosition = position;
            DownLoadAppletData item = downLoadAppletData.get(position);
            // View type 1 is the add-card tile, which has no balance.
            if (1 == item.getViewType()) {
                mCardBalance.setText("--.--");
                mBtnRecharge.setEnabled(false);
            } else {
                if (item.getBalance() < 0) {
                    mBtnRecharge.setEnabled(false);
                    presenter.getSeCardData(position, item.getEpAppAid());
                } else {
                    mCardBalance.setText(AppUtils.parseAmount(item.getBalance()));
                    LogUtils.d("卡片金额：" +AppUtils.parseAmount(item.getBalance()));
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

    /**
     * Longitude and latitude are sent as strings built by concatenation. The trailing literal is
     * passed as it stands.
     */
    public void positionSuccess(LorvitroGDLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
        presenter.getAid(aMapLocation.getCityCode(), aMapLocation.getAdCode(), aMapLocation.getLongitude() + "", aMapLocation.getLatitude() + "", aMapLocation.getCity(), "1");
    }

    public void noPositionPermissions() {
        errAction = NO_POSITION_PERMISSIONS;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "定位失败", "使用该业务需要启动定位服务，请去设置启用权限", "去设置");
    }

    /**
     * The error message argument is not shown. The panel always uses the fixed text.
     */
    public void positionFail(String errMsg) {
        errAction = POSITION_FAIL;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "定位失败", "该业务需要定位后才能使用，请重新定位", "重新定位");
    }


    public void mobileAndPackage() {
        presenter.toApplyCard();
    }

    /**
     * Blanks the balance label because the pager is hidden behind the download notice.
     */
    @Override
    public void notMobileAndPackage() {
        errAction = NOT_INSTALLED_AND_PACKAGES;
        mCardBalance.setText("--.--");
        showQrErrView(0, "", "该业务需要下载移动和包才能使用，请下载安装登录后使用", "去下载");

    }

    /**
     * AID must be stored before getSeId, because the later SDK calls all pass it.
     */
    @Override
    public void getAidSuccess(String aid) {
        this.AID = aid;
        presenter.getSeId();
    }

    /**
     * Reuses the not-open panel. That panel shows only when a location is stored.
     */
    @Override
    public void getAidFail() {
        cityNoActivation();
    }

    /**
     * Shares CARD_INIT_FAIL, so refresh reruns the open-card flow once the user has updated the
     * app.
     */
    public void mobileAndPackageVersionIsTooLow() {
        errAction = CARD_INIT_FAIL;
        mCardBalance.setText("--.--");
        showQrErrView(0, "", "当前和包版本太低，该业务需要下载最新版本移动和包才能使用，请下载安装登录后使用", "刷新");

    }


    private void toRefreshPosition() {
        presenter.startPosition();
    }

    /**
     * One listener serves the error button. What a tap does depends on errAction at that moment.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (errAction) {
                case POSITION_FAIL:
                    presenter.startPosition();
                    toRefreshPosition();

                    break;
                case NO_POSITION_PERMISSIONS:
                    LorvitroAppSwithAppUtils.toRightsManagement(MobileSwpAppleInfoFragment.this.getActivity());

                    break;
                case CARD_USER_NO_OPEN_ACTIVATION:
                    if (presenter != null) {

                        presenter.toApplyCard();
                    }

                    break;
                case NO_READ_PHONE_PERMISSIONS:
                    LorvitroAppSwithAppUtils.toRightsManagement(MobileSwpAppleInfoFragment.this.getActivity());

                    break;
                case GET_CARD_INFO_FAIL:
                    if (presenter != null) {

                        presenter.startPosition();
                    }

                    break;
                case INSTALLED_AND_PACKAGES:
                    showShortToast("去领取,跳转开卡页面");
                    CardUtils.getInstance().doVerify(getActivity(),AID);
                    break;
                // While the wallet app is still missing, the tap goes to doVerify. An SDK answer
                // on command 0 with code 10002 and a downloadUrl is what opens the download
                // dialog.
                case NOT_INSTALLED_AND_PACKAGES:
                    if (!AppUtils.checkAppInstalled(getActivity(), "com.cmcc.hebao")) {
                        CardUtils.getInstance().doVerify(getActivity(),AID);
                    } else {
                        toRefreshPosition();
                    }
                    break;
                case MANUALLY_REFRESH:
                    if (presenter != null) {

                        presenter.startPosition();
                    }

                    break;
                case NO_LOGIN:
                    LorvitroAppSwithAppUtils.alertLogin(MobileSwpAppleInfoFragment.this.getActivity());
                    break;
                // Only a toast, so repeated taps do not queue a second download.
                case IS_DOWNLOADING:
                    showLongToast("正在下载中，请稍等...");
                    break;
                case NEED_TO_NFC:
                    // Request code 1001 is checked in onActivityResult, which re-tests NFC when
                    // the user comes back.
                    startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), 1001);
                    break;
                case CARD_INIT_FAIL: //卡片初始化,跟卡片加载从新走一遍
                    // These flags set how the next SDK answers are handled. A command 140 success
                    // queries SIM info, and the command 190 SEID goes through getSeidSueecss.
                    AND_PACKET_INTERFACE = OPENCARDSTATUES;
                    inMobileAndPackage = false;
                    isReadMobileSeid = true;
                    presenter.startPosition();
                    break;
            }
        }

    };

    /**
     * Each call hides the pager and disables recharge. An icon id of 0 or empty text hides that
     * element. For example, notMobileAndPackage passes 0 and an empty title, so only the content
     * and the button show.
     */
    private void showQrErrView(int errIconResourcesId, String errTitle, String Content, String btnTxt) {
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
     * Every presenter error ends on the network-failure panel, whose refresh restarts from
     * location.
     */
    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        getCardInfoFail();
    }


    /**
     * The button is enabled only after a balance has been shown, so cardInfoGather has been set by
     * some read before this runs.
     */
    @OnClick(R.id.bt_mobile_swp_recharge)
    public void toRecharge() {
        LorvitroAppSwithAppUtils.toCardInfoApp(cardInfoGather, 4);
    }


    /**
     * The body is posted to the UI thread because every branch may touch views or dialogs. It
     * dispatches on commandId, and each success path starts the next SDK call, whose answer comes
     * back here.
     */
    @Override
    public void onResponse(final int code,  final String msg, final int commandId,  final String data) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (commandId) {
                    case 0:
                        // This answer carries JSON with a downloadUrl, which opens the
                        // download-confirm dialog.
                        if (code == 10002) {
                            try {
                                JSONObject response = new JSONObject(data);
                                String downloadUrl = response.optString("downloadUrl");
                                if (null != downloadUrl) {

                                    alertNewVersionDialog(downloadUrl);

                                }
                            } catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 100: //和包SDK 卡是否已安装
                        LogUtils.d("卡片安装接口返回code:" + code + ", msg:" + msg + " commandId:" + commandId + " ,data:" + data);
                        if (code == 0) {   //各模块间的接口调用如果成功，务必返回 0
                            if(!TextUtils.isEmpty(data)){
                                try {
                                    JSONObject response = new JSONObject(data);
                                    String progress = response.optString("progress");
                                    String status = response.optString("status");

                                    // An installed card leads to a SIM query with the flag false.
                                    // The SEID then goes through 190, doCheckCardInstalled, 150
                                    // and getMobileSeidSueecss to toApplyCard.
                                    if(!TextUtils.isEmpty(status) && status.equals("Installed")){
                                        getSeidMove(false);
                                    }else{
                                        showLongToast(msg);
                                    }

                                } catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        }else if (code==11001){
                            showLongToast("卡片安装失败，如多次失败，请打开和包App卸载该卡后再次操作");
                        } else {
                            showLongToast(msg);
                        }
                        break;
                    case 140: //使用身份认证的方式进行卡片初始化
                        try {
                            if(code==0) {


                                // The flag is consumed before the query, so a later command 140
                                // success takes the install branch instead.
                                if (AND_PACKET_INTERFACE == OPENCARDSTATUES) {
                                    AND_PACKET_INTERFACE = 0;

                                    CardUtils.getInstance().doGetSimInfo(getContext(), AID);
                                } else {
                                    LogUtils.d("身份认证接口返回:code:" + code + ", msg:" + msg + " commandId:" + commandId + " ,data:" + data);

                                    JSONObject response = new JSONObject(data);
                                    String status = response.optString("status");


                                    if(code == 0){
                                        if(!status.equals("Installed")){
                                            CardUtils.getInstance().doInstallCard(getActivity(),AID, false);
                                        }
                                    }

                                }
                            }else{
                                // A failure with an empty message changes nothing on screen.
                                if (!TextUtils.isEmpty(msg)) {
                                    if("签名校验失败".equals(msg)){
                                        cardSignature();
                                    }else{
                                        cardInitFial();
                                        showShortToast(msg);

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 190://获取手机卡信息
                        try {
                            LogUtils.d("获取手机号接口返回:code:" + code + ", msg:" + msg + " commandId:" + commandId + " ,data:" + data);

                            if (code==0) {

                                if(data !=null ) {

                                    JSONObject response = new JSONObject(data);



                                    // optString yields an empty string when the key is absent.
                                    // That empty value is still stored and passed on.
                                    seid = response.optString("SEID");

                                    if(isReadMobileSeid){
                                        isReadMobileSeid = false;
                                        LogUtils.d("=======>>seid非开卡流程，只获取一次seid:"+seid);

                                        getSeidSueecss(seid);
                                    }else{

                                        LogUtils.d("=======>>seid开卡流程seid:"+seid);
                                        CardUtils.getInstance().doCheckCardInstalled(getActivity(),AID);

                                    }
                                }else{
                                    getSeidFail();
                                }
                            } else {

                                getSeidFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 150://开卡状态
                        LogUtils.d("开卡状态接口返回:code:" + code + ", msg:" + msg + " commandId:" + commandId + " ,data:" + data);
                        if (code==0) {   //各模块间的接口调用如果成功，务必返回 0
                            if(!TextUtils.isEmpty(data)){
                                try {
                                    JSONObject response = new JSONObject(data);

                                    String status = response.optString("status");

                                    if(code == 0){
                                        // Not installed leads to installing the card. Installed
                                        // ends the open-card path.
                                        if(!status.equals("Installed")){
                                            CardUtils.getInstance().doInstallCard(getActivity(),AID, false);
                                        } else {
                                            getMobileSeidSueecss(seid);
                                        }
                                    }

                                } catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case 110: //卸载接口返回
                        LogUtils.d("卡片卸载接口返回:code:" + code + ", msg:" + msg + " commandId:" + commandId + " ,data:" + data);
                        break;
                    default:
                        // Any command not listed above that returns 16000 is handled as an
                        // outdated wallet app.
                        if (code==16000){
                            showLongToast(msg);
                            mobileAndPackageVersionIsTooLow();
                        }

                        break;

                }
            }
        });
    }

    /**
     * The id returned by enqueue. The download receiver ignores completions for any other id.
     */
    private  long downloadId;

    private SweetAlertDialog dialog;

    private DownloadManager.Request down;


    private void showUpdateDialog(final String downUrl,String msgTip){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(msgTip)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                downloadApk(downUrl);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // 用户取消，关闭对话框
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });


    }

    /**
     * Allows mobile and Wi-Fi networks and shows the download in the notification and downloads
     * UI. It saves under a fixed file name in the app's external files directory and keeps the id
     * for the receiver.
     */
    private void downloadApk(String downUrl){
        DownloadManager.Request down=new DownloadManager.Request(Uri.parse(downUrl));

        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        down.setShowRunningNotification(true);

        down.setVisibleInDownloadsUi(true);
        down.setDestinationInExternalFilesDir(getActivity(),null,"macApp"+".apk");
        downloadId=manager.enqueue(down);
    }




    /**
     * The SDK callback and instance are dropped with the view. initView registers again if the
     * view is created again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        CardUtils.getInstance().unRegisterResponseCallback();
        CardUtils.destoryInstance();

    }

    private DownloadCompleteReceiver receiver;
    private DownloadManager manager;
    /**
     * Local file URI of the finished download, read in the receiver and used by installAPK.
     */
    private String downUri;

    /**
     * Filters completions by id, reads the local URI of the file, then lets checkStatus decide by
     * the download's status.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(manager.ACTION_DOWNLOAD_COMPLETE)){
                // A missing extra yields -1, which is ignored unless it matches downloadId.
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (completedId != downloadId) {
                    return;
                }
                DownloadManager.Query query= new DownloadManager.Query();
                query.setFilterById(downloadId);

                Cursor c=manager.query(query);

                errAction=NOT_INSTALLED_AND_PACKAGES;

                if(c.moveToFirst()){
                    downUri=c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                }
                c.close();
                checkStatus();
            }
        }
    }

    /**
     * Queries the same download again by id. Only STATUS_SUCCESSFUL triggers anything. Running,
     * paused, pending and failed all leave the screen as it is.
     */
    private void checkStatus(){
        DownloadManager.Query query= new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor c=manager.query(query);
        if(c.moveToFirst()){
            int status=c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // This fragment's own nfcRead receives tag 30 and shows the download notice
                    // with a refresh button before the installer opens.
                    EventBus.getDefault().post(new EventMsg<>(30, 2, ""));
                    errAction=NOT_INSTALLED_AND_PACKAGES;

                    installAPK();
                    //下载完成安装APK
                    break;
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_FAILED:
                    break;
            }
        }else{
            errAction = NOT_INSTALLED_AND_PACKAGES;
        }
    }


    /**
     * 下载到本地后执行安装
     */
    private void installAPK() {
        // Needs downUri set by the receiver. The package-archive MIME type routes the intent to
        // the system installer.
        Intent i=new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse(downUri), "application/vnd.android.package-archive");
        startActivity(i);
    }
    /**
     * The dialog is shown on the framework's current top activity rather than this fragment's
     * activity. It cannot be dismissed by back or by an outside tap, so the user must confirm or
     * cancel.
     */
    private void alertNewVersionDialog(final String downloadUrl){
        Activity topActiviy = (Activity) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();

        final SweetAlertDialog dialog =new SweetAlertDialog(topActiviy)
                .setTitleText("下载移动和包")
                .setContentText("是否下载最新版的和包？")
                .setContentTextGravity(Gravity.LEFT);

        dialog.setConfirmText("立即下载")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // errAction is set before the download starts, so the error button only
                        // shows the waiting toast from then on.
                        errAction=IS_DOWNLOADING;
                        downloadApk(downloadUrl);
                        showShortToast("正在后台下载中，请勿重复下载...");
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();

    }

    SweetAlertDialog pDialog;
    /**
     * The result code is ignored. NFC state is re-tested directly, either continuing to location
     * or showing the enable-NFC panel again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (SimCardUtils.isNFCOpen(getContext())) {
                presenter.startPosition();
            } else {
                needOpenNFC();
            }
        }
    }
}
