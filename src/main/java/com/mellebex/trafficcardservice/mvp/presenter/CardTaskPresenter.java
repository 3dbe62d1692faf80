/*
 * Drives the card reading screen through three model requests: the ExcepOrder lookup for a card,
 * the queryOpenedCity check for a city code, and an APDU exchange for a task step. Each request
 * gets its own observer that unpacks the response and picks the view call, and the view is passed
 * to every observer through getMvpView when the request starts. Failed requests are only handed to
 * the observer base class, so the view gets no extra call from this presenter on error.
 */
package com.mellebex.trafficcardservice.mvp.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.trafficcardservice.entity.ApduData;
import com.mellebex.trafficcardservice.mvp.contract.CardInfoContract2;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.respond.core.IsOpenedCityResp;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import java.util.List;

public class CardTaskPresenter extends BasePresenter<CardInfoContract2.CardReadView> implements CardInfoContract2.CardReadPresenter {

    CardInfoContract2.CardTaskModel model;

    public CardTaskPresenter(CardInfoContract2.CardTaskModel model) {
        this.model = model;
    }


    @Override
    public void queryExcepOrder(String cardNo, String seId, int taskIndex) {
        model.queryExcepOrder(cardNo,seId,taskIndex,new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                onExcepOrder((BaseRespBean<ExcepOrderRespond>) o);

            }

            public void onExcepOrder(BaseRespBean<ExcepOrderRespond> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    // The data is handed over without checking isSuccess, so a failed response
                    // reaches handleExcepOrder with whatever data it carries.
                    getMvpView().handleExcepOrder(rsp.getData());
                }
            }
        });
    }

    @Override
    public void queryOpenedCity(String cityCode) {
        model.queryOpenedCity(cityCode, new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                onOpenedCity((BaseRespBean<IsOpenedCityResp>) o);
            }

            public void onOpenedCity(BaseRespBean<IsOpenedCityResp> rsp) {
                super.onNext(rsp);
                if (rsp.isSuccess()) {
                    IsOpenedCityResp data = rsp.getData();
                    if (data != null) {
                        int isOpended = data.getIsOpened();
                        LogUtils.d("isOpened:" + isOpended);
                        //0：已开城市 1：未开城市
                        if (isViewAttached()) {
                            // Any value other than 0, not just 1, is treated as not opened and
                            // shows the region name. A failed response or null data produces no
                            // view call at all.
                            if (isOpended == 0) {
                                getMvpView().showCardImage(data);
                            } else {
                                getMvpView().showCityNotOpened(data.getRegionName());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void sendApdu(String cardNo, final int taskIndex, List<RAPDU> list) {
        model.sendApdu(cardNo, taskIndex, list, new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                onApdu((BaseRespBean<ApduData>) o);
            }

            public void onApdu(BaseRespBean<ApduData> rsp) {
                super.onNext(rsp);
                if (rsp.isSuccess()) {
                    LogUtils.e("==========111111=============");
                    // Branches on the capdu list size and the task index in the response, not on
                    // the taskIndex argument. An empty list at index 3 or 2 calls
                    // openRechargeAmount, and a non-empty list at index 2 calls onGreyCardFound.
                    // Any other pair, such as 4 commands at index 3 or any list at index 1, makes
                    // no view call.
                    if (rsp.getData().capduList.size() == 0 && rsp.getData().getTaskIndex() == 3) {
                        LogUtils.e("==========2222222============");
                        getMvpView().openRechargeAmount(rsp.getData());
                    } else if (rsp.getData().capduList.size() == 0 && rsp.getData().getTaskIndex() == 2) {
                        LogUtils.e("=========333333333=========");
                        getMvpView().openRechargeAmount(rsp.getData());
                    } else if (rsp.getData().capduList.size() > 0 && rsp.getData().taskIndex == 2) {
                        LogUtils.e("==========44444444===========");
                        getMvpView().onGreyCardFound(rsp.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
