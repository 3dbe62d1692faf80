/*
 * Sends QR-code order requests: a detail query for an abnormal order and a supplementary payment
 * for an order. The constructor creates the service interfaces once, and every call on the
 * instance reuses them. Each method puts its request object into a BaseReqBean with setData and
 * posts the wrapper through TrafficQRCodeApi on the IO scheduler. The response is handed to the
 * caller's observer on the Android main thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.gildorcode.BadOrderDetailsInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.QrCodeRidingDetailsContract;
import com.mellebex.tsmservice.api.TrafficQRCodeApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.gildorcode.BadOrderDetailsReq;
import com.mellebex.tsmservice.entity.request.gildorcode.QrCodeSupplementReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QrCodeOrderDetailModel implements QrCodeRidingDetailsContract.Model {

    private TrafficQRCodeApi trafficQRCodeApi;
    private UserServiceApi userServiceApi;

    public QrCodeOrderDetailModel() {
        // Both services are created here and held for the life of the instance, so each request
        // reuses them instead of creating new ones.
        trafficQRCodeApi = RetrofitServiceManager.getInstance().create(TrafficQRCodeApi.class);
        userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
    }

    /**
     * 查询异常订单详情
     */
    @Override
    public void queryBadOrderDetails(String orderId, MyDisposableObserver<BaseRespBean<BadOrderDetailsInfo>> myDisposableObserver) {
        BadOrderDetailsReq badOrderDetailsReq = new BadOrderDetailsReq();
        badOrderDetailsReq.setQrCodeOrderId(orderId);
        BaseReqBean<BadOrderDetailsReq> baseReqBean = new BaseReqBean<>();
        // The order id travels in the data field of the generic wrapper, and the endpoint takes
        // the wrapper rather than the bare request.
        baseReqBean.setData(badOrderDetailsReq);
        trafficQRCodeApi.queryBadOrderDetails(baseReqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }


    /**
     * 订单补款
     */
    @Override
    public void qrCodeSupplement(String userId, String orderId, MyDisposableObserver<BaseRespBean> myDisposableObserver) {
        QrCodeSupplementReq qrCodeSupplementReq = new QrCodeSupplementReq();
        qrCodeSupplementReq.setUserId(userId);
        qrCodeSupplementReq.setQrCodeOrderId(orderId);
        BaseReqBean<QrCodeSupplementReq> baseReqBean = new BaseReqBean<>();
        // The observer receives an untyped BaseRespBean, so it sees only the base response fields
        // and no order data.
        baseReqBean.setData(qrCodeSupplementReq);
        trafficQRCodeApi.qrCodeSupplement(baseReqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }

}
