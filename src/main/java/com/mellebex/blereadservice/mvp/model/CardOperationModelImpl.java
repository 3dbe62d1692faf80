/*
 * Implements the card-task repository by building a request bean, posting it through the SE
 * management API and subscribing the caller's observer. Activation goes through OTALoading, card
 * opening, deleting and later rounds through downloadApplet, and sync through synchronySeState.
 * Each request runs on the IO scheduler and its reply reaches the observer on the Android main
 * thread, so observers may update views directly.
 */
package com.mellebex.blereadservice.mvp.model;

import com.mellebex.blereadservice.mvp.contract.CardOperationContract;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.request.core.DownloadApplet;
import com.mellebex.tsmservice.entity.request.core.OtaLoading;
import com.mellebex.tsmservice.entity.request.core.SeManageBaseReq;
import com.mellebex.tsmservice.entity.respond.core.CardAndRechangeData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 卡片任务的平台请求：圈存走 OTALoading，开卡和删卡走 downloadApplet，信息同步走 synchronySeState
 */
public class CardOperationModelImpl implements CardOperationContract.CardOperationRepository {

    /**
     * Looked up from RetrofitServiceManager on each request instead of being held in a field.
     */
    private SeManageServiceApi api() {
        return RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
    }

    @Override
    public void activateCard(String cardNo, String onLineTN, int cardType, List<RAPDU> rapdus, DisposableObserver<BaseRespBean<CardAndRechangeData>> observer) {
        // The first activation round is the follow-up form with task index 1, so both share one
        // request shape.
        activateCardNext(cardNo, onLineTN, cardType, rapdus, 1, observer);
    }

    @Override
    public void activateCardNext(String cardNo, String onLineTN, int cardType, List<RAPDU> rapdus, int taskIndex, DisposableObserver<BaseRespBean<CardAndRechangeData>> observer) {
        OtaLoading otaLoading = new OtaLoading();
        otaLoading.setCardNum(cardNo);
        otaLoading.setOnLineTN(onLineTN);
        otaLoading.setCardType(cardType);
        otaLoading.setRAPDUList(rapdus);
        otaLoading.setTaskIndex(taskIndex);
        api().OTALoading(otaLoading).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void requestCardTask(String appletAid, String operType, String appletVersion, String onLineTN, String seid, String seType, String regionId, DisposableObserver<BaseRespBean<CardAndRechangeData>> observer) {
        DownloadApplet downloadApplet = new DownloadApplet();
        downloadApplet.setAppletAid(appletAid);
        downloadApplet.setOperType(operType);
        downloadApplet.setAppletVersion(appletVersion);
        downloadApplet.setOnLineTN(onLineTN);
        downloadApplet.setSeid(seid);
        downloadApplet.setSeModel(seType);
        // seType fills both the SE model and the SE type fields; the caller passes no separate
        // model.
        downloadApplet.setSeType(seType);
        downloadApplet.setRegionId(regionId);
        // A new task is always sent as index 1; later rounds pass their own index through
        // submitApduResult.
        downloadApplet.setTaskIndex(1);
        api().downloadApplet(downloadApplet).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void submitApduResult(String onLineTN, String seid, int result, List<RAPDU> rapdus, int taskIndex, DisposableObserver<BaseRespBean<CardAndRechangeData>> observer) {
        // Only the task number, SEID, result code, responses and index are set here; the AID,
        // operation type, version and region stay at their defaults in a follow-up round.
        DownloadApplet downloadApplet = new DownloadApplet();
        downloadApplet.setOnLineTN(onLineTN);
        downloadApplet.setSeid(seid);
        downloadApplet.setResult(result);
        downloadApplet.setRAPDUList(rapdus);
        downloadApplet.setTaskIndex(taskIndex);
        api().downloadApplet(downloadApplet).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void queryCardTask(String seid, String seType, DisposableObserver<BaseRespBean<CardAndRechangeData>> observer) {
        SeManageBaseReq req = new SeManageBaseReq();
        req.setSeid(seid);
        // As in requestCardTask, seType is sent as the SE model; the SE type field itself is not
        // set in this request.
        req.setSeModel(seType);
        api().synchronySeState(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
