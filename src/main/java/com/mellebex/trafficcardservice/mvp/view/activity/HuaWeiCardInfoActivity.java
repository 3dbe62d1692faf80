/*
 * Shows one transit card's balance, number and transaction list, and starts recharge, deletion,
 * help and city card-list flows from it. initData takes the card from the intent extras;
 * initDataMVP fills the header from it and asks the presenter to read the card, whose answer comes
 * back in onCardInfoLoaded or onCardInfoFailed. A recharge first checks login and queries
 * exception orders; onExcepOrderResult either offers to settle such an order or builds a
 * ProductModel for amount selection. Payment results and refresh or close requests arrive as
 * EventBus messages in updateCardInfo on the main thread, so the activity registers in initView
 * and unregisters in onDestroy.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.content.Intent;
import android.content.Loader;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.common.utils.GlideImageLoader;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.mvp.contract.HuaWeiCardInfoContract;
import com.mellebex.trafficcardservice.mvp.model.HuaWeiCardInfoModel;
import com.mellebex.trafficcardservice.mvp.presenter.LocationPresenter;
import com.mellebex.trafficcardservice.mvp.view.adapter.HuaWeiCardTradListAdapter;
import com.mellebex.trafficcardservice.utils.TrafficCardServiceAppSwitcher;
import com.mellebex.tsmservice.entity.CardManageData;
import com.mellebex.tsmservice.entity.request.pay.ExcepOrder;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuaWeiCardInfoActivity
        extends CrbMvpBaseActivity<HuaWeiCardInfoContract.HuaWeiCardInfoPresenter, HuaWeiCardInfoContract.HuaWeiCardInfoView>
        implements HuaWeiCardInfoContract.HuaWeiCardInfoView
{

    @BindView(R.id.tv_card_balance)
    TextView mTvCardBalance;
    @BindView(R.id.tv_card_num)
    TextView mTvCardNum;
    @BindView(R.id.btn_recharge)
    TextView btnRecharge;
    @BindView(R.id.rcv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_delete_card)
    TextView tvDeleteCard;
    @BindView(R.id.ll_card_info)
    ImageView llCardInfo;

    /**
     * Kept for the whole screen: onCardInfoLoaded copies fresh balance and records into this
     * object instead of replacing it, so intent-supplied fields such as SE id, icon and issuer id
     * survive a refresh.
     */
    private HuaweiTrafficCardInfo cardInfo;
    private String seid;
    /**
     * Chooses what onExcepOrderResult does when no order blocks the flow: false opens amount
     * selection for a recharge, true calls deleteCard; clickRecharge sets it to false before each
     * query.
     */
    private boolean isDelete = false;
    HuaWeiCardTradListAdapter adapter;
    int recordCount = 0;

    /**
     * Last location passed to onLocationResult.
     */
    private LorvitroGDLocation location;

    @Override
    public Loader<HuaWeiCardInfoContract.HuaWeiCardInfoPresenter> onCreateLoader(int loaderId, Bundle bundle) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                // This LocationPresenter over HuaWeiCardInfoModel is the object behind every
                // presenter call on this screen: card reads, exception order queries and location
                // requests.
                return new LocationPresenter(new HuaWeiCardInfoModel());
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.tsm_activity_hua_wei_card_info;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; updateCardInfo receives events only while this
        // registration is active.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding "key_card_info". initDataMVP and most handlers read cardInfo
        // without a null check.
        cardInfo = (HuaweiTrafficCardInfo) bundle.getSerializable("key_card_info");
        seid = bundle.getString("key_seid");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCardInfo(EventMsg eventMsg) {
        // Tag 23 re-reads the card, tag 24 closes the screen and tag 88 carries a payment result;
        // other tags are ignored.
        switch (eventMsg.getTag()) {
            case 23:
                if (presenter != null) {
                    presenter.queryCardInfo();
                }
                break;
            case 24:
                finish();
                break;
            case 88:
                int code = eventMsg.getCode();
                CrbPayData crbPayData = (CrbPayData) eventMsg.getData();
                // The payment counts as successful only when the CrbPayData is non-null and its
                // SUCCESS value equals the event code; anything else ends with a failure toast.
                if (crbPayData == null || crbPayData.SUCCESS != code) {
                    showShortToast("支付失败");
                    return;
                }
                LogUtils.d("====rechargeResult：" + crbPayData.toString());
                // Only card source 5 goes on to the recharge hand-off, with the value of
                // getOnLineTN as the order id and "0" as the second argument; any other source
                // shows an internal-error toast.
                switch (cardInfo.getCardInFoFrom()) {
                    case 5:
                        TrafficCardServiceAppSwitcher.toHuaWeiRecharge(buildCardManageData(crbPayData.getOnLineTN()), "0");
                        break;
                    default:
                        showShortToast("内部错误");
                        break;
                }

                break;
        }
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
        TextView mTitleView = titleBar.getCenterTextView();
        mTitleView.setText("公交卡服务");
        TextView rightTextView = titleBar.getRightTextView();
        // Shows the right title view with a location icon drawn to the left of its text.
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_location), null, null, null);
        rightTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClicked(View v, int what, String msg) {
        super.onClicked(v, what, msg);
        // A what value of 3 asks the presenter for the device location; other values do nothing
        // beyond the base handling.
        switch (what) {
            case 3:
                presenter.requestLocation();
                break;
        }
    }

    @OnClick({R.id.tv_delete_card})
    public void deleteCard() {
        // Deletion needs NFC: a device with no adapter (null) or with NFC switched off gets a
        // toast and stays on this screen.
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null || !mNfcAdapter.isEnabled()) {
            showLongToast("NFC开关没有打开");
            return;
        }
        Intent intent = new Intent(HuaWeiCardInfoActivity.this, HuaWeiOutCardActivity.class);
        // The out-card screen gets this screen's intent extras plus the "thisApp" marker and, when
        // cardInfo is set, its issuer id and any non-empty icon.
        Bundle bundle = getIntent().getExtras();
        bundle.putString("thisApp", "thisApp");
        if (cardInfo != null) {
            if (!TextUtils.isEmpty(cardInfo.getAppIcon())) {
                bundle.putString("icon", cardInfo.getAppIcon());
            }
            bundle.putString("issuerID", cardInfo.getHwIssuerId());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.tv_help_center})
    public void helpCard() {
        // Opens the help page through LorvitroAppSwithAppUtils.toApp, passing 1 and null as the
        // first two arguments.
        LorvitroAppSwithAppUtils.toApp(1, null, "http://203.0.113.1:16040/dist/#/huawei");
    }

    /**
     * Redraws balance, number and transaction list from ct, and a null card closes the screen.
     * Each call sets a new layout manager and adapter, so a refresh replaces the list instead of
     * adding to it.
     */
    private void showCardInfo(HuaweiTrafficCardInfo ct) {
        if (ct == null) {
            showShortToast("卡信息获取失败");
            finish();
            return;
        }

        mTvCardBalance.setText(ct.getBalance());
        mTvCardNum.setText(ct.getCardNo());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new HuaWeiCardTradListAdapter(R.layout.tsm_item_card_hw_trad_list, ct.getTransRecords());

        mRecyclerView.setAdapter(adapter);

    }

    @OnClick({R.id.btn_recharge})
    public void clickRecharge() {

        // A recharge needs a logged-in user; without one the method stops before any loading
        // dialog appears.
        UserData userData = UserCacheData.getUserData();
        if (userData == null || !userData.isLogin()) {
            showShortToast("需要登录");
            return;
        }

        showLoading("正在检查订单，请稍等...");
        isDelete = false;
        // Checks the card for exception orders first, passing an empty second argument and 2;
        // onExcepOrderResult hides the loading dialog and decides the next step.
        presenter.queryExcepOrder(cardInfo.getCardNo(), "", 2);
    }

    /**
     * Builds the recharge request from the current card: the given order id goes into tn, task
     * type is 1, SE type is "10" and the device type is the card's source value. For example, a
     * card from source 5 with order id "A1" gives device type 5 and tn "A1".
     */
    private CardManageData buildCardManageData(String orderId) {
        CardManageData cardData = new CardManageData();
        cardData.setCardNo(cardInfo.getCardNo());
        cardData.setTn(orderId);
        cardData.setSeType("10");
        cardData.setDeviceType(cardInfo.getCardInFoFrom());
        cardData.setTaskType(1);
        cardData.setIsHome("tag");
        return cardData;
    }

    @Override
    public void initDataMVP() {
        // Relies on initData having set cardInfo. A non-empty app icon string goes to
        // GlideImageLoader.loadBase64Image for the card picture; otherwise a bundled card
        // background is shown.
        if (!TextUtils.isEmpty(cardInfo.getAppIcon())) {
            GlideImageLoader.loadBase64Image(cardInfo.getAppIcon(), llCardInfo);
        } else {
            llCardInfo.setImageResource(R.mipmap.bg_visa_pay_card);
        }
        // Shows the number from the intent right away, before queryCardInfo brings the fresh
        // balance and records.
        if (!TextUtils.isEmpty(cardInfo.getCardNo())) {
            mTvCardNum.setText(cardInfo.getCardNo());
        }


        if (presenter != null) {
            presenter.queryCardInfo();
        }
    }

    @Override
    public void onExcepOrderResult(ExcepOrderRespond excepOrderRespond) {
        hideLoading();
        // A null answer only hides the dialog; neither the recharge nor the deletion goes any
        // further.
        if (excepOrderRespond == null) return;
        // Only the first exception order in the list is examined, and it blocks the flow only when
        // its amount is above zero; a zero or negative amount falls through to the normal path
        // below.
        if (excepOrderRespond.isExistExcepOrder() && !excepOrderRespond.getExcepOrderList().isEmpty()) {
            final ExcepOrder excepOrder = (ExcepOrder) excepOrderRespond.getExcepOrderList().get(0);
            long amount = excepOrder.getAmount();
            if (amount > 0) {
                LogUtils.d("isDelete:" + isDelete);
                if (isDelete) {
                    // In delete mode, a pending order with a positive amount blocks the deletion
                    // with a long toast.
                    String msg = "您有一笔" + AppUtils.parseAmount(amount) + "元异常订单需要处理，无法删除该卡片。";
                    if (excepOrder.getAmount() > 0) {
                        showLongToast(msg);
                        return;
                    }
                } else {
                    String msg = "您有一笔" + AppUtils.parseAmount(amount) + "元异常订单需要处理，是否现在处理？";
                    // In recharge mode the user is offered to settle the pending order now. The
                    // method returns after showing the dialog, so amount selection does not open
                    // in this case.
                    new SweetAlertDialog(this, 3)
                            .setTitleText("")
                            .setContentText(msg)
                            .setConfirmText("确认")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Sources 2, 3, 4 and 5 go to toHuaWeiRecharge with the
                                    // pending order id and "1"; every other source goes to
                                    // toNfcRecharge with the order id and card number.
                                    if (cardInfo.getCardInFoFrom() == 3
                                            || cardInfo.getCardInFoFrom() == 2
                                            || cardInfo.getCardInFoFrom() == 4
                                            || cardInfo.getCardInFoFrom() == 5) {
                                        TrafficCardServiceAppSwitcher.toHuaWeiRecharge(buildCardManageData(excepOrder.getOrderId()), "1");
                                    } else {
                                        TrafficCardServiceAppSwitcher.toNfcRecharge(excepOrder.getOrderId(), cardInfo.getCardNo());
                                    }
                                }
                            }).show();
                    return;
                }

            }
        }

        // Reached when there is no order, the order has no positive amount, or the response
        // reports none.
        if (isDelete) {
            deleteCard();
        } else {
            ProductModel productModel = new ProductModel();
            productModel.setProductNote("1、充值后的卡内余额不能超过1000元\n2、单日累计充值金额不能超过500元");
            // The balance is converted with AppUtils.changeY2F before it is stored, and the card
            // number also serves as the product id.
            productModel.setCardBalance(AppUtils.changeY2F(cardInfo.getBalance()));
            productModel.setProductType(ProductType.CARD_RECHARGE.getType());
            productModel.setProductName(ProductType.CARD_RECHARGE.getName());
            productModel.setProductId(cardInfo.getCardNo());
            productModel.setDeviceType(cardInfo.getCardInFoFrom());
            productModel.setProductTitle("公交卡充值");

            productModel.setSeModel("10");
            productModel.setSeid(cardInfo.getSeId());
            TrafficCardServiceAppSwitcher.toSelectAmount(this, productModel);
        }
    }

    @Override
    public void onCardInfoLoaded(HuaweiTrafficCardInfo cardInfo) {
        // Only the transaction records and balance are copied from the fresh read; the other
        // fields of the stored card are kept. An EventMsg built from 26, 1 and an empty text is
        // posted before the view is redrawn.
        this.cardInfo.setTransRecords(cardInfo.getTransRecords());
        this.cardInfo.setBalance(cardInfo.getBalance());
        EventBus.getDefault().post(new EventMsg(26, 1, ""));
        showCardInfo(this.cardInfo);
    }

    @Override
    public void onCardInfoFailed() {
        // Asks whether to retry: cancel closes the screen, while confirm dismisses the dialog and
        // repeats queryCardInfo, which can bring this dialog back if the read fails again. The
        // toast appears alongside the dialog.
        new SweetAlertDialog(this, 1)
                .setTitleText("")
                .setContentText("卡片信息获取失败，是否重新获取？")
                .setConfirmText("确认")
                .setCancelText("取消")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        HuaWeiCardInfoActivity.this.finish();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        if (presenter != null) {
                            presenter.queryCardInfo();
                        }
                    }
                }).show();
        showLongToast("读卡失败，请重试");
    }

    @Override
    public void onLocationResult(LorvitroGDLocation gdLocation) {
        location = gdLocation;

        // Starts HuwWeICardListActivity with this card's SE id, device type 5, SE type "10", and
        // the city code, area code and city name from the location.
        Bundle bundle = new Bundle();
        bundle.putString("key_seid", cardInfo.getSeId());
        bundle.putInt("key_device_type", 5);
        bundle.putString("se_type_key", "10");
        bundle.putString("city_code", gdLocation.getCityCode());
        bundle.putString("city_ad_code", gdLocation.getAdCode());
        bundle.putString("city_name", gdLocation.getCity());
        LorvitroAppSwithAppUtils.toActicvity(this, bundle, HuwWeICardListActivity.class);
    }

    @Override
    public void onLocationPermissionDenied() {
        showShortToast("请允许相关定位权限");
    }

    @Override
    public void onEmpty() {

    }
}
