/*
 * Base activity for wallet recharge: the user picks an amount from a radio group or types one, and
 * the subclass turns that amount into a product and a recharge order. selectPaymentChannel shows a
 * channel popup and asks the presenter to create an order. onOrderCreated keeps the order number
 * and sends the order to one of five payment routes: password, WeChat, Alipay, UnionPay or Mocam.
 * Each route reports back through its own callback (a broadcast, a Handler, a listener or
 * onActivityResult). On success that callback calls presenter.checkPayResult with the stored order
 * number. The amount in cents, the chosen channel and the order number are shared fields that link
 * these steps, and initView must run before any payment so the listeners and the receiver exist.
 */
package com.mellebex.payservice.mvp.view.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cmcc.wallet.openpay.MocamOpenPayListener;
import com.cmcc.wallet.openpay.MocamOpenPayManager;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.common.utils.BuyingUtils;
import com.mellebex.common.utils.MD5Utils;
import com.mellebex.commonui.app.CrbBaseMvpFragmentActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.payservice.R;
import com.mellebex.payservice.mvp.contract.PayContract;
import com.mellebex.payservice.mvp.model.PayModel;
import com.mellebex.payservice.mvp.model.entity.PaymentChannel;
import com.mellebex.payservice.mvp.presenter.PayPresenterImpl;
import com.mellebex.payservice.mvp.receiver.WeiXinPayReceiver;
import com.mellebex.payservice.mvp.view.HeBaoPayWebViewActivity;
import com.mellebex.payservice.sppay.PasswordInputListener;
import com.mellebex.payservice.sppay.AliPayResult;
import com.mellebex.payservice.sppay.PaymentChannelController;
import com.mellebex.payservice.sppay.PasswordDialog;
import com.mellebex.trafficcardservice.mvp.view.view.KeyRadioGroupV1;
import com.mellebex.tsmservice.entity.WeXinApplyBean;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.pay.RechargeOnLineOrderData;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子钱包充值基类
 */

public abstract class CrbBaseMvpFragmentPayActivity extends CrbBaseMvpFragmentActivity<PayContract.OrderPresenter, PayContract.PayView> implements MocamOpenPayListener, PayContract.PayView, WeiXinPayReceiver.WeiXinPayCallback, KeyRadioGroupV1.OnCheckedIdChangeListener {

    /**
     * Besides triggering payment, this button is the anchor view for both the channel popup and
     * the password dialog.
     */
    @Nullable
    public Button payButton;
    @Nullable
    KeyRadioGroupV1 amountGroup;
    /**
     * Radio for the 500 option; initView hides it when the manual amount field is shown in its
     * place.
     */
    RadioButton amountRadio;
    @Nullable
    EditText amountEdit;

    private IWXAPI wxApi;
    private  final  String defaultPayType= "01";
    private final  String alternatePayType = "00";
    /**
     * Set when the user picks a channel in the popup; the UnionPay branch reads its pay name and
     * seType to choose the SE or the default start call.
     */
    public PaymentChannel paymentChannel;//选择的支付方式

    public PaymentChannelController channelSelector;
    /**
     * Recharge amount in cents. Selecting the 50 option stores 5000, and a typed 120 stores 12000.
     */
    private int amount;
    private PasswordDialog passwordDialog;

    /**
     * Online transaction number from the last created order; every success path passes it to
     * checkPayResult.
     */
    private String orderTn;
    /**
     * Becomes true when the amount field is touched, which tells the pay button to validate the
     * typed text before submitting.
     */
    private  boolean editingAmount=false;//是否在编辑充值金额

    /**
     * Binds the amount views and the pay button, picks the default amount, registers the Mocam
     * listener and registers the WeChat result receiver that onDestroy later unregisters.
     */
    @Override
    public void initView() {
        payButton = (Button) findViewById(R.id.button_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed amounts are validated here; when the user is not editing, the amount
                // chosen on the radio group already stands and only updatePayButton runs.
                if (editingAmount) {//正在输入金额，要判断金额是否满足
                    String amountText = amountEdit.getText().toString();
                    // Empty input falls back to the 50 option and clears the field's styling.
                    if (TextUtils.isEmpty(amountText)) {
                        amountGroup.check(R.id.render_amount_50);//设置默认选中
                        editingAmount =true;
                        updateAmountDisplay(false, "");
                    } else { //编辑金额后 金额格式必须是10的倍数
                        // Only whole multiples of 10 from 10 upward pass. For example, "30" gives
                        // 3000 cents and is submitted, while "15" or "5" resets to the 50 option
                        // and shows a format toast.
                        int amountInput = Integer.parseInt(amountText);
                        if (amountInput >= 10 && amountInput % 10 == 0) {
                            amount = amountInput * 100;
                            updateAmountDisplay(true, amountText);
                            submitRechargeOrder(amount);//由子类实现
                        } else {
                            amountGroup.check(R.id.render_amount_50);
                            editingAmount = false;
                            updateAmountDisplay(false, "");
                            showShortToast("输入金额格式不正确");
                        }

                    }
                }
                // Runs on every click, after any amount change above, so the subclass sees the
                // final amount.
                updatePayButton();  //金额确定后调用

            }
        });

        amountGroup = (KeyRadioGroupV1) findViewById(R.id.radioGroup_amountLeft);
        amountRadio = (RadioButton) findViewById(R.id.render_amount_500);
        amountEdit = (EditText) findViewById(R.id.edit_amount);
        // Routes Mocam payment results to onMocamPayResponse on this activity.
        MocamOpenPayManager.getInstance().setMocamOpenPayListener(this);
        if (amountGroup != null) {
            amountGroup.setOnCheckedChangeListener(this);
            amountGroup.check(R.id.render_amount_50); //设置默认选中
            // Only the mine-page variant lets users type an amount, so the edit field replaces the
            // 500 radio there.
            if (isFromMinePage()) { //mine页面支持充值金额手动输入
                amountEdit.setVisibility(View.VISIBLE);
                amountRadio.setVisibility(View.GONE);
            } else {
                amountEdit.setVisibility(View.GONE);
                amountRadio.setVisibility(View.VISIBLE);
            }
            // updateAmountDisplay turns focus off, so touching the field clears the radio
            // selection, makes the field focusable again, starts watching the keyboard and marks
            // manual editing. Returning false lets the EditText still handle the touch itself.
            amountEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    amountGroup.check(-1);
                    amountEdit.setFocusable(true);
                    amountEdit.setFocusableInTouchMode(true);
                    amountEdit.requestFocus();
                    amountEdit.findFocus();
                    registerKeyboardListener();/*=====监听键盘开关状态=========*/
                    editingAmount = true;//可以手动输入金额标识
                    return false;
                }
            });
        }

        //微信回调广播接收
        wxPayReceiver = new WeiXinPayReceiver();
        // The WeChat SDK result reaches this activity as a broadcast with this action, and the
        // receiver passes it on to onPayResult.
        IntentFilter weiXinPayIntentFilter =new IntentFilter();
        weiXinPayIntentFilter.addAction("com.mellebex.lorvitro.wxapi.weixin");
        registerReceiver(wxPayReceiver, weiXinPayIntentFilter);
        wxPayReceiver.setCallback(this);
    }

    /*========================软键盘显示和隐藏 刷新金额UI显示属性================*/
    private void registerKeyboardListener(){
        // Above a height of 200 the keyboard counts as shown and the field text returns to size
        // 14. Any smaller height unregisters the listener, so it watches only until the keyboard
        // closes.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                LogUtils.d("=====OnSoftInputChangedListener:"+height);
                if(height>200){//显示键盘
                    amountEdit.setTextSize(14);
                }else{
                    KeyboardUtils.unregisterSoftInputChangedListener(CrbBaseMvpFragmentPayActivity.this);
                }
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Passes key events straight to the superclass.
        return  super.dispatchKeyEvent(event);
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        // The loader's factory builds a PayPresenterImpl over a new PayModel; that presenter
        // handles createOrder, payWithPassword and checkPayResult.
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return createPresenter();
            }

            public PayContract.OrderPresenter createPresenter() {
                return new PayPresenterImpl(new PayModel());
            }
        });
    }

    /**
     * 根据是否是钱包首页来区分充值接口
     * @param amount 充值金额（分）
     */
    abstract public void submitRechargeOrder(int amount);
    /**
     * 更新充值按钮状态
     */
    abstract public void updatePayButton();
    /**
     * 不同首页金额动画处理标识
     */
    abstract protected boolean isFromMinePage();
    /**
     * 金额列表点击事件通知
     */
    @Override
    public void onCheckedIdChanged(KeyRadioGroupV1 group, @IdRes int checkedId) {
        // Any radio change stops the keyboard listener and restyles the edit field as unselected
        // before the id is mapped to cents, for example render_amount_200 to 20000.
        KeyboardUtils.unregisterSoftInputChangedListener(this);
        updateAmountDisplay(false, "");
        switch (checkedId) {
            case R.id.render_amount_10:
                amount = 1000;
                editingAmount = false;
                break;
            case R.id.render_amount_20:
                amount = 2000;
                editingAmount = false;
                break;
            case R.id.render_amount_50:
                amount = 5000;
                editingAmount = false;
                break;
            case R.id.render_amount_100:
                amount = 10000;
                editingAmount = false;
                break;
            case R.id.render_amount_200:
                amount = 20000;
                editingAmount = false;
                break;
            case R.id.render_amount_500:
                amount = 50000;
                editingAmount = false;
                break;
            // Ids not listed, such as the -1 sent when the edit field is touched, leave amount and
            // editingAmount unchanged.
            default:
                break;
        }
        // Called for every change, including the default case, so the subclass gets the amount
        // that is current after the switch.
        submitRechargeOrder(amount);// 由子类实现
    }

    /**
     * 更新金额显示属性
     * @param isSelect 是否选中
     * @param amountStr
     */
    private void updateAmountDisplay(boolean isSelect,String amountStr){
        // Clears focus in every case. isSelect true styles the field as the chosen amount with
        // large white text on the selected background, and false restores the plain look.
        amountEdit.setText(amountStr);
        amountEdit.setFocusable(false);

        if (isSelect) {
            amountEdit.setTextSize(20);
            amountEdit.setBackgroundResource(R.drawable.rec_render_amount_s);
            amountEdit.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            amountEdit.setTextSize(14);
            amountEdit.setTextColor(Color.parseColor("#333333"));
            amountEdit.setBackgroundResource(R.drawable.btn_bg_selector);
        }
    }


    public void selectPaymentChannel(final ProductModel product) {
        // A new controller is made on each call, and onDestroy dismisses the popup of the latest
        // one. Device types 5 and 4 get their other issuer id from the cached Huawei AID data.
        channelSelector = new PaymentChannelController();
        int ductType=product.getDeviceType();
        if(ductType==5||ductType==4){//华为虚拟卡
            product.setOtherIssuerId(AidHwCacheData.getHWAidData());
        }
        channelSelector.showChannelPopup(this, product, payButton, new PaymentChannelController.PaymentChannelCallback() {
            @Override
            public void onChannelSelected(PaymentChannel channel) {
                // The loading text stays up until onOrderCreated or showError hides it. The
                // channel is stored before createOrder so dispatchPayChannel can read it when the
                // order comes back.
                showOrderLoading();
                paymentChannel = channel;
                presenter.createOrder(channel.getPaymentType(), product);
            }
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 三方支付处理
     * @param rechargeOnLineOrderData
     */
    private void dispatchPayChannel(RechargeOnLineOrderData rechargeOnLineOrderData) {
        // Branches on the order's funds channel code. Codes not listed do nothing, and the
        // tracking points differ between the mine page and the service page.
        switch (rechargeOnLineOrderData.getFundsChannel()) {
            case 100100:// 密码支付
                // The password route records a tracking point only on the service page.
                if (!isFromMinePage()) {
                    BuyingUtils.setBuriedPoint("ServePage_TradeType_wallt");
                }
                showPasswordDialog(rechargeOnLineOrderData.getOnLineTN());
                break;
            case 100102: //微信
                WeXinApplyBean weXinApplyBean = rechargeOnLineOrderData.getWeChatResultParams();
                // A missing WeChat parameter object ends the flow with a toast and no SDK call.
                if (weXinApplyBean!=null) {
                    payWithWeChat(weXinApplyBean.getAppid(),weXinApplyBean.getMch_id(),weXinApplyBean.getPrepay_id(),weXinApplyBean.getNonce_str(),weXinApplyBean.getTimeStamp(),weXinApplyBean.getSign());
                }else{
                    showLongToast("微信支付失败");
                }
                break;
            case 100103: //支付宝
                if (isFromMinePage()) {
                    BuyingUtils.setBuriedPoint("MinePage_TradeType_Ali");
                } else {
                    BuyingUtils.setBuriedPoint("ServePage_TradeType_ALi");
                }
                payWithAlipay(rechargeOnLineOrderData.getAliPayData());
                break;
            case 100105: //银联
                if (isFromMinePage()) {
                    BuyingUtils.setBuriedPoint("MinePage_TradeType_unionPay");
                } else {
                    BuyingUtils.setBuriedPoint("ServePage_TradeType_unionPay");
                }
                // UnionPay starts only when a channel was chosen. An empty pay name uses the
                // default start call, and a named channel starts the SE pay with its seType.
                if(paymentChannel!=null){
                    if(TextUtils.isEmpty(paymentChannel.getPayName())){//默认三方支付
                        payWithUnionPay(rechargeOnLineOrderData.getThirdOderId(),paymentChannel.getSeType(),false);
                    }else{//指定支付通道
                        payWithUnionPay(rechargeOnLineOrderData.getThirdOderId(),paymentChannel.getSeType(),true);
                    }

                }

                break;
            case 100107: //和包
                if (isFromMinePage()) {
                    BuyingUtils.setBuriedPoint("MinePage_TradeType_hebao");
                } else {
                    BuyingUtils.setBuriedPoint("ServePage_TradeType_hebao");
                }
                payWithMocam(rechargeOnLineOrderData);
                break;
            default:
                break;
        }
    }

    /************************************和包支付**************************************/
    private void payWithMocam(RechargeOnLineOrderData rechargeOnLineOrderData) {
        // The Mocam parameters come as a JSON string in the aliPayData field with mercId,
        // orderSession and data keys. An empty string returns silently, and a parse error only
        // prints the stack trace.
        UserCacheData.getUserData();
        String dataStr = rechargeOnLineOrderData.getAliPayData();
        if (TextUtils.isEmpty(dataStr) || TextUtils.isEmpty(dataStr)) {
            return;
        }
        try {
            JSONObject dataObject = new JSONObject(dataStr);
            String mechantId = dataObject.optString("mercId");
            String orderSession = dataObject.optString("orderSession");
            String signData = dataObject.optString("data");
            LogUtils.d("dataObject:" + dataObject.toString());
            LogUtils.d("和包支付数据：orderSession=" + orderSession + "  ,merchantId=" + mechantId + "  ,data=" + signData);
            MocamOpenPayManager.getInstance().pay(this, orderSession, mechantId, signData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 银联支付
     *
     * @param thirdOderId
     */
    private void payWithUnionPay(String thirdOderId,String seType,boolean isSeServerPay) {
        // The UnionPay result comes back through onActivityResult with a pay_result extra.
        UserCacheData.getUserData();
        Log.d("银联", "3.4.9");
        if (isSeServerPay) {//指定支付通道
            UPPayAssistEx.startSEPay(CrbBaseMvpFragmentPayActivity.this, null, null, thirdOderId, "00", seType);
        } else {//默认支付通道
            UPPayAssistEx.startPay(CrbBaseMvpFragmentPayActivity.this, null, null, thirdOderId, "00");
        }

    }

    /**
     * 支付宝开始支付
     *
     * @param orderInfo
     */
    private void payWithAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands the
        // result map to payResultHandler.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CrbBaseMvpFragmentPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.obj = result;
                payResultHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during activity construction, so the no-argument Handler binds to the main looper
     * and the toasts and presenter call run on the UI thread.
     */
    private Handler payResultHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                showShortToast("支付宝支付成功");
                //结果交给presenter处理
                presenter.checkPayResult(orderTn);
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                showShortToast("支付宝支付失败");
            }
        }
    };

    @Override
    public void onPayResult(int payResult) {
        switch (payResult) {
            case 1://成功
                Log.e("微信支付", "成功");
                presenter.checkPayResult(orderTn);
                break;
            case 2://失败
                Log.e("微信支付", "失败");
                break;
            default:
                break;
        }
    }

    //微信支付回调广播接收
    private WeiXinPayReceiver wxPayReceiver;

    private void payWithWeChat(String appid, String partnerId, String prepayId, final String nonceStr,
                               final String timeStamp, final String strSign) {
        // The API is created and registered with the appid from the order response. The request is
        // sent on a background thread, and its result comes back as the broadcast handled by
        // wxPayReceiver.
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        wxApi.registerApp(appid);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayReq payReq = new PayReq();
                payReq.appId = appid;
                payReq.partnerId = partnerId;
                payReq.prepayId = prepayId;
                payReq.packageValue = "Sign=WXPay";
                payReq.nonceStr = nonceStr;
                payReq.timeStamp = timeStamp;
                payReq.sign = strSign;
                wxApi.sendReq(payReq);
            }
        }).start();
    }

    /**
     * 银行卡支付，弹出输入支付密码界面
     *
     * @param onlineTN
     */
    public void showPasswordDialog(String onlineTN) {
        // Shows the amount in cents through AppUtils.parseAmount. The dialog is kept in a field so
        // showError can dismiss it when the password payment fails.
        passwordDialog = new PasswordDialog(this);
        passwordDialog.setAmount("￥" + AppUtils.parseAmount(amount));
        passwordDialog.setPasswordInputListener(new PasswordInputListener() {
            @Override
            public void onFinish(String password) {// 调用支付接口
                LogUtils.d("支付密码已输入");
                showPayingLoading();
                // The password is sent only as its MD5 hash, together with the transaction number
                // of this order.
                presenter.payWithPassword(onlineTN, MD5Utils.encodeMd5(password));
            }

            @Override
            public void onInputError() {

            }
        });
        passwordDialog.showAtLocation(payButton, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 订单创建成功回调
     */
    @Override
    public void onOrderCreated(RechargeOnLineOrderData rechargeOnLineOrderData) {
        // orderTn is stored before dispatching so each channel callback that completes later
        // checks this same order.
        hideLoading();
        orderTn = rechargeOnLineOrderData.getOnLineTN();
        dispatchPayChannel(rechargeOnLineOrderData);//派发各个支付通道
    }

    @Override
    protected void onDestroy() {
        // Undoes what initView and selectPaymentChannel set up; the receiver registered in
        // initView must be unregistered here.
        super.onDestroy();
        KeyboardUtils.unregisterSoftInputChangedListener(this);
        if (channelSelector != null) {
            channelSelector.dismissChannelPopup();
        }
        unregisterReceiver(wxPayReceiver);
    }


    public void showOrderLoading() {
        showLoading("正在下单...");
    }

    public void showPayingLoading() {
        showLoading("正在支付...");
    }

    @Override
    public void showError(int code, String msg) {
        // Any presenter error ends the loading state and closes an open password dialog before the
        // message is shown.
        hideLoading();
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        showShortToast(msg);
    }
    /**
     * 和包支付回调
     */
    @Override
    public void onMocamPayResponse(int actionCode, String message, String data) {
        // Code 0 is success and triggers the server check, and -1 is a user cancel. For -2 and -3
        // the data JSON carries a url opened in the web view under request code 100, and no page
        // opens if it fails to parse.
        switch (actionCode) {
            case 0:
                showShortToast("和包支付成功");
                presenter.checkPayResult(orderTn);
                break;

            case -1:
                showShortToast("用户取消支付");
                break;

            case -2:
            case -3://和包未安装或者版本过低，启动h5支付
                showShortToast("和包未安装或者版本过低，请使用WAP支付地址:"+data);
                Intent intent = new Intent(CrbBaseMvpFragmentPayActivity.this, HeBaoPayWebViewActivity.class);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (data != null) {
                        intent.putExtra("url", jsonObject.optString("url"));
                        startActivityForResult(intent, 100);
                    }
                } catch (JSONException e) {
                    // 数据无法解析时不跳转
                }
                break;
            default:
                LogUtils.d("和包支付失败："+actionCode+" message:"+message+"data=="+data);
                showShortToast("支付失败"+message+"data=="+data);
                break;

        }
    }

    /**
     * Lets a subclass set the amount in cents, which the password dialog shows and later
     * submissions use.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    /*******webview h5 回调页面处理************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the Mocam web view, whose "code" extra defaults to -5 when missing
        // and so falls to the failure toast. Other request codes are read as UnionPay results.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("requestCode:"+requestCode+" resultCode:"+resultCode);
        if (data == null) {
            return;
        }
        if (requestCode == 100) {//hebao
            int payResultCode = data.getIntExtra("code", -5);
            switch (payResultCode) {
                case 0:
                    showShortToast("和包支付成功");
                    presenter.checkPayResult(orderTn);
                    break;
                case -1:
                    showShortToast("用户取消支付");
                    break;
                default:
                    showShortToast("支付失败");
                    break;
            }
        } else {//其他
            if (data == null) {
                return;
            }
            String msg = "";
            // "success" triggers the server check only when result_data is present. A pay_result
            // that matches none of the three values shows an empty toast.
            String payResultStr = data.getExtras().getString("pay_result");
            if (payResultStr.equalsIgnoreCase("success")) {  //银联支付回调
                if (data.hasExtra("result_data")) {
                    presenter.checkPayResult(orderTn);
                    msg = "支付成功！";
                }
            } else if (payResultStr.equalsIgnoreCase("fail")) { //银联支付回调
                msg = "支付失败！";
            } else if (payResultStr.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            showLongToast(msg);
        }
    }
}
