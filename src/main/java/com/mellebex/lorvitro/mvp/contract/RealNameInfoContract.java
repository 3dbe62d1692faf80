/*
 * Declares the MVP contract for fetching real-name verification status. The presenter's
 * getRealNameStatus takes no arguments, the model reports asynchronously through a
 * DisposableObserver of BaseRespBean<RealNameStatusResp>, and the view receives the unwrapped
 * RealNameStatusResp.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.user.RealNameStatusResp;

import io.reactivex.observers.DisposableObserver;

/**
 * 实名认证信息相关接口
 */
public interface RealNameInfoContract {

    interface Model extends IModel{
        //获取实名认证信息
        void getRealNameStatus(DisposableObserver<BaseRespBean<RealNameStatusResp>> observer);
    }

    /**
     * Only a success callback is declared here.
     */
    interface View extends MvpView {
        //获取实名认证信息
        void getRealNameStatusSuccess(RealNameStatusResp data);
    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<RealNameInfoContract.View> {
        //获取实名认证信息
        void getRealNameStatus();
    }
}
