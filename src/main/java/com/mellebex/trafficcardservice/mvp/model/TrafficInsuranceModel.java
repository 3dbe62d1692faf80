/*
 * Sends the filled insurance form to the back end and hands the answer to the caller's observer.
 * Each call builds the InsuranceServicrApi interface from the shared RetrofitServiceManager.
 */
package com.mellebex.trafficcardservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.trafficcardservice.mvp.contract.TrafficInsuranceContract;
import com.mellebex.tsmservice.api.InsuranceServicrApi;
import com.mellebex.tsmservice.entity.request.insurance.PolicyInfoReq;
import com.mellebex.tsmservice.entity.respond.insurance.PolicyInfoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 交通保险：提交投保信息，取回保单信息
 */
public class TrafficInsuranceModel implements TrafficInsuranceContract.ServiceModel {

    @Override
    public void getPolicyInfo(PolicyInfoReq policyInfoReq, DisposableObserver<BaseRespBean<PolicyInfoData>> observer) {
        InsuranceServicrApi api = RetrofitServiceManager.getInstance().create(InsuranceServicrApi.class);
        // subscribeOn runs the network call on an io thread, and observeOn delivers results on the
        // Android main thread so the observer can update views. Subscribing is what starts the
        // request.
        api.getPolicyInfo(policyInfoReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
