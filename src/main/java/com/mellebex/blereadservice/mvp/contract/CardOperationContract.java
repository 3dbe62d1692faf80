/*
 * Defines the MVP contract for card tasks run through a LorvitroReader: the presenter starts a
 * task, the repository posts each round to the platform and hands the reply to a
 * DisposableObserver, and the view is told how the task ended. The platform's first answer comes
 * from the opening request; later rounds send the reader's responses back as RAPDU lists together
 * with a task index. The methods taking a CPLC or an IHwTransitOpenService, and the Huawei-named
 * view callbacks, cover the Huawei wallet flow, which needs no LorvitroReader.
 */
package com.mellebex.blereadservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.respond.core.CardAndRechangeData;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;
import com.lorvitro.se.LorvitroReader;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 卡片任务：读卡、圈存、开卡、删卡、信息同步（平台下发指令，读卡器执行），以及华为钱包的开卡、充值、删卡
 */
public interface CardOperationContract {

    /**
     * Every task has its own success and failure callbacks, so a view must implement all of them,
     * even those for tasks it never starts.
     */
    interface CardOperationView extends MvpView {
        //圈存结束
        void onActivateFinished(Boolean result);

        //开卡（下载应用）结束
        void onRechargeFinished(String cardNo);

        //开卡中卡片返回 6A84
        void onRechargeForbidden(String msg);

        void onRechargeRequestFailed();

        //删卡结束
        void onIssueFinished();

        //信息同步结束
        void onQueryFinished();

        void showReadCardError(int code, String msg);

        void showCardInfo(CardInfoGather cardInfoGather);

        void onIssueConditionsMet();

        void onIssueConditionsFailed(String msg);

        void onWalletVersionTooLow();

        void onPreOpenCardSuccess();

        void onPreOpenCardFailed();

        void onIssueCardSuccess();

        void onIssueCardFailed();

        void onServiceAvailable();

        void onServiceUnavailable();

        void onHuaweiRechargeSuccess();

        void onHuaweiRechargeFailed();

        void onDeleteCardSuccess(HuaweiPayBean huaweiPayBean);

        void onDeleteCardFailed();

        void onQueryCplcSuccess(HuaweiPayQueryCplcInfo cplcInfo);

        void onQueryCplcFailed();
    }

    /**
     * The methods taking a LorvitroReader drive the reader themselves; the others receive only
     * CPLC, AID or device info strings, or a Huawei service.
     */
    interface CardOperationPresenterContract extends Presenter<CardOperationView> {
        void readCardInfo(String appletAid, LorvitroReader reader);

        void beginCardAccess(LorvitroReader reader, String cardNo, String cardSerial, int cardType, boolean showResult);

        void startRecharge(LorvitroReader reader, String recharge, String cardNo, String cardNoSerial, String payOrder, String payAmount, String extra);

        void startCardIssue(LorvitroReader reader, String cardNo, String orderNo, String cardNoSerial);

        void startCardQuery(LorvitroReader reader, String orderNo, String cardNoSerial);

        void checkIssueConditions2();

        void preOpenCard(String cplc, String aid, String deviceInfo);

        void issueCard2(String cplc, String aid, String deviceInfo);

        void checkServiceStatus2(String aid);

        void rechargeCard(String cplc, String aid);

        void deleteCard2(IHwTransitOpenService hwOpenTransiteService, String aid);

        void queryCplc2();
    }

    /**
     * No method returns a value: each reports only through the observer it is given, so a caller
     * that drops the observer never sees the platform's answer.
     */
    interface CardOperationRepository extends IModel {
        //圈存：首条指令的响应
        void activateCard(String cardNo, String onLineTN, int cardType, List<RAPDU> rapdus,
                          DisposableObserver<BaseRespBean<CardAndRechangeData>> observer);

        //圈存：后续指令的响应
        void activateCardNext(String cardNo, String onLineTN, int cardType, List<RAPDU> rapdus, int taskIndex,
                              DisposableObserver<BaseRespBean<CardAndRechangeData>> observer);

        //开卡（operType "01"）或删卡（operType "04"）
        void requestCardTask(String appletAid, String operType, String appletVersion, String onLineTN, String seid,
                             String seType, String regionId, DisposableObserver<BaseRespBean<CardAndRechangeData>> observer);

        //开卡、删卡、信息同步：后续指令的响应
        void submitApduResult(String onLineTN, String seid, int result, List<RAPDU> rapdus, int taskIndex,
                              DisposableObserver<BaseRespBean<CardAndRechangeData>> observer);

        //信息同步
        void queryCardTask(String seid, String seType, DisposableObserver<BaseRespBean<CardAndRechangeData>> observer);
    }
}
