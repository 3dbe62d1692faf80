/*
 * Sends a rider's evaluation of one trip to the activity service and delivers the server's answer
 * to the observer the caller passes in. The order number, the travel id and the three scores are
 * copied into a RidingEvaluateReqBean, which becomes the data of an ActivityBaseReqBean wrapper
 * before the call is made.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.EvaluationDetailContract;
import com.mellebex.tsmservice.api.ActivityServiceApi;
import com.mellebex.tsmservice.entity.request.activity.ActivityBaseReqBean;
import com.mellebex.tsmservice.entity.request.activity.RidingEvaluateReqBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EvaluationDetailModel implements EvaluationDetailContract.Model {

    @Override
    public void ridingEvaluate(String orderNo, int driver, int busWaitTime,
                               int busClean, String travelId, MyDisposableObserver<BaseRespBean> myDisposableObserver) {
        RidingEvaluateReqBean ridingEvaluateReqBean = new RidingEvaluateReqBean();
        ridingEvaluateReqBean.setOrderNo(orderNo);
        ridingEvaluateReqBean.setBusClean(busClean);
        ridingEvaluateReqBean.setBusWaitTime(busWaitTime);
        ridingEvaluateReqBean.setDriver(driver);
        ridingEvaluateReqBean.setTravelId(travelId);
        // A new service proxy is created on every call rather than kept in a field.
        ActivityServiceApi activityServiceApi = RetrofitServiceManager.getInstance().create(ActivityServiceApi.class);
        ActivityBaseReqBean activityBaseReqBean = new ActivityBaseReqBean<>();
        activityBaseReqBean.setData(ridingEvaluateReqBean);
        // The request runs on the io scheduler and the observer is called on the Android main
        // thread, so the observer's callbacks can update views directly.
        activityServiceApi.ridingEvaluate(activityBaseReqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

}
