/*
 * Contract for a wallet card detail screen. The presenter queries abnormal orders, card info and
 * location, and each result or failure reaches the view through its own callback. Only the
 * abnormal-order query has a model method here.
 */
package com.mellebex.trafficcardservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import io.reactivex.observers.DisposableObserver;

/**
 * 华为钱包交通卡详情：异常订单、卡信息、定位
 */
public interface HuaWeiCardInfoContract {

    interface HuaWeiCardInfoView extends MvpView {
        void onExcepOrderResult(ExcepOrderRespond excepOrderRespond);

        void onCardInfoLoaded(HuaweiTrafficCardInfo cardInfo);

        void onCardInfoFailed();

        void onLocationResult(LorvitroGDLocation gdLocation);

        /**
         * Kept apart from onEmpty, so a denied permission can be handled differently from a
         * location that simply failed.
         */
        void onLocationPermissionDenied();

        //定位失败
        void onEmpty();
    }

    interface HuaWeiCardInfoPresenter extends Presenter<HuaWeiCardInfoView> {
        void queryExcepOrder(String cardNo, String seId, int taskIndex);

        void requestLocation();

        void queryCardInfo();
    }

    /**
     * Declares only the abnormal-order query; HuaWeiCardInfoModel inherits its implementation from
     * ExcepOrderModel.
     */
    interface LocationModel extends IModel {
        void queryExcepOrder(String cardNo, String seId, int payType, DisposableObserver<BaseRespBean<ExcepOrderRespond>> observer);
    }
}
