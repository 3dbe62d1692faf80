/*
 * Runs the card application screen for one city. initData reads the device and city parameters
 * from the intent extras, falling back to the cached location. initDataMVP asks the presenter for
 * the applet info, and onAppletInfoLoaded fills in the card image, description and fee text, and
 * sets the state of the apply button. Pressing apply checks for duplicates and the protocol box,
 * then queries exceptional orders; onExcepOrderResult either resumes the first such order through
 * startRecharge or builds a ProductModel whose condition check ends in onNextStep. Payment results
 * arrive as EventBus messages, which also reach startRecharge, so appletInfo, seid, seType and
 * deviceType are shared by every step.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.content.Loader;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.AppUtils;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.common.utils.GlideImageLoader;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.payservice.enums.ProductType;
import com.mellebex.trafficcardservice.R;
import com.mellebex.trafficcardservice.R2;
import com.mellebex.trafficcardservice.entity.ApduData;
import com.mellebex.trafficcardservice.mvp.contract.ApplySeCardContract.OpenCardPresenterApi;
import com.mellebex.trafficcardservice.mvp.contract.ApplySeCardContract.OpenCardView;
import com.mellebex.trafficcardservice.mvp.model.ApplySeCardModel;
import com.mellebex.trafficcardservice.mvp.presenter.OpenCardPresenter;
import com.mellebex.trafficcardservice.mvp.view.view.KeyRadioGroupV1;
import com.mellebex.trafficcardservice.utils.TrafficCardServiceAppSwitcher;
import com.mellebex.tsmservice.entity.CardManageData;
import com.mellebex.tsmservice.entity.request.pay.ExcepOrder;
import com.mellebex.tsmservice.entity.request.pay.ProductModel;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.IsOpenedCityResp;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公交卡申请
 */
public class ApplySeCardActivity extends CrbMvpBaseActivity<OpenCardPresenterApi, OpenCardView> implements OpenCardView, KeyRadioGroupV1.OnCheckedIdChangeListener {

    @BindView(R2.id.top_up_amount)
    TextView top_up_amount;

    /**
     * Device and city parameters from the intent; cityAdCode and cityCode start empty but initData
     * overwrites them from the extras or the cached location, and both are later sent to
     * queryAppletInfo and copied into the ProductModel.
     */
    String cityUrl, seType, cityAdCode = "", cityCode = "", hebaoType, seid;

    @BindView(R2.id.tv_interfolw_city)
    TextView mTvInterfolwCity;

    @BindView(R2.id.recharge_alert)
    TextView mRechargeAlert;

    @BindView(R2.id.preferential)
    TextView mPreferential;
    @BindView(R2.id.apply_button)
    SuperButton mBtnApply;

    @BindView(R2.id.alert)
    LinearLayout mAlert;

    @BindView(R2.id.applet_synosis)
    TextView mAppletSynosis;

    @BindView(R2.id.apply_location)
    TextView mLocation;

    @BindView(R2.id.help)
    TextView help;

    /**
     * Amount selector; initView registers this activity as its listener and then checks rb_50, and
     * onCheckedIdChanged turns the chosen id into rechargeAmount.
     */
    @BindView(R2.id.krg)
    KeyRadioGroupV1 mKrg;

    @BindView(R2.id.iv_card)
    ImageView ivCard;

    @BindView(R2.id.layout_agree_protocol)
    LinearLayout llAgreeProtocol;
    @BindView(R2.id.cb_protocol)
    CheckBox mCbProtocolNewRegister;

    /**
     * Defaults to 2 when the extra is absent; throughout the class, seType "10" or deviceType 5
     * selects one branch (protocol checkbox, retry flag), and seType "03" or deviceType 4 selects
     * the other help branch.
     */
    int deviceType;

    /**
     * Null until onAppletInfoLoaded accepts a response; the apply button stays disabled until
     * then, and toPay, startRecharge and onExcepOrderResult all read it.
     */
    AppletInfoData appletInfo;

    private String cityName;
    private ProductModel productModel;

    /**
     * Value 100 times the number in the selected button id, e.g. rb_50 gives 5000; it is written
     * only by onCheckedIdChanged.
     */
    private int rechargeAmount;


    /**
     * Compared with the download amount in onAppletInfoLoaded to decide whether the discount line
     * is shown.
     */
    private Integer platformFee;
    /**
     * Applets already on the device, passed in by the previous screen; toPay uses it to refuse a
     * duplicate card, and startRecharge forwards it when it is not null.
     */
    private List<DownLoadAppletData> downloadedApplets;

    /**
     * The loader's factory builds an OpenCardPresenter over a fresh ApplySeCardModel; that
     * presenter is what the calls to presenter elsewhere in this class reach.
     */
    @Override
    public Loader<OpenCardPresenterApi> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return createPresenter();
            }

            public OpenCardPresenterApi createPresenter() {
                return new OpenCardPresenter(new ApplySeCardModel());
            }
        });
    }


    /**
     * 跳转城市互通页面
     */
    @OnClick(R2.id.tv_interfolw_city)
    public void toInterfowCity() {
        TrafficCardServiceAppSwitcher.toApp(1, null, cityUrl);
    }

    @OnClick(R2.id.help)
    public void help() {
        // && binds tighter than ||, so this is (seType is "10") or deviceType 5; deviceType 5
        // opens the first page even when seType is "03". When neither branch matches, the help
        // link is hidden instead of opened.
        if (!TextUtils.isEmpty(seType) && seType.equals("10") || deviceType == 5) {
            LorvitroAppSwithAppUtils.toApp(1, null, "http://203.0.113.10:16040/dist/#/huawei");
        } else if (!TextUtils.isEmpty(seType) && seType.equals("03") || deviceType == 4) {
            LorvitroAppSwithAppUtils.toApp(1, null, "http://203.0.113.10:16040/dist/#/mobile");
        } else {
            help.setVisibility(View.GONE);
        }

    }

    /**
     * Retry flag copied into CardManageData by startRecharge; it starts from the intent extra,
     * becomes true when the user resumes an exceptional order and false after a successful payment
     * event, in both cases only in the seType "10"/deviceType 5 branch.
     */
    private boolean huaweiRetry;


    @BindView(R2.id.tv_message)
    TextView tvMessage;

    @OnClick(R2.id.tv_message)
    public void toMessage() {
        // Does nothing until the applet info has loaded, because the page needs its region id.
        if (appletInfo != null) {
            TrafficCardServiceAppSwitcher.toApp(1, null, "http://203.0.113.10:16040/dist/#/opencard?regionId=" + appletInfo.getRegionId());
        }
    }


    /**
     * 跳转充值界面
     */
    @OnClick(R2.id.apply_button)
    public void toPay() {

        // Any downloaded applet whose EC app AID equals the current applet AID clears canApply;
        // nothing in this class sets it back to true, so every later click shows the
        // duplicate-card toast.
        if (downloadedApplets != null && downloadedApplets.size() != 0) {
            for (DownLoadAppletData data : downloadedApplets) {
                String appletAid = appletInfo.getAppletAid();
                if (data.getEcAppAid().equals(appletAid)) {
                    canApply = false;
                }

            }
        }

        if (canApply) {
            // In the seType "10"/deviceType 5 branch the protocol box must be ticked before the
            // order check; other devices go straight to queryExcepOrder, whose answer arrives in
            // onExcepOrderResult.
            if ((!TextUtils.isEmpty(seType) && seType.equals("10")) || deviceType == 5) {
                llAgreeProtocol.setVisibility(View.VISIBLE);
                if (!mCbProtocolNewRegister.isChecked()) {
                    showShortToast("请先同意《交通联合用户开卡协议》");
                } else {
                    showLoading("正在检查订单，请稍等...");
                    presenter.queryExcepOrder(seid, appletInfo.getAppletAid());
                }
            } else {
                showLoading("正在检查订单，请稍等...");
                presenter.queryExcepOrder(seid, appletInfo.getAppletAid());
            }
        } else {
            showLongToast("您已经开通该城市交通卡，请勿重复开卡。");
        }

    }

    boolean canApply = true;

    /**
     * Delivered on the main thread while the activity is registered (initView to onDestroy). Tag 6
     * with code 1 closes the screen, 34 shows a limit toast, and 25 posts a tag 52 message and
     * closes both HuwWeICardListActivity and this screen. Tags 88 and 90 handle a payment result
     * the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsg(EventMsg msg) {
        switch (msg.getTag()) {

            case 6:
                if (1 == msg.getCode()) {
                    finish();
                }
                break;
            case 34:
                Toast.makeText(ApplySeCardActivity.this, "当前设备开通的互联互通卡片数量已达上限，不支持再开通新的互联互通交通卡", Toast.LENGTH_LONG).show();
                break;
            case 25:
                EventBus.getDefault().post(new EventMsg(52, 1, ""));
                ActivityUtils.finishActivity(HuwWeICardListActivity.class);
                finish();
                break;
            case 88:
                int code = msg.getCode();
                // The cast accepts only a CrbPayData or null; any other data type throws
                // ClassCastException.
                CrbPayData rechargeResult = (CrbPayData) msg.getData();
                if (rechargeResult != null && CrbPayData.SUCCESS == code) {
                    LogUtils.d("====rechargeResult：" + rechargeResult.toString());
                    if ((!TextUtils.isEmpty(seType) && seType.equals("10")) || deviceType == 5) {
                        // A fresh successful payment clears the retry flag, so the CardManageData
                        // built next carries false.
                        huaweiRetry = false;
                    }
                    // The online trade number from the payment result becomes the tn of the
                    // recharge task.
                    startRecharge(rechargeResult.getOnLineTN());
                } else {
                    showShortToast("支付失败");
                }
                break;
            case 90: {
                int code2 = msg.getCode();
                CrbPayData rechargeResult2 = (CrbPayData) msg.getData();
                if (rechargeResult2 != null && CrbPayData.SUCCESS == code2) {
                    LogUtils.d("====rechargeResult：" + rechargeResult2.toString());
                    if ((!TextUtils.isEmpty(seType) && seType.equals("10")) || deviceType == 5) {
                        huaweiRetry = false;
                    }
                    startRecharge(rechargeResult2.getOnLineTN());
                } else {
                    showShortToast("支付失败");
                }
                break;
            }
        }
    }

    private CardManageData cardManageData;


    @Override
    public int setLayout() {
        return R.layout.activity_en_service_apply;
    }

    @Override
    public void initView() {
        // Registered here and released in onDestroy, so payment and close events reach getEventMsg
        // only while this screen exists.
        EventBus.getDefault().register(this);

        if (mKrg != null) {
            mKrg.setOnCheckedChangeListener(this);
            mKrg.check(R.id.rb_50);
        }
        mBtnApply.setText("立即开卡");
        // Both controls stay disabled until onAppletInfoLoaded enables them from the server
        // response.
        mTvInterfolwCity.setEnabled(false);
        mBtnApply.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {

        Bundle bundle = getIntent().getExtras();

        seid = bundle.getString("key_seid");
        seType = bundle.getString("se_type_key");
        huaweiRetry = bundle.getBoolean("is_huawei_retry", false);
        hebaoType = bundle.getString("key_hebao_type");

        cityCode = bundle.getString("city_code");
        cityAdCode = bundle.getString("city_ad_code");

        // Falls back to 2 when the previous screen did not pass a device type.
        deviceType = bundle.getInt("key_device_type", 2);
        // Unchecked cast of the serializable extra; it stays null when the key is absent, and
        // later code checks for that.
        downloadedApplets = (List<DownLoadAppletData>) bundle.getSerializable(SetDefaultCardActivity.appletListExtraKey);

        LorvitroGDLocation location = LocationCacheData.getLocation();
        if (location != null) {
            cityName = location.getCity();
        }
        mLocation.setText(cityName);

        if ((!TextUtils.isEmpty(seType) && seType.equals("10")) || deviceType == 5) {
            llAgreeProtocol.setVisibility(View.VISIBLE);
        }

        // The cached location supplies the codes only when both extras are empty; if either one
        // was passed, the location is used just for the displayed city name. With no location, the
        // screen shows a non-cancelable exit dialog.
        if (TextUtils.isEmpty(cityCode) && TextUtils.isEmpty(cityAdCode)) {

            if (location != null) {
                cityCode = location.getCityCode();
                cityAdCode = location.getAdCode();

                mLocation.setText(cityName);
            } else {
                mLocation.setText("获取失败");
                showExitDialog("位置获取失败，无法加载页面");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setTitle(CommonTitleBar bar) {
        bar.getCenterTextView().setText("公交卡申请");
    }

    @Override
    public void initDataMVP() {
        // seid comes from the extras read in initData; without it the applet query cannot run, so
        // the screen offers only the exit dialog.
        if (TextUtils.isEmpty(seid)) {
            showExitDialog("参数错误，请重新连接设备后重试。");
        } else {
            // Hides help unless one of the two device branches used by help() matches.
            if (!((!TextUtils.isEmpty(seType) && seType.equals("10")) || deviceType == 5)
                    && !((!TextUtils.isEmpty(seType) && seType.equals("03")) || deviceType == 4)) {
                help.setVisibility(View.GONE);
            }
            LogUtils.d("seid:" + seid + " seType:" + seType + " adCode:" + cityAdCode + " cityCode:" + cityCode);
            //获取卡服务信息
            presenter.queryAppletInfo(seid, seType, cityAdCode, cityCode);
        }
    }

    @Override
    public void onCityOpenedResult(IsOpenedCityResp resp) {
    }

    @Override
    public void onAppletInfoLoaded(AppletInfoData appletInfoData) {
        // A null response leaves the apply button disabled and the page unfilled.
        if (appletInfoData != null) {
            // isAvailable 1 means the city is not open here: the screen shows a toast and closes
            // without storing appletInfo.
            if (appletInfoData.getIsAvailable() == 1) {
                showShortToast("该城市尚未开通");
                finish();
            } else {
                this.appletInfo = appletInfoData;
                cityUrl = appletInfoData.getCityUrl();
                if (!TextUtils.isEmpty(cityUrl)) {
                    mTvInterfolwCity.setEnabled(true);
                }

                // Caches the issuer id from the response for use outside this screen.
                AidHwCacheData.putHWAidData(appletInfoData.getHwIssuerId());
                // seType "05" shows a bundled card image; other types decode the Base64 icon from
                // the response, and an empty icon leaves the image unchanged.
                if (!"05".equals(seType)) {
                    String appIcon = appletInfoData.getAppIcon();
                    if (!TextUtils.isEmpty(appIcon)) {
                        GlideImageLoader.loadBase64Image(appIcon, ivCard);
                    }
                } else {
                    ivCard.setImageResource(R.mipmap.tiandi_card);
                }

                mAppletSynosis.setText(appletInfoData.getAppletSynosis());
                String remark = appletInfoData.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    mAlert.setVisibility(View.GONE);
                } else {
                    mAlert.setVisibility(View.VISIBLE);
                    mRechargeAlert.setText(remark);
                }
                final Integer downloadAppletAmount = appletInfoData.getDownloadAppletAmount();
                platformFee = appletInfoData.getPlatformFee();
                if (!"05".equals(seType)) {
                    // A download amount below the platform fee counts as a discount; for example,
                    // amount 1000 and fee 2000 strike through the remark text and show the
                    // formatted 1000 as the discounted price. seType "05" never shows the discount
                    // line.
                    if (downloadAppletAmount < platformFee) {//有优惠

                        mPreferential.setVisibility(View.VISIBLE);
                        mRechargeAlert.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        mPreferential.setText("优惠后金额：" + AppUtils.parseAmount(downloadAppletAmount.intValue()) + "元");

                    } else {//无优惠
                        mPreferential.setVisibility(View.GONE);
                    }
                } else {
                    mPreferential.setVisibility(View.GONE);
                }
                LogUtils.d("getPlatformFee:" + platformFee + "  getDownloadAppletAmount:" + downloadAppletAmount);

                // isAvailable 0 enables the button unless isDownLoad is 2, which shows "already
                // opened"; any value other than 0 or 1 disables it with "not supported".
                if (appletInfoData.getIsAvailable() == 0) {
                    if (2 == appletInfoData.getIsDownLoad()) {

                        mBtnApply.setEnabled(false);
                        mBtnApply.setText("已经开卡");
                    } else {
                        mBtnApply.setEnabled(true);
                    }
                } else if (appletInfoData.getIsAvailable() == 1) {
                    mBtnApply.setEnabled(false);
                    mBtnApply.setText("暂未开通");
                } else {
                    mBtnApply.setEnabled(false);
                    mBtnApply.setText("不支持");
                }
            }
        }
    }

    @Override
    public void onCityChecked(String regionId) {
    }

    @Override
    public void onApduResult(ApduData result) {
    }

    @Override
    public void onApduError(ApduData result) {
    }

    /**
     * 下一步
     *
     * @param nextStep "open" 用户存在可用订单
     *                 "pay" 用户可以支付
     */
    @Override
    public void onNextStep(String nextStep) {
        hideLoading();
        // "open" starts the recharge task with the last CardManageData built by startRecharge;
        // "pay" opens payment with the ProductModel built in onExcepOrderResult; any other value
        // only hides the loading view.
        if (nextStep.equals("open")) {

            TrafficCardServiceAppSwitcher.toBleRecharge(cardManageData);

        } else if (nextStep.equals("pay")) {

            TrafficCardServiceAppSwitcher.toPay(this, productModel);
        }
    }

    @Override
    public void showError(String e) {
        hideLoading();
        showShortToast(e);
    }

    @Override
    public void showHuaweiVersionTooLow() {
        hideLoading();
        SweetAlertDialog dialog = new SweetAlertDialog(this, 3);
        dialog.setTitleText("提示").setContentText("华为钱包版本过低，不支持开通目标交通卡，请升级华为钱包。").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).show();
    }


    /**
     * Builds the recharge task (task type 2) from the trade or order number, the device fields,
     * the retry flag and the current applet's AID, version and card number, then hands it to
     * toBleRecharge. It needs appletInfo to be loaded, and it is reached from payment events and
     * from resuming an exceptional order.
     */
    private void startRecharge(String trandeNo) {
        cardManageData = new CardManageData();
        cardManageData.setTn(trandeNo);

        cardManageData.setTaskType(2);

        LogUtils.d("传过去的taskType" + cardManageData.getTaskType());
        cardManageData.setRegionId(appletInfo.getRegionId());

        cardManageData.setSeid(seid);
        cardManageData.setSeType(seType);
        cardManageData.setHuwweiRetry(huaweiRetry);
        cardManageData.setDeviceType(deviceType);

        cardManageData.setAppletAid(appletInfo.getAppletAid());
        cardManageData.setEpAppid(appletInfo.getEp_aid());
        cardManageData.setAppletVersion(appletInfo.getAppletVersion());
        cardManageData.setCardNo(appletInfo.getCardNum());

        if (downloadedApplets != null) {//如果已下载交通卡不为空带过去
            cardManageData.setData(downloadedApplets);
        }

        TrafficCardServiceAppSwitcher.toBleRecharge(cardManageData);
    }


    /**
     * Not cancelable, so the only way out is the exit button, which also finishes the activity.
     */
    private void showExitDialog(String msg) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, 1);
        dialog.setTitleText("提醒").setContentText(msg).setConfirmText("退出").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                ApplySeCardActivity.this.finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onCheckedIdChanged(KeyRadioGroupV1 group, @IdRes int checkedId) {
        // Ids not listed leave rechargeAmount unchanged.
        switch (checkedId) {
            case R.id.rb_10:
                rechargeAmount = 1000;
                break;
            case R.id.rb_20:
                rechargeAmount = 2000;
                break;
            case R.id.rb_50:
                rechargeAmount = 5000;
                break;
            case R.id.rb_100:
                rechargeAmount = 10000;
                break;
            case R.id.rb_200:
                rechargeAmount = 20000;
                break;
            case R.id.rb_500:
                rechargeAmount = 50000;
                break;
        }

    }

    //检查联合用户异常订单
    @Override
    public void onExcepOrderResult(ExcepOrderRespond excepOrderRespond) {
        hideLoading();
        if (excepOrderRespond != null) {
            // Only the first order in the list is offered. An order with a negative amount gets no
            // dialog and nothing else happens, because loading is already hidden. Confirming marks
            // a retry in the "10"/deviceType 5 branch and restarts the recharge with the order id
            // as the trade number.
            if (excepOrderRespond.isExistExcepOrder() && !excepOrderRespond.getExcepOrderList().isEmpty()) {
                //有需要处理的异常订单
                final ExcepOrder excepOrder = (ExcepOrder) excepOrderRespond.getExcepOrderList().get(0);
                long excepAmount = excepOrder.getAmount();
                if (excepAmount >= 0) {
                    String msg = "您有一笔" + AppUtils.parseAmount(excepAmount) + "元开卡异常订单需要处理，是否现在处理？";
                    new SweetAlertDialog(this, 3)
                            .setTitleText("")
                            .setContentText(msg)
                            .setConfirmText("确认")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    //跳转重试页面
                                    if ((!TextUtils.isEmpty(seType) && seType.equals("10")) || deviceType == 5) {
                                        huaweiRetry = true;
                                    }
                                    startRecharge(excepOrder.getOrderId());

                                }
                            })
                            .show();
                }
            } else {
                //没有异常订单，进入下一步开卡支付流程
                //判断没有未完成订单，重新开卡
                productModel = new ProductModel();
                // Both the open-card amount and the product amount use the download applet amount,
                // which is the possibly discounted price, not platformFee.
                productModel.setProductName(ProductType.OPEN_CARD.getName());
                productModel.setProductType(ProductType.OPEN_CARD.getType());
                productModel.setSeid(seid);
                productModel.setProductId(appletInfo.getAppletAid());
                productModel.setDeviceType(deviceType);
                productModel.setSeModel(seType);
                productModel.setOpenCardAmount(appletInfo.getDownloadAppletAmount());
                productModel.setProductAmount(appletInfo.getDownloadAppletAmount());
                productModel.setRegionName(appletInfo.getRegionName());
                productModel.setRegionId(appletInfo.getRegionId());
                productModel.setAdCode(cityAdCode);
                productModel.setCityCode(cityCode);
                productModel.setSeitsmCode(appletInfo.getSeitsmCode());
                productModel.setProductPayNote("开卡服务费：" + AppUtils.parseAmount(appletInfo.getDownloadAppletAmount().intValue()) + "元");
                LogUtils.d("getDownloadAppletAmount:" + appletInfo.getDownloadAppletAmount() + "");
                LogUtils.d("getPlatformFee:" + appletInfo.getPlatformFee() + "");
                LogUtils.d("RegionName:" + appletInfo.getRegionName());
                LogUtils.d("RegionId:" + appletInfo.getRegionId());
                showLoading("正在检查开卡条件...");
                // The presenter checks issue conditions with "pay"; its answer comes back through
                // onNextStep, which opens payment with this productModel.
                presenter.checkIssueConditions3("pay");
            }
        } else {
            // A null response only shows a toast; the apply button stays enabled for another try.
            showShortToast("请求失败");
        }
    }
}
