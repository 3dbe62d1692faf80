/*
 * Sends a logout request and tells the view that logout succeeded, whether the server accepts it
 * or the call fails.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.SettingContract;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
    SettingContract.Model model;

    public SettingPresenter(SettingContract.Model model) {
        this.model = model;
    }

    @Override
    public void loginout() {
        model.loginout(new MyDisposableObserver<BaseRespBean>(getMvpView()){
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                super.onNext(baseRespBean);
                if (isViewAttached()){
                    getMvpView().loginoutSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError is not called, so the base observer's error handling is skipped. A
                // failed request still ends in loginoutSuccess, and the view proceeds with logout
                // either way.
                if (isViewAttached()){
                    getMvpView().loginoutSuccess();
                }
            }
        });
    }
}
