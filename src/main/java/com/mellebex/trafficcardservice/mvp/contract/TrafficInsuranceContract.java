/*
 * Contract for the insurance form: the presenter sends a PolicyInfoReq built by the caller, the
 * model submits it with an observer, and the view shows the returned PolicyInfoData.
 */
package com.mellebex.trafficcardservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.tsmservice.entity.request.insurance.PolicyInfoReq;
import com.mellebex.tsmservice.entity.respond.insurance.PolicyInfoData;

import io.reactivex.observers.DisposableObserver;

/**
 * 交通保险信息填写
 */
public interface TrafficInsuranceContract {

    interface InsuranceView extends MvpView {
        void showPolicyInfo(PolicyInfoData policyInfoData);
    }

    interface InsurancePresenter extends Presenter<InsuranceView> {
        /**
         * Takes the whole request object, so the caller fills every request field before calling.
         */
        void getPolicyInfo(PolicyInfoReq policyInfoReq);
    }

    interface ServiceModel extends IModel {
        void getPolicyInfo(PolicyInfoReq policyInfoReq, DisposableObserver<BaseRespBean<PolicyInfoData>> observer);
    }
}
