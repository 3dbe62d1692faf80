/*
 * Shows one product's price, lets the user pick a payment channel, loads fee rates, has the
 * presenter create an order, and hands that order to the matching payment SDK (password dialog,
 * WeChat, Alipay, UnionPay or Mocam). Each SDK result path ends in
 * presenter.checkPayResult(tradeNo), and onTradeResult turns the trade status into an EventBus
 * message. State shared across these steps is product, selectedChannel, tradeNo and rateLoaded.
 * initView reads product, selectedChannel and channelList, so initData must have set them first,
 * and channelList must be non-empty.
 */
package com.mellebex.payservice.mvp.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cmcc.wallet.openpay.MocamOpenPayListener;
import com.cmcc.wallet.openpay.MocamOpenPayManager;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.common.utils.MD5Utils;
import com.mellebex.commonui.app.CrbBaseMvpFragmentActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.commonui.view.MyRecyclerViewItemDecoration;
import com.mellebex.payservice.R;
import com.mellebex.payservice.callback.Result;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.payservice.mvp.contract.PayContract;
import com.mellebex.payservice.mvp.presenter.PayPresenterImpl;
import com.mellebex.payservice.mvp.model.PayModel;
import com.mellebex.payservice.mvp.model.entity.PaymentChannel;
import com.mellebex.payservice.mvp.receiver.WeiXinPayReceiver;
import com.mellebex.payservice.sppay.ChannelPopupWindow;
import com.mellebex.payservice.sppay.CrbPayChannelAdapter;
import com.mellebex.payservice.sppay.PasswordInputListener;
import com.mellebex.payservice.sppay.AliPayResult;
import com.mellebex.payservice.sppay.PaymentChannelController;
import com.mellebex.payservice.sppay.PasswordDialog;
import com.mellebex.tsmservice.entity.WeXinApplyBean;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.pay.RechargeOnLineOrderData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivityCrb extends CrbBaseMvpFragmentActivity<PayContract.OrderPresenter, PayContract.PayView> implements BaseQuickAdapter.OnItemClickListener, MocamOpenPayListener, PayContract.PayView, WeiXinPayReceiver.WeiXinPayCallback {
    TextView priceText;
    TextView payNoteText;
    SuperButton payButton;
    private ProductModel product;
    private boolean orderRequested = false;//标记是否点击了购买行为
    /**
     * Read by the pay button to choose between creating an order and querying rates; only
     * applyRates sets it to true.
     */
    private boolean rateLoaded = false;//标记是否费率加载完成
    /**
     * Product amount taken at the moment applyRates runs, before the fees are added on top.
     */
    private int baseAmount;
    /**
     * Online TN from the created order; every payment result path passes it to checkPayResult.
     */
    private String tradeNo;
    private String payNote;
    private List<PaymentChannel> channelList;
    /**
     * Starts as the first channel from initData, then changes through a list click or the channel
     * popup; createOrder and the UnionPay branch read it.
     */
    private PaymentChannel selectedChannel;
    private CrbPayChannelAdapter channelAdapter;
    TextView productNameText;
    ImageView channelIcon;
    TextView channelNameText;
    LinearLayout channelLayout;
    /**
     * Kept in a field so showError can clear the typed password after a failed attempt.
     */
    private PasswordDialog channelPopup;
    TextView balanceText;
    TextView feeRateText;
    private IWXAPI wxApi;// 微信支付IWXAPI是第三方app和微信通信的openApi接口
    private WeiXinPayReceiver wxReceiver;// 微信支付广播接收器
    /**
     * Only a rate type equal to this value makes applyRates recalculate the amount and the fee
     * label.
     */
    private final String openCardRateType = "01";//开通费率
    /**
     * Passed as the mode argument to both UnionPay start calls.
     */
    private final String normalTradeType = "00";

    @Override
    public int setLayout() {
        return R.layout.tsm_crb_activity_pay;
    }

    @Override
    public void initView() {
        ImageView closeButton = findViewById(R.id.tv_back);
        priceText = findViewById(R.id.price_text);
        payNoteText = findViewById(R.id.pay_note_text);
        payButton = findViewById(R.id.bt_buy);
        productNameText = findViewById(R.id.tv_title);
        channelIcon = findViewById(R.id.channel_icon);
        channelNameText = findViewById(R.id.channel_text);
        channelLayout = findViewById(R.id.channel_layout);
        balanceText = findViewById(R.id.balance_text);
        feeRateText = findViewById(R.id.fee_text);
        // Needs product from initData; a null product fails here.
        productNameText.setText(product.getProductName());
        // Initial price before fees; applyRates rewrites this text once rates are known.
        priceText.setText("¥" + AppUtils.parseAmount(product.getProductAmount()));
        payNote = product.getProductPayNote();
        if (TextUtils.isEmpty(payNote)) {
            payNoteText.setVisibility(View.GONE);
        } else {
            payNoteText.setVisibility(View.VISIBLE);
            payNoteText.setText(payNote);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading shown here is hidden later by applyRates, onOrderCreated or
                // showError.
                showOrderLoading();
                orderRequested = true;
                // Until rates have loaded, a tap only sends the rate query. applyRates then sets
                // rateLoaded, so the next tap creates the order with the selected channel's
                // payment type.
                if (rateLoaded) {
                    presenter.createOrder(selectedChannel.getPaymentType(), product);
                } else {
                    presenter.queryRate("", product.getProductType(),
                            product.getRegionId(), product.getRegionName());
                    Log.e("开卡费率请求参数", product.getRegionId() + product.getRegionName());
                }
            }
        });

        // At this point selectedChannel is channelList.get(0), which is the entry balanceCallback
        // updates.
        if (selectedChannel.isShowBalance()) {
            selectedChannel.getSpPayInfon().loadBalance(null, balanceCallback);
        }

        RecyclerView channelView = findViewById(R.id.channel_view);
        channelView.setLayoutManager(new LinearLayoutManager(this));
        channelView.setItemAnimator(new DefaultItemAnimator());
        channelView.addItemDecoration(new MyRecyclerViewItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter shares channelList, so balance updates written into the list appear after
        // notifyDataSetChanged.
        channelAdapter = new CrbPayChannelAdapter(R.layout.tsm_crb_view_list_item_pay_channel, channelList);
        LogUtils.d("支付列表："+channelList.toString());
        channelView.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(this);
        // Shows the first channel by default; an empty channelList fails here.
        showChannel(channelList.get(0));
        payButton.setEnabled(true);

        //初始化微信接收广播
        wxReceiver = new WeiXinPayReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action must match the one the WeChat result broadcast is sent with, or no callback
        // arrives.
        intentFilter.addAction("com.mellebex.lorvitro.wxapi.weixin");
        registerReceiver(wxReceiver, intentFilter);
        // The receiver reports back to this activity; it is unregistered in onDestroy.
        wxReceiver.setCallback(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Same extras key that initDataMVP reads.
        product = (ProductModel) bundle.getSerializable("pay_commodity_info");
        //hw 项目需要传入真实的其他Aid
        int type = product.getDeviceType();
        if (type == 5 || type == 4) {
            product.setOtherIssuerId(AidHwCacheData.getHWAidData());
        }
        if (product == null) {
            showShortToast("参数有误,请退出重试");
            finish();
        }
        // Channels depend on the product type. If the list is null or empty, selectedChannel stays
        // null.
        channelList = new PaymentChannelController().buildChannels(product.getProductType());
        if (channelList != null && channelList.size() > 0) {
            selectedChannel = channelList.get(0);
        }
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {

    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The loader's factory builds a PayPresenterImpl over a new PayModel whenever create is
        // called.
        return new PresenterLoader(PayActivityCrb.this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return buildPresenter();
            }

            public PayContract.OrderPresenter buildPresenter() {
                return new PayPresenterImpl(new PayModel());
            }
        });
    }

    private void dispatchOrderData(RechargeOnLineOrderData data) {
        // Routes on the funds channel code from the order. An unknown code starts no payment, and
        // the loading has already been hidden by onOrderCreated.
        switch (data.getFundsChannel()) {
            case 100100:
                // This code uses the in-app password dialog, and payment then goes through
                // presenter.payWithPassword.
                showPasswordDialog(data.getOnLineTN());
                break;
            case 100102:// 微信
                WeXinApplyBean weiXinData = data.getWeChatResultParams();
                if (weiXinData != null) {
                    startWeChatPay(weiXinData.getAppid(), weiXinData.getMch_id(), weiXinData.getPrepay_id(), weiXinData.getNonce_str(), weiXinData.getTimeStamp(), weiXinData.getSign());
                } else {
                    showLongToast("微信支付失败");
                }
                break;
            case 100103: //支付宝
                startAliPay(data.getAliPayData());
                break;
            case 100105: // 银联
                // SE payment is used only when the selected channel has a non-empty pay name, with
                // its seType as the SE id. Nothing starts when no channel is selected.
                if (selectedChannel != null) {
                    if (TextUtils.isEmpty(selectedChannel.getPayName())) {
                        startUnionPay(data.getThirdOderId(), selectedChannel.getSeType(), false);
                    } else {
                        startUnionPay(data.getThirdOderId(), selectedChannel.getSeType(), true);
                    }
                }
                break;
            case 100107: // 和包
                startMocamPay(data);
                break;
            default:
                break;
        }
    }

    private void startMocamPay(RechargeOnLineOrderData data) {
        UserCacheData.getUserData();
        String aliPayData = data.getAliPayData();
        // Mocam parameters come as JSON in the aliPayData field. Missing keys become empty strings
        // through optString, while malformed JSON only prints the stack trace and starts no
        // payment.
        if (!TextUtils.isEmpty(aliPayData)) {
            try {
                JSONObject jo = new JSONObject(aliPayData);
                String orderSession = jo.optString("orderSession");
                String mercId = jo.optString("mercId"); //商户号
                String data1 = jo.optString("data");

                LogUtils.d("dataObject:" + jo.toString());
                LogUtils.d("支付数据：:"
                        + "orderSession=" + orderSession
                        + "\nmerchantId=" + mercId
                        + "\ndata=" + data1);
                // Passes this activity, which implements MocamOpenPayListener.
                MocamOpenPayManager.getInstance().pay(this, orderSession, mercId, data1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPayResult(int payResult) {
        // Only result 1 triggers a trade check; every other value is ignored.
        switch (payResult) {
            case 1: {
                presenter.checkPayResult(tradeNo);
            }
            default:
                break;
        }
    }

    private void startWeChatPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        // 将该app注册到微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Registers the appid returned with the order, and keeps the API in wxApi so the
        // background thread can send the request.
        wxApi.registerApp(appid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = partnerid;
                request.prepayId = prepayid;
                // Fixed package value that the WeChat app-pay request expects.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = noncestr;
                request.timeStamp = timestamp;
                request.sign = sign;
                wxApi.sendReq(request);
            }
        }).start();
    }

    private void startAliPay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread and posts its
        // result map to payHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivityCrb.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views. Every message is treated as an Alipay result map.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            AliPayResult result = new AliPayResult((Map<String, String>) msg.obj);
            String resultInfo = result.getResult();
            String resultStatus = result.getResultStatus();
            LogUtils.d("resultInfo:" + resultInfo + " resultStatus:" + resultStatus);
            // Only status "9000" counts as success and triggers the trade check; any other status
            // just shows the failure toast.
            if (TextUtils.equals(resultStatus, "9000")) {
                showShortToast("支付宝支付成功");
                presenter.checkPayResult(tradeNo);
            } else {
                showShortToast("支付宝支付失败");
            }
        }
    };

    public void showPasswordDialog(final String onLineTN) {
        // A new dialog is built on each call. The amount shown includes fees if applyRates already
        // raised the product amount.
        channelPopup = new PasswordDialog(this);
        channelPopup.setAmount("￥" + AppUtils.parseAmount(product.getProductAmount()));
        channelPopup.setPasswordInputListener(new PasswordInputListener() {
            @Override
            public void onFinish(String pwd) {
                showPayLoading();
                // The presenter receives the MD5 hash of the password, never the raw text,
                // together with the online TN.
                presenter.payWithPassword(onLineTN, MD5Utils.encodeMd5(pwd));
            }

            @Override
            public void onInputError() {
            }
        });
        channelPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onOrderCreated(RechargeOnLineOrderData data) {
        // Zero-amount shortcut: when the open-card, top-up and product amounts are all 0, no SDK
        // is invoked. A success event with code 88 is posted directly with the online TN, and the
        // activity closes.
        Integer amount =  product.getOpenCardAmount();
        long topUpAmount =  product.getTopUpAmount();
        int productAmount = product.getProductAmount();
        if(amount==0  && topUpAmount==0 && productAmount==0){
            CrbPayData payData=new CrbPayData();
            payData.setOnLineTN(data.getOnLineTN());
            Intent i=new Intent();
            i.putExtra("recharge_result", payData);
            LogUtils.d("====支付成功");
            EventMsg<CrbPayData> msg = new EventMsg<>(88, CrbPayData.SUCCESS, "支付成功");
            msg.setData(payData);
            EventBus.getDefault().post(msg);
            finish();
        }else{
            this.hideLoading();
            // Stored before dispatch so the SDK callbacks can check this trade.
            this.tradeNo = data.getOnLineTN();
            dispatchOrderData(data);
        }
    }

    @Override
    public void onTradeResult(CrbPayData data) {
        // Only a success status closes the activity. Pending and failure statuses post a FAIL
        // event with a message and keep the screen open for another try.
        switch (data.getTradingStatus()) {
            case 0: // 支付成功
                Intent i=new Intent();
                i.putExtra("recharge_result", data);
                LogUtils.d("====支付成功");
                // Event code 90 is posted only when seModel is "10" and the product type is 1;
                // every other success posts 88.
                if(!TextUtils.isEmpty(product.getSeModel())&&"10".equals(product.getSeModel())&&product.getProductType()==1){
                    EventMsg<CrbPayData> msg = new EventMsg<>(90, CrbPayData.SUCCESS, "支付成功");
                    msg.setData(data);
                    EventBus.getDefault().post(msg);
                }else{
                    EventMsg<CrbPayData> msg = new EventMsg<>(88, CrbPayData.SUCCESS, "支付成功");
                    msg.setData(data);
                    EventBus.getDefault().post(msg);
                }
                finish();
                break;
            case 1:// 支付中
                EventBus.getDefault().post(new EventMsg<>(88,CrbPayData.FAIL,"还在支付中，请稍后再试"));
                LogUtils.d("====还在支付中，请稍后再试");
                break;
            case 2: // 支付失败
                EventBus.getDefault().post(new EventMsg<>(88,CrbPayData.FAIL,"支付失败"));
                LogUtils.d("====支付失败");
                break;
            default:
                break;
        }
    }

    @Override
    public void applyRates(String type, double consume, double open) {
        int productType = product.getProductType();
        int type1 = product.getDeviceType();
        Integer amount =  product.getOpenCardAmount();
        long topUpAmount =  product.getTopUpAmount();
        //保存费率到实体
        product.setOpenCardRate(open);
        product.setTopUpRate(consume);
        baseAmount = product.getProductAmount();
        this.hideLoading();
        payButton.setEnabled(true);
        rateLoaded = true;
        if(type.equals(openCardRateType)){
            if(productType ==ProductType.OPEN_CARD.getType() && type1 ==5){//开卡
                // The fee is the open-card amount times the rate, truncated by intValue. For
                // example, amount 2000 at rate 0.005 gives 10, so the total is baseAmount + 10.
                int openCardRate = new Double(amount* open).intValue();
                int total = (baseAmount + openCardRate);
                product.setProductAmount(total);
                product.setOpenCardRateAmount(openCardRate);
                product.setRate(open);
                product.setRateAmount(openCardRate);
            }else if(productType ==ProductType.OPEN_CARD_AND_RECHARGE.getType() && type1 ==5){ //充值 +开卡
                int openCardRate = new Double(amount* open).intValue();
                int openCardRateTotal = (baseAmount + openCardRate);
                product.setOpenCardRateAmount(openCardRate);
                // The top-up fee is computed the same way. Example: base 12000, open-card 2000 and
                // top-up 10000, both at 0.005, give 10 + 50, so the total is 12060.
                int topUpRateAmount = new Double(topUpAmount* consume).intValue();
                int total = (openCardRateTotal + topUpRateAmount);
                product.setProductAmount(total);
                product.setTopUpRateAmount(topUpRateAmount);
                // When both rates are non-zero the open rate is applied last and wins; when only
                // one is non-zero, that one is kept.
                if(consume!=0){
                    product.setRate(consume);
                }
                if(open!=0){
                    product.setRate(open);
                }
                product.setRateAmount((openCardRate+topUpRateAmount));
            }
            // The label shows the rate times 100, so a rate of 0.005 reads "0.5%".
            if(product.getRate()!=0){
                feeRateText.setVisibility(View.VISIBLE);
                feeRateText.setText("收取"+product.getRate()*100+"%手续费");
            }else{
                feeRateText.setVisibility(View.GONE);
            }
            priceText.setText("¥" + AppUtils.parseAmount(product.getProductAmount()));
        }
    }

    @Override
    public void onInfo(String message) {
        // Any info message from the presenter disables paying; showChannel or applyRates enable
        // the button again.
        payButton.setEnabled(false);
        showShortToast("费率获取失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销微信广播接收器
        unregisterReceiver(wxReceiver);
    }

    public void showOrderLoading() {
        this.showLoading("正在下单...");
    }

    public void showPayLoading() {
        this.showLoading("正在支付...");
    }


    @Override
    public void showError(int errorCode, String message) {
        // Clearing the dialog input lets the user retype the password in the same dialog after a
        // failed payment.
        this.hideLoading();
        if (channelPopup != null) {
            channelPopup.clearInput();
        }
        this.showShortToast(message);
    }

    @Override
    public void initDataMVP() {
        Bundle bundle = getIntent().getExtras();
        product = (ProductModel) bundle.getSerializable("pay_commodity_info");
        if (product == null) {
            showShortToast("参数有误,请退出重试");
            finish();
        }
        // Rates are fetched up front only when seModel is "10"; otherwise they load on the first
        // pay tap.
        if (!TextUtils.isEmpty(product.getSeModel()) && "10".equals(product.getSeModel())) {
            if (presenter != null) {
                orderRequested = false;
                showLoading("请稍后");
                presenter.queryRate("", product.getProductType(), product.getRegionId(), product.getRegionName());
                Log.e("开卡费率请求参数", product.getRegionId()+product.getRegionName());
            }
        }
    }

    private void showChannel(PaymentChannel channel) {
        if (channel.isShowBalance()) {
            balanceText.setVisibility(View.VISIBLE);
            // A negative balance marks a failed load, because balanceCallback stores -1 on
            // failure.
            if (channel.getBalance() < 0L) {
                balanceText.setText("获取失败");
            } else {
                balanceText.setText(AppUtils.parseAmount(channel.getBalance()));
            }
        } else {
            balanceText.setVisibility(View.GONE);
        }
        // Re-enabling here also undoes the disable done by onInfo whenever the user switches
        // channel.
        payButton.setEnabled(true);
        channelNameText.setText(channel.getChannelName());
        channelIcon.setImageResource(channel.getResId());
        // The listener is rebound on every call, so the channel row always opens the picker popup.
        channelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChannelPicker();
            }
        });
    }

    private void showChannelPicker() {
        // A popup choice replaces selectedChannel, which createOrder and the UnionPay branch read
        // later.
        ChannelPopupWindow window = new ChannelPopupWindow(this, channelList, new ChannelPopupWindow.ChannelSelectListener() {
            @Override
            public void onChannelSelected(PaymentChannel channel) {
                selectedChannel = channel;
                showChannel(channel);
            }
        });
        window.showAtLocation(payButton, Gravity.BOTTOM, 0, 0);
    }

    //和包支付回调
    @Override
    public void onMocamPayResponse(int resultCode, String resultMessage, String data) {
        // Only code 0 triggers the trade check; cancel, the -2/-3 codes and other errors only show
        // a toast.
        if (resultCode == 0) { // 交易成功
            showShortToast("和包支付成功");
            presenter.checkPayResult(tradeNo);
        } else if (resultCode == -1) {//用户取消
            showShortToast("用户取消支付");
        } else if (resultCode == -2 || resultCode == -3) {//和包未安装或版本过低，data是wap支付地址
            showShortToast("和包未安装或者版本过低，请使用WAP支付地址:" + data);
        } else { //其他错误
            showShortToast("支付失败" + resultMessage + "data==" + data);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        channelAdapter.notifyDataSetChanged();
        // The selection comes from the adapter's own data list at the clicked position.
        selectedChannel = (PaymentChannel) adapter.getData().get(position);
        showChannel(selectedChannel);
    }

    private void startUnionPay(String orderNo, String seId, boolean useSE) {
        UserCacheData.getUserData();
        Log.d("银联", "3.4.9");
        // UnionPay results return through onActivityResult.
        if (!useSE) {
            UPPayAssistEx.startPay(this, null, null, orderNo, normalTradeType);
        } else {
            UPPayAssistEx.startSEPay(this, null, null, orderNo, normalTradeType, seId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored. The "pay_result" extra is compared ignoring case.
        if (data == null) {
            return;
        }
        String msg = "";
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            // A success without "result_data" makes no trade check and leaves msg empty.
            if (data.hasExtra("result_data")) {
                presenter.checkPayResult(tradeNo);
                msg = "支付成功！";
            }
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        showLongToast(msg);
    }

    /**
     * Writes into channelList.get(0), not selectedChannel, which matches the balance load started
     * in initView for the first channel.
     */
    Result balanceCallback = new Result() {
        @Override
        public void getBalanceSuccess(long balance, BaseViewHolder holder) {
            balanceText.setVisibility(View.VISIBLE);
            channelList.get(0).setBalance(balance);
            balanceText.setText(AppUtils.parseAmount(balance));
            channelAdapter.notifyDataSetChanged();
        }

        @Override
        public void getBalancefail(int sdkRespCode, String sdkErrorMsg, BaseViewHolder holder) {
            // Storing -1 makes showChannel show the failure text when this channel is shown again.
            channelList.get(0).setBalance(-1);
            balanceText.setVisibility(View.VISIBLE);
            balanceText.setText("获取失败");
        }
    };
}
