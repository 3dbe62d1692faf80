/*
 * Shows a transit riding QR code for the user's current city, keeps it refreshed, and falls back
 * to a locally built offline code when there is no network. Control runs from a location result
 * (presenter.startPosition, or EventBus tag 9) through positionSuccess, getQrCodeData and the
 * presenter's card-list request, then cityListLogic picks a card and asks for its code, which
 * updateQrCodeView draws. Each failure callback shows the shared error panel through showQrErrView
 * and stores an errAction code; the single error-button listener switches on that code to choose
 * the recovery step. Connectivity broadcasts, EventBus messages and lifecycle callbacks re-enter
 * this flow. RxJava timers re-enable the refresh button after 15 seconds and rotate offline codes
 * every 60 seconds, and both store their subscription in the one mDisposable field.
 */
package com.mellebex.lorvitro.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.CityInfoCaCheData;
import com.mellebex.common.cache.QRCodeCacheData;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.CityInfoCaChe;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.gildorcode.AbnormalOrder;
import com.mellebex.common.entity.gildorcode.TcardListBody;
import com.mellebex.common.entity.gildorcode.TcardListVo;
import com.mellebex.common.entity.gildorcode.WithholdChannel;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.BuyingUtils;
import com.mellebex.common.utils.RSAUtilQR;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.lorvitro.cache.AppCacheData;
import com.mellebex.lorvitro.launcher.R;
import com.mellebex.lorvitro.mvp.contract.TransportationBusinessContract;
import com.mellebex.lorvitro.mvp.model.TransportationBusinessModel;
import com.mellebex.lorvitro.mvp.presenter.TransportationBusinessPersenter;
import com.mellebex.lorvitro.mvp.view.activity.my.AccountActivity;
import com.mellebex.lorvitro.mvp.view.activity.my.UnionPayWithholdActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.ApplyRealNameActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeListActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeOrderDetailActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.QrCodeRidingRecordActivity;
import com.mellebex.lorvitro.mvp.view.activity.usermodel.WeChatWebViewActivity;
import com.mellebex.lorvitro.mvp.view.dialog.DialogUtil;
import com.mellebex.lorvitro.recevice.NetBroadcastReceiver;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.CodeCreator;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.NetworkUtils;
import com.mellebex.lorvitro.utils.StringUtil;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.gildorcode.QueryExeOrderData;
import com.mellebex.tsmservice.entity.respond.gildorcode.RiskControlData;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.trafficqrcode.OfflineQRCodeData;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 乘车二维码
 */
public class LorvitroQRCodeActivity extends CrbMvpBaseActivity<TransportationBusinessContract.Presenter, TransportationBusinessContract.View> implements TransportationBusinessContract.View, NetBroadcastReceiver.NetChangeListener {

    @BindView(R.id.tv_qr_view_refresh)
    TextView mTvQrRefresh;
    @BindView(R.id.rl_account_pay)
    RelativeLayout mRelativeLayoutAccountPay;
    /**
     * Container of the refresh control; its enabled state gates refresh clicks. showQrErrView
     * disables it, and only setRefreshQRCodeEnabled(true) turns it back on.
     */
    @BindView(R.id.rl_qr_refresh)
    RelativeLayout mRelativeLayoutQrRefresh;

    /**
     * The code image and the error panel below are shown alternately. Whenever one is made
     * visible, the other is hidden.
     */
    @BindView(R.id.iv_qr_view)
    ImageView mQrImgView;
    @BindView(R.id.home_account_balance)
    TextView mTvAccountBalance;
    @BindView(R.id.iv_qr_err_icon)
    ImageView mQrErrIcon;
    @BindView(R.id.qr_err_title)
    TextView mQrErrTitle;
    @BindView(R.id.qr_err_content)
    TextView mQrErrContent;
    @BindView(R.id.sbt_qr_err_btn)
    SuperButton mQrErrBtn;
    @BindView(R.id.rl_qr_err_view)
    RelativeLayout mQRCodeErrView;
    @BindView(R.id.rl_qr)
    RelativeLayout rlQr;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.iv_qr_bg)
    ImageView ivQrBg;
    @BindView(R.id.tv_paychannel)
    TextView tvPayChannel;
    @BindView(R.id.iv_card_icon)
    ImageView ivCardIcon;
    @BindView(R.id.iv_qr_view_refresh)
    ImageView ivQrViewRefresh;
    /**
     * Hidden by the location and city-not-open error paths, so those errors show without the card
     * area.
     */
    @BindView(R.id.rl_view)
    RelativeLayout rlView;

    /**
     * Card chosen by cityListLogic for code generation. Nothing shown here resets it to null, so a
     * card kept from an earlier list is replaced only by an open, default card in a later list.
     */
    private TcardListBody body;
    private String phone;
    /**
     * Last successful location result; it is null until positionSuccess runs. Most readers check
     * it before using its city, and fall back to positionFail when it is missing.
     */
    private LorvitroGDLocation aMapLocation;
    /**
     * Shared by both timer observers, and whichever timer subscribed last overwrites it.
     * stopOfflineCode and onDestroy can therefore cancel only the most recent timer.
     */
    public Disposable mDisposable;
    private Dialog dialog;
    /**
     * Order number kept from payException; the error button passes it to the trade-details page.
     */
    private String mErrOrder;
    private UserData userData;
    /**
     * Loaded in showOfflineCode and kept, so a later failed load leaves the previous key in place.
     */
    private PrivateKey privateKey;
    private NetBroadcastReceiver receiver;

    /**
     * Error-action codes are stored in errAction and matched in onClickListener to pick what the
     * error button does. They only need to be distinct from one another; their numeric order
     * carries no meaning.
     */
    private final static int GET_QRCODE_FAIL = 0; //获取二维码失败或没有余额、实名等
    private final static int BALANCE_INSUFFICIENT = 1; //余额不足10元
    private final static int NOT_VERIFY_REAL_NAME = 2; //未实名
    private final static int POSITION_FAIL = 3; //定位失败
    private final static int NO_POSITION_PERMISSIONS = 4; //定位失败，没有权限

    private final static int QR_CODE_USER_NO_OPEN_ACTIVATION = 5; //当前用户还未开通二维码业务
    private final static int QR_CODE_IDENTITY_AUTHENTICATION_AGAIN = 6; //身份认证失败，再次认证
    private final static int QR_CODE_IDENTITY_AUTHENTICATION_BLACK_AGAIN = 8; //黑名单用户身份认证失败，再次认证
    private final static int QR_CODE_payException = 7; //支付异常
    private final static int QR_CODE_FOR_FAILURE = 9; // 二维码城市信息获取失败
    private final static int NOT_GOLD_CODE_REAL_NAME = 10; // 获取不到实名信息，请点击重试
    private final static int QR_CODE_AUTHENT_FAILED = 11;
    private final static int ACCOUNT_AMOUNT_TOO_SMALL = 12;
    private final static int QR_CODE_PAYMENT = 13;
    private final static int QR_CODE_OWE = 14;
    private final static int QR_COLD_CODE_OWE = 16;
    private final static int QR_CITY_LIST_FAIL = 15; // 二维码列表获取失败
    private final static int QR_CODE_NO_OPEN_CITY = 17; // 所在城市暂未开通二维码业务
    private final static int QR_NO_CODE = 18; //网络问题，暂无可用二维码，请重试
    private final static int QR_CODE_NO_BALANCE = 20; //金额不足

    /**
     * First abnormal order from queryBadOrderSuccess. qrCodeOwe reads its amount, and the
     * QR_CODE_OWE button reads its order id, so it must be set before either runs.
     */
    AbnormalOrder abnormalOrder;
    /**
     * Set true after a code is shown and in onStop; onResume replays the network state only when
     * it is true. It is cleared while a default-card change is in progress.
     */
    private boolean firstEntry = false;

    /**
     * Withholding channel codes, compared as strings with WithholdChannel channel codes and with
     * pagWay.
     */
    private final String CHANNEL_NO = "0", CHANNEL_BANK_CARD = "6", CHANNEL_ALI = "1", CHANNEL_WEX = "2", CHANNEL_JIAOLIAN = "7";
    /**
     * Channel picked in the pay-way dialog (event tag 36), or forced to "2" by event tag 38 with
     * code 1.
     */
    private String pagWay;
    /**
     * Transaction number of the last successful payment event, kept so accountRechargeFail can
     * still open that transaction's details.
     */
    private String onLinetn;
    private String transNoJL;
    /**
     * Message carried with the channel choice. The value "open" makes paySignSuccess go on to the
     * card-opening agreement.
     */
    private String openMsg;
    /**
     * Last withholding channel list received; qrCodePayWay ignores a channel choice while this is
     * null.
     */
    private List<WithholdChannel> info;
    /**
     * True when channels were requested to sign for a card (event 35, code 5), and false when
     * changing the account pay channel. It decides which dialog
     * getSupportWithholdChannelListSuccess shows.
     */
    private boolean isOpenCardWay = false;
    private boolean isOpenChannel = false;

    /**
     * Current error-action code; 0 matches no case in onClickListener, so the error button then
     * does nothing.
     */
    private int errAction;

    private String cardName;
    private String pic;
    private String backPic;
    private boolean isNetWork;
    /**
     * Card selected through list-page events; used by operQrCode, setDefault and the agreement
     * navigation.
     */
    private TcardListBody openCodeData;
    /**
     * Last card list received; serialized with Gson for the card-list page.
     */
    private TcardListVo listVo;
    private String noSameOrCode;
    private boolean isSameQrCode = false;
    private String userId;
    /**
     * Set true by cityListLogic when any card in the list is open. It also gates the
     * offline-code-missing toasts.
     */
    private boolean isOpenCard = false;
    private TextView rightTextView;
    private boolean isVisibleToUser;
    private boolean isRequestQrcode = true;

    /**
     * 定时间隔刷新二维码
     */
    Observer restoreRequestStatusObserver = new Observer<Long>() {
        @Override
        public void onSubscribe(Disposable d) {
            mDisposable = d;
        }

        @Override
        public void onNext(Long aLong) {
            setRefreshQRCodeEnabled(true);
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Observer for the 60-second offline timer. Each tick calls showOfflineCode, which renders a
     * new code and subscribes a fresh 60-second timer, so offline codes keep rotating while no
     * network is reported.
     */
    Observer offlineTimeserver = new Observer<Long>() {
        @Override
        public void onSubscribe(Disposable d) {
            mDisposable = d;
        }

        @Override
        public void onNext(Long aLong) {
            showOfflineCode();
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };
    /**
     * Set when any received withholding channel is already signed.
     */
    boolean isChannel = false;

    // 收到卡列表后缓存城市信息并处理
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listVo = (TcardListVo) msg.obj;
            CityInfoCaChe infoCaChe = new CityInfoCaChe();
            infoCaChe.setList(listVo.getCardList());
            infoCaChe.setCityName(aMapLocation.getCity());
            CityInfoCaCheData.putCityInfoData(infoCaChe);
            cityListLogic(listVo.getCardList(), true);
        }
    };

    // 根据按钮判断动作
    @OnClick({R.id.rl_qr_refresh, R.id.rl_account_pay, R.id.tv_qr_code_open_line, R.id.tv_qr_code_transaction_records, R.id.tv_qrcode_user_help, R.id.tv_qrcode_list})
    public void onClick(View view) {
        // Dispatches the page's fixed buttons by view id.
        switch (view.getId()) {
            case R.id.rl_qr_refresh:
                isRequestQrcode = true;
                // Polling is stopped first so an in-flight code request cannot overwrite the fresh
                // attempt. Online, the loading panel is shown and location restarts, which leads
                // to a new card list and code; offline, an offline code is built instead.
                presenter.stopReqQrCodeData();
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    getQrCodeLoad();
                    presenter.startPosition(this);
                } else {
                    showOfflineCode();
                }

                break;
            case R.id.rl_account_pay:
                // Changing the account's withholding channel requires real-name status. With
                // isOpenCardWay false, the channel list result opens the change-channel dialog.
                isOpenCardWay = false;
                UserData userData = UserCacheData.getUserData();
                if (userData.isRealName()) {
                    showLoading("请稍后...");
                    presenter.getSupportWithholdChannelList(userId);
                } else {
                    showSetPayChannelDialog("您还没有实名，请实名后在进行操作");

                }
                break;
            case R.id.tv_qr_code_open_line:
                // Passes the selected card's city, issuer and platform, or empty strings when no
                // card has been chosen yet.
                if (body != null) {
                    LorvitroAppSwithAppUtils.toQrOpenLine(body.getCityCode(), body.getCityName(), body.getIssureCode(), body.getCodePlatform());
                } else {
                    LorvitroAppSwithAppUtils.toQrOpenLine("", "", "", "");
                }

                break;
            case R.id.tv_qr_code_transaction_records:
                // 乘车记录
                Bundle bundle1 = new Bundle();
                LorvitroAppSwithAppUtils.toActicvity(this, bundle1, QrCodeRidingRecordActivity.class);
                break;
            case R.id.tv_qrcode_user_help:
                // 帮助中心
                LorvitroAppSwithAppUtils.toApp(1, null, "https://pay.t-union.com:16040/dist/#/codehelp");
                break;
            case R.id.tv_qrcode_list:
                // 我的卡包
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                // Gson turns a null listVo into the text "null", so the list page receives a
                // string even before any list has loaded.
                String toJson = gson.toJson(listVo);
                bundle.putString("orcodelist", toJson);
                LorvitroAppSwithAppUtils.toActicvity(this, bundle, QrCodeListActivity.class);
                break;
        }
    }

    // 提示弹框
    private void showSetPayPweDialog(String msg) {
        // Single-button warning that only shows msg and closes on confirm.
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText(msg)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void showSetPayChannelDialog(String msg) {
        // Confirm sends the user to the real-name page; cancel only closes the dialog.
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText(msg)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        LorvitroAppSwithAppUtils.toActicvity(LorvitroQRCodeActivity.this, null, ApplyRealNameActivity.class);
                        sweetAlertDialog.dismiss();

                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void openPayPaymentChannel(String way) {
        switch (way) {
            case CHANNEL_NO:
                break;
            case CHANNEL_ALI:
                break;
            case CHANNEL_WEX:
                break;
            case "3":
                break;
            default:
                break;
        }
    }


    @Override
    public int setLayout() {
        return R.layout.activity_lorvitro_qrcode_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Every error-panel action goes through this one listener, keyed by errAction. EventBus
        // throws if a subscriber registers twice, hence the guard.
        mQrErrBtn.setOnClickListener(onClickListener);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("=====qr code resume");
        // After a code has been shown, or after onStop, the last known network state is replayed
        // so location or offline generation restarts.
        if (firstEntry) {
            onChangeListener(isNetWork);
        }
        if (this != null) {
            // Full brightness helps scanners read the code, and FLAG_SECURE blocks screenshots of
            // it. onStop reverses both settings.
            changeAppBrightness(1);
            setUserBanScreenshots(true); // 禁止截屏
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcRead(EventMsg<LorvitroGDLocation> eventMsg) {
        // Tag 3 is a manual refresh, tag 9 a location result (code 1 success, 2 failure, 3 no
        // permission), tag 12 opens a city line, and tag 13 clears the error action.
        switch (eventMsg.getTag()) {
            case 3:
                // 刷新定位信息
                isRequestQrcode = true;
                getQrCodeLoad();
                presenter.startPosition(this);
                break;
            case 9:
                // 获取定位信息
                switch (eventMsg.getCode()) {
                    case 1:
                        isRequestQrcode = true;
                        Log.d("定位成功：", eventMsg.getData().getCity());
                        positionSuccess(eventMsg.getData());
                        break;
                    case 2:
                        positionFail(eventMsg.getMsg());
                        Log.d("定位失败", "定位失败");
                        showShortToast("定位失败");
                        break;
                    case 3:
                        // 没有权限
                        showShortToast("定位失败");
                        Log.d("定位失败", "定位失败");
                        noPositionPermissions();
                        break;
                }
                break;
            case 12:
                // 开通城市专线
                if (aMapLocation != null) {
                    isRequestQrcode = false;
                    if (openCodeData != null) {
                        showLongToast("请稍后...");
                        presenter.operQrCode(userId, openCodeData.getCityCode(), openCodeData.getIssureCode(), openCodeData.getCodePlatform());
                    }
                } else {
                    positionFail("位置获取失败");
                }

                break;
            case 13:
                isRequestQrcode = true;
                // With errAction at 0, the error button falls to the default branch and does
                // nothing until another error sets a code.
                errAction = 0;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qrCode(EventMsg<TcardListBody> eventMsg) {
        // Tag 35 code 4 makes a card the default: setDefaultSuccess restarts location, while
        // setDefaultFail refetches the card list. Code 5 starts signing for that card by fetching
        // withholding channels with isOpenCardWay set.
        switch (eventMsg.getTag()) {
            case 35:
                TcardListBody data = eventMsg.getData();
                switch (eventMsg.getCode()) {
                    case 4: //设置默认二维码
                        presenter.stopReqQrCodeData();
                        getQrCodeLoad();
                        firstEntry = false;
                        openCodeData = eventMsg.getData();
                        presenter.stopReqQrCodeData();
                        showLoading("请稍后...");
                        presenter.setDefault(userId, openCodeData.getCityCode(), openCodeData.getCardNo());
                        break;
                    case 5: // 二维码签约
                        presenter.stopReqQrCodeData();
                        openCodeData = eventMsg.getData();
                        isOpenCardWay = true;
                        showLoading("请稍后...");
                        presenter.getSupportWithholdChannelList(userId);
                        break;
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qrCodePayWay(EventMsg<String> eventMsg) {
        switch (eventMsg.getTag()) {
            case 36:
                // 进入二维码支付渠道

                pagWay = eventMsg.getData();
                openMsg = eventMsg.getMsg();
                if (info != null) {
                    for (WithholdChannel withholdChannel : info) {
                        // Matches on both channel code and the signed flag "1"; a channel that
                        // appears but is unsigned does not count.
                        if (withholdChannel.getChannelCode().equals(pagWay) && withholdChannel.getIsSigned().equals("1")) {
                            isOpenChannel = true;
                            break;
                        }
                    }
                    if (isOpenChannel) {
                        showShortToast("当前选择的支付渠道已签约");
                    } else {
                        switch (pagWay) {
                            case "0":
                                // 判断用户是否设置支付密码
                                UserData userData = UserCacheData.getUserData();
                                if (!userData.isSetPayPwd()) {
                                    showOpenSetPayPweDialog(userData.getPhone());
                                    break;
                                }
                                presenter.paySign(userId, pagWay);
                                break;
                            case "1":
                                break;
                            case "2":
                                break;
                            case "3":
                                LorvitroAppSwithAppUtils.toActicvity(this, null, UnionPayWithholdActivity.class);
                                break;
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }

                break;
            case 38:

                // Tag 38 with code 1 records channel "2" without any request.
                if (1 == eventMsg.getCode()) {
                    pagWay = "2";
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }


    // 抽象方法，MVP初始化
    @Override
    public void initData() {
        // When no logged-in user is cached, userId and phone stay null and are passed as null to
        // later requests.
        UserData userData = UserCacheData.getUserData();
        if (userData != null && userData.isLogin()) {
            userId = userData.getUserId();
            phone = userData.getPhone();
        }
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("二维码乘车");
        // Kept so positionSuccess can show the located city name in the title bar.
        rightTextView = titleBar.getRightTextView();
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.home_location_icon), null, null, null);
    }

    /**
     * 抽象方法，MVP初始化
     *
     * @param id
     * @param args
     * @return
     */
    @Override
    public Loader<TransportationBusinessContract.Presenter> onCreateLoader(int id, Bundle args) {
        // The factory builds the presenter with a new model each time the loader asks for one.
        return new PresenterLoader<>(getContext(), new PresenterFactory<TransportationBusinessPersenter>() {

            @Override
            public TransportationBusinessPersenter create() {
                return new TransportationBusinessPersenter(new TransportationBusinessModel());
            }

        });
    }

    /**
     * 抽象方法，MVP初始化
     */
    @Override
    public void initDataMVP() {
        // Passing this as the listener routes connectivity broadcasts to onChangeListener; the
        // receiver is unregistered in onDestroy.
        receiver = new NetBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);

    }

    private void getQrCodeData() {
        // Shows the loading panel, then requests the card list for the current city using the
        // cached user's phone. Without a location it shows the location error instead.
        getQrCodeLoad();
        if (aMapLocation != null) {
            userData = UserCacheData.getUserData();
            presenter.getCardList(userId, aMapLocation.getCity(), userData.getPhone());

        } else {
            positionFail("位置获取失败");
        }
    }

    /**
     * 操作二维码成功回调方法
     */
    @Override
    public void operQrCodeSuccess(String cardNo) {
        // Sets the newly opened card number as the default in openCodeData's city, and only when a
        // card was selected.
        if (openCodeData != null) {
            getQrCodeLoad();
            presenter.setDefault(userId, openCodeData.getCityCode(), cardNo);
        }
    }

    /**
     * 操作二维码失败回调方法
     */
    @Override
    public void operQrCodeFail(String msg) {
        showShortToast(msg);
    }


    // 关闭二维码成功回调方法
    @Override
    public void closeQrCodeSuccess() {

    }

    /**
     * 获取二维码数据成功回调方法
     *
     * @param qrCodeData
     */
    @Override
    public void getQrCodeDataSuccess(String qrCodeData) {
        // The 15-second refresh lock starts before rendering, so the user cannot request a new
        // code right after receiving one.
        isRequestQrcode = true;
        firstEntry = true;
        // 定时间隔刷新二维码
        delaysetRefreshQrCodeEnabled();
        updateQrCodeView(qrCodeData);
    }

    /**
     * 更新二维码
     */
    private void updateQrCodeView(String qrCodeData) {
        // The payload arrives as a hex string. It is turned into bytes and then into text with
        // ISO-8859-1, which maps each byte 0–255 to exactly one char; for example "41FF" becomes
        // 0x41, 0xFF and then "A" plus "ÿ". The code is drawn at 400×400 with the logo, and a null
        // image leaves the error panel visible.
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo, null);
        byte[] bytes = StringUtil.hexString2Bytes(qrCodeData);
        Bitmap qrCodeImage = null;
        try {
            qrCodeImage = CodeCreator.createQRCode(new String(bytes, "ISO-8859-1"), 400, 400, logoBitmap);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (qrCodeImage != null) {
            mQRCodeErrView.setVisibility(View.GONE);
            mQrImgView.setVisibility(View.VISIBLE);
            mQrImgView.setImageBitmap(qrCodeImage);
        } else {
            mQrImgView.setVisibility(View.GONE);
            mQRCodeErrView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示错误界面
     */
    private void showQrErrView(int resourceId, String title, String content, String btnText) {
        // Also serves as the loading view. An icon id of 0 hides the icon, and an empty title,
        // content or button text hides that view. The refresh control stays disabled until
        // setRefreshQRCodeEnabled(true).
        mQrImgView.setVisibility(View.GONE);
        mQRCodeErrView.setVisibility(View.VISIBLE);
        mRelativeLayoutQrRefresh.setEnabled(false); // 失效刷新按钮
        if (resourceId == 0) {
            mQrErrIcon.setVisibility(View.GONE);
        } else {
            mQrErrIcon.setVisibility(View.VISIBLE);
            mQrErrIcon.setImageResource(resourceId);

        }

        if (TextUtils.isEmpty(title)) {
            mQrErrTitle.setVisibility(View.GONE);
        } else {
            mQrErrTitle.setVisibility(View.VISIBLE);
            mQrErrTitle.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            mQrErrContent.setVisibility(View.GONE);
        } else {
            mQrErrContent.setVisibility(View.VISIBLE);
            mQrErrContent.setText(content);
        }
        if (TextUtils.isEmpty(btnText)) {
            mQrErrBtn.setVisibility(View.GONE);
        } else {
            mQrErrBtn.setVisibility(View.VISIBLE);
            mQrErrBtn.setText(btnText);
        }

    }

    //控制重试按钮是否可用，true为可用
    private void setRefreshQRCodeEnabled(boolean isEnabled) {
        // True restores the label and clickable state; false shows the already-refreshed label and
        // blocks clicks.
        if (isEnabled) {
            mTvQrRefresh.setText("刷新二维码");
            mRelativeLayoutQrRefresh.setEnabled(true);
            ivQrViewRefresh.setImageResource(R.mipmap.icon_click_qr_refresh);
        } else {
            mTvQrRefresh.setText("已刷新");
            mRelativeLayoutQrRefresh.setEnabled(false);
            ivQrViewRefresh.setImageResource(R.mipmap.icon_click_qr_refresh_enble);
        }
    }

    /**
     * 点击刷新延迟
     */
    private void delaysetRefreshQrCodeEnabled() {
        // The timer runs on the io scheduler but is observed on the main thread, because its
        // observer touches views.
        setRefreshQRCodeEnabled(false);
        Observable.timer(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(restoreRequestStatusObserver);
    }

    private void offlineRefreshQrCodeEnabled() {
        // Same 15-second lock as after an online code, applied after an offline code is drawn.
        setRefreshQRCodeEnabled(false);
        Observable.timer(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(restoreRequestStatusObserver);
    }

    private void offlineTime() {
        // Starts the 60-second offline rotation; this subscription replaces the refresh-lock one
        // in mDisposable.
        setRefreshQRCodeEnabled(false);
        Observable.timer(60, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(offlineTimeserver);
    }

    /**
     * 更新帐户余额ui
     */
    private void updateAccountBalance(long balance) {
        // Zero or negative balances show a dash placeholder instead of a formatted amount.
        if (balance <= 0) {
            mTvAccountBalance.setText("¥ --.--");
        } else {
            mTvAccountBalance.setText("¥ " + AppUtils.parseAmount(balance));
        }
    }

    /**
     * 获取二维码数据失败
     *
     * @param msg 错误描述
     */
    @Override
    public void getQrCodeDataFail(String msg) {
        // Every online code failure reported here falls back to the offline code path.
        showOfflineCode();
    }

    /**
     * 二维码城市未开通
     */
    @Override
    public void qrCodeCityNoOpen() {
        // No errAction is set and the button text is empty, so this panel has no action.
        String cityName = "";
        if (aMapLocation != null) {
            cityName = aMapLocation.getCity();
        }
        rlView.setVisibility(View.GONE);
        showQrErrView(0, "暂未开通", "所在城市：" + cityName, "");
    }

    /**
     * 用户开通该城市二维码业务，但尚未激活。跳转到账户激活页面
     */
    @Override
    public void qrCodeUserNoOpenActivation() {
        // The button opens the card list with "openQrcode" set to "true" so the user can open a
        // card.
        errAction = QR_CODE_USER_NO_OPEN_ACTIVATION;
        showQrErrView(0, "暂未开通", "您还未开通所在城市的二维码业务", "立刻开通");
    }

    /**
     * 二维码城市未开通,城市列表获取失败
     */
    public void qrCodeCityNotOpenOrCode() {
        // The button opens the open-cities page from cached home data.
        rlView.setVisibility(View.GONE);
        errAction = QR_CODE_NO_OPEN_CITY;
        showQrErrView(0, "暂未开通", "您当前所在城市还未开通二维码业务，点击下方按钮查看开通城市", "查看城市");
    }

    /**
     * 二维码城市信息获取失败
     */
    @Override
    public void qrCodeForFailure() {
        // Retry goes through getQrCodeData, which needs a location.
        errAction = QR_CODE_FOR_FAILURE;
        presenter.stopReqQrCodeData();
        showQrErrView(0, "提示", "二维码城市信息获取失败请重试", "重试");
    }

    /**
     * 二维码获取无网络情况
     */
    public void qrCodeNoNet() {
        // Reuses QR_CODE_FOR_FAILURE, so retry refetches the card list rather than rebuilding an
        // offline code.
        presenter.stopReqQrCodeData();
        errAction = QR_CODE_FOR_FAILURE;
        showQrErrView(0, "提示", "暂无可用二维码，请重试", "重试");
    }


    /**
     * 二维码列表获取失败
     */
    public void qrCodeCityListFail() {
        errAction = QR_CITY_LIST_FAIL;
        presenter.stopReqQrCodeData();
        showQrErrView(0, "提示", "二维码获取失败请重试", "重试");
    }

    /**
     * 生码太频繁
     */

    @Override
    public void qrCodeFrequently() {
        errAction = QR_CODE_FOR_FAILURE;
        presenter.stopReqQrCodeData();
        showQrErrView(0, "提示", "二维码生码太频繁", "重试");
    }

    /**
     * 二维码认证失败
     */
    public void qrCodeRelName() {
        // Retry asks for the user's info; getUserInfoSuccess then refetches the card list or
        // reports missing real-name data.
        errAction = QR_CODE_AUTHENT_FAILED;
        presenter.stopReqQrCodeData();
        showQrErrView(0, "提示", "二维码认证失败请重试", "重试");
    }

    /**
     * 二维码签约成功
     */
    @Override
    public void goldCodeSignSuccess() {
        // Opening runs only after a card list has loaded, using the cached QR data.
        if (listVo != null) {
            // 二维码开通
            presenter.openTcard(userId, QRCodeCacheData.getQRCodeData());
        }

    }

    /**
     * 二维码签约失败
     */
    @Override
    public void goldCodeSignFail() {
        hideLoading();
        showSetPayPweDialog("二维码签约失败，请重试");
    }

    /**
     * 二维码欠费
     */
    public void qrCodeOwe() {
        errAction = QR_CODE_OWE;
        presenter.stopReqQrCodeData();
        // The amount is parsed with Long.parseLong, which throws on text that is not a decimal
        // integer, and abnormalOrder must already be set.
        showQrErrView(0, "提示", "您有一笔" + AppUtils.parseAmount(Long.parseLong(abnormalOrder.getOrderAmount())) + "元的异常订单需要处理。", "立即处理");

    }

    public void qrColdCodeOwe() {
        errAction = QR_COLD_CODE_OWE;
        presenter.stopReqQrCodeData();
        showQrErrView(0, "提示", "您有一笔" + "元的异常订单需要处理。", "立即处理");
    }


    /**
     * 二维码选择更换支付渠道成功
     *
     * @param resultCode
     * @param resultMsg
     */
    @Override
    public void setPaymentModeSuccess(String resultCode, String resultMsg) {
        // Acts only while the stored dialog is showing. It then reloads the card list for the
        // current city, so it needs both dialog and aMapLocation to be set.
        if (dialog.isShowing()) {
            dialog.dismiss();
            showShortToast("设置成功");
            userData = UserCacheData.getUserData();
            presenter.getCardList(userId, aMapLocation.getCity(), userData.getPhone());
        }
    }

    /**
     * 二维码选择更换支付渠道失败
     *
     * @param resultCode
     * @param resultMsg
     */
    @Override
    public void setPaymentModeFail(String resultCode, String resultMsg) {

    }

    /**
     * 获取渠道信息失败
     *
     * @param resultCode
     * @param resultMsg
     */
    @Override
    public void getChannelInfoFail(String resultCode, String resultMsg) {

    }

    @Override
    public void getAccountInfoFail() {

    }

    public void changeAppBrightness(float brightness) {
        // Values from 0 to 1 override the window brightness; a negative value such as the -1 used
        // in onStop returns to the system setting.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * 风控查询成功
     *
     * @param data
     */
    @Override
    public void riskControlSuccess(RiskControlData data) {

    }

    /**
     * 风控查询失败
     *
     * @param msg
     */
    @Override
    public void riskControlFail(String msg) {
        // The error button leads to the account page for a recharge.
        errAction = ACCOUNT_AMOUNT_TOO_SMALL;
        isRequestQrcode = false;
        showQrErrView(0, "金额不足", msg, "立即充值");
    }


    /**
     * 查询异常订单成功
     *
     * @param list
     */
    @Override
    public void queryExeOrderSuccess(List<QueryExeOrderData> list) {
        // A null or empty list leaves the view unchanged.
        if (list != null && list.size() != 0) {
            qrCodeOwe();
        }
    }

    @Override
    public void queryExeOrderFail() {
    }

    /**
     * 补扣成功接口
     */
    @Override
    public void againPaymentSuccess(String resultCode) {

    }

    /**
     * 补扣失败接口
     */
    @Override
    public void againPaymentFail() {
        showShortToast("支付失败");
    }

    /**
     * 补扣成功接口
     *
     * @param url
     */
    @Override
    public void againPaymentWeiXinH5Success(String url) {
        // Opens the returned URL in the in-app web view only when WeChat is installed.
        if (AppUtils.checkWeiXinInstalled(this)) {
            Intent intent = new Intent(getContext(), WeChatWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            showShortToast("您没有安装微信客户端");
        }
    }

    /**
     * 补扣失败接口
     */
    @Override
    public void againPaymentWeiXinH5Fail() {
        showShortToast("支付失败");
    }

    /**
     * 告知后台成功，后台去补扣
     */
    @Override
    public void noticeAgainPaySuccess() {
        hideLoading();
        showShortToast("扣费成功");
    }

    /**
     * 告知后台失败，后台去补扣
     */
    @Override
    public void noticeAgainPayFail() {
        hideLoading();
        showShortToast("扣费失败");
    }

    /**
     * 查询用户账户余额
     *
     * @param acountBalanceData
     */
    @Override
    public void acountBalanceSuccess(AcountBalanceData acountBalanceData) {

    }

    /**
     * 查询用户账户余额失败接口
     */
    @Override
    public void acountBalanceFail() {
    }

    @Override
    public void getSupportWithholdChannelListSuccess(List<WithholdChannel> info) {
        // The list and the dialog are stored in fields so qrCodePayWay and setPaymentModeSuccess
        // can read the list and dismiss the dialog. When signing for a card, any signed channel
        // leads straight to the card agreement; otherwise the signing dialog lists the channels.
        this.info = info;
        hideLoading();
        if (isOpenCardWay) {
            for (WithholdChannel withholdChannel : info) {

                if (withholdChannel.getIsSigned().equals("1")) {
                    isChannel = true;
                    break;
                }
            }
            if (isChannel) {
                // 其他界面跳转
                if (openCodeData != null) {
                    LorvitroAppSwithAppUtils.toOpenQrAgreement(openCodeData.getCityCode(), openCodeData.getCityName(), openCodeData.getIssureCode(), openCodeData.getCodePlatform());
                }
            } else {
                dialog = DialogUtil.openQrCodePayWayDialog(LorvitroQRCodeActivity.this, "", info);
                dialog.show();
            }

        } else {
            if (info != null) {
                dialog = DialogUtil.QrCodePayWayDialog(LorvitroQRCodeActivity.this, "", info);
                dialog.show();
            }
        }

    }

    @Override
    public void getSupportWithholdChannelListFail() {
        showShortToast("获取支付渠道失败");
        hideLoading();
    }

    /**
     * 查询用户订单异常
     *
     * @param info
     */
    @Override
    public void queryBadOrderSuccess(List<AbnormalOrder> info) {
        // An abnormal order blocks codes: polling stops, cached offline data is removed so no
        // offline code is built from it, and the first order is shown. With none, location
        // restarts the normal flow.
        if (info != null && info.size() > 0) {
            presenter.stopReqQrCodeData();
            abnormalOrder = info.get(0);
            AppCacheData.removeQRData(this);
            qrCodeOwe();
        } else {
            presenter.startPosition(this);
        }

    }

    /**
     * 查询用户订单异常
     */
    @Override
    public void queryBadOrderFail() {
    }

    /**
     * 设置默认二维码成功
     */
    @Override
    public void setDefaultSuccess() {
        // Restarting location rebuilds the list and the code with the new default card.
        hideLoading();
        presenter.startPosition(this);

    }

    /**
     * 设置默认二维码失败
     */
    @Override
    public void setDefaultFail() {
        hideLoading();
        // Refetches the card list with the location already known.
        getQrCodeData();
    }

    /**
     * 二维码补签成功
     */
    @Override
    public void qrCodeSupplementSuccess() {
        getQrCodeLoad();
        presenter.startPosition(this);
    }

    /**
     * 二维码补签失败
     *
     * @param msg
     */
    @Override
    public void qrCodeSupplementFail(String msg) {
        showLongToast(msg);
    }

    /**
     * 二维码签约成功
     */
    @Override
    public void paySignSuccess() {
        // Continues to the card-opening agreement only when the signing began from the
        // card-opening flow, marked by openMsg "open".
        if (!TextUtils.isEmpty(openMsg) && openMsg.equals("open")) {
            if (openCodeData != null) {
                // 跳转二维码支付签约
                LorvitroAppSwithAppUtils.toOpenQrAgreement(openCodeData.getCityCode(), openCodeData.getCityName(), openCodeData.getIssureCode(), openCodeData.getCodePlatform());
            }

        }
        showShortToast("签约成功");


    }

    /**
     * 二维码签约失败
     */
    @Override
    public void paySignFail() {
        showShortToast("签约失败");
    }

    /**
     * 定位成功
     *
     * @param aMapLocation
     */
    @Override
    public void positionSuccess(LorvitroGDLocation aMapLocation) {
        // Stores the location, shows its city in the title, then fetches that city's cards.
        this.aMapLocation = aMapLocation;
        LogUtils.d("aMapLocation1=", aMapLocation.toString());
        if (rightTextView != null) {
            rightTextView.setText(aMapLocation.getCity());
        }
        getQrCodeData();

    }

    /**
     * 没有定位权限
     */
    @Override
    public void noPositionPermissions() {
        // The button opens the permission settings page.
        errAction = NO_POSITION_PERMISSIONS;
        isRequestQrcode = false;
        rlView.setVisibility(View.GONE);
        showQrErrView(0, "定位失败", "使用该业务需要启动定位服务，请去设置启用权限", "去设置");
    }

    /**
     * 定位失败
     *
     * @param msg
     */
    @Override
    public void positionFail(String msg) {
        // The button restarts location.
        errAction = POSITION_FAIL;
        isRequestQrcode = false;
        rlView.setVisibility(View.GONE);
        showShortToast("定位失败");
        showQrErrView(0, "定位失败", "该业务需要定位后才能使用，请重新定位", "重新定位");
    }

    /**
     * 余额不足
     */
    @Override
    public void balanceInsufficient() {
        // The button opens the account page for a recharge.
        errAction = BALANCE_INSUFFICIENT;
        isRequestQrcode = false;
        showQrErrView(0, "余额不足", "余额不足10元，暂不能使用 二维码乘车，请先充值", "充值");
    }

    /**
     * 未实名
     */
    @Override
    public void notVerifyRealName() {
        errAction = NOT_VERIFY_REAL_NAME;
        isRequestQrcode = false;
        showQrErrView(0, "未实名", "为了您的资金安全，乘车二维码需要实名认证后才可以使用", "立即实名");
    }

    /**
     * 未获取到二维码实名信息
     */
    public void notGoldCodeRealName() {
        errAction = NOT_GOLD_CODE_REAL_NAME;
        isRequestQrcode = false;
        showQrErrView(0, "未实名", "实名信息获取失败", "请重试");
    }

    /**
     * 账户余额不足，抵扣异常
     */
    public void acountLackBalance() {
        // Confirm opens amount selection for an account-recharge product; cancel only closes the
        // dialog.
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("您的账户余额不足以抵扣，请充值。")
                .setConfirmText("去充值")
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ProductModel productModel = new ProductModel();
                        productModel.setProductName(ProductType.ACCOUNT_RECHARGE.getName());
                        productModel.setProductType(ProductType.ACCOUNT_RECHARGE.getType());
                        productModel.setProductTitle(getResources().getString(R.string.app_account_name) + "充值");
                        productModel.setProductNote("1、充值后账户余额不能大于1000元；" + "\n" + "2、当日累计充值金额不能大于2000元；" + "\n" + "3、帐户单笔充值不得超500。");
                        LorvitroAppSwithAppUtils.toSelectAmount(LorvitroQRCodeActivity.this, productModel);
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void getBalanceSuccess(long balance) {
        updateAccountBalance(balance);
    }


    /**
     * 获取数据，显示加载中
     */
    @Override
    public void getQrCodeLoad() {
        // The loading state is the error panel with a title only, so there is no icon, content or
        // button.
        showQrErrView(0, "正在加载..", "", "");
    }

    /**
     * 二维码用户认证失败
     *
     * @param msg
     */
    @Override
    public void getQrCodeUserCertificationFail(String msg) {
        // A blacklisted user's failed re-authentication first sets errAction to the re-auth code,
        // then opens real-name with task type 1 and calls itself. Trace: errAction 8 becomes 6,
        // and the nested call sees 6 and shows the re-auth panel, so the recursion stops after one
        // level.
        if (errAction == QR_CODE_IDENTITY_AUTHENTICATION_BLACK_AGAIN) {
            // 黑名单用户重新认证失败,去跳转实名页面
            errAction = QR_CODE_IDENTITY_AUTHENTICATION_AGAIN;
            isRequestQrcode = false;
            Bundle bundle = new Bundle();
            bundle.putInt("real_name_task_type_key", 1);
            LorvitroAppSwithAppUtils.toActicvity(this, bundle, ApplyRealNameActivity.class);
            getQrCodeUserCertificationFail("");

        } else {
            errAction = QR_CODE_IDENTITY_AUTHENTICATION_AGAIN;
            isRequestQrcode = false;
            showQrErrView(0, "重新认证", "使用风险中\n" + "您的使用行为超出常规\n" + "为不影响您的账户安全，请重新认证。", "立即认证");
        }


    }

    /**
     * 黑名单用户
     */
    @Override
    public void blackId(String msg) {
        // A second blacklist result in a row (errAction already 8) adds the attempt-limit toast
        // before the panel is shown again.
        isRequestQrcode = false;
        if (errAction == QR_CODE_IDENTITY_AUTHENTICATION_BLACK_AGAIN) {
            showShortToast("您认证失败的次数已达上限，请联系交通联合客服");
        }
        errAction = QR_CODE_IDENTITY_AUTHENTICATION_BLACK_AGAIN;
        showQrErrView(0, "身份异常", "使用风险中\n" + "您的使用行为超出常规\n" + "为不影响您的账户安全，请重新认证。", "立即认证");

    }

    /**
     * 支付异常
     *
     * @param msg
     */
    @Override
    public void payException(String msg, String orderNo) {
        // The button opens trade details for this order.
        mErrOrder = orderNo;
        errAction = QR_CODE_payException;
        showQrErrView(0, "支付异常", msg, "立即处理");
    }

    /**
     * 申请二维码历史纪录
     *
     * @param msg
     */
    @Override
    public void toQrRecordsFail(String msg) {
        showShortToast(msg);

    }

    /**
     * 查询二维码用户卡列表成功
     *
     * @param resultCode
     * @param resultMsg
     * @param listVo
     */
    @Override
    public void getCardListSuccess(String resultCode, String resultMsg, TcardListVo listVo) {
        // Caches the list under the current city so getCardListFail can reuse it when a later
        // request for the same city fails.
        this.listVo = listVo;
        CityInfoCaChe cityInfoCaChe = new CityInfoCaChe();
        if (aMapLocation != null) {
            cityInfoCaChe.setList(this.listVo.getCardList());
            cityInfoCaChe.setCityName(aMapLocation.getCity());
            CityInfoCaCheData.putCityInfoData(cityInfoCaChe);
        }
        cityListLogic(listVo.getCardList(), true);
    }

    /**
     * 查询二维码用户卡列表失败
     *
     * @param resultCode
     * @param resultMsg
     */
    @Override
    public void getCardListFail(String resultCode, String resultMsg) {
        // Uses the cached list only when it was stored for the city now located; any other case
        // shows the city-not-open panel, or the location error when no location is known.
        LogUtils.d("getCardListFail", "二维码列表获取失败");
        if (aMapLocation != null) {
            CityInfoCaChe cityInfoData = CityInfoCaCheData.getCityInfoData();
            if (cityInfoData != null) {
                if (aMapLocation.getCity().equals(cityInfoData.getCityName())) {
                    // 获取上次缓存项

                    List<TcardListBody> list = cityInfoData.getList();
                    cityListLogic(list, false);

                } else {
                    qrCodeCityNotOpenOrCode();
                }
            } else {
                qrCodeCityNotOpenOrCode();
            }
        } else {
            positionFail("");
        }

    }

    // 充值支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(EventMsg eventMsg) {
        // Tag 88 carries a payment result. A result code equal to SUCCESS records the transaction
        // number and starts the account recharge; anything else shows a payment-failed toast.
        if (eventMsg.getTag() == 88) {
            int resultCode = eventMsg.getCode();
            CrbPayData crbPayData = (CrbPayData) eventMsg.getData();
            if (crbPayData != null && crbPayData.SUCCESS == resultCode) {
                LogUtils.d("====rechargeResult：" + crbPayData.toString());
                onLinetn = crbPayData.getOnLineTN();
                if (crbPayData != null && resultCode == crbPayData.SUCCESS) {
                    starAccountRecharge(crbPayData.getOnLineTN());
                }
            } else {
                showShortToast("支付失败");
            }
        }
    }


    private void starAccountRecharge(String onLineTN) {
        // Both recharge outcomes open the trade details, and failure uses the number saved in
        // onLinetn.
        showLoading(getResources().getString(R.string.app_dialog_common_hint));
        presenter.accountRecharge(onLineTN);
    }


    /**
     * 已经签约过金码，注册金码
     */
    @Override
    public void registerV2GoldenCodeSignBodyDataSuccess() {

    }

    /**
     * 交通联合卡开通接口
     *
     * @param resultCode
     * @param resultMsg
     * @param tcardOpenVo
     */
    @Override
    public void openTcardSuccess(String resultCode, String resultMsg, Object tcardOpenVo) {
        hideLoading();

    }

    /**
     * 交通联合卡开通接口
     *
     * @param resultCode
     * @param resultMsg
     */
    @Override
    public void openTcardFail(String resultCode, String resultMsg) {
        //弹窗
        showSetPayPweDialog("二维码开通失败");
        hideLoading();
    }

    /**
     * 获取用户实名信息，开通二维码
     *
     * @param data
     */
    @Override
    public void getUserInfoSuccess(UserData data) {
        LogUtils.d("realNameSignBodyData：" + "userId=" + userId + "\n" + "data.getRealName()=" + data.getRealName() + "\n" + "data.getIdCard()=" + data.getIdCard());
        // Both the value read into IdCard, which is getRealName, and getIdCard must be non-empty;
        // then the card list is fetched, which needs aMapLocation.
        String userName = data.getUserId();
        String IdCard = data.getRealName();
        if (!TextUtils.isEmpty(IdCard) && !TextUtils.isEmpty(data.getIdCard())) {
            presenter.getCardList(userName, aMapLocation.getCity(), data.getPhone());
        } else {
            notVerifyRealName();
        }
    }

    /**
     * 获取用户实名信息，开通二维码
     */
    @Override
    public void getUserInfoFail() {
        // The button retries getUserInfo.
        notGoldCodeRealName();
    }

    @Override
    public void getOnlineCodeSingleSuccess(String resultCode, String resultMsg, Object successInfo, boolean isQrCode) {

    }

    @Override
    public void getOnlineCodeSingleFail(String resultCode, String resultMsg) {

    }

    @Override
    public void getRiseRidingCodeFail() {

    }

    private void toRefreshPosition() {
        // Used by the POSITION_FAIL button.
        presenter.startPosition(this);
    }

    /**
     * 禁止用户截屏
     *
     * @param isScreenshots
     */
    private void setUserBanScreenshots(boolean isScreenshots) {
        // FLAG_SECURE blocks screenshots and screen recording of this window while it is set.
        Window window = getWindow();
        if (isScreenshots) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Card choice runs in order: an open default card (the last one in the list wins, since that
     * loop does not break), else the first open card, else the first card. Example: [A open, B
     * closed default, C open default] picks C, and [A closed, B open] picks B. With no open card,
     * a non-empty list leads to activation or real-name, and an empty one to city-not-open.
     */
    private void cityListLogic(List<TcardListBody> list, boolean requsetqrcnumber) {
        isRequestQrcode = false;
        for (TcardListBody listBody : list) {
            if (listBody.getIsOpen().equals("1")) {
                // 表示开通乘车二维码
                isOpenCard = true;
                if (listBody.getIsDefault().equals("1")) {
                    body = listBody;
                }
            }
        }
        if (body == null) {
            for (TcardListBody listBody : list) {
                if (listBody.getIsOpen().equals("1")) {
                    body = listBody;
                    break;
                }
            }
        }
        if (body == null) {
            for (TcardListBody listBody : list) {
                body = listBody;
                break;
            }
        }


        if (!isOpenCard) {
            // 二维码城市没开通
            if ((listVo != null && listVo.getCardList().size() != 0)) {
                UserData userData = UserCacheData.getUserData();
                if (userData.isRealName()) {
                    // 已开通该城市二维码业务，但尚未激活
                    qrCodeUserNoOpenActivation();
                    return;
                } else {
                    notVerifyRealName();
                    return;
                }
            } else {
                // 二维码城市暂未开通
                qrCodeCityNotOpenOrCode();
            }
        } else {
            // 二维码城市开通
            OfflineQRCodeData caChecodeData = AppCacheData.getLorvitroQrCodeData(LorvitroQRCodeActivity.this);
            // 切换城市清除上次生码缓存
            if (caChecodeData != null) {
                if (body != null) {
                    // Cached offline data is dropped only when both the platform and the issuer
                    // differ from the chosen card; if either matches, the cache is kept.
                    if (!body.getCodePlatform().equals(caChecodeData.getCodePlatform()) && !body.getIssureCode().equals(caChecodeData.getIssureCode())) {
                        AppCacheData.removeQRData(LorvitroQRCodeActivity.this);
                    }
                } else {
                    AppCacheData.removeQRData(LorvitroQRCodeActivity.this);
                }
            }
            if (body == null) {
                if (list != null && list.size() > 0) {
                    presenter.getQrCodeData(userId, body.getCardNo(), body.getIssureCode(), body.getCodePlatform(), "F", LorvitroQRCodeActivity.this);
                }

            } else {
                // "F" is sent as a fixed argument with every code request made here.
                presenter.getQrCodeData(userId, body.getCardNo(), body.getIssureCode(), body.getCodePlatform(), "F", LorvitroQRCodeActivity.this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the screen is not in the foreground; onResume restarts it through
        // the network replay.
        presenter.stopReqQrCodeData();
    }

    // 显示离线码
    @Override
    public void showOfflineCode() {

        presenter.stopReqQrCodeData();
        if (CodeCreator.isNeedGetOfflineCode(getContext())) {
            qrCodeNoNet();
            if (isVisibleToUser && isOpenCard) {
                showLongToast("暂无可用离线码，请联网获取");
            }
        } else {
            OfflineQRCodeData codeData = AppCacheData.getLorvitroQrCodeData(this);
            String firstCode = CodeCreator.getOfflieFirstCode(getContext());
            if (codeData == null) {
                qrCodeNoNet();
                if (isVisibleToUser && isOpenCard) {
                    showLongToast("暂无可用离线码，请联网获取");
                }
            } else {
                if (!TextUtils.isEmpty(firstCode) && firstCode.length() >= 20) {
                    // 获取私钥
                    try {
                        // The key is loaded on each call; if loading throws, the exception is only
                        // printed and the previous privateKey is kept.
                        privateKey = RSAUtilQR.getInstance().getPrivateKey("RSA_PRIVATE_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (privateKey == null) {
                        showLongToast("生成离线码错误");
                    } else {
                        String codePrivate = RSAUtilQR.getInstance().decrypt(codeData.getPayPrik(), privateKey);
                        String codePublic = RSAUtilQR.getInstance().decrypt(codeData.getPayPubk(), privateKey);
                        Log.e("rsa解密后的数据", "public = " + codePublic);
                        String qrCodeContent = CodeCreator.getQrCodeContent(firstCode, codePublic, codePrivate);
                        updateQrCodeView(qrCodeContent);
                        offlineRefreshQrCodeEnabled();
                        offlineTime();
                    }
                } else {
                    if (!isVisibleToUser) {
                        showLongToast("生成离线码错误");
                    }
                }
            }
        }

    }

    @Override
    public void getQrCodeNobalance(String msg) {
        // Cached offline data is removed, so no offline code is built while the balance is short.
        AppCacheData.removeQRData(this);
        presenter.stopReqQrCodeData();
        errAction = QR_CODE_NO_BALANCE;
        showQrErrView(0, "提示", msg, "充值");
    }

    @Override
    public void accountRechargeSuccess(AccoutRechargeData data) {
        hideLoading();
        LorvitroAppSwithAppUtils.toTradeDetails(data.getOnLineTN());
    }

    @Override
    public void accountRechargeFail() {
        LorvitroAppSwithAppUtils.toTradeDetails(onLinetn);
    }

    /**
     * 网络变化
     *
     * @param isNet
     */
    @Override
    public void onChangeListener(boolean isNet) {
        // Both branches cancel the pending timer first, so offline rotation stops on reconnect and
        // does not double up when going offline again.
        isNetWork = isNet;
        if (isNet) {
            //离线恢复

            stopOfflineCode();
            presenter.startPosition(this);

        } else {
            // 离线生码
            Log.e("没有网络", "开始生成离线码");
            stopOfflineCode();
            showOfflineCode();
        }
    }

    /**
     * 关闭离线码倒计时
     */
    private void stopOfflineCode() {
        // Cancels only the subscription currently held in mDisposable and clears it once disposed.
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
                mDisposable = null;
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks re-entry so onResume replays the network state, and restores system brightness and
        // screenshots.
        firstEntry = true;
        changeAppBrightness(-1);
        setUserBanScreenshots(false);
    }

    // 设置支付密码弹框
    private void showOpenSetPayPweDialog(String phone) {
        // Confirm opens the pay-password setup for this phone number; cancel only closes the
        // dialog.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("设置支付密码")
                .setContentText("您还未设置支付密码，请先设置。")
                .setConfirmText("设置")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        LorvitroAppSwithAppUtils.toQrSetPayPwd(LorvitroQRCodeActivity.this, phone, "tag");

                    }
                })
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Dispatches the error-panel button by the errAction set by the last error view. Unknown codes
     * do nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (errAction) {
                case BALANCE_INSUFFICIENT:
                    LorvitroAppSwithAppUtils.toActicvity(LorvitroQRCodeActivity.this, null, AccountActivity.class);
                    break;
                case NOT_VERIFY_REAL_NAME: //未实名
                    LorvitroAppSwithAppUtils.toActicvity(LorvitroQRCodeActivity.this, null, ApplyRealNameActivity.class);
                    break;
                case POSITION_FAIL: // 定位失败
                    toRefreshPosition();
                    break;
                case NO_POSITION_PERMISSIONS: // 定位失败，没有权限，跳转到系统设置页面
                    LorvitroAppSwithAppUtils.toRightsManagement(LorvitroQRCodeActivity.this);
                    break;
                case QR_CODE_USER_NO_OPEN_ACTIVATION: // 二维码城市开通，用户未开通该城市二维码业务
                    Bundle bundle = new Bundle();
                    Gson gson = new Gson();
                    String toJson = gson.toJson(listVo);
                    bundle.putString("orcodelist", toJson);
                    bundle.putString("openQrcode", "true");
                    LorvitroAppSwithAppUtils.toActicvity(LorvitroQRCodeActivity.this, bundle, QrCodeListActivity.class);
                    break;
                case QR_CODE_IDENTITY_AUTHENTICATION_AGAIN: // 二维码身份认证失败，再次去实名认证
                    Bundle realbundle = new Bundle();
                    realbundle.putInt("real_name_task_type_key", 1);
                    LorvitroAppSwithAppUtils.toActicvity(LorvitroQRCodeActivity.this, realbundle, ApplyRealNameActivity.class);
                    break;
                case QR_CODE_payException: // 支付异常，跳转到处理
                    LorvitroAppSwithAppUtils.toTradeDetails(mErrOrder);
                    break;
                case QR_CODE_FOR_FAILURE: // 二维码城市信息获取失败
                    getQrCodeData();
                    break;
                case NOT_GOLD_CODE_REAL_NAME: // 无法获取用户实名信息，请点击重试
                    presenter.getUserInfo();
                    break;
                case QR_CODE_AUTHENT_FAILED: // 二维码在线认证失败
                    presenter.getUserInfo();
                    break;
                case ACCOUNT_AMOUNT_TOO_SMALL:  //账户金额不足以抵扣
                    LorvitroAppSwithAppUtils.toActicvity(LorvitroQRCodeActivity.this, null, AccountActivity.class);
                    break;
                case QR_CODE_OWE: // 异常订单处理
                    Bundle bundle2 = new Bundle();
                    // Needs abnormalOrder from queryBadOrderSuccess.
                    bundle2.putString("qrCodeOrderId", abnormalOrder.getQrcodeOrderId());
                    LorvitroAppSwithAppUtils.toActicvity(LorvitroQRCodeActivity.this, bundle2, QrCodeOrderDetailActivity.class);
                    break;
                case QR_CITY_LIST_FAIL: //二维码列表申请失败
                    userData = UserCacheData.getUserData();
                    // Needs aMapLocation to be set.
                    presenter.getCardList(userId, aMapLocation.getCity(), userData.getPhone());
                    break;
                case QR_CODE_NO_OPEN_CITY:  //二维码城市未开通
                    // Appends "?type=1" to the cached open-cities address before opening it.
                    LorvitroAppSwithAppUtils.toApp(1, null, AppCacheData.getHomeDataCityList() + "?type=1");
                    LogUtils.e("开通城市地址==" + AppCacheData.getHomeDataCityList() + "?type=1");
                    break;
                case QR_NO_CODE:  //网络原因二维码获取失败
                    // Replays the last known network state: online restarts location, offline
                    // rebuilds the offline code.
                    onChangeListener(isNetWork);
                    break;
                case QR_CODE_NO_BALANCE:
                    //金额不足
                    BuyingUtils.setBuriedPoint("MinePage_WalltRecharge");
                    ProductModel productModelac = new ProductModel();
                    productModelac.setProductName(ProductType.ACCOUNT_RECHARGE.getName());
                    productModelac.setProductType(ProductType.ACCOUNT_RECHARGE.getType());
                    productModelac.setProductTitle(getResources().getString(R.string.app_account_name) + "充值");
                    productModelac.setProductNote("1、充值后账户余额不能大于1000元；" + "\n" + "2、当日累计充值金额不能大于2000元；" + "\n" + "3、帐户单笔充值不得超500。");
                    LorvitroAppSwithAppUtils.toSelectAmount(LorvitroQRCodeActivity.this, productModelac);
                    break;
                default:
                    break;

            }
        }
    };
}
