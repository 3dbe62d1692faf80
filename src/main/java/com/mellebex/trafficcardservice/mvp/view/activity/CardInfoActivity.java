/*
 * Shows one transit card's balance, number and trade list, and drives its recharge, deletion and
 * grey-record handling. initData reads the card from a serialized extra, then initDataMVP asks the
 * presenter for exceptional orders and, for card sources 1 and 3, for the city status. Presenter
 * callbacks (handleExcepOrder, showCardImage, showCityNotOpened, onGreyCardFound,
 * openRechargeAmount) act on those results. The deleteRequested and rechargeRequested flags, set
 * before each order query, decide which branch handleExcepOrder takes. EventBus messages refresh
 * the card, close the screen or send a paid order to the NFC or BLE recharge path, while NFC tags
 * reach onNewIntent through foreground dispatch.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.R2;
import com.mellebex.trafficcardservice.card.TrafficCard;
import com.mellebex.trafficcardservice.card.TrafficCardFactory;
import com.mellebex.trafficcardservice.entity.ApduData;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.trafficcardservice.mvp.contract.CardInfoContract2;
import com.mellebex.trafficcardservice.mvp.model.CardInfoModel2;
import com.mellebex.trafficcardservice.mvp.presenter.CardTaskPresenter;
import com.mellebex.trafficcardservice.mvp.view.adapter.CardTradListAdapter;
import com.mellebex.trafficcardservice.mvp.view.view.TriangleDrawable;
import com.mellebex.trafficcardservice.utils.TrafficCardServiceAppSwitcher;
import com.mellebex.transmitapdubaseservice.nfc.SmartCardNfcTag;
import com.mellebex.tsmservice.entity.CardManageData;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.request.pay.ExcepOrder;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.core.IsOpenedCityResp;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.lorvitro.se.LorvitroReader;
import com.popup.window.AnchorPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡片信息展示
 */
public class CardInfoActivity extends CrbMvpBaseActivity<CardInfoContract2.CardReadPresenter, CardInfoContract2.CardReadView> implements CardInfoContract2.CardReadView {

    /**
     * Tech lists for foreground dispatch: each inner array is one alternative, so a tag matches if
     * it supports IsoDep, NfcV or NfcF.
     */
    public static String[][] techLists;
    public static IntentFilter[] intentFilters;

    @BindView(R2.id.iv_card_icon)
    ImageView llCardInfo;
    @BindView(R2.id.tv_card_num)
    TextView mTvCardNum;
    @BindView(R2.id.tv_card_recharge)
    TextView btnRecharge;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Static, so it is shared by all instances; each initView assigns it again.
     */
    private static NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private CardInfoGather cardInfo;
    @BindView(R2.id.tv_card_balance)
    TextView mTvCardBalance;
    CardTradListAdapter tradeAdapter;
    private AnchorPopup popup;
    /**
     * Set together before each exceptional-order query: the popup delete item sets both true, the
     * recharge button sets only rechargeRequested, and initDataMVP clears both. handleExcepOrder
     * reads them when the result comes back.
     */
    private boolean deleteRequested = false;
    private boolean rechargeRequested = false;
    private String seid;
    /**
     * AID selected on a discovered tag in onNewIntent; convertAid rewrites this same prefix when a
     * card is deleted.
     */
    public final String defaultAid = "A000000632010105";
    /**
     * Reader for the tag from the last onNewIntent; openRechargeAmount powers it off.
     */
    LorvitroReader cardReader;
    static {
        techLists = new String[][]{
                new String[]{IsoDep.class.getName()},
                new String[]{android.nfc.tech.NfcV.class.getName()},
                new String[]{NfcF.class.getName()}
        };
        // If the MIME type is rejected, the trace is printed and intentFilters stays null.
        try {
            intentFilters = new IntentFilter[]{
                    new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*")
            };
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int setLayout() {
        return R.layout.activity_card_info;
    }

    @Override
    public void initView() {
        // SINGLE_TOP makes a dispatched tag reach this running instance through onNewIntent
        // instead of starting a new activity.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // Null on devices without NFC; enableNfcDispatch checks for that before using it.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Registered here and unregistered in onDestroy, so updateCardInfo receives events for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        initPopup();
    }
    private void enableNfcDispatch() {
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatch is enabled on each resume, so this screen claims discovered tags while it is in
        // the foreground.
        enableNfcDispatch();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tags are processed only while busy is true; onGreyCardFound and openRechargeAmount both
        // set it to false.
        if (busy) {
            String action = intent.getAction();
            Log.d("tag==","===>>cardInfoActivity-onNewIntent()-->action:"+intent.getAction());

            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
                Log.e("=====","=========1==========");
                cardReader = SmartCardNfcTag.getInstance(intent);
                TrafficCard card = TrafficCardFactory.getInstance(defaultAid, cardReader);

                // The default AID is selected first. The grey-record command APDUs stored by
                // onGreyCardFound are sent only if selection reports OK, and the card's responses
                // go back to the presenter with that ApduData's task index.
                EnumCardAppStatus status = card.selectCard(defaultAid);
                if (status!=null&&status.isOk()){
                    List<RAPDU> response = card.excuteGrayApdu(apduData.getCapduList());
                    presenter.sendApdu(cardInfo.getPublicBasicInfo().getAppletNo(),apduData.getTaskIndex(), response);
                }
            }
        }

    }

    boolean busy;
    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Requires the "key_card_info" extra; nearly every later method reads cardInfo.
        cardInfo = (CardInfoGather) extras.getSerializable("key_card_info");
        seid = extras.getString("key_seid");
        LogUtils.d("卡片详情："+cardInfo.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCardInfo(EventMsg msg) {
        // Runs on the main thread so it can update views. Tag 4 carries a new CardInfoGather, 5
        // closes the screen, and 88 carries a payment result.
        switch (msg.getTag()) {
            case 4:
                refreshCardInfo((CardInfoGather) msg.getData());
                break;
            case 5:
                finish();
                break;
            case 88:
                int code = msg.getCode();
                CrbPayData rechargeResult = (CrbPayData) msg.getData();
                // Null data, or a code other than SUCCESS, ends with a failure toast and no
                // recharge.
                if (rechargeResult == null || CrbPayData.SUCCESS != code) {
                    showShortToast("支付失败");
                    break;
                }
                LogUtils.d("====rechargeResult："+rechargeResult.toString());

                // Routes by card source: 1 goes to NFC recharge with the online TN and applet
                // number. 2, 3 and 4 go to BLE recharge with a task-type-1 request from
                // buildRechargeData. Any other value shows an internal-error toast.
                switch (cardInfo.getCardInFoFrom()) {
                    case 1:
                        TrafficCardServiceAppSwitcher.toNfcRecharge(rechargeResult.getOnLineTN(), cardInfo.getPublicBasicInfo().getAppletNo());
                        break;
                    case 2:
                        TrafficCardServiceAppSwitcher.toBleRecharge(buildRechargeData(rechargeResult.getOnLineTN()));
                        break;
                    case 3:
                        TrafficCardServiceAppSwitcher.toBleRecharge(buildRechargeData(rechargeResult.getOnLineTN()));
                        break;
                    case 4:
                        TrafficCardServiceAppSwitcher.toBleRecharge(buildRechargeData(rechargeResult.getOnLineTN()));
                        break;
                    default:
                        showShortToast("内部错误");
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("公交卡服务");
        TextView rightTextView = titleBar.getRightTextView();
        // Only source 2 shows the "管理" entry in the title bar.
        if (2 == cardInfo.getCardInFoFrom()) {
            rightTextView.setText("管理");
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClicked(View v, int id, String tag) {
        super.onClicked(v, id, tag);
        switch (id) {
            case 3:
                int gravity = 4;
                // Offsets the popup from anchor v. For example, at 3x density dp2px(20) is 60, so
                // a 120px-wide view gives x = 60 - 60 = 0. y evaluates to 0 because the height is
                // subtracted from itself.
                int x = SizeUtils.dp2px(20) - v.getWidth() / 2;
                int y = (v.getHeight() - v.getHeight()) / 2;
                popup.showAtAnchorView(v, 2, gravity, x, y);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog's only button closes the activity; initDataMVP uses it when the card lacks basic
     * info.
     */
    private void showFinishDialog(String msg) {
        SweetAlertDialog pDialog = new SweetAlertDialog(getContext());
        pDialog.setTitleText("提示");
        pDialog.setContentText(msg);
        pDialog.setCancelText("确定");
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                CardInfoActivity.this.finish();
                sweetAlertDialog.dismiss();
            }
        });
        pDialog.show();
    }

    /**
     * Confirm leads to the login screen. Cancel only dismisses, so the card stays viewable.
     */
    private void showLoginDialog(String msg) {
        SweetAlertDialog loginDialog = new SweetAlertDialog(getContext(), 3);
        loginDialog.setTitleText("提示");
        loginDialog.setContentText(msg);
        loginDialog.setConfirmText("去登录");
        loginDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                TrafficCardServiceAppSwitcher.toLogin();
            }
        });
        loginDialog.setCancelText("取消");
        loginDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        loginDialog.show();
    }

    private void initPopup() {
        popup = AnchorPopup
                .create()
                .setContext(this)
                .setContentView(R.layout.layout_tip_content_horizontal)
                .setOnViewListener(new AnchorPopup.OnViewListener() {
                    @Override
                    public void initViews(View view) {
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, Color.WHITE));
                        View menuView = view.findViewById(R.id.tv_menu);
                        menuView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sets both flags, so handleExcepOrder takes the delete branch; an
                                // exceptional order with a positive amount then blocks deletion.
                                popup.dismiss();
                                deleteRequested = true;
                                rechargeRequested = true;
                                presenter.queryExcepOrder(cardInfo.getPublicBasicInfo().getAppletNo(), "",2); //查询本地异常订单
                            }
                        });
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setDimColor(Color.GRAY)
                .apply();
    }

    private void deleteCard() {
        // Builds a task-type-3 request for device type 2 with the SE id and the converted AID, and
        // sends it through the same switcher call used for BLE recharge.
        CardManageData requestData = new CardManageData();
        requestData.setDeviceType(2);
        requestData.setTaskType(3);
        requestData.setSeid(seid);
        String convertAid2 = convertAid(cardInfo.getAppletAid());
        requestData.setAppletAid(convertAid2);
        TrafficCardServiceAppSwitcher.toBleRecharge(requestData);
    }

    /**
     * 拼接A000000632010106
     */
    private String convertAid(String source) {
        // Only the 16-character prefix, spelled in all-lower or all-upper case, is replaced, and
        // the tail is kept: "a000000632010105AB" becomes "A000000632010106AB". Empty input, null
        // input or any other prefix is returned unchanged.
        if (!TextUtils.isEmpty(source)) {
            if (source.startsWith("a000000632010105") || source.startsWith("A000000632010105")) {
                source = "A000000632010106" + source.substring(16, source.length());
            }
        }
        return source;
    }

    private void refreshCardInfo(CardInfoGather cardInfo) {
        // Null card or missing basic info shows a toast and closes the screen.
        if (cardInfo != null && cardInfo.getPublicBasicInfo() != null) {
            // Balance is cast to int before formatting.
            mTvCardBalance.setText(AppUtils.parseAmount((int) cardInfo.getCardBalance()));
            mTvCardNum.setText(cardInfo.getPublicBasicInfo().getAppletNo());
            if (!TextUtils.isEmpty(cardInfo.getCardIcon())) {
            }
            // A new layout manager is set on every refresh. The adapter is created once and then
            // reused through setNewData, so later refreshes from event tag 4 replace the list.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            if (tradeAdapter != null) {
                tradeAdapter.setNewData(cardInfo.getTradeInfo());
            } else {
                tradeAdapter = new CardTradListAdapter(R.layout.item_trade_info, cardInfo.getTradeInfo());
                mRecyclerView.setAdapter(tradeAdapter);
            }
        } else {
            showShortToast("卡信息获取失败");
            finish();
        }
    }

    @OnClick(R2.id.tv_card_recharge)
    public void clickRecharge() {
        UserData userData = UserCacheData.getUserData();
        // Recharge needs a logged-in cached user. It first checks exceptional orders with
        // deleteRequested false and rechargeRequested true, so handleExcepOrder opens amount
        // selection only if no blocking order exists.
        if (userData != null && userData.isLogin()) {
            showLoading("正在检查订单，请稍等...");
            deleteRequested = false;
            rechargeRequested = true;
            presenter.queryExcepOrder(cardInfo.getPublicBasicInfo().getAppletNo(), "",2);
        } else {
            showLoginDialog("充值功能需要登录后才可以使用");
        }
    }

    private CardManageData buildRechargeData(String orderId) {
        // Recharge request for the BLE path: card number, order id as tn, card source as device
        // type, and task type 1. Used by the payment event and by the exceptional-order dialog.
        CardManageData data = new CardManageData();
        data.setCardNo(cardInfo.getPublicBasicInfo().getAppletNo());
        data.setTn(orderId);
        data.setDeviceType(cardInfo.getCardInFoFrom());
        data.setTaskType(1);
        return data;
    }

    @Override
    public Loader<CardInfoContract2.CardReadPresenter> onCreateLoader(int id, Bundle args) {
        // The loader holds the presenter, a CardTaskPresenter built over a CardInfoModel2.
        return new PresenterLoader<>(this, new PresenterFactory() {

            @Override
            public Presenter create() {
                return new CardTaskPresenter(new CardInfoModel2());
            }
        });
    }

    @Override
    public void initDataMVP() {
        // Clearing both flags makes this first order check only raise an exceptional-order prompt
        // and otherwise just hide the loading indicator.
        deleteRequested = false;
        rechargeRequested = false;
        if (presenter != null) {
            UserData userData = UserCacheData.getUserData();
            if (userData != null && userData.isLogin()) {
                showLoading("正在检查订单，请稍等...");
                if (cardInfo != null) {
                    if (cardInfo.getPublicBasicInfo() != null){
                        //查询当前卡是否存在异常订单
                        presenter.queryExcepOrder(cardInfo.getPublicBasicInfo().getAppletNo(), "",2);
                        int state = cardInfo.getCardInFoFrom();
                        // Sources other than 1 and 3 enable recharge at once. Sources 1 and 3 also
                        // query the city, and showCardImage or showCityNotOpened then enables or
                        // disables the button.
                        if (state != 1 && state != 3) {
                            btnRecharge.setEnabled(true);
                            refreshCardInfo(cardInfo);
                        } else {
                            refreshCardInfo(cardInfo);
                            presenter.queryOpenedCity(cardInfo.getPublicBasicInfo().getAppletNo());
                        }
                    }else{
                        showFinishDialog("卡信息有误，请返回上一页面重新读卡。");
                    }
                }
            } else {
                // When logged out, the card is still shown before the login prompt.
                refreshCardInfo(cardInfo);
                showLoginDialog("充值功能需要登录后才可以使用");
            }
        }
    }


    @Override
    public void handleExcepOrder(ExcepOrderRespond excepOrderRespond) {
        hideLoading();
        if (excepOrderRespond != null) {
            // Only the first listed order is considered, and only when its amount is positive.
            if (excepOrderRespond.isExistExcepOrder() && !excepOrderRespond.getExcepOrderList().isEmpty()) {
                //处理本地异常订单
                final ExcepOrder excepOrder = excepOrderRespond.getExcepOrderList().get(0);
                long amount = excepOrder.getAmount();
                if (amount > 0) {
                    LogUtils.d("isDelete:"+deleteRequested);
                    // When not deleting, offer to process the order. Confirm goes to NFC recharge
                    // for sources other than 2, 3 and 4, else to BLE recharge. The return keeps
                    // amount selection from opening.
                    if (!deleteRequested) {
                        String content = "您有一笔" + AppUtils.parseAmount(amount) + "元异常订单需要处理，是否现在处理？";
                        new SweetAlertDialog(this, 3)
                                .setTitleText("")
                                .setContentText(content)
                                .setConfirmText("确认")
                                .setCancelText("取消")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        if (cardInfo.getCardInFoFrom() != 3
                                                && cardInfo.getCardInFoFrom() != 2
                                                && cardInfo.getCardInFoFrom() != 4) {
                                            TrafficCardServiceAppSwitcher.toNfcRecharge(excepOrder.getOrderId(), cardInfo.getPublicBasicInfo().getAppletNo());
                                        } else {
                                            TrafficCardServiceAppSwitcher.toBleRecharge(buildRechargeData(excepOrder.getOrderId()));
                                        }
                                    }
                                })
                                .show();
                        return;
                    } else {
                        // When deleting, a positive-amount order shows a toast and stops the
                        // deletion.
                        String content = "您有一笔" + AppUtils.parseAmount(amount) + "元异常订单需要处理，无法删除该卡片。";
                        if (excepOrder.getAmount() > 0) {
                            showLongToast(content);
                            return;
                        }
                    }
                }
            }
            // With no blocking order, the recharge flow opens amount selection and the delete flow
            // checks the balance.
            if (!deleteRequested) {
                if (rechargeRequested) {
                    //跳转金额选择
                    ProductModel productModel = new ProductModel();
                    productModel.setProductNote("1、充值后的卡内余额不能超过1000元\n2、单日累计充值金额不能超过500元");
                    productModel.setCardBalance(cardInfo.getCardBalance());
                    productModel.setProductType(ProductType.CARD_RECHARGE.getType());
                    productModel.setProductName(ProductType.CARD_RECHARGE.getName());
                    productModel.setProductId(cardInfo.getPublicBasicInfo().getAppletNo());
                    productModel.setDeviceType(cardInfo.getCardInFoFrom());
                    productModel.setSeid(seid);
                    productModel.setProductTitle("公交卡充值");
                    TrafficCardServiceAppSwitcher.toSelectAmount(this, productModel);
                }
            } else {
                //检查余额，如果不低于10元，不能删除公交卡。
                if (cardInfo.getCardBalance() > 0) {
                    // A positive balance asks for confirmation, and confirm still refuses at 1000
                    // or more. For example, 1500 gives the toast and 500 calls deleteCard. A zero
                    // balance deletes without asking.
                    SweetAlertDialog dialog = new SweetAlertDialog(this, 3)
                            .setTitleText("删除提醒")
                            .setContentText(getResources().getString(R.string.delete_card_dialot_content))
                            .setContentTextGravity(Gravity.LEFT)
                            .setCancelText("暂且保留")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .setConfirmText("仍然删除")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    if (cardInfo.getCardBalance() >= 1000L) {
                                        showShortToast("删除失败，卡内余额高于或等于10元无法删除");
                                        return;
                                    }
                                    deleteCard();
                                }
                            });
                    dialog.show();
                } else {
                    deleteCard();
                }
            }
        }
    }

    /**
     * Kept so openRechargeAmount can dismiss it after the grey record is handled.
     */
    SweetAlertDialog greyRecordDialog;
    @Override
    public void openRechargeAmount(ApduData apduData) {
        // The parameter is not read here. The method clears busy, closes the grey dialog, powers
        // off any tag reader from onNewIntent, and opens amount selection with the same
        // ProductModel fields as handleExcepOrder.
        busy = false;
        if(greyRecordDialog != null && greyRecordDialog.isShowing()){
            greyRecordDialog.dismiss();
        }
        if (cardReader!=null){
            cardReader.powerOff();
        }
        ProductModel productModel = new ProductModel();
        productModel.setProductNote("1、充值后的卡内余额不能超过1000元\n2、单日累计充值金额不能超过500元");
        productModel.setCardBalance(cardInfo.getCardBalance());
        productModel.setProductType(ProductType.CARD_RECHARGE.getType());
        productModel.setProductName(ProductType.CARD_RECHARGE.getName());
        productModel.setProductId(cardInfo.getPublicBasicInfo().getAppletNo());
        productModel.setDeviceType(cardInfo.getCardInFoFrom());
        productModel.setSeid(seid);
        productModel.setProductTitle("公交卡充值");
        TrafficCardServiceAppSwitcher.toSelectAmount(this, productModel);

    }

    @Override
    public void onGreyCardFound(ApduData apduData) {
        showGreyRecordDialog();
        // Stores the APDU task that the dialog's confirm and onNewIntent both read.
        this.apduData = apduData;
        this.busy = false;
    }

    private void showGreyRecordDialog() {
        // apduData is read only when confirm is clicked, so assigning it after the dialog is shown
        // still works. Confirm opens NfcReadActivity with the data and card number under request
        // code 666.
        greyRecordDialog = new SweetAlertDialog(this, 3)
                .setTitleText("")
                .setContentText("当前卡片存在灰记录，点击确认进行处理")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", apduData);
                    bundle.putSerializable("cardNo",cardInfo.getPublicBasicInfo().getAppletNo());
                    Intent intent = new Intent(CardInfoActivity.this, NfcReadActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,666);
                }
            });
            greyRecordDialog.show();
    }

    ApduData apduData;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return proceeds to amount selection, whatever the request code.
        if (resultCode == RESULT_OK) {
            openRechargeAmount(null);//处理完成后进入充值
        }
    }

    @Override
    public void showCardImage(IsOpenedCityResp resp) {
        // The card URL arrives Base64-encoded and is decoded into the URL string for Glide. An
        // empty URL uses the default background, and a load error falls back to the same drawable.
        // Recharge is then enabled.
        if (TextUtils.isEmpty(resp.getCardUrl())) {
            llCardInfo.setBackgroundResource(R.drawable.ic_default_cardbg);
        } else {
            String urlStr = new String(EncodeUtils.base64Decode(resp.getCardUrl()));
            Glide.with(LauncherApplicationAgent.getInstance().getApplicationContext())
                    .load(urlStr).apply(new RequestOptions().error(R.drawable.ic_default_cardbg))
                    .into(llCardInfo);
        }
        btnRecharge.setEnabled(true);
    }

    @Override
    public void showCityNotOpened(String msg) {
        // The msg argument is not shown; a fixed toast appears, the default background is set and
        // recharge is disabled.
        showLongToast("该城市交通卡暂未开通，敬请期待。");
        llCardInfo.setBackgroundResource(R.drawable.ic_default_cardbg);
        btnRecharge.setEnabled(false);
    }
}
