/*
 * Base model for abnormal-order lookups. It packs card number, SE id and pay type into an
 * ExcepOrderReq and posts it via PayServiceApi.getExcepOrder on the IO scheduler. The response
 * goes to the observer on the main thread. Several card models in this package extend it to
 * inherit this query.
 */
package com.mellebex.trafficcardservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.trafficcardservice.mvp.contract.ExcepOrderContract;
import com.mellebex.tsmservice.api.PayServiceApi;
import com.mellebex.tsmservice.entity.request.pay.ExcepOrderReq;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 查询卡片的异常订单
 */
public class ExcepOrderModel implements ExcepOrderContract.ExcepOrderModel {

    @Override
    public void queryExcepOrder(String cardNo, String seId, int payType, DisposableObserver<BaseRespBean<ExcepOrderRespond>> observer) {
        PayServiceApi payServiceApi = RetrofitServiceManager.getInstance().create(PayServiceApi.class);
        ExcepOrderReq excepOrderReq = new ExcepOrderReq();
        excepOrderReq.setCardNum(cardNo);
        excepOrderReq.setSeId(seId);
        // payType is passed through untouched; the presenter contracts call the matching argument
        // taskIndex.
        excepOrderReq.setPayType(payType);
        // subscribeOn moves the network call to IO, and observeOn returns delivery to the main
        // thread, so the observer may update views directly.
        payServiceApi.getExcepOrder(excepOrderReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
