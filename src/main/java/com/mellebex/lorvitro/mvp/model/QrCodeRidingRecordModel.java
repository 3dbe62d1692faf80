/*
 * Requests one page of QR-code ride records for a user. getRideRecords fills an AbnormalOrderReq
 * with the user id and paging values, wraps it in a BaseReqBean, and posts it through
 * TrafficQRCodeApi on the IO scheduler. The page is then delivered to the observer on the Android
 * main thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.QrCodeRidingRecordContract;
import com.mellebex.tsmservice.api.TrafficQRCodeApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.gildorcode.AbnormalOrderReq;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecordsInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QrCodeRidingRecordModel implements QrCodeRidingRecordContract.Model {

    private TrafficQRCodeApi trafficQRCodeApi;
    private UserServiceApi userServiceApi;

    public QrCodeRidingRecordModel() {
        trafficQRCodeApi = RetrofitServiceManager.getInstance().create(TrafficQRCodeApi.class);
        userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
    }

    @Override
    public void getRideRecords(String userid, int pageNo, String pageSize, MyDisposableObserver<BaseRespBean<RideRecordsInfo>> myDisposableObserver) {
        AbnormalOrderReq abnormalOrderReq = new AbnormalOrderReq();
        abnormalOrderReq.setUserId(userid);
        abnormalOrderReq.setPage(pageNo);
        // pageNo is an int while pageSize is a String, and both are copied without range checks.
        // For example, page 2 with size "20" is sent as page 2 and count "20".
        abnormalOrderReq.setCount(pageSize);
        BaseReqBean<AbnormalOrderReq> baseReqBean = new BaseReqBean<>();
        baseReqBean.setData(abnormalOrderReq);
        trafficQRCodeApi.getRideRecords(baseReqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }
}
