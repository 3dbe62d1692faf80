/*
 * Drives two card operations over a LorvitroReader. readCard sends one fixed command to the card,
 * posts the responses to the server, and then loops. Each successful reply either ends the
 * exchange or carries CAPDUs, which a worker thread sends to the card before posting the responses
 * back at the next task index. queryCardInfo selects the card on a worker thread and passes the
 * card info or an error to a Handler, which calls the view only while it is attached. readCard
 * stores reader, cardNum, onlineTn and step for the later rounds, so it must be called first.
 */
package com.mellebex.nfcreadservice.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.nfcreadservice.mvp.contract.ReadCardContract;
import com.mellebex.trafficcardservice.card.CrbSendApduUtil;
import com.mellebex.trafficcardservice.card.TrafficCard;
import com.mellebex.trafficcardservice.card.TrafficCardFactory;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.tsmservice.entity.CAPDU;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.respond.core.CardAndRechangeData;
import com.lorvitro.se.LorvitroReader;

import java.util.Collections;
import java.util.List;

public class ReadCardPresenterImpl extends BasePresenter<ReadCardContract.ReadCardView> implements ReadCardContract.ReadCardPresenter {
    /**
     * readCard sets step to stepInit, the one value that submitApduResults and finishSuccess act
     * on.
     */
    private final int stepInit = 1;
    private final int stepAuth = 2;
    private final int stepSend = 3;

    ReadCardContract.ReadCardModel model;
    private int step;
    /**
     * Stored by readCard only after its checks pass; the worker threads and closeReader use it in
     * every later round.
     */
    LorvitroReader reader;
    private String cardNum;
    private String onlineTn;
    private final int stepDone = 4;

    public ReadCardPresenterImpl(ReadCardContract.ReadCardModel model) {
        this.model = model;
    }


    /**
     * Posts one round of card responses as the next OTA loading request, using the cardNum and
     * onlineTn stored by readCard. It runs on the worker thread started in handleResponse.
     */
    private void submitApduResults(List<RAPDU> apduList, int swStatus, int taskIndex) {
        //发送下一组指令
        switch (step) {
            case stepInit:
                model.requestOtaLoading(cardNum, onlineTn, apduList, taskIndex,
                        new MyDisposableObserver(getMvpView()) {
                            @Override
                            public void onNext(Object data) {
                                // Unchecked cast that relies on requestOtaLoading declaring
                                // BaseRespBean<CardAndRechangeData> as its reply type.
                                handleCardResponse((BaseRespBean<CardAndRechangeData>) data);
                            }

                            public void handleCardResponse(BaseRespBean<CardAndRechangeData> entity) {
                                // The base observer handles the reply first, then this presenter
                                // continues the exchange.
                                super.onNext(entity);
                                handleResponse(entity);
                            }
                        });
                break;
        }
    }


    /**
     * Powers the reader off first, then tells the view that the loading has ended.
     */
    private void finishSuccess() {
        closeReader();
        switch (step) {
            case stepInit:
                getMvpView().onReadFinished();
                break;
        }
    }

    /**
     * Runs on the main thread for each server reply, because requestOtaLoading observes there.
     */
    private void handleResponse(BaseRespBean<CardAndRechangeData> entity) {
        if (entity.isSuccess()) {
            CardAndRechangeData data = entity.getData();
            // The finish flag wins over any CAPDUs in the same reply.
            if (data.isFinish()) {
                finishSuccess();
                return;
            }
            final List<CAPDU> capduList = data.getCAPDUList();

            // An empty command list without the finish flag leaves nothing for the next round, so
            // it is reported as error 1001 after the reader is powered off.
            if (capduList.isEmpty()) {
                closeReader();
                getMvpView().showError(1001, "指令执行错误");
            } else {
                // Card I/O runs on a new thread so that the main thread, where this reply arrived,
                // is not blocked while commands go to the card.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<RAPDU> apduList = CrbSendApduUtil.getInstance(reader).transiveAPDUSCheckSw(capduList);

                        // Set to 1 when there are no responses, when the counts differ, or when
                        // the last CAPDU's sw does not contain the last RAPDU's sw; otherwise 0.
                        // For example, 3 commands with only 2 responses gives 1.
                        int swResult = apduList == null || apduList.size() != capduList.size() ||
                                !capduList.get(capduList.size() - 1).getSw().
                                        contains(apduList.get(apduList.size() - 1).getSw()) ? 1 : 0;
                        // With flag "02" only the last response is sent back; for example, 3
                        // responses are reduced to the third. Any other flag sends all of them.
                        List<RAPDU> results = data.getRapduRespFlag().equals("02") ?
                                Collections.singletonList(apduList.get(apduList.size() - 1)) : apduList;
                        // Continues at the server's task index plus one, so a reply at index 1 is
                        // answered at index 2.
                        submitApduResults(results, swResult, data.getTaskIndex() + 1);

                    }
                }).start();
            }
        } else {
            // A non-success reply powers the reader off and shows the server's own status and
            // message.
            closeReader();
            getMvpView().showError(entity.getStatus(), entity.getMessage());
        }
    }

    private void closeReader() {
        // The null check covers calls made before readCard has stored a reader.
        if (reader != null) {
            reader.powerOff();
        }
    }

    /**
     * Synchronized on the presenter, so concurrent readCard calls set the shared fields one at a
     * time.
     */
    @Override
    public synchronized void readCard(LorvitroReader reader, String cardNum, String onlineTnResult, final int cardType) {
        this.onlineTn = onlineTnResult;
        // step and cardNum are overwritten before validation, even when this call is then
        // rejected.
        step = stepInit;
        this.cardNum = cardNum;
        if (reader == null) {
            getMvpView().showError(0, "设备未连接");
        } else if (onlineTnResult == null) {
            getMvpView().showError(0, "参数错误");
        } else {
            if (onlineTnResult == null) {
            } else {
                this.reader = reader;
                getMvpView().showLoading("正在圈存，请稍等..");
                CrbSendApduUtil util = CrbSendApduUtil.getInstance(reader);
                // The fixed command is sent synchronously on the calling thread; its responses
                // become the first request's RAPDU list.
                List<RAPDU> apduList = util.transiveAPDUS("00A4040008A000000632010105");
                Log.e("00A4", apduList.toString());
                // The first overload opens the exchange at task index 1 and carries the card type.
                model.requestOtaLoading(cardNum, onlineTnResult,
                        cardType, apduList, new MyDisposableObserver(getMvpView()) {
                            @Override
                            public void onNext(Object data) {
                                handleCardResponse((BaseRespBean<CardAndRechangeData>) data);
                            }

                            public void handleCardResponse(BaseRespBean<CardAndRechangeData> entity) {
                                super.onNext(entity);
                                handleResponse(entity);
                            }
                        });

            }
        }
    }

    /**
     * what codes for handler messages; handleMessage treats any value other than msgCardInfo as an
     * error.
     */
    final int msgCardInfo = 0;
    final int msgError = 1;
    String dataKey = "data";
    String errCodeKey = "errCode";

    /**
     * Created without a Looper, so it binds to the Looper of the thread that constructs the
     * presenter; handleMessage runs there, not on the worker threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the view detaches are dropped, so the view is never
            // called while detached.
            if (!isViewAttached()) {
                return;
            }
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case msgCardInfo: {
                    CardInfoGather gather = (CardInfoGather) bundle.getSerializable(dataKey);
                    getMvpView().showCardInfo(gather);
                }
                break;
                default: {
                    int errCode = bundle.getInt(errCodeKey);
                    // The text comes from dataKey; if errCodeKey is absent, getInt returns 0.
                    getMvpView().onCardError(errCode, bundle.getString(dataKey));
                }
            }

        }
    };

    @Override
    public void queryCardInfo(final String cardNo, final LorvitroReader reader) {
        // A null reader is reported synchronously on the caller's thread rather than through the
        // handler.
        if (reader == null) {
            getMvpView().onCardError(EnumCardAppStatus.CARD_STATUS_UNKNOWN.getValue(), "读卡失败");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                TrafficCard trafficCard = TrafficCardFactory.getInstance(cardNo, reader);
                EnumCardAppStatus status = trafficCard.selectCard(cardNo);
                // A null status is treated as CARD_STATUS_UNKNOWN, so its code is always usable.
                if (status == null || !status.isOk()) {
                    if (status == null) {
                        status = EnumCardAppStatus.CARD_STATUS_UNKNOWN;
                    }
                    Message message = new Message();
                    message.what = msgError;
                    Bundle bundle = new Bundle();
                    bundle.putInt(errCodeKey, status.getValue());

                    //处理错误
                    switch (status) {
                        case CARD_STATUS_APPLET_NO_EXIST:
                            notifyError(status.getValue(), "使用的卡片不支持，请使用交通联合卡重试。");
                            LogUtils.d("===card no found");
                            break;
                        case CARD_STATUS_LOCK:
                            notifyError(status.getValue(), "您的卡已被锁定，请使用可用的交通联合卡片重试。");
                            LogUtils.d("===card lock");
                            break;
                        default:
                            notifyError(status.getValue(), "未查询到卡片，请使用交通联合卡片重试。");
                            LogUtils.d("===card unKnow");
                            break;
                    }
                } else {
                    // A successful select is not enough: missing basic info or an empty applet
                    // number is reported under the select's own ok status code.
                    if (trafficCard.getBasicInfo() == null
                            || TextUtils.isEmpty(trafficCard.getBasicInfo().getAppletNo())) {
                        notifyError(status.getValue(), "您使用的卡片未个人化完成，请重新开卡或者更换可用的卡片。");
                        LogUtils.d("===card no found");
                    } else {
                        //返回卡片信息
                        CardInfoGather gather = trafficCard.getCardInfoGather();
                        Message message = new Message();
                        message.what = msgCardInfo;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(dataKey, gather);
                        message.setData(bundle);
                        // Sent from the worker thread; showCardInfo then runs on the handler's
                        // Looper.
                        handler.sendMessage(message);
                    }
                }
                // Powers the reader off on both the error path and the info path, after the result
                // has been queued.
                reader.powerOff();
            }
        }).start();

    }

    /**
     * Uses the same keys and what code that handleMessage reads for errors.
     */
    private void notifyError(int errCode, String errMsg) {
        Message message = new Message();
        message.what = msgError;
        Bundle bundle = new Bundle();
        bundle.putInt(errCodeKey, errCode);
        bundle.putString(dataKey, errMsg);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
