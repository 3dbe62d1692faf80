/*
 * Sends OTA loading requests for the card-reading flow through a static SeManageServiceApi. The
 * network call runs on the io scheduler and the callbacks arrive on the Android main thread. The
 * first overload opens an exchange at task index 1 with the card type. The second sends later
 * rounds with an index the caller supplies.
 */
package com.mellebex.nfcreadservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.nfcreadservice.mvp.contract.ReadCardContract;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.request.core.OtaLoading;
import com.mellebex.tsmservice.entity.respond.core.CardAndRechangeData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReadCardApiModel implements ReadCardContract.ReadCardModel {

    /**
     * Shared by every instance; created when the class loads.
     */
    private static SeManageServiceApi seManageApi = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);

    @Override
    public void requestOtaLoading(String cardNum, String onlineTnResult, int cardType, List<RAPDU> rapduList, DisposableObserver<BaseRespBean<CardAndRechangeData>> observer) {
        OtaLoading otaLoading = new OtaLoading();
        // A null list is simply not set, so OtaLoading keeps its own default list; the second
        // overload sets the list without checking.
        if (rapduList != null) {
            otaLoading.setRAPDUList(rapduList);
        }
        otaLoading.setCardNum(cardNum);
        otaLoading.setOnLineTN(onlineTnResult);
        otaLoading.setCardType(cardType);
        // Fixed at 1 because this overload starts the exchange; ReadCardPresenterImpl sends later
        // rounds through the other overload at the server's task index plus one.
        otaLoading.setTaskIndex(1);
        seManageApi.OTALoading(otaLoading)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sets no card type, so only the opening request carries one.
     */
    @Override
    public void requestOtaLoading(String cardNum, String onlineTnResult, List<RAPDU> rapduList, int taskIndex, DisposableObserver<BaseRespBean<CardAndRechangeData>> observer) {
        OtaLoading otaLoading = new OtaLoading();
        otaLoading.setOnLineTN(onlineTnResult);
        otaLoading.setTaskIndex(taskIndex);
        otaLoading.setRAPDUList(rapduList);
        otaLoading.setCardNum(cardNum);
        seManageApi.OTALoading(otaLoading)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
