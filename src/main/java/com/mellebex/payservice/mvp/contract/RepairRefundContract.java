/*
 * Defines the repair-refund flow: the presenter passes a voucher number to the model, which
 * submits it and reports back through the observer, and the view then shows either the processing
 * state or an error.
 */
package com.mellebex.payservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;

import io.reactivex.observers.DisposableObserver;

/**
 * 维修退款：提交维修凭证号
 */
public interface RepairRefundContract {

    interface RepairRefundView extends MvpView {
        //已受理，处理中
        void showProcessing();

        void showError(String failDesc);
    }

    interface RepairRefundPresenter extends Presenter<RepairRefundView> {
        void submitRefund(String voucher);
    }

    interface RepairRefundModelApi extends IModel {
        void submitRefund(String voucher, DisposableObserver<BaseRespBean> observer);
    }
}
