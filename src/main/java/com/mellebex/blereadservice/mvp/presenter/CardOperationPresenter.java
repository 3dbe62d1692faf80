/*
 * Drives transit-card operations for a view: a server-driven command exchange over a
 * LorvitroReader for activation, recharge, issue and query, a set of Huawei transit-service calls,
 * and a background card read. The exchange starts in beginCardAccess, startRecharge,
 * startCardIssue or startCardQuery, which store the operation type, reader and identifiers in
 * fields shared by the later steps. Each server reply goes to handleResponse, which sends the
 * returned commands to the card on a worker thread and passes the card responses to sendApdus,
 * whose observer feeds the next reply back into handleResponse until the server marks the task
 * finished. The Huawei methods each wrap one HuaweiPayUtil call and turn its result into view
 * callbacks. readCardInfo reads the card on a new thread and hands its result to the handler,
 * which forwards it to the view only while one is attached.
 */
package com.mellebex.blereadservice.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.blereadservice.mvp.contract.CardOperationContract;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.common.network.ApiErrorHelper;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.utils.HuaweiPayUtil;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.trafficcardservice.card.CrbSendApduUtil;
import com.mellebex.trafficcardservice.card.TrafficCard;
import com.mellebex.trafficcardservice.card.TrafficCardFactory;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.tsmservice.entity.CAPDU;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.respond.core.CardAndRechangeData;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;
import com.google.gson.Gson;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

import java.util.Collections;
import java.util.List;

public class CardOperationPresenter extends BasePresenter<CardOperationContract.CardOperationView>
        implements CardOperationContract.CardOperationPresenterContract {
    /**
     * Performs every server request; each call takes an observer whose onNext passes the reply on
     * to handleResponse.
     */
    CardOperationContract.CardOperationRepository repository;

    public CardOperationPresenter(CardOperationContract.CardOperationRepository repository) {
        this.repository = repository;
    }

    /**
     * Reported by onRechargeFinished; during a recharge it is replaced by a non-empty card number
     * from the finishing reply.
     */
    private String cardNo;
    private String cardSerial;
    /**
     * Sent with every submitApduResult call for recharge, issue and query rounds.
     */
    private String orderId;
    /**
     * Selects which repository call sendApdus makes and which view callback notifyResult fires; it
     * holds one of the four op constants below, set by whichever start method ran last.
     */
    private int opType;
    /**
     * Reader that the worker thread writes commands to and that is powered off when the loop
     * finishes or fails.
     */
    LorvitroReader reader;
    private int cardMode;
    /**
     * Only passed through to onActivateFinished at the end of an activation.
     */
    private boolean showResult = false;
    /**
     * Final fields with constant initializers are constant expressions in Java, which is what lets
     * them serve as case labels in the switches below.
     */
    private final int opActivate = 1;
    private final int opRecharge = 2;
    private final int opIssue = 3;//发卡
    private final int opQuery = 4;

    /***
     * 下发指令处理
     * @param apduS
     * @param errorFlag
     * @param taskIndex
     */
    private void sendApdus(List<RAPDU> apduS, int errorFlag, int taskIndex) {
        // Only the activation path sends cardNo and cardMode and leaves out errorFlag; the other
        // three submit the same arguments to submitApduResult and differ only in how errors are
        // handled.
        switch (opType) {
            case opActivate:
                repository.activateCardNext(cardNo, cardSerial,
                        cardMode, apduS, taskIndex, new MyDisposableObserver<BaseRespBean<CardAndRechangeData>>(getMvpView()) {

                            @Override
                            public void onNext(BaseRespBean<CardAndRechangeData> value) {
                                super.onNext(value);
                                handleResponse(value);
                            }
                        });
                break;
            case opRecharge:
                // Recharge is the only round that overrides onError, so it can tell a forbidden
                // card apart from a plain request failure.
                repository.submitApduResult(cardSerial, orderId, errorFlag, apduS, taskIndex, new MyDisposableObserver<BaseRespBean<CardAndRechangeData>>(getMvpView()) {
                    @Override
                    public void onNext(BaseRespBean<CardAndRechangeData> value) {
                        super.onNext(value);
                        handleResponse(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            // forbiddenFound is set in handleResponse when any card response
                            // carried status word 6A84, and here it selects onRechargeForbidden
                            // instead of the generic failure.
                            if (forbiddenFound) {
                                getMvpView().onRechargeForbidden("");
                            } else {
                                getMvpView().onRechargeRequestFailed();
                            }
                        }
                    }
                });
                break;
            case opIssue:
                repository.submitApduResult(cardSerial, orderId, errorFlag, apduS, taskIndex, new MyDisposableObserver<BaseRespBean<CardAndRechangeData>>(getMvpView()) {
                    @Override
                    public void onNext(BaseRespBean<CardAndRechangeData> value) {
                        super.onNext(value);
                        handleResponse(value);
                    }
                });
                break;
            case opQuery:
                repository.submitApduResult(cardSerial, orderId, errorFlag, apduS, taskIndex, new MyDisposableObserver<BaseRespBean<CardAndRechangeData>>(getMvpView()) {
                    @Override
                    public void onNext(BaseRespBean<CardAndRechangeData> value) {
                        super.onNext(value);
                        handleResponse(value);
                    }
                });
                break;
        }
    }

    /***
     * 处理整体流程结束后的回调
     */
    private void notifyResult() {
        // Powers the reader off before the view is told, so the card is released whatever the view
        // does next; the switch mirrors the one in sendApdus.
        powerOffReader();
        switch (opType) {
            case opActivate:
                getMvpView().onActivateFinished(showResult);
                break;
            case opRecharge:
                getMvpView().onRechargeFinished(cardNo);
                break;
            case opIssue:
                getMvpView().onIssueFinished();
                break;
            case opQuery:
                getMvpView().onQueryFinished();
                break;
        }
    }

    /**
     * Written from handleResponse's worker thread and read in the recharge observer's onError.
     */
    boolean forbiddenFound = false;

    /***
     * 下发流水流程对平台返回的处理
     * @param value
     */
    private void handleResponse(BaseRespBean<CardAndRechangeData> value) {
        // A reply that is not a success ends the loop: the reader is powered off and the platform
        // status and message go to showError.
        if (value.isSuccess()) {
            final CardAndRechangeData data = value.getData();
            // A finished task ends the loop through notifyResult; only a recharge takes the card
            // number from this reply, and only when it is non-empty.
            if (data.isFinish()) {
                if (opType == opRecharge) {
                    if (!TextUtils.isEmpty(data.getCardNo())) {
                        this.cardNo = data.getCardNo();
                    }
                }
                notifyResult();
            } else {
                final List<CAPDU> list = data.getCAPDUList();
                // A reply that is neither finished nor carries commands cannot continue, so it is
                // reported as error 1001.
                if (list.isEmpty()) {
                    powerOffReader();
                    getMvpView().showError(1001,
                            "指令执行错误");
                } else {
                    // The card exchange returns its responses directly, so it runs on a fresh
                    // thread; sendApdus and the next repository request are therefore issued from
                    // that thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            int errorFlag = 0;
                            List<RAPDU> apduS = CrbSendApduUtil.getInstance(reader).transiveAPDUSCheckSw(list);
                            // The batch is marked failed when no responses came back, when their
                            // count differs from the command count, or when the expected status of
                            // the last command does not contain the actual last status word; for
                            // example 3 commands and 2 responses give errorFlag 1. The reader is
                            // powered off, but the responses are still submitted with the flag.
                            if (apduS == null || apduS.size() != list.size()
                                    || !list.get(list.size() - 1).getSw().contains(apduS.get(apduS.size() - 1).getSw())) {
                                powerOffReader();
                                errorFlag = 1;
                            }
                            // Scans every response so a 6A84 anywhere in the batch, not just the
                            // last one, sets forbiddenFound.
                            if (apduS != null && apduS.size() != 0) {
                                for (RAPDU rapdu : apduS) {
                                    String sw = rapdu.getSw();
                                    if (!TextUtils.isEmpty(sw) && sw.equals("6A84")) {
                                        forbiddenFound = true;
                                    }
                                }
                            }
                            // With response flag 02 only the last card response is submitted;
                            // three responses become a one-element list holding the third.
                            if (data.getRapduRespFlag().equals("02")) {
                                apduS = Collections.singletonList(apduS.get(apduS.size() - 1));
                            }
                            // Advances the task index, so a reply with taskIndex 2 is answered
                            // with index 3; the repository observer then brings the next reply
                            // back into handleResponse.
                            sendApdus(apduS, errorFlag, data.getTaskIndex() + 1);
                        }
                    }).start();
                }
            }
        } else {
            powerOffReader();
            getMvpView().showError(value.getStatus(), value.getMessage());
        }
    }

    /**
     * Null-safe, since the query, issue and recharge paths store whatever reader the caller
     * passed.
     */
    private void powerOffReader() {
        if (reader != null) {
            reader.powerOff();
        }
    }

    /***
     * 第一次触发流程
     * @param reader
     * @param cardNo
     * @param cardSerial
     * @param cardType
     * @param showResult
     */
    @Override
    public synchronized void beginCardAccess(final LorvitroReader reader, final String cardNo, final String cardSerial,
                                             final int cardType, final boolean showResult) {
        // Fields are assigned before the checks, so even a rejected call overwrites the state left
        // by the previous operation.
        this.cardSerial = cardSerial;
        this.opType = opActivate;
        this.cardMode = cardType;
        this.cardNo = cardNo;
        this.showResult = showResult;

        // Card type 4 is accepted without a reader; every other type needs one.
        if (cardType != 4 && reader == null) {
            getMvpView().showError(0, "设备未连接");
            return;
        }

        if (cardSerial == null) {
            getMvpView().showError(0, "参数错误");
            return;
        }

        if (cardSerial != null) {
            // The reader is stored only after both checks pass, so an early return leaves the
            // earlier reader in place.
            this.reader = reader;
            getMvpView().showLoading("正在圈存，请稍等...");
            // Sends the fixed command string to the card first and passes its responses with the
            // activation request, which opens the exchange loop.
            List<RAPDU> apduS = CrbSendApduUtil.getInstance(reader).transiveAPDUS("00A4040008A000000632010105");
            Log.e("00A4", apduS.toString());
            repository.activateCard(cardNo, cardSerial, cardType, apduS,
                    new MyDisposableObserver<BaseRespBean<CardAndRechangeData>>(getMvpView()) {

                        @Override
                        public void onNext(BaseRespBean<CardAndRechangeData> value) {
                            super.onNext(value);
                            handleResponse(value);
                        }
                    });

        }
    }

    @Override
    public synchronized void startRecharge(LorvitroReader reader, final String recharge, String cardNo,
                                           String cardNoSerial, String payOrder, String payAmount, String extra) {
        // cardNo is not stored here; onRechargeFinished later reports the number from the
        // finishing reply, or the field's earlier value if that reply carries none.
        this.orderId = payOrder;
        this.reader = reader;
        this.cardSerial = cardNoSerial;
        this.opType = opRecharge;
        repository.requestCardTask(recharge, "01",
                cardNo, cardNoSerial, payOrder, payAmount, extra, new MyDisposableObserver<BaseRespBean<CardAndRechangeData>>(getMvpView()) {
                    @Override
                    public void onNext(BaseRespBean<CardAndRechangeData> value) {
                        super.onNext(value);
                        handleResponse(value);
                    }

                    // Reports the failure through ApiErrorHelper instead of the base observer
                    // handler, then tells an attached view that the recharge request failed.
                    @Override
                    public void onError(Throwable e) {
                        ApiErrorHelper.handleCommonError(getMvpView(), e);
                        if (isViewAttached()) {
                            getMvpView().onRechargeRequestFailed();
                        }
                    }
                });
    }

    @Override
    public synchronized void startCardIssue(LorvitroReader reader, String cardNo, String orderNo, String cardNoSerial) {
        // Later rounds of this issue go through submitApduResult with this orderId and the
        // cardSerial field.
        this.orderId = orderNo;
        this.reader = reader;

        this.opType = opIssue;
        // The repository arguments are positional; this call puts cardNo in the first slot and
        // cardNoSerial in the sixth, in a different order from startRecharge.
        repository.requestCardTask(cardNo, "04",
                "11", "", orderNo, cardNoSerial, "", new MyDisposableObserver<BaseRespBean<CardAndRechangeData>>(getMvpView()) {
                    @Override
                    public void onNext(BaseRespBean<CardAndRechangeData> value) {
                        super.onNext(value);
                        handleResponse(value);
                    }
                });
    }

    @Override
    public void startCardQuery(LorvitroReader reader, String orderNo, String cardNoSerial) {
        // The first reply comes from queryCardTask; every later round goes through
        // submitApduResult under opQuery.
        this.orderId = orderNo;
        this.reader = reader;
        this.opType = opQuery;
        repository.queryCardTask(orderNo, cardNoSerial,
                new MyDisposableObserver<BaseRespBean<CardAndRechangeData>>(getMvpView()) {
                    @Override
                    public void onNext(BaseRespBean<CardAndRechangeData> value) {
                        super.onNext(value);
                        handleResponse(value);
                    }
                });
    }

    /**
     * 开卡第一步，检验开卡的前提
     */
    @Override
    public void checkIssueConditions2() {
        // Besides success there are three outcomes: code 1015 read through getResultCd, code 10402
        // read through getResultCode, and anything else as a failure with an empty message.
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {

            @Override
            public void CardStatus(HuaweiPayBean<Object> huaweiPayBean) {
                if (huaweiPayBean != null) {
                    if (huaweiPayBean.isSuccess()) { // 可以开通新卡
                        getMvpView().onIssueConditionsMet();
                    } else if (huaweiPayBean.getResultCd().equals("1015")) { // 开通卡数量超过上限
                        getMvpView().onIssueConditionsFailed("当前设备开通的互联互通卡片数量已达上限，不支持再开通新的互联互通交通卡");
                    } else if (huaweiPayBean.getResultCode().equals("10402")) { // 钱包版本过低
                        LogUtils.d("华为钱包版本过低，不支持开通目标交通卡");
                        getMvpView().onWalletVersionTooLow();
                    } else { //其他错误
                        getMvpView().onIssueConditionsFailed("");
                    }
                } else {
                    getMvpView().onIssueConditionsFailed("");
                }
            }

            // A transport failure produces no view callback here, so the view keeps waiting.
            @Override
            public void CardStatusFail() {
            }
        }).checkIssueConditions(LorvitroReaderCacheData.getIHwTransitOpenService());
    }

    /**
     * 预开卡
     *
     * @param cplc
     * @param aid
     * @param deviceInfo
     */
    @Override
    public void preOpenCard(String cplc, String aid, String deviceInfo) {
        // A null result produces no callback; failure is reported only for unknown codes and for
        // CardStatusFail.
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {
            @Override
            public void CardStatus(HuaweiPayBean<Object> huaweiPayBean) {
                if (huaweiPayBean != null) {
                    if (huaweiPayBean.isSuccess()) { // 预开卡成功
                        LogUtils.d("预开卡成功");
                        getMvpView().onPreOpenCardSuccess();
                    } else if (huaweiPayBean.getResultCode().equals("10406")) { // 已开通该卡
                        LogUtils.d("卡片已存在");
                        getMvpView().onPreOpenCardSuccess();
                    } else if (huaweiPayBean.getResultCode().equals("10402")) {
                        LogUtils.d("华为钱包版本过低，不支持开通目标交通卡");
                        getMvpView().onWalletVersionTooLow();
                    } else { //开卡失败
                        getMvpView().onPreOpenCardFailed();
                        LogUtils.d("预开卡失败：" + huaweiPayBean.getResultCode());
                    }
                }
            }

            @Override
            public void CardStatusFail() {
                getMvpView().onPreOpenCardFailed();
                LogUtils.d("预开卡失败");
            }
        }).preOpeningCard(LorvitroReaderCacheData.getIHwTransitOpenService(), cplc, aid, deviceInfo);
    }


    /**
     * 开卡第二步，调用接口开卡
     *
     * @param cplc
     * @param aid
     * @param deviceInfo
     */
    @Override
    public void issueCard2(String cplc, String aid, String deviceInfo) {
        // Runs on the cached transit service; a null result and any code other than 10402 are both
        // reported as onIssueCardFailed.
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {

            @Override
            public void CardStatus(HuaweiPayBean<Object> huaweiPayBean) {
                LogUtils.d("开卡完成");
                if (huaweiPayBean != null) {
                    if (huaweiPayBean.isSuccess()) {
                        getMvpView().onIssueCardSuccess();
                    } else if (huaweiPayBean.getResultCode().equals("10402")) { // 钱包版本过低
                        LogUtils.d("华为钱包版本过低，不支持开通目标交通卡");
                        getMvpView().onWalletVersionTooLow();
                    } else {
                        //其他错误
                        getMvpView().onIssueCardFailed();
                    }
                } else {
                    getMvpView().onIssueCardFailed();
                }
            }

            // Only logs, so the view receives no result when the call itself fails.
            @Override
            public void CardStatusFail() {
                LogUtils.d("开卡失败");
            }
        }).issueCard(LorvitroReaderCacheData.getIHwTransitOpenService(), cplc, aid, deviceInfo);
    }

    @Override
    public void checkServiceStatus2(String aid) {
        // Every outcome other than success, including a null result and a transport failure, maps
        // to onServiceUnavailable.
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {

            @Override
            public void CardStatus(HuaweiPayBean<Object> huaweiPayBean) {
                if (huaweiPayBean != null) {
                    if (huaweiPayBean.isSuccess()) {
                        getMvpView().onServiceAvailable();
                    } else {
                        //服务关闭或未开通
                        getMvpView().onServiceUnavailable();
                    }
                } else {
                    getMvpView().onServiceUnavailable();
                }
            }

            @Override
            public void CardStatusFail() {
                getMvpView().onServiceUnavailable();
            }
        }).checkServiceStatus(LorvitroReaderCacheData.getIHwTransitOpenService(), aid);
    }

    @Override
    public void rechargeCard(String cplc, String aid) {
        // Passes the fixed values "1" and "" to the wallet recharge; a non-success result, a null
        // result and a transport failure all report onHuaweiRechargeFailed.
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {

            @Override
            public void CardStatus(HuaweiPayBean<Object> huaweiPayBean) {
                if (huaweiPayBean != null) {
                    if (huaweiPayBean.isSuccess()) {
                        getMvpView().onHuaweiRechargeSuccess();
                    } else {
                        getMvpView().onHuaweiRechargeFailed();
                    }
                } else {
                    Log.e("tag=", "fail");
                    getMvpView().onHuaweiRechargeFailed();
                }
            }

            @Override
            public void CardStatusFail() {
                getMvpView().onHuaweiRechargeFailed();
            }
        }).recharge(LorvitroReaderCacheData.getIHwTransitOpenService(), cplc, "1", "", aid);
    }

    @Override
    public void deleteCard2(IHwTransitOpenService hwOpenTransiteService, String aid) {
        // An empty or null aid fails at once without calling the service; this method uses the
        // service handed in by the caller rather than the cached one.
        if (TextUtils.isEmpty(aid)) {
            getMvpView().onDeleteCardFailed();
        } else {
            HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {

                @Override
                public void CardStatus(HuaweiPayBean huaweiPayBean) {
                    LogUtils.d("卡信息：" + huaweiPayBean);
                    if (huaweiPayBean != null) {
                        if (huaweiPayBean.isSuccess()) {
                            // The whole result object is handed to the view, not just its data.
                            getMvpView().onDeleteCardSuccess(huaweiPayBean);
                        } else {
                            getMvpView().onDeleteCardFailed();
                        }
                    } else {
                        getMvpView().onDeleteCardFailed();
                    }
                }

                @Override
                public void CardStatusFail() {
                    getMvpView().onDeleteCardFailed();
                }
            }).deleteCard(hwOpenTransiteService, aid);
        }
    }

    /**
     * 查询CPLC
     */
    @Override
    public void queryCplc2() {
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {

            @Override
            public void CardStatus(HuaweiPayBean<Object> huaweiPayBean) {
                LogUtils.d("卡信息：" + huaweiPayBean);
                if (huaweiPayBean != null) {
                    if (huaweiPayBean.isSuccess()) {
                        // The result payload is turned back into text with toString and parsed as
                        // JSON into the CPLC info; a null parse result counts as failure.
                        HuaweiPayQueryCplcInfo huaweiPayQueryCplcInfo = new Gson().fromJson(huaweiPayBean.getData().toString(), HuaweiPayQueryCplcInfo.class);
                        if (huaweiPayQueryCplcInfo != null) {
                            getMvpView().onQueryCplcSuccess(huaweiPayQueryCplcInfo);
                        } else {
                            getMvpView().onQueryCplcFailed();
                        }
                    } else {
                        getMvpView().onQueryCplcFailed();
                    }
                } else {
                    getMvpView().onQueryCplcFailed();
                }
            }

            @Override
            public void CardStatusFail() {
                getMvpView().onQueryCplcFailed();
            }
        }).queryCplc(LorvitroReaderCacheData.getIHwTransitOpenService());
    }

    /**
     * 读取卡片信息
     * @param appletAid    卡片aid
     * @param reader      读卡器
     */
    @Override
    public void readCardInfo(final String appletAid, final LorvitroReader reader) {
        // Without a reader the error is reported at once on the calling thread with the unknown
        // card status.
        if (reader == null) {
            getMvpView().showReadCardError(EnumCardAppStatus.CARD_STATUS_UNKNOWN.getValue(),
                    "读卡失败");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Selecting and reading talk to the reader, so they run on a new thread; results
                // reach the view only through the handler.
                TrafficCard tc = TrafficCardFactory.getInstance(appletAid, reader);
                LogUtils.d("appletAidappletAid:" + appletAid);
                EnumCardAppStatus status = tc.selectCard(appletAid);
                if (status == null || !status.isOk()) {
                    Message msg = new Message();
                    msg.what = msgWhatError;
                    Bundle data = new Bundle();
                    data.putInt(errCodeKey, status.getValue());
                    // Maps the select status to a message: applet missing, card locked, or any
                    // other status treated as no card found.
                    switch (status) {
                        case CARD_STATUS_APPLET_NO_EXIST:
                            sendErrorMessage(status.getValue(), "使用的卡片不支持，请使用交通联合卡重试。");
                            LogUtils.d("===card no found");
                            break;
                        case CARD_STATUS_LOCK:
                            sendErrorMessage(status.getValue(), "您的卡已被锁定，请使用可用的交通联合卡片重试。");
                            LogUtils.d("===card lock");
                            break;
                        default:
                            sendErrorMessage(status.getValue(), "未查询到卡片，请使用交通联合卡片重试。");
                            LogUtils.d("===card unKnow");
                            break;
                    }
                } else {
                    // A card that selects successfully is still rejected unless its basic info has
                    // a non-empty applet number.
                    if (tc.getBasicInfo() != null && !TextUtils.isEmpty(tc.getBasicInfo().getAppletNo())) {
                        CardInfoGather cardInfoGather = tc.getCardInfoGather();
                        Message message = new Message();
                        message.what = msgWhatInfo;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(dataKey, cardInfoGather);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    } else {
                        sendErrorMessage(status.getValue(), "您使用的卡片未个人化完成，请重新开卡或者更换可用的卡片。");
                        LogUtils.d("===card no found");
                    }
                }
                // Powers the reader off after every path of the read, success or error.
                reader.powerOff();
            }
        }).start();

    }

    /**
     * Packs the code and text into a message so the handler, not the worker thread, calls
     * showReadCardError.
     */
    private void sendErrorMessage(int type, String desc) {
        Message msg = new Message();
        msg.what = msgWhatError;
        Bundle data = new Bundle();
        data.putInt(errCodeKey, type);
        data.putString(dataKey, desc);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * The handler treats any what value other than msgWhatInfo as an error.
     */
    final int msgWhatInfo = 0;
    final int msgWhatError = 1;
    /**
     * Under dataKey, info messages carry the CardInfoGather and error messages carry the text;
     * errCodeKey carries the status value.
     */
    String dataKey = "data";
    String errCodeKey = "errCode";

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * presenter, so readCardInfo's results are delivered on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive while no view is attached are dropped.
            if (isViewAttached()) {
                Bundle data = msg.getData();
                switch (msg.what) {
                    case msgWhatInfo: {
                        getMvpView().showCardInfo((CardInfoGather) data.getSerializable(dataKey));
                    }
                    break;
                    default:
                        getMvpView().showReadCardError(data.getInt(errCodeKey), data.getString(dataKey));
                        break;
                }
            }
        }
    };
}
