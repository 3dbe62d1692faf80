/*
 * Requests the delete-card order for a card number and SE id through
 * PayServiceApi.getDeleteCardOrder, running on the IO scheduler and delivering the result to the
 * caller's observer on the main thread.
 */
package com.mellebex.trafficcardservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.trafficcardservice.mvp.contract.DeleteCardContract;
import com.mellebex.tsmservice.api.PayServiceApi;
import com.mellebex.tsmservice.entity.request.pay.DeleteCardOrderReq;
import com.mellebex.tsmservice.entity.respond.pay.DeleteCardOrder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 删卡后的退款订单
 */
public class DeleteCardSuccessModel implements DeleteCardContract.DeleteCardModel {

    @Override
    public void deleteCard(String cardNo, String seId, DisposableObserver<BaseRespBean<DeleteCardOrder>> observer) {
        PayServiceApi api = RetrofitServiceManager.getInstance().create(PayServiceApi.class);
        DeleteCardOrderReq req = new DeleteCardOrderReq();
        // The request field is named cardNum while the parameter is cardNo; ExcepOrderReq uses the
        // same cardNum name.
        req.setCardNum(cardNo);
        req.setSeId(seId);
        // No state is kept, so repeated calls start independent requests.
        api.getDeleteCardOrder(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
