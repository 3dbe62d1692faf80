/*
 * Runs a SIM transit-card screen that goes through a chain of checks before it shows any card: the
 * external app checked by package name must be installed, NFC must be present and on, and the user
 * must be logged in; then the presenter locates the device, resolves the card AID for the city,
 * reads the SEID and lists the user's applets in a ViewPager with balance and recharge. Each
 * failing step calls showQrErrView and records an errAction code, and the single error-button
 * listener switches on that code to choose a retry or a settings action. CardUtils results arrive
 * in onResponse keyed by command id, where the AND_PACKET_INTERFACE and isReadMobileSeid flags
 * choose the next call. Event bus messages carry location results and refresh requests, and a
 * DownloadManager receiver handles the downloaded APK.
 */
package com.mellebex.lorvitro.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.LogUtils;
import com.cmcc.wallet.nfc.api.core.CardUtils;
import com.cmcc.wallet.nfc.api.core.ResponseCallback;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.UserData;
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
 * 交通公交卡
 *
 */

public class MobileSwpAppleInfoActivity extends CrbMvpBaseActivity<CardInfoContract.Presenter ,CardInfoContract.View> implements CardInfoContract.View,ResponseCallback {
    /**
     * Bound by ButterKnife to the layout from setLayout; it holds one page per applet returned to
     * getMyAppletsSuccess and is hidden whenever the error view is shown.
     */
    @BindView(R.id.vp_card_list)
    ViewPager mCardList;
    @BindView(R.id.iv_swp_err_icon)
    ImageView mQrErrIcon;
    @BindView(R.id.swp_err_title)
    TextView mQrErrTitle;
    @BindView(R.id.swp_err_content)
    TextView mQrErrContent;
    @BindView(R.id.sbt_swp_err_btn)
    SuperButton mQrErrBtn;
    /**
     * Error container that showQrErrView makes visible in place of mCardList; its icon, title,
     * content and button are filled or hidden one by one.
     */
    @BindView(R.id.rl_swp_err_view)
    RelativeLayout mErrVew;
    /**
     * Enabled only once a balance has been shown for the selected page; initDataMVP treats an
     * enabled button as "already loaded" and skips the whole start sequence.
     */
    @BindView(R.id.bt_mobile_swp_recharge)
    TextView mBtnRecharge;
    @BindView(R.id.swp_card_balance)
    TextView mCardBalance;
    /**
     * Last event bus message received by nfcRead, kept as a field.
     */
    private EventMsg eventMsg;
    /**
     * SEID from the SIM-info response or the presenter; checkPamid and getMyApplets both send it,
     * so it must be set before those calls.
     */
    private String seid;
    /**
     * Filled only by appletIsDownload from the applet info it receives.
     */
    private String appletAid;
    // 获取卡片状态失败
    private final int GET_CARD_STATUS_FAIL=0;
     //定位失败
    private final int POSITION_FAIL = 1;
     //没有定位权限
    private final int NO_POSITION_PERMISSIONS = 2;
    // 卡片未开通或已经失效
    private final int CARD_USER_NO_OPEN_ACTIVATION = 3;
    // 没有获取手机数据权限
    private final int NO_READ_PHONE_PERMISSIONS = 4;
    // 获取卡片信息失败
    private final int GET_CARD_INFO_FAIL = 5;
     //获取卡片信息成功
    private final int GET_CARD_INFO_SUCCESS = 6;
     //安装和包正常,接口
    private final int INSTALLED_AND_PACKAGES = 7;
    //和包不可用
    private final int NOT_INSTALLED_AND_PACKAGES = 8;
    //下载中状态码
    private final int IS_DOWNLOADING = 1001;
    //手动刷新
    private final int MANUALLY_REFRESH = 10;
    //未登录
    private final int NO_LOGIN = 14;
    // 错误操作
    private int errAction = GET_CARD_STATUS_FAIL;
    /**
     * Rebuilt on each getMyAppletsSuccess, together with the shadow transformer that wraps it.
     */
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    /**
     * Page the user is looking at; getSeCardSuccess updates the balance text and recharge button
     * only when its position matches this value.
     */
    private int viewPageCurrentPosition = 0;
    /**
     * Set true whenever the external app is found missing and false on the CARD_INIT_FAIL retry.
     */
    private boolean inMobileAndPackage=true;

    /**
     * Location stored by positionSuccess; getAppletStatus and cityNoActivation do nothing while it
     * is null.
     */
    LorvitroGDLocation aMapLocation;
    SweetAlertDialog pDialog;
    /**
     * Set true when a card is opened directly through toApplyCard, without the verify step.
     */
    private boolean isHaveCAP = false;
    /**
     * When it equals OPENCARDSTATUES, the next successful verify response (command 140) resets it
     * to 0 and reads SIM info instead of checking the install status.
     */
    private int AND_PACKET_INTERFACE = 0;
    /**
     * Marker value compared against AND_PACKET_INTERFACE.
     */
    private int OPENCARDSTATUES = 10001;
    /**
     * Stored in errAction after an init or signature failure; initDataMVP will not start the
     * sequence by itself while this code is set, so only the error button retries.
     */
    private final int CARD_INIT_FAIL = 9;
    /**
     * errAction value that makes the error button open the system NFC settings.
     */
    private final int NEED_TO_NFC = 10002;
    /**
     * Most recent card read result; the recharge button and the card-detail click pass it on with
     * source 4.
     */
    CardInfoGather cardInfoGather;
    /**
     * Chooses the route of the next SIM-info response: true goes to getSeidSueecss and the applet
     * list, false goes to the card-installed check of the open-card flow.
     */
    private boolean isReadMobileSeid = false;
    /**
     * Card AID resolved for the current city; empty until getAidSuccess, yet every CardUtils call
     * passes it.
     */
    private String AID = "";
    private boolean isFirstApp = false;
    /**
     * Lets a zero balance cause exactly one re-read; getSeCardSuccess clears it the first time.
     */
    private boolean isAmount = true;
    /**
     * Set by initView and cleared after a location result; event tag 9 is acted on only while this
     * and isThisShow are both true.
     */
    private boolean isInitView = false;
    private boolean isThisShow = false;
    /**
     * Cleared by the first getMyAppletsSuccess so that initDataMVP no longer starts location
     * again.
     */
    private  boolean isRequest=true; //保证只走一次列表数据

    private boolean ispFirst=false;
    private boolean isDownHeBao=true;

    /**
     * Creates the presenter through a PresenterLoader whose factory builds CardInfoPresenter with
     * a new CardInfoModel.
     */
    @Override
    public Loader<CardInfoContract.Presenter> onCreateLoader(int id, Bundle args) {

        return new PresenterLoader<>(this, new PresenterFactory() {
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

    /**
     * Wires the error button, registers this activity as the CardUtils response target and listens
     * for finished downloads, then shows the loading state, whose MANUALLY_REFRESH code lets the
     * button restart location.
     */
    @Override
    public void initView() {
        mQrErrBtn.setOnClickListener(onClickListener);
        CardUtils.getInstance().registerResponseCallback(this);
        manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();
        registerReceiver(receiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        isInitView=true;
        showErrViewLoad();
    }

    /**
     * The flag must be stored before doGetSimInfo, because onResponse reads it when the command
     * 190 reply arrives; false leads to doCheckCardInstalled.
     */
    public void getSeidMove(boolean falg) {
        isReadMobileSeid = falg;
        CardUtils.getInstance().doGetSimInfo(getContext(),AID);
    }
    /**
     * Registration is guarded because EventBus throws when the same subscriber is registered
     * twice.
     */
    @Override
    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Dispatches event bus messages on the main thread by tag: card reads, list reloads, the app
     * re-check, location results, the post-download prompt and location restarts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcRead(EventMsg eventMsg) {
        this.eventMsg = eventMsg;
        switch (this.eventMsg.getTag()) {
            //nfc数据读取成功
            case 4:
                CardInfoGather cardInfo = (CardInfoGather) eventMsg.getData();
                int from = cardInfo.getCardInFoFrom();
                // Only reads whose source is 4 count as this screen's card; other sources are
                // ignored.
                if (from == 4) {
                    getSeCardSuccess(viewPageCurrentPosition, cardInfo);
                }
                break;
            // Tags 5 and 7 both reload the applet list with the current seid.
            case 5:
                //获取卡信息
                checkPamidSuccess();
                break;
            case 7:
                checkPamidSuccess();
                break;
            // Re-check of the external app, done only while the screen is marked shown and
            // initialised.
            case 9:
                if (isThisShow && isInitView && !AppUtils.checkAppInstalled(this, "com.cmcc.hebao")) {
                    inMobileAndPackage = true;
                    notMobileAndPackage();
                }
                break;
            //定位结果
            case 20:
                //判断是否安装和包
                if(!AppUtils.checkAppInstalled(this, "com.cmcc.hebao")) {
                    // A missing app ends the location handling at once, before the two flags below
                    // are reset.
                    inMobileAndPackage =true;
                  notMobileAndPackage();
                    return;
                }

               // Code 1 carries the location, code 2 a failure message and code 3 a missing
               // permission; any other code changes nothing but still clears the flags.
               switch (eventMsg.getCode()){
                   case 1:
                       //定位成功
                       positionSuccess((LorvitroGDLocation) eventMsg.getData());
                       break;
                   case 2:
                       //定位失败（权限，超时，其他）
                       positionFail(eventMsg.getMsg());
                       break;
                   case 3:
                       //需要定位权限
                       noPositionPermissions();
                       break;
               }
                //重置两个标记
                isThisShow=false;
                // Clearing isInitView as well means tag 9 is ignored until initView runs again.
                isInitView=false;
                break;
            // Posted by checkStatus after the APK download succeeds; the "刷新" button keeps the
            // NOT_INSTALLED_AND_PACKAGES action and restarts location.
            case 30:
                showQrErrView(0, "", "该业务需要下载移动和包才能使用，请下载安装登录后使用", "刷新");
                break;
            // Restarts location; the result comes back as tag 20.
            case 31:
                presenter.startPosition();
                break;

        }


    }
   @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("====mobile swp onResume");
    }
    /**
     * Unregisters from the event bus and CardUtils and then destroys the CardUtils instance, so no
     * further onResponse calls reach this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CardUtils.getInstance().unRegisterResponseCallback();
        CardUtils.destoryInstance();

    }

    @Override
    public void setTitle(CommonTitleBar commonTitleBar) {
        commonTitleBar.getCenterTextView().setText("SIM交通卡");
    }

    /**
     * Applies the gates in order, external app, NFC hardware, NFC switch, then login, and starts
     * location only when all pass and the list has not loaded yet.
     */
    @Override
    public void initDataMVP() {
        if(!AppUtils.checkAppInstalled(this, "com.cmcc.hebao")) {
            inMobileAndPackage = true;
            notMobileAndPackage();
        }else {
            // An enabled recharge button means a balance is already on screen, so nothing is
            // reloaded.
            if(mBtnRecharge.isEnabled()){
                return;
            }

            // 判断当前手机是否支持NFC
            if(!SimCardUtils.isNFCAble(getContext())){
                notSupportNFC();
            } else {
                // 判断当前手机的NFC是否开启
                if (SimCardUtils.isNFCOpen(getContext())){
                   // isRequest turns false after the first list load, and CARD_INIT_FAIL waits for
                   // the user to press the error button.
                   if(isRequest&&errAction!=CARD_INIT_FAIL) {
                       UserData data = UserCacheData.getUserData();
                       if (data != null&&data.isLogin()) {
                           presenter.startPosition();
                       } else {
                           noLogin();
                       }
                   }
                }else{
                    // 弹出提示需要开启NFC的弹窗！！！
                    needOpenNFC();
                }

            }
        }
    }

    @Override
    public void cityIsActivation() {
    }

    /**
     * Shows the city from the stored location; without a location no message is shown.
     */
    @Override
    public void cityNoActivation() {
        if(aMapLocation == null){
            return;
        }
        showQrErrView(0, "暂未开通", "当前城市暂未开通该业务\n所在城市：" + aMapLocation.getCity(), "");
    }
    public void notSupportNFC() {
        showQrErrView(0, "提示", "您的手机不支持NFC功能", "");
    }

    /**
     * Sets NEED_TO_NFC so the button opens NFC settings, whose result is checked in
     * onActivityResult.
     */
    public void needOpenNFC() {
        errAction = NEED_TO_NFC;
        showQrErrView(0, "提示", "需要开启NFC功能才可以使用移动公交卡片。", "去开启");
    }
    /**
     * Lets the button start toApplyCard through CARD_USER_NO_OPEN_ACTIVATION.
     */
    @Override
    public void appletNoDownload() {
        // 卡片未下载
        errAction = CARD_USER_NO_OPEN_ACTIVATION;
        showQrErrView(0, "暂未开通", "您还未开通该业务", "去领取");
    }

    /**
     * The NO_LOGIN code makes the button open the login prompt.
     */
    public void noLogin(){
        errAction = NO_LOGIN;
        showQrErrView(0, "暂未登录", "该业务登录后才能使用", "去登录");
    }

    @Override
    @Deprecated
    public void appletIsDownload(AppletInfoData appletInfoData) {
        mCardList.setVisibility(View.VISIBLE);
        mErrVew.setVisibility(View.GONE);
        appletAid = appletInfoData.getAppletAid();
    }

    /**
     * Shares the CARD_USER_NO_OPEN_ACTIVATION code, but the empty button text hides the button.
     */
    @Override
    public void cardNonsupport() {
        errAction = CARD_USER_NO_OPEN_ACTIVATION;
        showQrErrView(0, "暂不支持", "开通前请前往移动营业厅免费更换移动NFC卡", "");
    }
    /**
     * CARD_INIT_FAIL blocks the automatic start in initDataMVP; the button's CARD_INIT_FAIL branch
     * performs the retry.
     */
    public void cardInitFial() {
        //卡片初始化失败
        errAction = CARD_INIT_FAIL;
        showQrErrView(0, "获取数据失败", "卡片初始化失败", "刷新");
    }
    /**
     * Chosen in the verify response when the message equals the signature-failure text; it uses
     * the same retry code as an init failure.
     */
    public void cardSignature(){
        //签名认证失败
        errAction = CARD_INIT_FAIL;
        String str = "请将您的和包支付App升级为最新版本或者拨打10086人工咨询";
        showQrErrView(0, "签名失败", str, "刷新");
    }

    /**
     * GET_CARD_INFO_FAIL makes the "刷新" button restart location.
     */
    @Override
    public void getCardInfoFail() {
        // 获取卡信息失败
        errAction = GET_CARD_INFO_FAIL;
        showQrErrView(0, "获取数据失败", "获取数据失败，请检查网络设置", "刷新");
    }

    /**
     * The button sends the user to permission management.
     */
    @Override
    public void noGetSeidPermissions() {
        //没有读取手机信息权限
        errAction = NO_READ_PHONE_PERMISSIONS;
        showQrErrView(0, "获取数据失败", "使用该业务需要启用电话权限，请去设置启用权限", "去设置");
    }
    /**
     * No errAction is set, and the empty button text hides the button.
     */
    @Override
    public void getSeidFail() {
        showQrErrView(0, "暂不支持", "获取手机数据失败，暂时无法使用该功能", "");
    }
    /**
     * Stores the SEID and continues with the status check, which runs only when a location is
     * known.
     */
    @Override
    public void getSeidSueecss(String seid) {
        this.seid = seid;
        getAppletStatus();
    }



    /**
     * Caches the SEID for the reader and then asks the presenter to apply the card; reached from
     * the open-status response when the card reports Installed.
     */
    public void getMobileSeidSueecss(String seid) {
        this.seid = seid;
        LorvitroReaderCacheData.putSwpMobileSeid(seid);
        presenter.toApplyCard();
    }


    /**
     * Loads the applet list for the stored seid with the same fixed type argument "03" that
     * checkPamid uses.
     */
    @Override
    public void checkPamidSuccess() {
        presenter.getMyApplets(seid, "03");
    }

    private void getAppletStatus() {
        if(aMapLocation != null){
            presenter.checkPamid(seid, "03", "", "");

        }
    }

    @Override
    public void showErrViewLoad(){
        errAction = MANUALLY_REFRESH;
        showQrErrView(R.mipmap.home_qr_code_err_loading, "正在加载中...", "如数据长时间未加载请手动刷新", "手动刷新");
    }
    @Override
    public void toApplyCardFail(String errMsg) {
        showShortToast(errMsg);
    }

    /**
     * Stores the read card, copies its balance into the matching list item so that onPageSelected
     * can show it later without reading again, and updates the screen only for the visible page.
     * For example, a first read of page 0 with balance 0 clears isAmount and calls
     * readMobileNoCapCard once; a second zero balance is then shown as it is.
     */
    @Override
    public void getSeCardSuccess(int position, CardInfoGather cardInfoGather) {
        errAction = GET_CARD_INFO_SUCCESS;
        this.cardInfoGather = cardInfoGather;
        if(downLoadAppletData != null && this.cardInfoGather != null){
            this.cardInfoGather.setCardIcon(downLoadAppletData.get(position).getAppIcon());
        }
        downLoadAppletData.get(position).setBalance(cardInfoGather.getCardBalance());
        if(position == viewPageCurrentPosition){
            mCardBalance.setText(AppUtils.parseAmount(cardInfoGather.getCardBalance()));
            LogUtils.d("卡片金额：" + AppUtils.parseAmount(cardInfoGather.getCardBalance()));
            mBtnRecharge.setEnabled(true);
            if(isAmount&&cardInfoGather.getCardBalance()==0){//余额为0时只重新读取一次
                isAmount=false;
                readMobileNoCapCard();
            }
        }
    }


    //卡信息
    private List<DownLoadAppletData> downLoadAppletData;

    /**
     * Replaces the list and adapter, hides the error view and attaches the click handler, then
     * selects the current page by hand. Clicking an item with view type 1 either refuses when the
     * list has more than one entry, verifies through the external app when isAvailable is 1, or
     * applies the card directly; any other item opens the card details.
     */
    @Override
    public void getMyAppletsSuccess(final List<DownLoadAppletData> data,final int isAvailable) {
        isRequest = false;
        downLoadAppletData = data;
        //添加移动卡信息并展示
        mCardList.setVisibility(View.VISIBLE);
        mErrVew.setVisibility(View.GONE);

        mCardAdapter = new CardPagerAdapter(data, true);
        mCardShadowTransformer = new ShadowTransformer(mCardList, mCardAdapter);

        mCardList.setAdapter(mCardAdapter);
        //点击卡片跳转详情

        mCardAdapter.setOnClickCardView(new CardPagerAdapter.CardInfoLinster() {
            @Override
            public void onCardViewLinster(DownLoadAppletData mData) {
                if(mData.getViewType() == 1){

                    if(data.size() > 1){
                        showShortToast("交通卡同时只能存在一张，如需添加新卡，需将旧卡删除");
                    }else{
                            if(presenter != null){
                                if (isAvailable==1){
                                    LogUtils.d("该卡需要和包来进行AC初始化");
                                    getMobilePackage();
                                }else {
                                    isHaveCAP=true;
                                    BuyingUtils.setBuriedPoint("MainPage_OpenCard_Mobile");
                                    mobileAndPackage();
                                }
                            }
                    }
                }else{//详情和充次
                    if(cardInfoGather != null){
                        LorvitroAppSwithAppUtils.toCardInfoApp(cardInfoGather,4);
                    }
                }

            }
        });
        mCardList.setPageTransformer(false, mCardShadowTransformer);
        // Keeps every page alive, so switching pages does not rebuild the card views.
        mCardList.setOffscreenPageLimit(data.size());
        mCardList.addOnPageChangeListener(viewPageChangeListener);
        // Called directly because adding a listener does not report the page that is already
        // selected, and that call is what loads the first balance.
        viewPageChangeListener.onPageSelected(viewPageCurrentPosition);

    }

    /**
     * Sets AND_PACKET_INTERFACE before doVerify so that the verify reply leads to a SIM-info read
     * rather than an install check.
     */
    @Override
    public void getMobilePackage() {
        if(!AppUtils.checkAppInstalled(this, "com.cmcc.hebao")) {
            LogUtils.d("和包未安装,请先下载。");
            notMobileAndPackage();
        }else{
            LogUtils.d("和包已安装，进行初始化");
            AND_PACKET_INTERFACE = OPENCARDSTATUES;
            CardUtils.getInstance().doVerify(getContext(),AID);
        }
    }

    /**
     * Sets the flags so that verify, then SIM info, then getSeidSueecss, then checkPamid reloads
     * the list; errAction 0 matches no case in the button listener, so the error button does
     * nothing until another code is set.
     */
    @Override
    public void readMobileNoCapCard() {
        //读取手机卡信息
        AND_PACKET_INTERFACE = OPENCARDSTATUES;
        errAction=0;
        isReadMobileSeid = true;
        CardUtils.getInstance().doVerify(getContext(),AID);
    }

    /**
     * 了解如何使用移动SIM卡
     */
    @OnClick(R.id.tv_mobile_swp_help)
    public void toSWPHelp() {

        // Opens the help page through toApp with mode 1 and no extra data.
        LorvitroAppSwithAppUtils.toApp(1,null,"https://swp-help.example:16040/dist/#/mobile");
    }

    /**
     * 公交卡充值按钮
     */
    @OnClick(R.id.bt_mobile_swp_recharge)
    public void toRecharge() {
        // Passes the last card read result with source 4, as the detail click does.
        LorvitroAppSwithAppUtils.toCardInfoApp(cardInfoGather,4);
    }

    /**
     * 定位成功
     */
    public void positionSuccess(LorvitroGDLocation aMapLocation) {
        this.aMapLocation = aMapLocation;
        presenter.getAid(aMapLocation.getCityCode(), aMapLocation.getAdCode(),
        +aMapLocation.getLongitude()+"",+aMapLocation.getLatitude()+"",aMapLocation.getCity(),"1");
    }

    /**
     * 定位失败
     */
    public void positionFail(String errMsg) {
        errAction = POSITION_FAIL;
        showQrErrView(0, "定位失败", "该业务需要定位后才能使用，请重新定位", "重新定位");
    }

    /**
     * 没有定位权限
     */
    public void noPositionPermissions() {
        errAction = NO_POSITION_PERMISSIONS;
        showQrErrView(0, "定位失败", "使用该业务需要启动定位服务，请去设置启用权限","去设置");
    }
    @Override
    public void getAidFail() {
        cityNoActivation();
    }
    private String downUri;
    /**
     * 打开应用商店
     */
    private void openApplicationMarket(String packageName) {
        try {
            String str = "market://details?id=" + packageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Applies the card directly through the presenter.
     */
    public void mobileAndPackage() {
        presenter.toApplyCard();
    }
    /**
     *
     * 当前状态无法使用SIM公交卡
     */
    @Override
    public void notMobileAndPackage() {
        errAction = NOT_INSTALLED_AND_PACKAGES;
        mCardBalance.setText("--.--");
        showQrErrView(0, "", "当前状态无法使用SIM公交卡", "刷新");
    }

    /**
     * AID must be stored before getSeId, since the following CardUtils calls send it.
     */
    @Override
    public void getAidSuccess(String aid) {
        AID = aid;
        presenter.getSeId();
    }

    /**
     * 和包版本过低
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
     * Hides the card list, disables recharge and shows the error view; an icon id of 0 and each
     * empty string hide their part. For example, showErrViewLoad passes an icon and shows all four
     * parts, while notMobileAndPackage passes an empty title, so only the content and the "刷新"
     * button appear.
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

    OnPageChangeListener viewPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Three cases: view type 1 shows the placeholder, a negative balance means not yet read
        // and requests a card read whose result arrives in getSeCardSuccess for the same position,
        // and any other balance is shown from the cached value. For example, selecting page 1 with
        // balance -1 disables recharge until that read returns.
        @Override
        public void onPageSelected(int position) {
            LogUtils.d("=====onPageSelected:" + position);
            viewPageCurrentPosition = position;
            DownLoadAppletData data = downLoadAppletData.get(position);

            if(1 == data.getViewType()){
                mCardBalance.setText("--.--");
                mBtnRecharge.setEnabled(false);
            }else if (data.getBalance()<0){
                mBtnRecharge.setEnabled(false);
                presenter.getSeCardData(position,data.getEpAppAid());
            } else{
                mCardBalance.setText(AppUtils.parseAmount(data.getBalance()));
                LogUtils.d("卡片金额：" + AppUtils.parseAmount(data.getBalance()));
                mBtnRecharge.setEnabled(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Every presenter error also ends in the GET_CARD_INFO_FAIL view, whose button restarts
     * location.
     */
    @Override
    public void showError(int code, String errorMsg) {
        super.showError(code, errorMsg);
        getCardInfoFail();
    }

    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            presenter.toApplyCard();
        }
    };

    private SweetAlertDialog dialog;


    /**
     * Replies may arrive off the main thread, so the handling is posted to the UI thread before
     * any view is touched. Commands handled: 100 install, 110 uninstall (logged only), 140 verify,
     * 150 open status, 190 SIM info, 0 with code 10002 for a new version, and code 16000 under any
     * other command.
     */
    @Override
    public void onResponse(int code, String msg, int commandId, String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (commandId) {
                    case 100:
                        LogUtils.d("卡片安装接口返回code:" + code + ", msg:" + msg + " commandId:" + commandId + " ,data:" + data);

                        // A successful install reporting Installed restarts the SEID read with the
                        // open-card route: 190 leads to doCheckCardInstalled, 150 reports
                        // Installed, then getMobileSeidSueecss applies the card.
                        if(code == 0) {
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(data);
                                    String progress = object.optString("progress");
                                    String status = object.optString("status");
                                    if (!TextUtils.isEmpty(status) && status.equals("Installed")) {
                                        getSeidMove(false);
                                    } else {
                                        showLongToast(msg);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } else if (code == 11001) {
                            showLongToast("卡片安装失败，如多次失败，请打开和包App卸载该卡后再次操作");
                        } else {
                            showLongToast(msg);
                        }
                        break;
                    case 110:
                        //卡片卸载
                        LogUtils.d("卡片卸载接口返回:" + "code:" + code + ", msg:" + msg + " commandId:" + commandId + " ,data:" + data);
                        break;
                    case 140:
                        //身份认证
                        try {
                            // After a verify in the open-card state, the flag is cleared so that
                            // only one SIM-info read follows; otherwise the status in data decides
                            // whether to install the card.
                            if (code == 0) {
                                if (AND_PACKET_INTERFACE == OPENCARDSTATUES) {
                                    AND_PACKET_INTERFACE = 0;
                                    CardUtils.getInstance().doGetSimInfo(getContext(),AID);
                                }else {
                                    LogUtils.d("身份认证接口返回:" + "code:" + code + ", msg:" + msg + " commandId:" + commandId + " ,data:" + data);
                                    JSONObject object = new JSONObject(data);
                                    String status = object.optString("status");
                                    if (code == 0) {
                                        if (!status.equals("Installed")) {
                                            CardUtils.getInstance().doInstallCard(getContext(), AID, false);
                                        }
                                    }
                                }
                            } else {
                                // An empty failure message leaves the current view unchanged; the
                                // signature-failure text picks cardSignature, and any other text
                                // marks initialisation as failed.
                                if(!TextUtils.isEmpty(msg)) {
                                    if ("签名校验失败".equals(msg)) {
                                        cardSignature();
                                    } else {
                                        cardInitFial();
                                        //卡片初始化失败
                                        showShortToast(msg);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 150:
                        //开卡状态
                        LogUtils.d("开卡状态接口返回:" + "code:" + code + ", msg:" + msg + " commandId:" + commandId + " ,data:" + data);
                        // A status other than Installed triggers an install whose reply comes back
                        // as command 100; Installed continues to the card application with the
                        // stored seid.
                        if(code == 0) {
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONObject object = new JSONObject(data);
                                    String status = object.optString("status");
                                    if (code == 0) {
                                        if (!status.equals("Installed")) {
                                            //开卡成功并安装
                                            CardUtils.getInstance().doInstallCard(getContext(), AID, false);
                                        } else {
                                            //开卡成功
                                            getMobileSeidSueecss(seid);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        break;
                    case 190:
                        //获取手机号
                        LogUtils.d("获取手机号接口返回:" + "code:" + code + ", msg:" + msg + " commandId:" + commandId + " ,data:" + data);
                        // SEID is read from the "SEID" key; a null payload or a non-zero code
                        // shows the SEID failure view.
                        if(code == 0) {
                            if(data != null){
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(data);
                                    seid = object.optString("SEID");
                                    // The flag is cleared at once, so a non-open-card read happens
                                    // once per request, as the log says.
                                    if(isReadMobileSeid) {
                                        isReadMobileSeid = false;
                                        LogUtils.d("=======>>seid非开卡流程，只获取一次seid:" + seid);
                                        getSeidSueecss(seid);
                                    } else {
                                        LogUtils.d("=======>>seid开卡流程seid:" + seid);
                                        //判断应用卡片是否已安装
                                        CardUtils.getInstance().doCheckCardInstalled(getContext(),AID);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                getSeidFail();
                            }
                        }else {
                            getSeidFail();
                        }
                        break;
                    // Code 10002 under command 0 reads downloadUrl from the data and offers the
                    // download dialog.
                    case 0:
                        if(code == 10002){
                            try {
                                String downloadUrl = new JSONObject(data).optString("downloadUrl");
                                if(downloadUrl != null){
                                    alertNewVersionDialog(downloadUrl);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Code 16000 under any unlisted command shows the message and switches to the
                    // version-too-low view.
                    default:
                        if(code == 16000){
                            showLongToast(msg);
                            mobileAndPackageVersionIsTooLow();;
                        }
                        break;
                }
            }
        });

    }

    /**
     * Chooses the error button action from errAction; codes with no case here, such as 0 and
     * GET_CARD_INFO_SUCCESS, make the click do nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            switch (errAction) {
                case GET_CARD_INFO_FAIL:
                    if (presenter != null) {
                        presenter.startPosition();
                    }
                    break;
                case POSITION_FAIL:
                    presenter.startPosition();//重新定位
                    toRefreshPosition();
                    break;
                case NO_POSITION_PERMISSIONS:
                    LorvitroAppSwithAppUtils.toRightsManagement(getContext());
                    break;
                case CARD_USER_NO_OPEN_ACTIVATION:
                    if (presenter != null) {
                        presenter.toApplyCard();
                    }
                    break;
                case NO_READ_PHONE_PERMISSIONS:
                    LorvitroAppSwithAppUtils.toRightsManagement(getContext());
                    break;
                case MANUALLY_REFRESH:
                    if (presenter != null) {
                        presenter.startPosition();
                    }
                    break;
                // Prepares the flags so that a later verify reply reads SIM info and the SEID then
                // takes the non-open-card route, and starts again from location.
                case CARD_INIT_FAIL:
                    AND_PACKET_INTERFACE = OPENCARDSTATUES;
                    inMobileAndPackage=false;
                    isReadMobileSeid = true;
                    presenter.startPosition();
                    break;
                // Shows a toast and starts verification with the current AID.
                case INSTALLED_AND_PACKAGES://和包安装

                    showShortToast("去领取,跳转开卡页面");
                    CardUtils.getInstance().doVerify(getContext(),AID);
                    break;
                case NOT_INSTALLED_AND_PACKAGES://和包不可用，重新定位
                    if(presenter != null){
                        presenter.startPosition();
                    }
                    break;
                case NO_LOGIN:
                    LorvitroAppSwithAppUtils.alertLogin(MobileSwpAppleInfoActivity.this);
                    break;
                // Only tells the user that a download is already running, which avoids a second
                // enqueue.
                case IS_DOWNLOADING://下载中...
                    showLongToast("正在下载中，请稍等...");
                    break;
                // Request code 1001 is handled in onActivityResult.
                case NEED_TO_NFC://开启NFC
                    Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                    startActivityForResult(intent,1001);
                    break;
            }
        }
    };

    //---------------------------------------------下载相关的
    private long downloadId;
    private DownloadManager.Request down;
    private DownloadManager manager;
    private DownloadCompleteReceiver receiver;

    /**
     * Builds on the UI thread a confirm dialog whose OK button starts downloadApk with the given
     * URL.
     */
    private void showUpdateDialog(final String downUrl, final String msgTip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(msgTip)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                downloadApk(downUrl);
                            }
                        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Ignores completions for other downloads by comparing ids; a missing id extra becomes -1.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (completedId != downloadId) {
                    return;
                }
                errAction = NOT_INSTALLED_AND_PACKAGES;
                checkStatus();
            }
        }
    }

    /**
     * Allows mobile and Wi-Fi, saves to the app-specific external files directory under a fixed
     * name, and keeps the returned id for the receiver and checkStatus.
     */
    private void downloadApk(String downUrl) {
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(downUrl));
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        down.setShowRunningNotification(true);
        down.setVisibleInDownloadsUi(true);
        down.setDestinationInExternalFilesDir(this, null, "macApp.apk");
        downloadId = manager.enqueue(down);


    }

    /**
     * Acts only on STATUS_SUCCESSFUL: it stores the local URI, posts tag 30 to refresh the prompt
     * and starts installation; any other status, or no row at all, just leaves errAction at
     * NOT_INSTALLED_AND_PACKAGES.
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = manager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    downUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    EventBus.getDefault().post(new EventMsg<Object>(30, 2, ""));
                    errAction = NOT_INSTALLED_AND_PACKAGES;
                    installAPK();
                    break;
            }
        } else {
            errAction = NOT_INSTALLED_AND_PACKAGES;
        }
    }
    /**
     * Opens the installer only if a URI and path exist and the archive's package name equals the
     * expected package; otherwise it returns without any message.
     */
    private void installAPK() {
        if (TextUtils.isEmpty(downUri)) {
            return;
        }
        String apkPath = Uri.parse(downUri).getPath();
        if (apkPath == null) {
            return;
        }
        PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (archiveInfo == null || !"com.cmcc.hebao".equals(archiveInfo.packageName)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse(downUri), "application/vnd.android.package-archive");
        startActivity(i);
    }
    //-------------------------------------------------------------------------------------------------

    /**
     * 提示下载新版和包
     */
    private void alertNewVersionDialog(final String downloadUrl) {
        // The dialog is built on the launcher's current top activity rather than on this one, so
        // it appears over whatever screen is in front.
        Activity topActivity = (Activity) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getTopActivity().get();
        SweetAlertDialog dialog = new SweetAlertDialog(topActivity).setTitleText("下载移动和包")
                .setContentText("是否下载最新版的和包？")
                .setContentTextGravity(Gravity.LEFT)
                .setConfirmText("立即下载")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Sets IS_DOWNLOADING before enqueueing, so the error button then only
                        // shows a wait message.
                        errAction = IS_DOWNLOADING;
                        downloadApk(downloadUrl);
                        showShortToast("正在后台下载中，请勿重复下载...");
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        // Not cancelable, so the user must choose download or cancel.
        dialog.setCancelable(false);
        dialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // 跳转到开启NFC界面返回
            // 当返回后，判断NFC是否真的开启
            if(SimCardUtils.isNFCOpen(getContext())){
                presenter.startPosition();
            } else {
                needOpenNFC();
            }
        }
    }
}
