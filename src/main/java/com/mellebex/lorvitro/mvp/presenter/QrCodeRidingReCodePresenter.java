/*
 * Requests one page of a user's ride records through the model and hands the result to the view. A
 * rejected reply and a transport error are both reported through the same fail callback.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.QrCodeRidingRecordContract;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecordsInfo;

public class QrCodeRidingReCodePresenter extends BasePresenter<QrCodeRidingRecordContract.View> implements QrCodeRidingRecordContract.Presenter {
    QrCodeRidingRecordContract.Model model;
    public QrCodeRidingReCodePresenter(QrCodeRidingRecordContract.Model model) {
        this.model = model;
    }

    @Override
    public void getRideRecords(String userId, int pageNo, String pageSize) {
        // The page number is an int and the page size a String, and both reach the model
        // unchanged. This presenter does no range check on either.
        model.getRideRecords(userId, pageNo, pageSize, new MyDisposableObserver<BaseRespBean<RideRecordsInfo>>(getMvpView()){
            @Override
            public void onNext(BaseRespBean<RideRecordsInfo> bean) {
                if (bean.isSuccess()){
                    getMvpView().getRideRecordsSuccess(bean.getData());
                }else {
                    getMvpView().getRideRecordsFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base observer handles the error first, then the view is told the load
                // failed.
                getMvpView().getRideRecordsFail();
            }
        });

    }
}
