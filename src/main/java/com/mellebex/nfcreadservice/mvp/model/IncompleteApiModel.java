/*
 * Implements the incomplete-transaction model by building one request object per call and sending
 * it through a SeManageServiceApi shared by all instances. Every request subscribes on the io
 * scheduler and observes on the Android main thread, so the caller's DisposableObserver callbacks
 * can touch views directly. Apart from the static API instance, the methods share no state. The
 * caller decides the order of the query, confirm and cutpayment calls and numbers their task
 * indices.
 */
package com.mellebex.nfcreadservice.mvp.model;

import android.util.Log;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.nfcreadservice.mvp.contract.IncompleteContract;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.request.Incomplete.IncompleteConfirm;
import com.mellebex.tsmservice.entity.request.Incomplete.IncompleteCutpayment;
import com.mellebex.tsmservice.entity.request.Incomplete.IncompleteQuery;
import com.mellebex.tsmservice.entity.request.core.IncompleteConfirmInfo;
import com.mellebex.tsmservice.entity.request.core.IncompleteQueryInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IncompleteApiModel implements IncompleteContract.IncompleteModel {
    /**
     * Created once when the class loads and reused by every instance and every call.
     */
    private static SeManageServiceApi seManageApi = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);


    @Override
    public void requestQuery(List<RAPDU> rapduList, int taskIndex, DisposableObserver<BaseRespBean<IncompleteQueryInfo>> observer) {
        IncompleteQuery incompleteQuery = new IncompleteQuery();
        incompleteQuery.setRapduList(rapduList);
        // Passed through unchanged; the caller numbers each round of the exchange.
        incompleteQuery.setTaskIndex(taskIndex);
        seManageApi.query(incompleteQuery)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The first argument becomes the request's card number and the second its trade amount,
     * regardless of the names in the interface.
     */
    @Override
    public void requestConfirm(String cardNum, long balanceAndTopupCounter, List<RAPDU> rapduList, DisposableObserver<BaseRespBean<IncompleteConfirmInfo>> observer) {
        IncompleteConfirm incompleteConfirm = new IncompleteConfirm();
        incompleteConfirm.setCardNo(cardNum);
        incompleteConfirm.setTradeAmount(balanceAndTopupCounter);
        incompleteConfirm.setRapduList(rapduList);
        seManageApi.confirm(incompleteConfirm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void requestCutpayment(String cardTradeNo, String cardNum, int cardBalance, DisposableObserver<BaseRespBean<IncompleteQueryInfo>> observer) {
        IncompleteCutpayment incompleteCutpayment = new IncompleteCutpayment();
        // An empty list is sent rather than null because the opening request has no card responses
        // yet.
        incompleteCutpayment.setRapduList(new ArrayList<>());

        // Fixed at 1 to mark the first round; the other overload takes later indices from the
        // caller.
        incompleteCutpayment.setTaskIndex(1);
        incompleteCutpayment.setCardTradeNo(cardTradeNo);
        incompleteCutpayment.setCardNo(cardNum);
        // The card balance argument is sent as the trade amount.
        incompleteCutpayment.setTradeAmount(cardBalance);
        seManageApi.cutpayment(incompleteCutpayment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void requestCutpayment(String cardTradeNo, String cardNum, int cardBalance, List<RAPDU> rapduList, int taskIndex, DisposableObserver<BaseRespBean<IncompleteQueryInfo>> observer) {
        IncompleteCutpayment incompleteCutpayment = new IncompleteCutpayment();
        incompleteCutpayment.setRapduList(rapduList);
        // Calls toString on rapduList, so a null list throws a NullPointerException here, before
        // any request is sent.
        Log.e("rapduList", rapduList.toString());
        incompleteCutpayment.setCardTradeNo(cardTradeNo);
        incompleteCutpayment.setCardNo(cardNum);
        incompleteCutpayment.setTradeAmount(cardBalance);
        incompleteCutpayment.setTaskIndex(taskIndex);
        // Subscribing starts the request; disposing the observer stops its callbacks.
        seManageApi.cutpayment(incompleteCutpayment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
