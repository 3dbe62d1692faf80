/*
 * Shows a transit ride QR code and the recovery screens around it. The user's location is resolved
 * first, then the city's card list is loaded, one card is chosen, and the code data the presenter
 * returns is drawn as a bitmap. Each presenter failure arrives through a View callback that stores
 * a code in errAction and fills the shared error panel; the panel's one button then runs the
 * recovery that matches errAction. EventBus events drive card opening, default-card changes and
 * payment-channel signing. Offline, a code is built from cached key data and renewed on RxJava
 * timers, and while the page is visible the window is forced to full brightness and blocks
 * screenshots.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;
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
import com.mellebex.common.utils.RSAUtilQR;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbBaseMvpFragment;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoaderV4;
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
 * MVP view for TransportationBusinessContract. onCreateLoader supplies the presenter, and every
 * presenter result comes back through the View methods below. The fragment also implements the
 * network-change listener so the latest connectivity flag can be recorded.
 */
public class LorvitroQRCodeFragment extends CrbBaseMvpFragment<TransportationBusinessContract.Presenter, TransportationBusinessContract.View> implements TransportationBusinessContract.View, NetBroadcastReceiver.NetChangeListener {
    /**
     * Error and loading panel. showQrErrView fills it, and it takes the place of mQrImgView
     * whenever no code is drawn.
     */
    @BindView(R.id.rl_qr_err_view)
    RelativeLayout mQRCodeErrView;
    @BindView(R.id.iv_qr_err_icon)
    ImageView mQrErrIcon;
    @BindView(R.id.qr_err_title)
    TextView mQrErrTitle;
    @BindView(R.id.qr_err_content)
    TextView mQrErrContent;
    @BindView(R.id.sbt_qr_err_btn)
    SuperButton mQrErrBtn;
    /**
     * Refresh label and icon. setRefreshQRCodeEnabled swaps them between the active and the
     * "already refreshed" states.
     */
    @BindView(R.id.tv_qr_view_refresh)
    TextView mTvQrRefresh;
    @BindView(R.id.iv_qr_view_refresh)
    ImageView ivQrViewRefresh;
    @BindView(R.id.iv_qr_view)
    ImageView mQrImgView;
    @BindView(R.id.iv_qr_bg)
    ImageView ivQrBg;
    /**
     * Balance text written by updateAccountBalance.
     */
    @BindView(R.id.home_account_balance)
    TextView mTvAccountBalance;
    @BindView(R.id.rl_account_pay)
    RelativeLayout mRelativeLayoutAccountPay;
    @BindView(R.id.rl_qr_refresh)
    RelativeLayout mRelativeLayoutQrRefresh;
    /**
     * Container hidden by the location-failure and city-not-open paths.
     */
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.iv_card_icon)
    ImageView ivCardIcon;
    @BindView(R.id.tv_paychannel)
    TextView tvPayChannel;
    @BindView(R.id.rl_qr)
    RelativeLayout rlQr;

    /**
     * Not bound by ButterKnife, because the view belongs to the host activity. initView looks it
     * up there, and positionSuccess writes the city name into it.
     */
    TextView mHomePostion;
    /**
     * Written only by onChangeListener. onResume and the QR_NO_CODE button action pass it back
     * into that listener.
     */
    private boolean isNetWork; //标记当前网络状态
    /**
     * Set true by cityListLogic when any card in a list has isOpen "1". showOfflineCode reads it
     * to decide whether to show the "no offline code" toast.
     */
    private boolean isOpenCard = false; //是否已开通二维码
    private boolean isSameQrCode = false; //是否生成的二维码相同
    /**
     * Codes stored in errAction by the failure callbacks so the error button knows which recovery
     * to run. Values must stay distinct because onClickListener switches on them, and
     * QR_CODE_payException is matched there by its literal value 7.
     */
    private final int GET_QRCODE_FAIL = 0;                                //生成乘车码失败
    private final int BALANCE_INSUFFICIENT = 1;                           //余额不足
    private final int NOT_VERIFY_REAL_NAME = 2;                           //未实名认证
    private final int POSITION_FAIL = 3;                                  //位置失败
    private final int NO_POSITION_PERMISSIONS = 4;                        //定位权限
    private final int QR_CODE_USER_NO_OPEN_ACTIVATION = 5;                //未开通所在城市二维码
    private final int QR_CODE_IDENTITY_AUTHENTICATION_AGAIN = 6;          //重新认证
    private final int QR_CODE_IDENTITY_AUTHENTICATION_BLACK_AGAIN = 8;
    private final int QR_CODE_payException = 7;
    private final int QR_CODE_FOR_FAILURE = 9;                            //获取二维码失败
    private final int NOT_GOLD_CODE_REAL_NAME = 10;                       //获取用户信息失败
    private final int QR_CODE_AUTHENT_FAILED = 11;                        //二维码认证失败
    private final int ACCOUNT_AMOUNT_TOO_SMALL = 12;                      //二维码风控金额不足
    private final int QR_CODE_PAYMENT = 13;                               //二维码补交
    private final int QR_CODE_OWE = 14;                                   //二维码有欠款

    private final int QR_COLD_CODE_OWE = 16;                              //冷 热切换二维码欠款
    private final int QR_CITY_LIST_FAIL = 15;                             //城市列表获取失败
    private final int QR_CODE_NO_OPEN_CITY = 17;                          //城市未开通二维码
    private final int QR_NO_CODE = 18;                                   //网络失败,无离线码

    /**
     * Order reference kept by payException and passed to toTradeDetails when the button is pressed
     * while errAction is 7.
     */
    private String mErrOrder;

    private String phone;
    /**
     * Latest card list, from getCardListSuccess or the handler. cityListLogic uses it to tell
     * "city not open" from "user not opened", and the open-activation button serialises it with
     * Gson.
     */
    private TcardListVo listVo;
    /**
     * Last fix from positionSuccess. Its city name keys every card-list request and the cached
     * city list, so getCardList calls made before a fix exists have no city to send.
     */
    private LorvitroGDLocation aMapLocation;
    /**
     * Card carried by EventBus tag 35 events. Its city code, card number, issuer and platform feed
     * setDefault and the agreement screen.
     */
    private TcardListBody openCodeData;
    /**
     * Card picked by cityListLogic. It is only overwritten there by a default open card or while
     * still null, so a card chosen earlier survives later lists that have no default.
     */
    private TcardListBody body;
    /**
     * Mirrors setUserVisibleHint. showOfflineCode uses it to decide whether its toasts appear.
     */
    private boolean isVisibleToUser;
    /**
     * Single handle shared by both timer observers. Each subscription overwrites it, so only the
     * most recent timer can be disposed through it.
     */
    public Disposable mDisposable;
    /**
     * Set true once a code is drawn or when the page is hidden, and cleared by the tag 35 code 4
     * event. While true, onResume passes the stored network flag back into onChangeListener.
     */
    private boolean firstEntry = false;          //是否第一次进入二维码界面

    private String backPic;
    private String cardName;
    private String pic;
    private String userId;
    private UserData userData;
    private String transNoJL;
    private String noSameOrCode;

    /**
     * Channel codes compared with the selected pagWay and with WithholdChannel.getChannelCode.
     * Code "3" is handled as a literal where the withhold-channel page is opened.
     */
    private final String CHANNEL_NO = "0";                                                      //未设置
    private final String CHANNEL_BANK_CARD = "6";                                               //银行卡
    private final String CHANNEL_ALI = "1";                                                     //支付宝
    private final String CHANNEL_WEX = "2";                                                     //微信
    private final String CHANNEL_JIAOLIAN = "7";                                                //交联

    /**
     * Set by the tag 35 code 5 event. getSupportWithholdChannelListSuccess reads it to choose
     * between the card-opening path and the plain channel dialog.
     */
    private boolean isOpenCardWay = false;                                    //是否是开卡走的支付方式选择
    /**
     * pagWay is the channel picked in the dialog. openMsg comes from the same event; when it
     * equals "open", paySignSuccess continues to the agreement screen.
     */
    private String pagWay;
    private String openMsg;
    /**
     * Becomes true when the chosen channel is found in info with isSigned "1".
     */
    private boolean isOpenChannel = false;
    /**
     * Unregistered from the activity in onDestroy when it is non-null.
     */
    private NetBroadcastReceiver receiver;
    /**
     * Withhold channels from the last successful getSupportWithholdChannelListSuccess. A channel
     * selection (tag 36) is ignored while this is null.
     */
    private List<WithholdChannel> info;
    /**
     * Payment-way dialog created in getSupportWithholdChannelListSuccess. It is dismissed after an
     * unsigned choice or in setPaymentModeSuccess.
     */
    private Dialog dialog;
    /**
     * First abnormal order from queryBadOrderSuccess. qrCodeOwe reads its amount, and the
     * QR_CODE_OWE button reads its order id.
     */
    AbnormalOrder abnormalOrder;
    @Override
    public int setLayout() {
        return R.layout.activity_lorvitro_qrcode_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The EventBus registration is guarded because registering the same subscriber twice throws.
     * It is paired with the unregister in onDestroy.
     */
    @Override
    public void initView() {
        mHomePostion = getActivity().findViewById(R.id.tv_home_positioning);
        mQrErrBtn.setOnClickListener(onClickListener);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("=====qr code resume");
        // onChangeListener only stores the flag, so this replay just reasserts the last known
        // network state.
        if (firstEntry){
            onChangeListener(isNetWork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void nfcRead(EventMsg<LorvitroGDLocation> eventMsg) {

    }

    /**
     * Tag 35 events. Code 4 makes the card the default: the screen switches to loading, setDefault
     * is called, and the result continues in setDefaultSuccess (restart positioning) or
     * setDefaultFail (reload the card list). Code 5 starts card opening by fetching withhold
     * channels with isOpenCardWay set. Other tags and codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qrCode(EventMsg<TcardListBody> eventMsg) {
        switch (eventMsg.getTag()) {
            case 35:
                TcardListBody data = eventMsg.getData();
                switch (eventMsg.getCode()) {
                    case 4:
                        presenter.stopReqQrCodeData();
                        getQrCodeLoad();
                        firstEntry =false;
                        openCodeData = eventMsg.getData();
                        presenter.stopReqQrCodeData();
                        showLoading("请稍后...");
                        // Uses userId from initData, which stays null when no logged-in user was
                        // cached.
                        presenter.setDefault(userId, openCodeData.getCityCode(), openCodeData.getCardNo());
                        break;
                    case 5:
                        presenter.stopReqQrCodeData();
                        openCodeData = eventMsg.getData();
                        isOpenCardWay = true;
                        showLoading("请稍后...");
                        presenter.getSupportWithholdChannelList(userId);
                        break;
                }
                break;
        }
    }

    /**
     * Tag 36 carries the payment channel picked in a dialog. Tag 38 with code 1 switches the
     * selected channel to CHANNEL_WEX.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qrCodePayWay(EventMsg<String> eventMsg) {
        switch (eventMsg.getTag()) {
            case 36:        //选择的支付方式
                pagWay = eventMsg.getData();
                openMsg = eventMsg.getMsg();
                if (info != null) {
                    // Stops at the first entry that both matches the chosen code and has isSigned
                    // "1". A matching but unsigned entry does not count.
                    for (WithholdChannel channel : info) {
                        if (channel.getChannelCode().equals(pagWay) && channel.getIsSigned().equals("1")) {
                            isOpenChannel = true;
                            break;
                        }
                    }
                    if (isOpenChannel) {
                        showShortToast("当前选择的支付渠道已签约");
                    } else {
                        // Only CHANNEL_NO and "3" act here. For example, pagWay "0" with no
                        // payment password shows the password prompt and breaks before paySign;
                        // once a password is set, the same choice calls paySign. "3" opens
                        // UnionPayWithholdActivity, and the Ali and Wex cases only lead to the
                        // dismissal below.
                        switch (pagWay) {
                            case CHANNEL_ALI://支付宝
                                break;
                            case CHANNEL_WEX://微信
                                break;
                            case CHANNEL_NO:
                                UserData userData = UserCacheData.getUserData();
                                if (!userData.isSetPayPwd()) {
                                    showOpenSetPayPweDialog(userData.getPhone());
                                    break;
                                }
                                presenter.paySign(userId, pagWay);
                                break;
                            case "3"://跳转至开通选择渠道交联页面
                                LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, UnionPayWithholdActivity.class);
                                break;
                        }
                        // Runs for every unsigned choice, including the one that only raised the
                        // password prompt.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
                break;
            case 38://设置支付密码成功
                if(1==eventMsg.getCode()){
                    pagWay = CHANNEL_WEX;
                }
                break;
        }
    }

    /**
     * One-button notice that only dismisses. It is reused for placeholder messages and for signing
     * and opening failures.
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

    /**
     * 设置二维码支付
     */
    private void showSetPayChannelDialog(String message) {
        // Confirm opens ApplyRealNameActivity with no extras; cancel only dismisses.
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText(message)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, ApplyRealNameActivity.class);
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

    /**
     * 开通支付渠道
     *
     * @param payWay
     */
    public void openPayPaymentChannel(String payWay) {
        switch (payWay) {
            case CHANNEL_NO://未设置支付渠道
                break;
            case CHANNEL_ALI://支付宝
                break;
            case CHANNEL_WEX://微信
                break;
            case "3":
                break;
        }
    }

    /**
     * Both unregistrations run after super.onDestroy and depend on the activity still being
     * reachable through getActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void initData() {
        // userId and phone are filled only for a logged-in cached user; otherwise they keep their
        // earlier values.
        UserData userData = UserCacheData.getUserData();
        if (userData != null && userData.isLogin()) {
            userId = userData.getUserId();
            phone = userData.getPhone();
        }
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {

    }

    /**
     * Refresh stops any running code request first. Online, it shows the loading panel and
     * restarts positioning, which continues through positionSuccess, getQrCodeData, getCardList
     * and cityListLogic to presenter.getQrCodeData. Offline, it draws the cached offline code
     * instead. Every other button shows the placeholder notice.
     */
    @OnClick({R.id.rl_qr_refresh, R.id.rl_account_pay, R.id.tv_qr_code_open_line, R.id.tv_qr_code_transaction_records, R.id.tv_qrcode_user_help, R.id.tv_qrcode_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_qr_refresh:
                isRequestQrcode = true;
                presenter.stopReqQrCodeData();
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    getQrCodeLoad();
                    presenter.startPosition(getActivity());
                } else {
                    showOfflineCode();
                }
                break;
            case R.id.rl_account_pay:
                showSetPayPweDialog("敬请期待");
                break;
            case R.id.tv_qr_code_open_line:         //开通新城市
                showSetPayPweDialog("敬请期待");
                break;
            case R.id.tv_qr_code_transaction_records:           //交易乘车记录
                showSetPayPweDialog("敬请期待");
                break;
            case R.id.tv_qrcode_user_help:
                showSetPayPweDialog("敬请期待");
                break;
            case R.id.tv_qrcode_list:
                showSetPayPweDialog("敬请期待");
                break;
        }
    }

    @Override
    public Loader<TransportationBusinessContract.Presenter> onCreateLoader(int i, Bundle bundle) {
        // The presenter is built by the factory, each time with a new TransportationBusinessModel,
        // inside the loader.
        return new PresenterLoaderV4<TransportationBusinessContract.Presenter>(getContext(), new PresenterFactory<TransportationBusinessPersenter>() {
            @Override
            public TransportationBusinessPersenter create() {
                return new TransportationBusinessPersenter(new TransportationBusinessModel());
            }
        });
    }

    @Override
    public void initDataMVP() {
        // Icon 0 and empty strings hide the icon, content and button, so only the title shows.
        // Refresh is also disabled by showQrErrView.
        showQrErrView(0, "敬请期待", "", "");  //入口功能暂未开通 显示敬请期待
    }
    private void getQrCodeData() {                       //获取乘车码
        // Without a location the card list cannot be requested, so the location-failure panel is
        // shown. The cached user is re-read to get a current phone number.
        if (aMapLocation != null) {
            userData = UserCacheData.getUserData();
            presenter.getCardList(userId, aMapLocation.getCity(), userData.getPhone());
        } else {
            positionFail("位置获取失败");
        }
    }

    @Override
    public void operQrCodeSuccess(String cardNo) {
        if (null != openCodeData) {
            // Uses the card number passed to this callback, not openCodeData's own number;
            // openCodeData supplies only the city code.
            getQrCodeLoad();
            presenter.setDefault(userId, openCodeData.getCityCode(), cardNo);
        }

    }

    @Override
    public void operQrCodeFail(String errMsg) {
        showShortToast(errMsg);
    }

    @Override
    public void closeQrCodeSuccess() {

    }


    @Override
    public void getQrCodeDataSuccess(final String qrCodeData) {
        // A successful code starts the 15-second refresh lockout before the bitmap is drawn.
        isRequestQrcode = true;
        firstEntry=true;
        delaysetRefreshQrCodeEnabled();
        updateQrCodeView(qrCodeData);
    }

    private void updateQrCodeView(String qrData) {
        // The logo bitmap is decoded on each call and passed to CodeCreator to be drawn into the
        // 400 x 400 code.
        Bitmap logoBit = BitmapFactory.decodeResource(getResources(), R.mipmap.logo, null);
        byte[] bytes = StringUtil.hexString2Bytes(qrData);
        Bitmap bitmap = null;
        try {
            // ISO-8859-1 maps each byte 0-255 to exactly one char, so the binary payload survives
            // into the encoder unchanged. For example, hex "41FF" gives bytes 0x41 and 0xFF, which
            // become "A" and "ÿ".
            bitmap = CodeCreator.createQRCode(new String(bytes, "ISO-8859-1"), 400, 400, logoBit);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (null != bitmap) {
            mQRCodeErrView.setVisibility(View.GONE);
            mQrImgView.setVisibility(View.VISIBLE);
            mQrImgView.setImageBitmap(bitmap);
        } else {
            mQrImgView.setVisibility(View.GONE);
            mQRCodeErrView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every call hides the code and disables refresh. Icon 0 and empty texts hide their views, so
     * a call with a title and a button but no content shows two elements.
     */
    private void showQrErrView(int errIconResourcesId, String errTitile, String Content, String btnTxt) {
        mQrImgView.setVisibility(View.GONE);
        mQRCodeErrView.setVisibility(View.VISIBLE);
        mRelativeLayoutQrRefresh.setEnabled(false);
        if (errIconResourcesId == 0) {
            mQrErrIcon.setVisibility(View.GONE);
        } else {
            mQrErrIcon.setVisibility(View.VISIBLE);
            mQrErrIcon.setImageResource(errIconResourcesId);
        }
        if (TextUtils.isEmpty(errTitile)) {
            mQrErrTitle.setVisibility(View.GONE);
        } else {
            mQrErrTitle.setVisibility(View.VISIBLE);
            mQrErrTitle.setText(errTitile);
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
     * Defaults to 0 (GET_QRCODE_FAIL). onClickListener has no case for 0, so until a failure sets
     * a code the error button does nothing.
     */
    private int errAction = 0;//报错回调动作

    /**
     * 控制刷新二维码按钮
     *
     * @param isEnabled
     */
    private void setRefreshQRCodeEnabled(boolean isEnabled) {
        // This only restyles the refresh control; showQrErrView also disables the same layout
        // without changing its text or icon.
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
     * 延时重置刷新二维码事件
     */
    private void delaysetRefreshQrCodeEnabled() {
        // The timer emits once, after 15 seconds, on the main thread, and
        // restoreRequestStatusObserver then re-enables refresh.
        setRefreshQRCodeEnabled(false);
        Observable.timer(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(restoreRequestStatusObserver);
    }

    /**
     * 离线停止刷新
     */
    private void offlineRefreshQrCodeEnabled() {
        // Same 15-second lockout, started after an offline code has been drawn.
        setRefreshQRCodeEnabled(false);
        Observable.timer(15, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(restoreRequestStatusObserver);
    }

    /**
     * Shared by both lockout timers. onSubscribe stores the handle in mDisposable, replacing any
     * earlier one.
     */
    Observer restoreRequestStatusObserver = new Observer<Long>() {

        @Override
        public void onSubscribe(Disposable d) {
            mDisposable = d;
        }

        @Override
        public void onNext(Long value) {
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
     * After 60 seconds this redraws the offline code. Because a successful showOfflineCode calls
     * offlineTime again, an offline code is renewed every minute until the subscription is
     * disposed or a failure branch is taken.
     */
    Observer offlineTimeserver = new Observer<Long>() {

        @Override
        public void onSubscribe(Disposable d) {
            mDisposable = d;
        }

        @Override
        public void onNext(Long value) {
            showOfflineCode();
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    private void offlineTime(){
        setRefreshQRCodeEnabled(false);
        // In showOfflineCode this is subscribed after the 15-second timer, so mDisposable ends up
        // holding this 60-second subscription.
        Observable.timer(60, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(offlineTimeserver);
    }
    private void updateAccountBalance(long balance) {
        // Zero and negative balances both show the dash placeholder; positive values are formatted
        // by AppUtils.parseAmount.
        if (balance <= 0) {
            mTvAccountBalance.setText("¥ --.--");
        } else {
            mTvAccountBalance.setText("¥ " + AppUtils.parseAmount(balance));
        }
    }

    @Override
    public void getQrCodeDataFail(String errMsg) {
        // Any online code failure falls back to the cached offline code.
        showOfflineCode();
    }

    @Override
    public void qrCodeCityNoOpen() {
        // An empty city name is used when no fix exists. No errAction is set and no button is
        // shown.
        String cityName = "";
        if (null != aMapLocation) {
            cityName = aMapLocation.getCity();
        }
        rlView.setVisibility(View.GONE);
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂未开通", "所在城市：" + cityName, "");
    }

    /**
     * The button opens QrCodeListActivity with the serialised card list so the user can open a
     * card.
     */
    @Override
    public void qrCodeUserNoOpenActivation() {
        errAction = QR_CODE_USER_NO_OPEN_ACTIVATION;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂未开通", "您还未开通所在城市的二维码业务", "立刻开通");
    }

    /**
     * The button opens the city-list page from AppCacheData with "?type=1" appended.
     */
    public void qrCodeCityNotOpenOrCode() {
        rlView.setVisibility(View.GONE);
        errAction = QR_CODE_NO_OPEN_CITY;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "暂未开通", "您所在城市还未开通二维码业务，点击下方按钮查看开通城市", "查看城市");
    }

    @Override
    public void qrCodeForFailure() {
        // The retry maps to getQrCodeData, which requests the card list again for the current
        // city.
        errAction = QR_CODE_FOR_FAILURE;
        presenter.stopReqQrCodeData();
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "获取失败", "二维码城市信息获取失败请重试", "重试");
    }

    /**
     * errAction is left unchanged here, so the retry button repeats whichever action the previous
     * failure stored.
     */
    public void qrCodeNoNet() {
        presenter.stopReqQrCodeData();
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "获取失败", "二维码获取失败，请联网获取", "重试");

    }

    public void qrCodeCityListFail() {
        // The retry re-reads the cached user and requests the card list for aMapLocation's city.
        errAction = QR_CITY_LIST_FAIL;
        presenter.stopReqQrCodeData();
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "获取失败", "二维码获取失败请重试", "重试");
    }

    @Override
    public void qrCodeFrequently() {
        // Shares QR_CODE_FOR_FAILURE, so its retry also goes through getQrCodeData.
        errAction = QR_CODE_FOR_FAILURE;
        presenter.stopReqQrCodeData();
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "获取失败", "二维码生码太频繁", "重试");
    }

    public void qrCodeRelName() {
        // The retry calls getUserInfo, which continues in getUserInfoSuccess or getUserInfoFail.
        errAction = QR_CODE_AUTHENT_FAILED;
        presenter.stopReqQrCodeData();
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "认证失败", "二维码认证失败请重试", "重试");
    }

    @Override
    public void goldCodeSignSuccess() {
        // Opening happens only once a card list has been loaded, using the QR data cached in
        // QRCodeCacheData.
        if (null != listVo) {
            presenter.openTcard(userId, QRCodeCacheData.getQRCodeData());
        }
    }

    @Override
    public void goldCodeSignFail() {
        hideLoading();
        showSetPayPweDialog("二维码签约失败，请重试");
    }

    public void qrCodeOwe() {
        errAction = QR_CODE_OWE;
        presenter.stopReqQrCodeData();
        // The amount string is parsed with Long.parseLong and then formatted. abnormalOrder must
        // already be set, which queryBadOrderSuccess does before calling here.
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "获取失败", "您有一笔" + AppUtils.parseAmount(Long.parseLong(abnormalOrder.getOrderAmount())) + "元的异常订单需要处理。", "立即处理");
    }
    public void qrColdCodeOwe() {
        errAction = QR_COLD_CODE_OWE;
        presenter.stopReqQrCodeData();
        // Shows a fixed message with no amount.
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "获取失败", "您有一笔元的异常订单需要处理。", "立即处理");
    }

    @Override
    public void setPaymentModeSuccess(String resultCode, String resultMsg) {
        // Acts only while the payment-way dialog is open. It then reloads the card list for the
        // current city so the new channel is picked up.
        if(dialog.isShowing()){
            dialog.dismiss();
            showShortToast("设置成功");
            userData = UserCacheData.getUserData();
            presenter.getCardList(userId, aMapLocation.getCity(), userData.getPhone());
        }
    }

    @Override
    public void setPaymentModeFail(String resultCode, String resultMsg) {

    }

    @Override
    public void getChannelInfoFail(String resultCode, String resultMsg) {

    }

    @Override
    public void getAccountInfoFail() {

    }

    @Override
    public void riskControlSuccess(RiskControlData data) {

    }

    @Override
    public void riskControlFail(String msg) {
        // The server message is shown as the content, and the button opens AccountActivity for a
        // top-up.
        errAction = ACCOUNT_AMOUNT_TOO_SMALL;
        isRequestQrcode = false;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "金额不足", msg, "立即充值");
    }

    @Override
    public void queryExeOrderSuccess(List<QueryExeOrderData> data) {
        // A null or empty list leaves the screen unchanged; any entry switches to the owed-order
        // panel.
        if (data == null) return;
        if (data.size() == 0) return;
        qrCodeOwe();
    }

    @Override
    public void queryExeOrderFail() {

    }

    @Override
    public void againPaymentSuccess(String aliPayUrl) {

    }

    @Override
    public void againPaymentFail() {
        showShortToast("支付失败");
    }

    @Override
    public void againPaymentWeiXinH5Success(String url) {
        // The payment URL opens in WeChatWebViewActivity under the "url" extra, and only when
        // AppUtils.checkWeiXinInstalled reports the client present.
        if (AppUtils.checkWeiXinInstalled(getActivity())) {
            Intent intent = new Intent(getContext(), WeChatWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            showShortToast("您没有安装微信客户端");
        }
    }

    @Override
    public void againPaymentWeiXinH5Fail() {
        showShortToast("支付失败");
    }

    @Override
    public void noticeAgainPaySuccess() {
        hideLoading();
        showShortToast("扣费成功");
    }

    @Override
    public void noticeAgainPayFail() {
        hideLoading();
        showShortToast("扣费失败");
    }

    @Override
    public void acountBalanceSuccess(AcountBalanceData dataBalance) {

    }

    @Override
    public void acountBalanceFail() {

    }

    @Override
    public void getSupportWithholdChannelListSuccess(List<WithholdChannel> info) {
        // The list is stored first so later tag 36 selections can check signing status against it.
        this.info = info;
        hideLoading();
        // In card opening, one signed channel is enough to go straight to the agreement screen;
        // with none signed, the opening dialog asks for a channel. For example, channels ("2",
        // unsigned) and ("6", signed) set isChannel and skip the dialog. Outside card opening, the
        // plain channel dialog is shown whenever the list is non-null.
        if (isOpenCardWay) {
            //选择支付方式 跳转
            for (WithholdChannel channel : info) {
                if (channel.getIsSigned().equals("1")) {
                    isChannel = true;
                    break;
                }
            }
            if (isChannel) {
                if (openCodeData != null){
                    LorvitroAppSwithAppUtils.toOpenQrAgreement(openCodeData.getCityCode(), openCodeData.getCityName(), openCodeData.getIssureCode(), openCodeData.getCodePlatform());
                }
            } else {
                dialog = DialogUtil.openQrCodePayWayDialog(getActivity(), "", info);
                dialog.show();
            }

        } else {
            if(info!=null){                          //获取签约渠道
                dialog = DialogUtil.QrCodePayWayDialog(getActivity(), "", info);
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
     * Set by getSupportWithholdChannelListSuccess when any channel has isSigned "1".
     */
    boolean isChannel = false;

    @Override
    public void queryBadOrderSuccess(List<AbnormalOrder> orderInfo) {
        // With an abnormal order, polling stops and the cached offline QR data is removed, so
        // showOfflineCode cannot draw a code while the debt stands. Only the first order is kept.
        // With no orders, positioning starts and the normal flow continues.
        if (orderInfo != null && orderInfo.size() > 0) {
            presenter.stopReqQrCodeData();
            AbnormalOrder abnormalOrder = orderInfo.get(0);
            this. abnormalOrder = abnormalOrder;
            AppCacheData.removeQRData(getActivity());
            qrCodeOwe();
        } else {
            presenter.startPosition(getActivity());
        }
    }

    @Override
    public void queryBadOrderFail() {

    }

    /**
     * After the default card is changed, positioning restarts so the card list and the code follow
     * the new default.
     */
    @Override
    public void setDefaultSuccess() {
        hideLoading();
        presenter.startPosition(getActivity());
    }

    @Override
    public void setDefaultFail() {
        hideLoading();
        // On failure the code is requested again through the existing location and card list.
        getQrCodeData();
    }

    @Override
    public void qrCodeSupplementSuccess() {
        // After a supplement is accepted, the screen returns to loading and the normal positioning
        // flow starts again.
        getQrCodeLoad();
        presenter.startPosition(getActivity());
    }

    @Override
    public void qrCodeSupplementFail(String message) {
        showLongToast(message);
    }

    @Override
    public void paySignSuccess() {
        // The agreement screen opens only for an "open" selection with a card present; the success
        // toast shows in every case.
        if (!TextUtils.isEmpty(openMsg) && openMsg.equals("open")) {
            if (openCodeData != null){
                LorvitroAppSwithAppUtils.toOpenQrAgreement(openCodeData.getCityCode(), openCodeData.getCityName(), openCodeData.getIssureCode(), openCodeData.getCodePlatform());
            }
        }
        showShortToast("签约成功");
    }

    @Override
    public void paySignFail() {
        showShortToast("签约失败");
    }

    /**
     * Expects a TcardListVo in msg.obj. Like getCardListSuccess, it caches the list under the
     * current city and runs cityListLogic, but it reads aMapLocation without a null check. The
     * anonymous Handler holds a reference to this fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listVo = (TcardListVo) msg.obj;            //得到城市列表保存

            CityInfoCaChe infoCaChe = new CityInfoCaChe();
            infoCaChe.setList(listVo.getCardList());
            infoCaChe.setCityName(aMapLocation.getCity());
            CityInfoCaCheData.putCityInfoData(infoCaChe);

            cityListLogic(listVo.getCardList(), true);
        }
    };

    /**
     * Set true on a refresh click and on a drawn code; set false by the failure callbacks and by
     * cityListLogic.
     */
    private boolean isRequestQrcode = true; //是否允许重新获取二维码

    @Override
    public void positionSuccess(LorvitroGDLocation aMapLocation) {
        // The location is stored before getQrCodeData runs, because that method and the later
        // card-list callbacks read it.
        this.aMapLocation = aMapLocation;
        LogUtils.d("aMapLocation1=", aMapLocation.toString());
        mHomePostion.setText(aMapLocation.getCity());
        getQrCodeData();
    }

    @Override
    public void noPositionPermissions() {
        // The button opens the permission settings screen through toRightsManagement.
        errAction = NO_POSITION_PERMISSIONS;
        isRequestQrcode = false;
        rlView.setVisibility(View.GONE);
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "定位失败", "使用该业务需要启动定位服务，请去设置启用权限", "去设置");
    }

    @Override
    public void positionFail(String errMsg) {
        // errMsg is not displayed; this panel always shows its own fixed text, and the button
        // restarts positioning.
        errAction = POSITION_FAIL;
        isRequestQrcode = false;
        rlView.setVisibility(View.GONE);
        showShortToast("定位失败");
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "定位失败", "该业务需要定位后才能使用，请重新定位", "重新定位");
    }

    @Override
    public void balanceInsufficient() {
        // The button opens AccountActivity for a top-up.
        errAction = BALANCE_INSUFFICIENT;
        isRequestQrcode = false;
        showQrErrView(R.mipmap.home_qr_code_err_balance_insufficient, "余额不足", "余额不足10元，暂不能使用 二维码乘车，请先充值", "充值");
    }

    @Override
    public void notVerifyRealName() {
        // The button opens ApplyRealNameActivity with no extras.
        errAction = NOT_VERIFY_REAL_NAME;
        isRequestQrcode = false;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "未实名", "为了您的资金安全，乘车二维码需要实名认证后才可以使用", "立即实名");
    }

    public void notGoldCodeRealName() {
        // The button retries getUserInfo.
        errAction = NOT_GOLD_CODE_REAL_NAME;
        isRequestQrcode = false;
        showQrErrView(R.mipmap.home_qr_code_err_connnon_fail, "未实名", "实名信息获取失败", "请重试");
    }

    /**
     * 提示余额不足，去充值
     */
    public void acountLackBalance() {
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
                        // Confirm builds an account-recharge ProductModel, with the recharge
                        // limits as its note text, and opens amount selection with it.
                        ProductModel productModel = new ProductModel();
                        productModel.setProductName(ProductType.ACCOUNT_RECHARGE.getName());
                        productModel.setProductType(ProductType.ACCOUNT_RECHARGE.getType());
                        productModel.setProductTitle(getResources().getString(R.string.app_account_name) + "充值");
                        productModel.setProductNote("1、充值后账户余额不能大于1000元；\n" +
                                "2、当日累计充值金额不能大于2000元；\n" +
                                "3、帐户单笔充值不得超500。");
                        LorvitroAppSwithAppUtils.toSelectAmount(getActivity(), productModel);
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void getBalanceSuccess(long balance) {
        updateAccountBalance(balance);
    }

    @Override
    public void getQrCodeLoad() {
        // Disables refresh through showQrErrView and shows only the loading icon and title.
        showQrErrView(R.mipmap.home_qr_code_err_loading, "正在加载..", "", "");
    }

    @Override
    public void getQrCodeUserCertificationFail(String errMsg) {
        // After a blackId panel, the real-name screen opens with task type 1, errAction becomes
        // QR_CODE_IDENTITY_AUTHENTICATION_AGAIN, and the method calls itself. The inner call then
        // takes the else branch. For example, errAction 8 becomes 6, the screen opens, the
        // recursive call sees 6 and shows the re-auth panel, so recursion is exactly one level
        // deep.
        if (errAction == QR_CODE_IDENTITY_AUTHENTICATION_BLACK_AGAIN) {
            errAction = QR_CODE_IDENTITY_AUTHENTICATION_AGAIN;
            isRequestQrcode = false;
            Bundle bundle = new Bundle();
            bundle.putInt("real_name_task_type_key", 1);
            LorvitroAppSwithAppUtils.toActicvity(getActivity(), bundle, ApplyRealNameActivity.class);
            getQrCodeUserCertificationFail("");
        } else {
            errAction = QR_CODE_IDENTITY_AUTHENTICATION_AGAIN;
            isRequestQrcode = false;
            showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "重新认证", "使用风险中\n您的使用行为超出常规\n为不影响您的账户安全，请重新认证。", "立即认证");
        }
    }

    @Override
    public void blackId(String errMsg) {
        isRequestQrcode = false;
        // The limit toast appears only when the previous failure was also blackId. For example, a
        // first call with errAction 9 shows no toast, and a second call finds 8 and shows it.
        if (errAction == QR_CODE_IDENTITY_AUTHENTICATION_BLACK_AGAIN) {
            showShortToast("您认证失败的次数已达上限，请联系交通联合客服");
        }
        errAction = QR_CODE_IDENTITY_AUTHENTICATION_BLACK_AGAIN;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "身份异常", "使用风险中\n您的使用行为超出常规\n为不影响您的账户安全，请重新认证。", "立即认证");
    }

    @Override
    public void payException(String errMsg, String errOrder) {
        // The order reference is kept for the "handle now" button, which opens trade details for
        // it.
        mErrOrder = errOrder;
        errAction = QR_CODE_payException;
        showQrErrView(R.mipmap.home_qr_code_err_exclamation_mark, "支付异常", errMsg, "立即处理");
    }

    @Override
    public void toQrRecordsFail(String errMsg) {
        showShortToast(errMsg);
    }

    @Override
    public void getCardListSuccess(String resultCode, String resultMsg, TcardListVo successInfo) {
        listVo = successInfo;
        CityInfoCaChe infoCaChe = new CityInfoCaChe();
        // The list is cached under a city name only when a fix exists; cityListLogic runs either
        // way.
        if (aMapLocation != null) {
            infoCaChe.setList(listVo.getCardList());
            infoCaChe.setCityName(aMapLocation.getCity());
            CityInfoCaCheData.putCityInfoData(infoCaChe);
        }
        cityListLogic(listVo.getCardList(), true);
    }

    @Override
    public void getCardListFail(String resultCode, String resultMsg) {
        LogUtils.d("getCardListFail", "二维码列表获取失败");
        // Falls back to the cached list only when it was cached for the same city. For example, a
        // cached city of "X" with current city "X" reuses the cached cards; any other city, or no
        // cache, shows the failure panel. Without a fix, the location-failure panel is shown.
        if (aMapLocation != null) {
            CityInfoCaChe infoData = CityInfoCaCheData.getCityInfoData();
            if (infoData != null) {
                if (infoData.getCityName().equals(aMapLocation.getCity())) {
                    cityListLogic(infoData.getList(), false);
                } else {
                    qrCodeForFailure();
                }
            } else {
                qrCodeForFailure();
            }
        } else {
            positionFail("");
        }
    }

    @Override
    public void registerV2GoldenCodeSignBodyDataSuccess() {

    }

    @Override
    public void openTcardSuccess(String resultCode, String resultMsg, Object successInfo) {
        hideLoading();
    }

    @Override
    public void openTcardFail(String resultCode, String resultMsg) {
        showSetPayPweDialog("二维码开通失败");
        hideLoading();
    }

    @Override
    public void getUserInfoSuccess(UserData data) {
        LogUtils.d("realNameSignBodyData：" + "userId=" + userId
                + "\ndata.getRealName()=" + data.getRealName()
                + "\ndata.getIdCard()=" + data.getIdCard());
        // This local userId, taken from the response, replaces the field for the card-list request
        // below. A missing real name or ID number stops the flow at the real-name panel.
        String userId = data.getUserId();
        String realName = data.getRealName();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(data.getIdCard())) {
            notVerifyRealName();
        } else {
            presenter.getCardList(userId, aMapLocation.getCity(), data.getPhone());
        }
    }

    @Override
    public void getUserInfoFail() {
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

    /**
     * Single handler for the error panel's button, attached in initView. It runs the recovery that
     * matches the errAction stored by the last failure that set one.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (errAction) {
                case QR_CODE_PAYMENT:
                    break;
                case QR_CODE_OWE:
                    // Opens the detail screen of the abnormal order kept by queryBadOrderSuccess.
                    Bundle bundle = new Bundle();
                    bundle.putString("qrCodeOrderId", abnormalOrder.getQrcodeOrderId());
                    LorvitroAppSwithAppUtils.toActicvity(getActivity(), bundle, QrCodeOrderDetailActivity.class);
                    break;
                case QR_CODE_AUTHENT_FAILED://重试
                    ((TransportationBusinessContract.Presenter) presenter).getUserInfo();
                    break;
                // 7 is QR_CODE_payException; it uses mErrOrder from payException.
                case 7:
                    LorvitroAppSwithAppUtils.toTradeDetails(mErrOrder);
                    break;
                case QR_CODE_IDENTITY_AUTHENTICATION_AGAIN://重新认证
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("real_name_task_type_key", 1);
                    LorvitroAppSwithAppUtils.toActicvity(getActivity(), bundle1, ApplyRealNameActivity.class);
                    break;
                case QR_CODE_FOR_FAILURE:
                    getQrCodeData();
                    break;
                case NO_POSITION_PERMISSIONS:  //重新定位授权
                    LorvitroAppSwithAppUtils.toRightsManagement(getActivity());
                    break;
                case POSITION_FAIL:        //定位失败
                    toRefreshPosition();
                    break;
                case BALANCE_INSUFFICIENT:       //充值
                    LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, AccountActivity.class);
                    break;
                case NOT_VERIFY_REAL_NAME:          //立即去实名认证
                    LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, ApplyRealNameActivity.class);
                    break;
                case NOT_GOLD_CODE_REAL_NAME:          //重新获取用户信息
                    ((TransportationBusinessContract.Presenter) presenter).getUserInfo();
                    break;
                case QR_CITY_LIST_FAIL://城市二维码列表获取失败，重新获取
                    // Requires aMapLocation, because the card list is requested for its city.
                    userData = UserCacheData.getUserData();
                    presenter.getCardList(userId, aMapLocation.getCity(), userData.getPhone());
                    break;
                case QR_CODE_USER_NO_OPEN_ACTIVATION:                    //所在城市未开通二维码，跳转二维码列表
                    Bundle bundle2 = new Bundle();
                    // The current card list is passed to the list screen as JSON, together with a
                    // flag asking it to open a card.
                    Gson gson = new Gson();
                    String toJson = gson.toJson(listVo);
                    bundle2.putString("orcodelist", toJson);
                    bundle2.putString("openQrcode", "true");
                    LorvitroAppSwithAppUtils.toActicvity(getActivity(), bundle2, QrCodeListActivity.class);
                    break;
                case QR_CODE_NO_OPEN_CITY:
                    LorvitroAppSwithAppUtils.toApp(1, null, AppCacheData.getHomeDataCityList() + "?type=1");
                    break;
                case ACCOUNT_AMOUNT_TOO_SMALL:       //余额不足,需要充值
                    LorvitroAppSwithAppUtils.toActicvity(getActivity(), null, AccountActivity.class);
                    break;
                case QR_NO_CODE:
                    // onChangeListener only stores the flag, so this leaves the panel as it is.
                    onChangeListener(isNetWork);               //模拟网络监听触发
                    break;
            }
        }
    };

    /**
     * 定位
     */
    private void toRefreshPosition() {
        presenter.startPosition(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Visibility can change before the fragment is attached, and the window calls below need
        // the activity.
        if (getActivity() == null) return;
        if (isVisibleToUser) {
            changeAppBrightness(1.0f);
            setUserBanScreenshots(true);
        } else {
            // Hiding the page marks firstEntry, so the next onResume passes the stored network
            // flag back in.
            firstEntry =true;
            changeAppBrightness(-1f);
            setUserBanScreenshots(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public void changeAppBrightness(float brightness) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // In WindowManager.LayoutParams, a screenBrightness of -1 means no override, so the system
        // preference applies again; 1.0f is full brightness. Both branches assign the passed
        // value.
        if (brightness == -1f) {
            lp.screenBrightness = -1f;
        } else {
            lp.screenBrightness = brightness;
        }
        window.setAttributes(lp);
    }

    private void setUserBanScreenshots(boolean isScreenshots) {
        Window window = getActivity().getWindow();
        if (isScreenshots) {
            // FLAG_SECURE stops screenshots and keeps the window out of non-secure displays while
            // the code is on screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    //从城市二维码列表中选出默认（或首个已开通）的卡并请求乘车码
    private void cityListLogic(List<TcardListBody> cardList, boolean isOfflineCode) {
        // Picks a card in priority order: the default open card, then the first open card, then
        // the first non-null card. For example, with [A open, not default; B open, default] body
        // becomes B; with [A closed, B open] it becomes B; with [A closed] it becomes A, and
        // isOpenCard keeps its earlier value.
        isRequestQrcode = false;
        for (TcardListBody list : cardList) {
            if (list.getIsOpen().equals("1")) {
                isOpenCard = true;
                if (list.getIsDefault().equals("1")) {
                    body = list;
                }
            }
        }
        if (body == null) {
            for (TcardListBody list : cardList) {
                if (list.getIsOpen().equals("1")) {
                    body = list;
                    break;
                }
            }
        }
        if (body == null) {
            for (TcardListBody list : cardList) {
                if (list != null) {
                    body = list;
                    break;
                }
            }
        }
        if (!isOpenCard) {
            // Checks listVo rather than cardList. A null or empty list means the city has no QR
            // service; otherwise the user simply has no open card there.
            if (listVo == null || listVo.getCardList().size() == 0) {//该城市未开通
                qrCodeCityNotOpenOrCode();
            } else {//该城市未开通二维码
                qrCodeUserNoOpenActivation();
            }
        } else {
            OfflineQRCodeData qrCodeData = AppCacheData.getLorvitroQrCodeData(getActivity());
            if (qrCodeData != null) {
                if (body != null) {
                    // Cached offline data is dropped only when both platform and issuer differ
                    // from the chosen card. For example, the same platform with a different issuer
                    // keeps the cache.
                    if (!body.getCodePlatform().equals(qrCodeData.getCodePlatform())
                            && !body.getIssureCode().equals(qrCodeData.getIssureCode())) {
                        AppCacheData.removeQRData(getActivity());
                    }
                } else {
                    AppCacheData.removeQRData(getActivity());
                }
            }
            if (body == null) {
                if (cardList != null && cardList.size() > 0) {
                    presenter.getQrCodeData(userId, body.getCardNo(), body.getIssureCode(), body.getCodePlatform(), "F", getActivity());
                }
            } else {
                // Requests the code for the chosen card, passing "F" to the presenter.
                presenter.getQrCodeData(userId, body.getCardNo(), body.getIssureCode(), body.getCodePlatform(), "F", getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the page leaves the foreground; refresh or the positioning flow
        // starts it again.
        presenter.stopReqQrCodeData();
    }

    private PrivateKey privateKey;

    @Override
    public void showOfflineCode() {
        // Falls back in stages. If CodeCreator reports that new offline data is needed, or none is
        // cached, the no-network panel is shown. A first segment that is empty or shorter than 20
        // chars gives an error toast. Otherwise the stored key pair is decrypted and combined into
        // a drawable code.
        presenter.stopReqQrCodeData();
        if (CodeCreator.isNeedGetOfflineCode(getContext())) {                                         //检查是否需要获取离线码
            qrCodeNoNet();
            if (isVisibleToUser) {
                if (isOpenCard) {
                showLongToast("暂无可用离线码，请联网获取");
                }
            }
        } else {
            OfflineQRCodeData codeData = AppCacheData.getLorvitroQrCodeData(getActivity());
            String firstCode = CodeCreator.getOfflieFirstCode(getContext());
            if (codeData == null) {                                                                 //离线码数据是否为空
                qrCodeNoNet();
                if (isVisibleToUser) {
                    if (isOpenCard) {
                    showLongToast("暂无可用离线码，请联网获取");
                    }
                }
            } else if (TextUtils.isEmpty(firstCode) || firstCode.length() < 20) {                    //离线码首段数据无效
                if (!isVisibleToUser) {
                    showLongToast("生成离线码错误");
                }
            } else {

                try {
                    // If loading throws, the field keeps whatever key an earlier call stored.
                    privateKey = RSAUtilQR.getInstance().getPrivateKey("YOUR_RSA_PRIVATE_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (privateKey == null) {
                    showLongToast("生成离线码错误");
                } else {
                    // Both halves of the cached payment key pair are decrypted with the loaded
                    // private key. CodeCreator combines them with the first code into a hex
                    // payload, which updateQrCodeView draws. Then the 15-second refresh lockout
                    // and the 60-second renewal timer start.
                    String privateK = RSAUtilQR.getInstance().decrypt(codeData.getPayPrik(), privateKey);
                    String publicK = RSAUtilQR.getInstance().decrypt(codeData.getPayPubk(), privateKey);

                    String qrCodeContent = CodeCreator.getQrCodeContent(firstCode, publicK, privateK);      //离线码加密成二维码显示
                    updateQrCodeView(qrCodeContent);
                    offlineRefreshQrCodeEnabled();
                    offlineTime();
                }
            }
        }
    }

    @Override
    public void getQrCodeNobalance(String message) {

    }

    @Override
    public void accountRechargeSuccess(AccoutRechargeData data) {

    }

    @Override
    public void accountRechargeFail() {

    }

    @Override
    public void onChangeListener(boolean isNet) {
        // Only records the flag; no reload is triggered here.
        isNetWork = isNet;
    }

    private void stopOfflineCode() {                                                            //停止定时器
        // Disposes only the subscription currently held in mDisposable and clears it, so a second
        // call does nothing.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void showOpenSetPayPweDialog(String phone) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("设置支付密码")
                .setContentText("您还未设置支付密码，请先设置。")
                .setConfirmText("设置")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Opens the payment-password setup with the phone number and the "tag"
                        // argument. qrCodePayWay handles a tag 38 event with code 1 by setting
                        // pagWay to CHANNEL_WEX.
                        LorvitroAppSwithAppUtils.toQrSetPayPwd(getActivity(), phone, "tag");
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
}
