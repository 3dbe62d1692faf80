/*
 * Asks the model for the user's real-name status and passes the reply's data to the view.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.RealNameInfoContract;
import com.mellebex.tsmservice.entity.respond.user.RealNameStatusResp;

public class RealNameInfoPresenter extends BasePresenter<RealNameInfoContract.View> implements RealNameInfoContract.Presenter {
    RealNameInfoContract.Model model;

    public RealNameInfoPresenter(RealNameInfoContract.Model model) {
        this.model = model;
    }

    @Override
    public void getRealNameStatus() {
        model.getRealNameStatus(new MyDisposableObserver<BaseRespBean<RealNameStatusResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<RealNameStatusResp> bean) {
                super.onNext(bean);
                // The view is checked again when the reply arrives, since it may have detached
                // while the request was in flight. Errors are not overridden and stay with the
                // base observer.
                if (isViewAttached()) {
                    getMvpView().getRealNameStatusSuccess(bean.getData());
                }
            }
        });
    }
}
