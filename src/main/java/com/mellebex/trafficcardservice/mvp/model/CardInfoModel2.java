/*
 * Adds two card requests to the inherited abnormal-order query. queryOpenedCity posts the card
 * number to getOpenedByCardNo. sendApdu posts the card number, task index and the card's APDU
 * responses to the grayRecord endpoint declared in the nested GrayRecordApi. Both run on the IO
 * scheduler and deliver to the observer on the main thread, and neither keeps state between calls.
 */
package com.mellebex.trafficcardservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.trafficcardservice.entity.ApduData;
import com.mellebex.trafficcardservice.entity.GrayRecordReq;
import com.mellebex.trafficcardservice.mvp.contract.CardInfoContract2;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.request.core.IsOpenedCity;
import com.mellebex.tsmservice.entity.respond.core.IsOpenedCityResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

/**
 * 卡片信息：异常订单、卡号所属城市是否开通、灰记录处理
 */
public class CardInfoModel2 extends ExcepOrderModel implements CardInfoContract2.CardTaskModel {

    /**
     * 灰记录处理：提交卡片对灰记录指令的响应，返回下一组指令
     */
    interface GrayRecordApi {
        /**
         * The path is built on SeManageServiceApi.moduleName, so it follows that service's prefix
         * if the prefix changes.
         */
        @POST(SeManageServiceApi.moduleName + "/grayRecord")
        Observable<BaseRespBean<ApduData>> grayRecord(@Body GrayRecordReq grayRecordReq);
    }

    @Override
    public void queryOpenedCity(String cardNo, DisposableObserver<BaseRespBean<IsOpenedCityResp>> observer) {
        SeManageServiceApi api = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        IsOpenedCity isOpenedCity = new IsOpenedCity();
        isOpenedCity.setCardNo(cardNo);
        api.getOpenedByCardNo(isOpenedCity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void sendApdu(String cardNo, int taskIndex, List<RAPDU> list, DisposableObserver<BaseRespBean<ApduData>> observer) {
        // This nested interface is created through the same RetrofitServiceManager as the other
        // service APIs, so it needs no separate setup.
        GrayRecordApi api = RetrofitServiceManager.getInstance().create(GrayRecordApi.class);
        GrayRecordReq grayRecordReq = new GrayRecordReq();
        grayRecordReq.setCardNo(cardNo);
        grayRecordReq.setTaskIndex(taskIndex);
        // The list is passed as is; nothing here checks for an empty or null list before sending.
        grayRecordReq.setRapduList(list);
        api.grayRecord(grayRecordReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
