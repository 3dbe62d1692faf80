package com.mellebex.trafficcardservice.mvp.presenter;

import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.trafficcardservice.mvp.contract.TrafficInsuranceContract;

/**
 * Holds its model but defines no presenter methods of its own.
 */
public class ServicePresenter extends BasePresenter<TrafficInsuranceContract.InsuranceView> implements TrafficInsuranceContract.InsurancePresenter {

    TrafficInsuranceContract.ServiceModel model;

    public ServicePresenter(TrafficInsuranceContract.ServiceModel model) {
        this.model = model;
    }
}
