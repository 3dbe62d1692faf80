/*
 * Runs one card operation from a CardManageData request and follows it through the presenter's
 * callbacks to the end. initDataMVP reads the request and copies its fields into members. It then
 * picks a device icon and a cached reader and makes the first presenter call for the task. The
 * callbacks below read those same members, such as taskType, deviceType, tradeNo and seId. On the
 * Huawei route they chain the next presenter step. The results leave the screen through EventBus
 * messages, TsmServiceAppSwitcher.toTradeDetails or LorvitroAppSwithAppUtils.toApp.
 */
package com.mellebex.blereadservice.mvp.view.activity;

import android.content.Loader;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.blereadservice.R;
import com.mellebex.blereadservice.cache.DeviceCacheData;
import com.mellebex.blereadservice.mvp.contract.CardOperationContract.CardOperationPresenterContract;
import com.mellebex.blereadservice.mvp.contract.CardOperationContract.CardOperationView;
import com.mellebex.blereadservice.mvp.model.CardOperationModelImpl;
import com.mellebex.blereadservice.mvp.navigation.AppNavigator;
import com.mellebex.blereadservice.mvp.presenter.CardOperationPresenter;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.utils.BuyingUtils;
import com.mellebex.common.utils.LorvitroAppSwithAppUtils;
import com.mellebex.commonui.SweetAlert.SweetAlertDialog;
import com.mellebex.commonui.app.CrbMvpBaseActivity;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.commonui.app.PresenterFactory;
import com.mellebex.commonui.app.PresenterLoader;
import com.mellebex.commonui.titlebar.widget.CommonTitleBar;
import com.mellebex.trafficcardservice.card.TrafficCard;
import com.mellebex.trafficcardservice.card.TrafficCardFactory;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.tsmservice.entity.CardManageData;
import com.mellebex.tsmservice.utils.TsmServiceAppSwitcher;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs one card task, chosen by taskType in CardManageData. It has two routes: seType "10" or
 * deviceType 5 go through presenter calls without a reader, and all other devices go through the
 * cached LorvitroReader. Most result callbacks end with finish().
 */
public class CheckCardActivity extends CrbMvpBaseActivity<CardOperationPresenterContract, CardOperationView>
        implements CardOperationView{

    /**
     * CheckCardActivity_ViewBinding assigns this from R.id.img_icon, and setDeviceIcon sets its
     * image.
     */
    @BindView(R.id.img_icon)
    public ImageView imgIcon;
    /**
     * On the reader route: 0 read, 1 load, 2 open, 3 delete, 4 sync. The Huawei route handles only
     * 1 to 3. The callbacks check it again to decide whether to finish or to read the card again.
     */
    private int taskType;

    /**
     * appletAid is the default AID for readCardInfo. tradeNo is the request's tn, passed to
     * rechargeCard, issueCard2, preOpenCard and every toTradeDetails call.
     */
    private String appletAid, tradeNo;

    /**
     * Chosen by initReader from LorvitroReaderCacheData. The reader-route calls, the re-read after
     * a load and TrafficCardFactory all use it.
     */
    private LorvitroReader reader;
    /**
     * 2 is a watch and 4 a phone, and 5 forces the Huawei route. Phone-only events and tracking
     * points check for 4.
     */
    private int deviceType;
    /**
     * Read from the cache just before each re-read. When non-empty it replaces appletAid as the
     * AID.
     */
    private String aidDevices;
    /**
     * If the extra is missing, initDataMVP shows a toast and starts no operation.
     */
    private CardManageData cardManageData;
    private CommonTitleBar mTitleBar;
    /**
     * Set by initReader for watch and phone, and overwritten by onQueryCplcSuccess. It is passed
     * to openCardInfo and to the delete-success hand-off.
     */
    private String seId;
    private String isHome;
    private String epAppId;
    private String cardNo;
    private String seType;
    /**
     * Retry flag for the Huawei recharge, taken from the intent. It defaults to "0" when absent or
     * empty.
     */
    private String retry;
    /**
     * True makes Huawei opening skip checkIssueConditions2.
     */
    private boolean huaweiRetry;
    /**
     * Kept from the CPLC query and passed to deleteCard2.
     */
    private String cplc;
    private boolean huaweiReadAgain = false;

    @Override
    public int setLayout() {
        return R.layout.ble_activity_check_card_layout;
    }

    @Override
    public void initView() {
        // Keeps the screen on while this window is visible, which covers the card operation
        // started in initDataMVP.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle(CommonTitleBar mTitleBar) {
        this.mTitleBar = mTitleBar;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The factory builds a CardOperationPresenter over a new CardOperationModelImpl. The base
        // class exposes that presenter as the presenter field used throughout.
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                //获得model层引用
                return new CardOperationPresenter(new CardOperationModelImpl());
            }
        });
    }

    @Override
    public void initDataMVP() {
        // The request comes as a Serializable under ble_read_data_type. retry is a separate string
        // extra beside it.
        Bundle extras = getIntent().getExtras();
        cardManageData = (CardManageData) extras.getSerializable("ble_read_data_type");
        LogUtils.d("接收到的cardManage" + cardManageData);
        retry = extras.getString("retry");
        if (cardManageData != null) {
            taskType = cardManageData.getTaskType();
            deviceType = cardManageData.getDeviceType();
            appletAid = cardManageData.getAppletAid();
            epAppId = cardManageData.getEpAppid();
            //更换拿到的设备图标
            setDeviceIcon(deviceType);
            //初始化设备
            initReader(deviceType);

            tradeNo = cardManageData.getTn();
            cardNo = cardManageData.getCardNo();
            seType = cardManageData.getSeType();
            isHome = cardManageData.getIsHome();
            huaweiRetry = cardManageData.isHuwweiRetry();//华为充值或开卡是否重试
            LogUtils.d("接收到的taskType" + cardManageData.getTaskType());
            Log.e("tag", "收到的taskType" + cardManageData.getTaskType());
            LogUtils.d("CardManageDataCardManageData:" + cardManageData.toString());

            //判断华为的
            if ((!TextUtils.isEmpty(seType) && seType.equals("10")) || deviceType == 5) {
                //华为的
                switch (taskType) {
                    case 1:
                        //充值
                        if (TextUtils.isEmpty(retry))
                            retry = "0";
                        showLoading("正在充值，请稍后...");
                        // Relies on setTitle having stored the title bar before initDataMVP runs.
                        mTitleBar.getCenterTextView().setText("充值");
                        Log.e("tag=", "tn===" + tradeNo + ",,,retry==" + retry);
                        // If this recharge fails, onHuaweiRechargeFailed falls back to preOpenCard
                        // with the same tradeNo.
                        presenter.rechargeCard(tradeNo, retry);
                        break;
                    case 2:
                        //开卡
                        showLoading("发卡中，请保持网络畅通...");
                        mTitleBar.getCenterTextView().setText("开卡");
                        // A retry skips the issue-condition check and goes straight to the
                        // service-status check, the same call onIssueConditionsMet makes.
                        if (huaweiRetry) {
                            Log.e("重试开卡", "重试开卡");
                            presenter.checkServiceStatus2("issueCardService");
                        } else {
                            Log.e("开卡", "开卡");
                            // The normal chain goes on in onIssueConditionsMet, and then
                            // onServiceAvailable calls issueCard2.
                            presenter.checkIssueConditions2();
                        }
                        break;
                    case 3:
                        //删卡
                        showLoading("正在删卡，请稍等...");
                        mTitleBar.getCenterTextView().setText("删卡");
                        // Deletion starts with a CPLC query and continues in onQueryCplcSuccess.
                        presenter.queryCplc2();
                        break;
                }

            } else {
                LogUtils.d("cardManageData==" + cardManageData.toString());
                switch (taskType) {
                    case 0://读卡
                        // taskType 0 is not 1, so showCardInfo opens the card info page for this
                        // read.
                        presenter.readCardInfo(appletAid, reader);
                        break;
                    case 1://圈存
                        // Because taskType is 1, onActivateFinished shows the trade details and
                        // reads the card again.
                        presenter.beginCardAccess(reader, cardNo, tradeNo, deviceType, false);
                        break;
                    case 2://开卡
                        showLoading("发卡中，请保持网络畅通...");
                        mTitleBar.getCenterTextView().setText("开卡");

                        // Opening on the reader route goes through startRecharge. The request
                        // supplies the AID, version, SE id, SE type and region. For taskType 2,
                        // onRechargeFinished closes without a re-read.
                        presenter.startRecharge(reader, cardManageData.getAppletAid(), cardManageData.getAppletVersion(), tradeNo, cardManageData.getSeid(), cardManageData.getSeType(), cardManageData.getRegionId());
                        break;
                    case 3://删卡
                        showLoading("正在删卡，请稍等...");
                        mTitleBar.getCenterTextView().setText("删卡");
                        // Deletion on the reader route is startCardIssue with an empty last
                        // argument. onIssueFinished posts event 5 and closes.
                        presenter.startCardIssue(reader, cardManageData.getAppletAid(), cardManageData.getSeid(), "");
                        break;
                    case 4://信息同步
                        showLoading("正在信息同步，请稍等...");
                        mTitleBar.getCenterTextView().setText("信息同步");
                        // onQueryFinished posts event 7 and closes.
                        presenter.startCardQuery(reader, cardManageData.getSeid(), "");
                        break;
                }
            }
        } else {
            // Without a request nothing is started, and the screen stays open.
            showShortToast("参数错误");
        }
    }

    private void setDeviceIcon(int deviceType) {
        // 2 shows the watch image and 4 the phone image. Any other type, including 3 and 5, gets
        // the default icon.
        switch (deviceType) {
            case 2://智能手表
                imgIcon.setImageResource(R.drawable.watch);
                break;
            case 4://手机
                imgIcon.setImageResource(R.drawable.mobile);
                break;
            default:
                imgIcon.setImageResource(R.drawable.gnyd_icon);
                break;
        }
    }

    /**
     * seId is set only for types 2 and 4. For type 3 and the default it stays null unless
     * onQueryCplcSuccess sets it. Type 3 and the default use the same cached reader.
     */
    private void initReader(int deviceType) {
        switch (deviceType) {
            case 2://智能手表
                reader = LorvitroReaderCacheData.getBleWatchDevices();
                // The watch SE id is the cached BLE device id.
                seId = DeviceCacheData.getBleDeviceInfo().getDeviceId();
                break;
            case 3:
                reader = LorvitroReaderCacheData.getBleReaderDevices();
                break;
            case 4://手机

                // The phone SE id comes from the SWP cache, next to the OMA reader.
                seId = LorvitroReaderCacheData.getSwpMobileSeid();
                reader = LorvitroReaderCacheData.getSwpMobileOmaReader();
                break;
            default:
                reader = LorvitroReaderCacheData.getBleReaderDevices();
                break;
        }
    }

    @Override
    public void showError(int code, String msg) {
        // Every error reported through here closes the screen after the base class shows it.
        super.showError(code, msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivateFinished(Boolean result) {
        hideLoading();
        // Event 31 is posted only for a successful operation on a phone. Other device types post
        // nothing here.
        if (result) {
            if (deviceType == 4) {
                EventBus.getDefault().post(new EventMsg<>(31, 1, "圈存成功"));
            }

        }
        // taskType 2 ends here. Any other type, for example 1 after beginCardAccess, shows the
        // trade details and reads the card again. That lets showCardInfo post the refreshed info.
        if (2 == taskType) {
            finish();
        } else {
            //圈存,跳转到账单详情页
            TsmServiceAppSwitcher.toTradeDetails(tradeNo);
            aidDevices = LorvitroReaderCacheData.getAIDDevices();
            // A cached AID from LorvitroReaderCacheData takes precedence over the AID from the
            // request.
            if (TextUtils.isEmpty(aidDevices)) {
                presenter.readCardInfo(appletAid, reader);
            } else {
                presenter.readCardInfo(aidDevices, reader);
                LogUtils.d("aidDevices:" + appletAid);
            }
        }


    }


    private void showVerifyFailDialog(String msg) {
        // Retry always reads through the cached BLE reader rather than the reader field. It also
        // always uses appletAid, whatever the device type.
        new SweetAlertDialog(this, 3)
                .setTitleText("验卡失败")
                .setContentText(msg)
                .setConfirmText("重试")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        presenter.readCardInfo(appletAid, LorvitroReaderCacheData.getBleReaderDevices());
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                })
                .setCancelText("退出")
                .show();
    }

    @Override
    public void showReadCardError(int code, String msg) {
        if (1 == taskType) {
            //圈存完后读卡失败
            showLongToast("充值成功，刷新卡信息失败,请您手动刷新卡余额。");
            finish();
        }
        showVerifyFailDialog(msg);
    }

    @Override
    public void showCardInfo(CardInfoGather cardInfoGather) {
        // After a load, the read result returns through event 4, tagged with deviceType, instead
        // of opening a page.
        if (1 == taskType) {
            cardInfoGather.setCardInFoFrom(deviceType);
            EventMsg eventMsg = new EventMsg<>(4, 1, "圈存后读卡成功");
            eventMsg.setData(cardInfoGather);
            EventBus.getDefault().post(eventMsg);
            finish();
            LogUtils.d("=====>>>" + (cardInfoGather == null ? "null" : cardInfoGather.toString()));

        } else {
            LogUtils.d("=====>>>" + (cardInfoGather == null ? "null" : cardInfoGather.toString()));
            // Other tasks open the card info page with the current seId.
            AppNavigator.openCardInfo(cardInfoGather, deviceType, seId);
            finish();
        }
    }

    @Override
    public void onRechargeFinished(String cardNo) {
        // Replaces the loading message, selects the card on the same reader and posts the applet
        // list before leaving.
        hideLoading();
        EventBus.getDefault().post(new EventMsg<>(6, 1, "卡应用下载成功"));
        showLoading("正在更新数据，请稍等...");
        LogUtils.d("cardNo:" + cardNo);
        //获取卡类对象
        TrafficCard factory = TrafficCardFactory.getInstance("", reader);
        //选中卡片
        factory.selectCard("");

        postAppletDownloadEvent();

        TsmServiceAppSwitcher.toTradeDetails(tradeNo);
        // Phone only: a tracking point plus event 31.
        if (deviceType == 4) {
            BuyingUtils.setBuriedPoint("MainPage_OpenCardSuccess_Mobile");
            EventBus.getDefault().post(new EventMsg<>(31, 1, "圈存成功"));
        }
        if (2 == taskType) {
            finish();
        } else {
            // Same AID rule as in onActivateFinished: a cached AID replaces appletAid.
            aidDevices = LorvitroReaderCacheData.getAIDDevices();
            if (TextUtils.isEmpty(aidDevices)) {
                presenter.readCardInfo(appletAid, reader);
            } else {
                presenter.readCardInfo(aidDevices, reader);
                LogUtils.d("aidDevices:" + appletAid);
            }
            dismissProgressDialog();
            finish();
        }
    }

    @Override
    public void onPreOpenCardSuccess() {
        // Only shows the trade details, and the screen stays open.
        TsmServiceAppSwitcher.toTradeDetails(tradeNo);
    }

    @Override
    public void onRechargeForbidden(String msg) {
        //开卡失败提示用户删除卡片进行重新开卡
        BuyingUtils.setBuriedPoint("MainPage_OpenCardFail_Mobile");
        // Shows a toast only and does not close the screen.
        showLongToast("开卡失败，请打开和包删除该卡片后重新开卡");
    }

    @Override
    public void onIssueFinished() {
        dismissProgressDialog();
        // Event 5 marks a successful delete on the reader route.
        EventBus.getDefault().post(new EventMsg<>(5, 1, "卡应用删除成功"));
        finish();
    }

    @Override
    public void onQueryFinished() {
        dismissProgressDialog();
        EventBus.getDefault().post(new EventMsg<>(7, 1, "卡信息同步成功"));
        finish();
    }

    @Override
    public void onIssueConditionsMet() {
        presenter.checkServiceStatus2("issueCardService");
    }

    @Override
    public void onIssueConditionsFailed(String msg) {
        // Any non-empty msg is replaced by the fixed limit-reached text in event 34. An empty or
        // null msg posts nothing, but the screen still closes.
        if (!TextUtils.isEmpty(msg)) {
            EventBus.getDefault().post(new EventMsg<>(34, 1, "当前设备开通的互联互通卡片数量已达上限，不支持再开通新的互联互通交通卡"));
        }
        TsmServiceAppSwitcher.toTradeDetails(tradeNo);
        finish();

    }

    @Override
    public void onServiceAvailable() {

        // Last step of Huawei opening. It uses the same "1" and empty third argument that
        // onHuaweiRechargeFailed passes to preOpenCard.
        presenter.issueCard2(tradeNo, "1", "");

    }

    @Override
    public void onServiceUnavailable() {
        TsmServiceAppSwitcher.toTradeDetails(tradeNo);
        finish();
    }

    @Override
    public void onWalletVersionTooLow() {
        // The only button is exit, which shows the trade details and closes.
        new SweetAlertDialog(this, 3, false)
                .setTitleText("提示")
                .setContentText("华为钱包版本过低，不支持开通目标交通卡，请升级华为钱包。")
                .setConfirmText("退出")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        TsmServiceAppSwitcher.toTradeDetails(tradeNo);
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onIssueCardSuccess() {
        BuyingUtils.setBuriedPoint("MainPage_OpenCardSuccess_HUAWEI");
        // Posts event 25 and then event 28 with the same text before leaving.
        EventBus.getDefault().post(new EventMsg<>(25, 1, "重新读卡"));
        // Lets onHuaweiRechargeSuccess post event 28 instead of 23 if it runs after a successful read on
        // this instance.
        huaweiReadAgain = true;
        hideLoading();
        if (TextUtils.isEmpty(retry))
            retry = "0";
        EventBus.getDefault().post(new EventMsg<>(28, 1, "重新读卡"));
        TsmServiceAppSwitcher.toTradeDetails(tradeNo);
        finish();
    }

    @Override
    public void onIssueCardFailed() {
        BuyingUtils.setBuriedPoint("MainPage_OpenCardFail_HUAWEI");
        TsmServiceAppSwitcher.toTradeDetails(tradeNo);
        finish();
    }

    @Override
    public void onHuaweiRechargeFailed() {
        // The screen stays open. onPreOpenCardSuccess only shows the trade details, and
        // onPreOpenCardFailed also closes.
        presenter.preOpenCard(tradeNo, "1", "");
    }

    @Override
    public void onPreOpenCardFailed() {
        TsmServiceAppSwitcher.toTradeDetails(tradeNo);
        finish();
    }

    @Override
    public void onHuaweiRechargeSuccess() {
        hideLoading();

        if (huaweiReadAgain) {
            EventBus.getDefault().post(new EventMsg<>(28, 1, "重新读卡"));
        } else
            EventBus.getDefault().post(new EventMsg<>(23, 1, "重新读卡"));
        TsmServiceAppSwitcher.toTradeDetails(tradeNo);
        finish();
    }

    @Override
    public void onRechargeRequestFailed() {
        hideLoading();
        TsmServiceAppSwitcher.toTradeDetails(tradeNo);
        finish();
    }

    @Override
    public void onDeleteCardSuccess(HuaweiPayBean huaweiPayBean) {
        // Event 24 comes first, then the hand-off to app 4 with the delete-success bundle.
        EventBus.getDefault().post(new EventMsg<>(24, 1, ""));
        toAppDeleteSuccess(new HuaweiTrafficCardInfo(), 5);
        finish();
    }

    @Override
    public void onDeleteCardFailed() {
        toAppDeleteFail(new HuaweiTrafficCardInfo(), 5);
        finish();
    }

    /**
     * Tags the card info with its origin, the request's card number and seId. On the Huawei route
     * seId is the one from the CPLC query. It then switches app under the huawei_delete_success
     * entry.
     */
    public void toAppDeleteSuccess(HuaweiTrafficCardInfo cardInfo, int cardInfoFrom) {
        Bundle bundle = new Bundle();
        cardInfo.setCardInFoFrom(cardInfoFrom);
        cardInfo.setCardNo(cardManageData.getCardNo());
        cardInfo.setSeId(seId);
        bundle.putString("key_micro_entry", "huawei_delete_success");
        bundle.putSerializable("key_card_info", cardInfo);
        LorvitroAppSwithAppUtils.toApp(4, bundle, "83424066");
    }

    /**
     * Same hand-off as toAppDeleteSuccess, but with no card number or seId.
     */
    public void toAppDeleteFail(HuaweiTrafficCardInfo cardInfo, int cardInfoFrom) {
        Bundle bundle = new Bundle();
        cardInfo.setCardInFoFrom(cardInfoFrom);
        bundle.putString("key_micro_entry", "huawei_delete_fail");
        bundle.putSerializable("key_card_info", cardInfo);
        LorvitroAppSwithAppUtils.toApp(4, bundle, "83424066");
    }

    @Override
    public void onQueryCplcSuccess(HuaweiPayQueryCplcInfo cplcInfo) {
        // Overwriting seId here makes toAppDeleteSuccess report the SE id from this query.
        cplc = cplcInfo.getCplc();
        seId = cplcInfo.getSeid();
        // Deletion uses the cached Huawei transit service together with this cplc.
        presenter.deleteCard2(LorvitroReaderCacheData.getIHwTransitOpenService(), cplc);
    }

    @Override
    public void onQueryCplcFailed() {
        // Hides the loading indicator first, unlike onDeleteCardFailed.
        hideLoading();
        toAppDeleteFail(new HuaweiTrafficCardInfo(), 5);
        finish();
    }

    private void postAppletDownloadEvent() {
        // Posts event 21 only when the request has a non-empty applet list. A null request or a
        // null or empty list posts nothing.
        if (cardManageData != null) {
            List data = cardManageData.getData();
            if (data == null || data.size() == 0) {
                return;
            }
            LogUtils.d("List<DownLoadAppletData>：" + data.size());
            EventMsg eventMsg = new EventMsg<>(21, 1, "卡应用下载成功");
            eventMsg.setData(data);
            EventBus.getDefault().post(eventMsg);
        }

    }


}
