/*
 * Defines the card-application MVP triad. The presenter takes applet-info, issue-condition and
 * abnormal-order requests, and the model runs the two network queries through RxJava
 * DisposableObservers. Results and errors reach the screen through the view callbacks.
 */
package com.mellebex.trafficcardservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.trafficcardservice.entity.ApduData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.IsOpenedCityResp;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import io.reactivex.observers.DisposableObserver;

/**
 * 申请SE卡：应用信息、开卡条件和异常订单
 */
public interface ApplySeCardContract {

    interface OpenCardView extends MvpView {
        void onCityOpenedResult(IsOpenedCityResp resp);

        void onAppletInfoLoaded(AppletInfoData appletInfoData);

        void onCityChecked(String regionId);

        /**
         * Success and error both carry an ApduData, so the view gets the same payload shape either
         * way.
         */
        void onApduResult(ApduData result);

        void onApduError(ApduData result);

        //开卡条件满足，进入下一步
        void onNextStep(String nextStep);

        void showError(String e);

        void showHuaweiVersionTooLow();

        void onExcepOrderResult(ExcepOrderRespond excepOrderRespond);
    }

    interface OpenCardPresenterApi extends Presenter<OpenCardView> {
        //查询应用信息：seid、seType、区县码、城市码
        void queryAppletInfo(String seid, String seType, String adCode, String cityCode);

        //检查华为钱包开卡条件，满足时回调 onNextStep(nextStep)
        void checkIssueConditions3(String nextStep);

        /**
         * The presenter takes seId before cardNo, while the model takes cardNo first and also
         * needs a payType, which the presenter must supply.
         */
        void queryExcepOrder(String seId, String cardNo);
    }

    interface OpenCardModel extends IModel {
        /**
         * Takes the same four SE and location parameters as the presenter, plus the observer that
         * receives the response.
         */
        void queryAppletInfo(String seid, String seType, String adCode, String cityCode, DisposableObserver<BaseRespBean<AppletInfoData>> observer);

        void queryExcepOrder(String cardNo, String seId, int payType, DisposableObserver<BaseRespBean<ExcepOrderRespond>> observer);
    }
}
