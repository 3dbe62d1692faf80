/*
 * Shows a Huawei-wallet transit card and leads the user through deleting it. initData reads the
 * issuer id and icon from the intent and binds the wallet's transit service. Once it connects,
 * queryCardInfo asks HuaweiPayUtil for the card and either fills in the number and balance or
 * opens ReadCardFailActivity. The button runs clickRecharge, which has the presenter check a
 * logged-in user's unfinished orders. handleExcepOrder then offers to finish the first unfinished
 * order, to recharge an overdrawn card, or to confirm deletion. EventBus tags 24 and 27 close the
 * screen or re-read the card.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.Loader;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.popup.anchor.AnchorPopup;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.common.utils.GlideImageLoader;
import com.mellebex.common.utils.HuaweiPayUtil;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.R2;
import com.mellebex.trafficcardservice.mvp.contract.ExcepOrderContract;
import com.mellebex.trafficcardservice.mvp.model.ExcepOrderModel;
import com.mellebex.trafficcardservice.mvp.presenter.ExcepOrderPresenter;
import com.mellebex.trafficcardservice.utils.TrafficCardServiceAppSwitcher;
import com.mellebex.tsmservice.entity.CardManageData;
import com.mellebex.tsmservice.entity.request.pay.ExcepOrder;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.google.gson.Gson;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HuaWeiOutCardActivity extends CrbMvpBaseActivity<ExcepOrderContract.Presenter, ExcepOrderContract.View> implements ExcepOrderContract.View {
    /**
     * These fields are set when the layout is bound through the R2 ids and set back to null by
     * unbind.
     */
    @BindView(R2.id.ll_card_info)
    ImageView llCardInfo;
    @BindView(R2.id.tv_card_no)
    TextView mTvCardNum;
    @BindView(R2.id.tv_card_balance)
    TextView mTvCardBalance;
    @BindView(R2.id.btn_recharge)
    Button btnRecharge;
    // hw service
    private ServiceConnection serviceConnection;
    public IHwTransitOpenService transitOpenService;  // 华为nfc卡对外服务
    public boolean shouldReconnect = true;   // 服务连接断开后是否需要重连
    int retryCount = 0;

    private AnchorPopup popupHelper;

    /**
     * Taken from the 'issuerID' extra. It is passed to the card query and sent back in the tag-28
     * event before the screen closes.
     */
    private String issuerId;
    private String iconData;

    private HuaweiTrafficCardInfo queriedCardInfo;  //查询返回的卡信息
    private String transactionNo;  // 交易流水号
    /**
     * After a successful query this is the same object as queriedCardInfo, set in
     * onCardInfoLoaded. buildCardManageData and the deletion dialog read the card number from
     * here, while clickRecharge and the overdraft check use queriedCardInfo.
     */
    HuaweiTrafficCardInfo cardInfo;

    @Override
    public int setLayout() {
        return R.layout.activity_huawei_outcard;
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy. Without it, updateCardInfo receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // Requires the launching intent to carry extras. An empty or missing 'icon' makes
        // initDataMVP fall back to the default picture.
        issuerId = getIntent().getExtras().getString("issuerID");
        iconData = getIntent().getExtras().getString("icon");
        AidHwCacheData.putHWAidData(issuerId);
        bindCardService();
    }

    private void bindCardService() {
        // 绑定交通卡服务
        Intent intent = new Intent("com.huawei.nfc.action.TRANSIT_OPEN_SERVICE");
        // setPackage narrows the implicit action to the wallet package, so only that app's service
        // can answer the bind.
        intent.setPackage("com.huawei.wallet");
        // A new connection object is built on every call, including each reconnect from the dialog
        // below. The field holds the latest one for unbindCardService.
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                LogUtils.d("服务链接成功");
                // The AIDL proxy is also put into LorvitroReaderCacheData as well as this field.
                transitOpenService = IHwTransitOpenService.Stub.asInterface(binder);
                LorvitroReaderCacheData.putIHwTransitOpenService(transitOpenService);
                showLoading("请稍等...");
                // This must follow the assignment of transitOpenService, because queryCardInfo
                // hands that proxy to HuaweiPayUtil.
                queryCardInfo();
            }


            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.d("服务链接断开");
                // shouldReconnect stays true until unbindCardService clears it, so a lost
                // connection prompts only while the screen is live. Cancel closes the screen, and
                // confirm binds again from scratch.
                if (shouldReconnect) {
                    new SweetAlertDialog(HuaWeiOutCardActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("")
                            .setContentText("服务连接失败，是否重新连接？")
                            .setConfirmText("确认")
                            .setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // reconnect  service
                                    bindCardService();
                                }
                            }).show();
                }
            }
        };

        // BIND_AUTO_CREATE starts the service if it is not running. The proxy arrives later
        // through onServiceConnected, not from this call.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);

    }

    //注销服务
    private void unbindCardService() {
        // Cleared before unbinding so onServiceDisconnected shows no reconnect dialog once
        // teardown starts. The null check covers a screen destroyed before bindCardService ran.
        shouldReconnect = false;
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindCardService();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setTitle(CommonTitleBar titleBar) {
        titleBar.getCenterTextView().setText("公交卡服务");
        titleBar.getRightTextView();
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        super.onClicked(v, action, extra);
        switch (action) {
            case 3:
                // Title-bar action 3 opens the popup at the tapped view. xOff is 20dp minus half
                // the view's width, so at density 3 (20dp = 60px) a 100px-wide view gives 60 - 50
                // = 10. yOff is 0 for any height.
                int xOff = SizeUtils.dp2px(20) - v.getWidth() / 2;
                int yOff = (v.getHeight() - v.getHeight()) / 2;
                popupHelper.showAtAnchorView(v, 2, 4, xOff, yOff);
                break;

        }
    }


    /**
     * Every outcome of the listener ends in onCardInfoLoaded or onReadCardFailed, and both hide
     * the loading dialog. Called from onServiceConnected and on event tag 27, so
     * transitOpenService must already be set.
     */
    private void queryCardInfo() {
        showLoading("正在查询卡信息，请稍等...");
        HuaweiPayUtil huaweiPayUtil = HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {

            @Override
            public void CardStatus(HuaweiPayBean<Object> huaweiPayBean) {
                LogUtils.d("卡信息：" + huaweiPayBean);
                if (huaweiPayBean != null) {
                    if (huaweiPayBean.isSuccess()) {
                        // 接口返回卡余额信息 yuan
                        Gson gson = new Gson();
                        // The payload's toString() is parsed as JSON. The result is stored even
                        // when Gson returns null, and a null result counts as a read failure
                        // below.
                        queriedCardInfo = gson.fromJson(huaweiPayBean.getData().toString(), HuaweiTrafficCardInfo.class);
                        if (queriedCardInfo != null) {
                            onCardInfoLoaded(queriedCardInfo);
                        } else {
                            onReadCardFailed();
                        }
                    } else {
                        onReadCardFailed();
                    }
                } else {
                    onReadCardFailed();
                }
            }

            @Override
            public void CardStatusFail() {
                onReadCardFailed();
            }
        });

        // The listener is registered through getInstance before this call, so the answer comes
        // back through CardStatus or CardStatusFail.
        huaweiPayUtil.queryTrafficCardInfo(transitOpenService, issuerId, 11);
    }


    private void showCardInfo(HuaweiTrafficCardInfo trafficCardInfo) {
        // A card without a number is treated as unreadable and closes the screen, so the text
        // fields are filled only for a numbered card.
        if (trafficCardInfo == null || trafficCardInfo.getCardNo() == null) {
            showShortToast("卡信息获取失败");
            finish();
            return;
        }
        // Uses the same changeY2F conversion that handleExcepOrder applies in its overdraft check,
        // then formats the long value with parseAmount.
        mTvCardBalance.setText(AppUtils.parseAmount(AppUtils.changeY2F(trafficCardInfo.getBalance()).longValue()));
        mTvCardNum.setText(trafficCardInfo.getCardNo());
    }


    /**
     * Delivered on the main thread because both branches touch the UI. Tag 24 forwards the issuer
     * id in a tag-28 event and closes the screen, tag 27 re-reads the card, and any other tag is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCardInfo(EventMsg eventMsg) {
        switch (eventMsg.getTag()) {
            case 24:
                EventBus.getDefault().post(new EventMsg<String>(28, 1, issuerId));
                finish();
                break;
            case 27:
                showLoading("请稍等...");
                queryCardInfo();
                break;

        }
    }

    @OnClick(R2.id.btn_recharge)
    public void clickRecharge() {
        // Leads to the deletion dialogs in handleExcepOrder by way of the presenter's
        // unfinished-order query. queriedCardInfo must already hold a card, because its number is
        // read here.
        UserData userData = UserCacheData.getUserData();
        if (userData != null && userData.isLogin()) { //已登录
            showLoading("正在检查订单，请稍等...");
            //查询是否有异常订单
            presenter.queryExcepOrder(queriedCardInfo.getCardNo(), "", 2);
        } else {
            // 未登录
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText("为保障用户使用安全，卡片只能由交通联合用户申请删除")
                    .setConfirmText("我知道了")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // This is the not-logged-in branch. Confirming posts a tag-33 event,
                            // then calls exitAppLoginAgain, and closes this screen last.
                            EventBus.getDefault().post(new EventMsg<String>(33, 1, "登录后跳转"));
                            LorvitroAppSwithAppUtils.exitAppLoginAgain();
                            HuaWeiOutCardActivity.this.finish();
                        }

                    }).show();
        }
    }


    // 按订单号构建卡管理数据
    private CardManageData buildCardManageData(String orderNo) {
        // Used only to finish an unfinished order. It reads the number from cardInfo, so
        // onCardInfoLoaded must have run first, and it uses task type 1 where the deletion dialog
        // uses 3 with the same device and SE values.
        CardManageData cardManageData = new CardManageData();
        cardManageData.setCardNo(cardInfo.getCardNo());
        cardManageData.setTn(orderNo);
        cardManageData.setSeType("10");
        cardManageData.setDeviceType(5);
        cardManageData.setTaskType(1);
        return cardManageData;
    }

    /** =========================以下为MVP============================*/

    @Override
    public Loader<ExcepOrderContract.Presenter> onCreateLoader(int id, Bundle args) {
        // The factory supplies an ExcepOrderPresenter backed by a new ExcepOrderModel, and
        // PresenterLoader decides when to call it.
        return new PresenterLoader<ExcepOrderContract.Presenter>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return new ExcepOrderPresenter(new ExcepOrderModel());
            }
        });
    }

    @Override
    public void initDataMVP() {
        // The 'icon' extra is decoded as a Base64 image. Without it, the default outcard picture
        // is shown.
        if (!TextUtils.isEmpty(iconData)) {
            GlideImageLoader.loadBase64Image(iconData, llCardInfo);
        } else {
            llCardInfo.setImageResource(R.mipmap.pic_outcard);
        }
    }

    @Override
    public void handleExcepOrder(ExcepOrderRespond result) {
        hideLoading();
        // Only the first unfinished order is examined. A null result, an empty list, or a first
        // order with an amount of 0 or less falls through to the balance check.
        if (result != null && result.isExistExcepOrder() && !result.getExcepOrderList().isEmpty()) {//是否存在异常订单，结果：存在，并弹框提示用户
            ExcepOrder excepOrder = result.getExcepOrderList().get(0);
            if (excepOrder.getAmount() > 0) {
                new SweetAlertDialog(HuaWeiOutCardActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("")
                        .setContentText("该卡片存在未完成的交易订单，请先处理后再删除卡片")
                        .setConfirmText("确认")
                        .setCancelText("退出").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        HuaWeiOutCardActivity.this.finish();
                    }
                })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // 刷卡补单
                                TrafficCardServiceAppSwitcher.toHuaWeiRecharge(buildCardManageData(excepOrder.getOrderId()),"1");
                            }
                        }).show();
                // Returning here stops the overdraft and delete dialogs from opening as well.
                return;
            }
        }
        // 不存在异常订单

        if (queriedCardInfo != null && AppUtils.changeY2F(queriedCardInfo.getBalance()) < 0) {
            new SweetAlertDialog(HuaWeiOutCardActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("")
                    .setContentText("您的卡已透支，未避免影响您的信用指数，请先充值")
                    .setConfirmText("去充值")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            ProductModel productModel = new ProductModel();
                            productModel.setProductNote("1、充值后的卡内余额不能超过1000元\n" +
                                    "2、单日累计充值金额不能超过500元");
                            // The recharge product carries the card's converted balance and uses
                            // the card number as its product id.
                            productModel.setCardBalance(AppUtils.changeY2F(
                                    queriedCardInfo.getBalance()));
                            productModel.setProductType(ProductType.CARD_RECHARGE.getType());
                            productModel.setProductName(ProductType.CARD_RECHARGE.getName());
                            productModel.setProductId(queriedCardInfo.getCardNo());//用卡号做产品ID
                            productModel.setDeviceType(5);
                            productModel.setProductTitle("公交卡充值");
                            productModel.setSeModel("10");
                            TrafficCardServiceAppSwitcher.toSelectAmount(HuaWeiOutCardActivity.this, productModel);
                        }
                    }).setCancelText("退出").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    HuaWeiOutCardActivity.this.finish();
                }
            }).show();
        } else {
            // 删除卡片
            new SweetAlertDialog(HuaWeiOutCardActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText("卡片删除后不可恢复。是否确认删除")
                    .setConfirmText("确认")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // 交通卡服务删除卡片
                            CardManageData cardManageData = new CardManageData();
                            cardManageData.setDeviceType(5);
                            cardManageData.setTaskType(3);
                            cardManageData.setSeType("10");
                            cardManageData.setCardNo(cardInfo.getCardNo());
                            cardManageData.setTn(transactionNo);
                            TrafficCardServiceAppSwitcher.toBleRecharge(cardManageData);
                        }
                    }).setCancelText("取消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                }
            }).show();
        }
    }


    public void onCardInfoLoaded(HuaweiTrafficCardInfo trafficCardInfo) {
        // The card is stored before it is shown, so later dialogs can read its number.
        // showCardInfo may still close the screen if that number is missing.
        this.cardInfo = trafficCardInfo;
        hideLoading();
        showCardInfo(trafficCardInfo);
    }

    public void onReadCardFailed() {
        hideLoading();
        // This screen is not finished here, so it stays open under ReadCardFailActivity.
        startActivity(new Intent(this, ReadCardFailActivity.class));
        showLongToast("读卡失败，请重试");
    }


}
