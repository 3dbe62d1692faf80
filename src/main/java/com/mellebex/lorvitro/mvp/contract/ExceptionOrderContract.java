/*
 * Contract for checking whether the user has an abnormal order. The Presenter call leads to a
 * Model request keyed by paName, SE ID and an int code, and the View receives the
 * ExcepOrderRespond on success.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import io.reactivex.observers.DisposableObserver;

public interface ExceptionOrderContract{

    interface Model extends IModel {
        //查看是否有异常订单
        void checkExceptionOrder(String paName, String seId, int instIdCode, DisposableObserver<BaseRespBean<ExcepOrderRespond>> disposableObserver);

    }

    interface View extends MvpView {
        //查询成功
        void checkExceptionOrderSuccess(ExcepOrderRespond excepOrderRespond);
        }

    /**
     * The int here is named orderType, while the Model's int in the same position is named
     * instIdCode. The View declares no failure callback for this query.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<ExceptionOrderContract.View> {
        //查询是否有异常订单
        void checkExceptionOrder(String paName, String seId, int orderType);
    }
}
