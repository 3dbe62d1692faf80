/*
 * Fetches evaluation data from the activity service: the evaluation item for one order, and a page
 * of past evaluations. Both working methods follow the same path. They fill a request bean and set
 * it as the data of an ActivityBaseReqBean wrapper. They then call the shared service proxy, run
 * the request on the io scheduler and hand the result to the supplied observer on the main thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.EvaluationListContract;
import com.mellebex.tsmservice.api.ActivityServiceApi;
import com.mellebex.tsmservice.entity.request.activity.ActivityBaseReqBean;
import com.mellebex.tsmservice.entity.request.activity.EvaluationItemReqBean;
import com.mellebex.tsmservice.entity.request.activity.EvaluationListReqBean;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecordsInfo;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationItemResBean;
import com.mellebex.tsmservice.entity.respond.activity.EvaluationListResBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EvaluationListModel implements EvaluationListContract.Model {


    /**
     * The proxy is created once, when the model is constructed, and every request method reuses
     * it.
     */
    ActivityServiceApi activityServiceApi = RetrofitServiceManager.getInstance().create(ActivityServiceApi.class);

    @Override
    public void getRideRecords(String userid, int pageNo, String pageSize, MyDisposableObserver<BaseRespBean<RideRecordsInfo>> myDisposableObserver) {

    }

    @Override
    public void getEvaluateItem(String orderNo, MyDisposableObserver<BaseRespBean<EvaluationItemResBean>> myDisposableObserver) {
        ActivityBaseReqBean activityBaseReqBean = new ActivityBaseReqBean<>();
        EvaluationItemReqBean evaluationItemReqBean = new EvaluationItemReqBean();
        // The order number is the only field of the request, so it alone selects which evaluation
        // item the server returns.
        evaluationItemReqBean.setOrderNo(orderNo);
        activityBaseReqBean.setData(evaluationItemReqBean);
        activityServiceApi.getEvaluationItem(activityBaseReqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

    @Override
    public void getEvaluateList(int page, int count, MyDisposableObserver<BaseRespBean<List<EvaluationListResBean>>> myDisposableObserver) {
        // The page and count are copied without any range check, so the server decides which page
        // numbering applies and how a count of zero is treated.
        EvaluationListReqBean req = new EvaluationListReqBean();
        req.setCount(count);
        req.setPage(page);
        ActivityBaseReqBean activityBaseReqBean = new ActivityBaseReqBean<>();
        activityBaseReqBean.setData(req);
        // The threading matches getEvaluateItem: network work runs on io, and the observer's
        // onNext and onError run on the main thread.
        activityServiceApi.getEvaluationList(activityBaseReqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }
}
