/*
 * Makes one request with one view call: the PolicyInfoReq goes to the model as given, and the
 * reply's data reaches showPolicyInfo only while the view is still attached.
 */
package com.mellebex.trafficcardservice.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.trafficcardservice.mvp.contract.TrafficInsuranceContract;
import com.mellebex.tsmservice.entity.request.insurance.PolicyInfoReq;
import com.mellebex.tsmservice.entity.respond.insurance.PolicyInfoData;

/**
 * Hands the insurance form's policy request to its model and the policy info to the view.
 */
public class ServicePresenter extends BasePresenter<TrafficInsuranceContract.InsuranceView> implements TrafficInsuranceContract.InsurancePresenter {

    TrafficInsuranceContract.ServiceModel model;

    public ServicePresenter(TrafficInsuranceContract.ServiceModel model) {
        this.model = model;
    }

    @Override
    public void getPolicyInfo(PolicyInfoReq policyInfoReq) {
        // Unlike the other presenters here, the observer is typed with
        // BaseRespBean<PolicyInfoData>, so onNext receives the response without an Object cast.
        // isSuccess is not consulted before the data is shown.
        model.getPolicyInfo(policyInfoReq, new MyDisposableObserver<BaseRespBean<PolicyInfoData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<PolicyInfoData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    getMvpView().showPolicyInfo(rsp.getData());
                }
            }
        });
    }
}
