/*
 * Contract for the card-read flow. The presenter queries abnormal orders and whether the card's
 * city is open, and it submits APDU responses. The view then gets a card image or a not-opened
 * message, followed by either more grey-record commands or the finished recharge step.
 */
package com.mellebex.trafficcardservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.trafficcardservice.entity.ApduData;
import com.mellebex.tsmservice.entity.RAPDU;
import com.mellebex.tsmservice.entity.respond.core.IsOpenedCityResp;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 卡片信息：异常订单、城市是否开通、灰记录指令
 */
public interface CardInfoContract2 {

    interface CardReadView extends MvpView {
        void handleExcepOrder(ExcepOrderRespond excepOrderRespond);

        //城市已开通，显示卡面
        void showCardImage(IsOpenedCityResp resp);

        void showCityNotOpened(String msg);

        //灰记录指令执行完毕
        void openRechargeAmount(ApduData apduData);

        //还有灰记录指令要执行
        void onGreyCardFound(ApduData apduData);
    }

    interface CardReadPresenter extends Presenter<CardReadView> {
        /**
         * The model puts a payType where this takes taskIndex, so the presenter decides how one
         * maps to the other.
         */
        void queryExcepOrder(String cardNo, String seId, int taskIndex);

        void queryOpenedCity(String cardNo);

        /**
         * list carries the card's responses to the previous commands; the server's answer comes
         * back as ApduData.
         */
        void sendApdu(String cardNo, int taskIndex, List<RAPDU> list);
    }

    interface CardTaskModel extends IModel {
        void queryExcepOrder(String cardNo, String seId, int payType, DisposableObserver<BaseRespBean<ExcepOrderRespond>> observer);

        void queryOpenedCity(String cardNo, DisposableObserver<BaseRespBean<IsOpenedCityResp>> observer);

        /**
         * taskIndex is forwarded unchanged, so the presenter and the server must agree on its
         * meaning.
         */
        void sendApdu(String cardNo, int taskIndex, List<RAPDU> list, DisposableObserver<BaseRespBean<ApduData>> observer);
    }
}
