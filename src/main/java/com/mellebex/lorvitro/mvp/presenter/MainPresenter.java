/*
 * Asks the model to update cer info and leaves both the response and any error to the shared
 * observer's default handling, with no view callback of its own.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.MainContract;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    MainContract.Model model;

    public MainPresenter(MainContract.Model model) {
        this.model = model;
    }


    @Override
    public void updateCerInfo() {
        model.updateCerInfo(new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                super.onNext(baseRespBean);
                //响应结果无需额外处理
            }

            @Override
            public void onError(Throwable e) {
                // Errors get only the base observer handling, so this presenter shows no failure
                // itself.
                super.onError(e);

            }
        });

    }
}
