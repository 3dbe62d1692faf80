/*
 * Presenter that forwards a payment password to the model and tells the view on success.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.CheckPwdContract;

public class CheckPwdPresenter extends BasePresenter<CheckPwdContract.View> implements CheckPwdContract.Presenter {
    private CheckPwdContract.Model model;

    public CheckPwdPresenter(CheckPwdContract.Model model) {
        this.model = model;
    }

    @Override
    public void checkPayPwd(String pwd) {

        // The request is sent only while a view is set. Any response calls checkPayPwdSuccess
        // without looking at its contents.
        if (getMvpView() != null) {
            checkViewAttached();
            model.checkPayPwd(pwd, new MyDisposableObserver(getMvpView()) {

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    getMvpView().checkPayPwdSuccess();
                }

            });
        }

    }


}
