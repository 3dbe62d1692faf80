/*
 * Abnormal-order lookup shared by several screens. ExcepOrderModel implements the model here, and
 * the other card models in this package extend it, so they all send this query through one request
 * path.
 */
package com.mellebex.trafficcardservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import io.reactivex.observers.DisposableObserver;

/**
 * 查询卡片的异常订单
 */
public interface ExcepOrderContract {

    /**
     * This View shadows android.view.View inside the interface, so Android views here must be
     * fully qualified.
     */
    interface View extends MvpView {
        void handleExcepOrder(ExcepOrderRespond result);
    }

    /**
     * Named Presenter like its base type, which is why the base is written fully qualified.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<View> {
        void queryExcepOrder(String cardNo, String seId, int taskIndex);
    }

    interface ExcepOrderModel extends IModel {
        void queryExcepOrder(String cardNo, String seId, int payType, DisposableObserver<BaseRespBean<ExcepOrderRespond>> observer);
    }
}
