/*
 * Submits a repair-refund voucher through the model and maps the result to the view. A successful
 * response shows the processing state, and an error passes the exception message to showError.
 */
package com.mellebex.payservice.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.payservice.mvp.contract.RepairRefundContract;

/**
 * 维修退款：凭证号提交后服务端受理（处理中）或拒绝（原因交给 showError）
 */
public class RepairRefundPresenter extends BasePresenter<RepairRefundContract.RepairRefundView> implements RepairRefundContract.RepairRefundPresenter {

    RepairRefundContract.RepairRefundModelApi model;

    public RepairRefundPresenter(RepairRefundContract.RepairRefundModelApi model) {
        this.model = model;
    }

    @Override
    public void submitRefund(String voucher) {
        model.submitRefund(voucher, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    getMvpView().showProcessing();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base class's onError is not called on this path, so showError alone handles
                // the failure while the view is attached.
                if (isViewAttached()) {
                    getMvpView().showError(e.getMessage());
                }
            }
        });
    }
}
