/*
 * Forwards three payment-password operations to the model: setting one with a verify code,
 * changing it with the old password, and resetting a forgotten one with a verify code. Each
 * reports only success to the view. Failures are left to the base observer, because only onNext is
 * overridden.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.SetPayPwdContract;

public class SetPayPwdPresenter extends BasePresenter<SetPayPwdContract.View> implements SetPayPwdContract.Presenter {
    private SetPayPwdContract.Model model;

    public SetPayPwdPresenter(SetPayPwdContract.Model model) {
        this.model = model;
    }

    @Override
    public void setPayPwd(String verifyCode, String pwd) {
        // Unlike the other two methods, this one does no null check on the view before this call.
        checkViewAttached();
        model.setPayPwd(verifyCode, pwd, new MyDisposableObserver<Object>(getMvpView()) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                getMvpView().setPayPwdSuccess();
            }
        });
    }

    @Override
    public void updatePayPwd(String oldPwd, String pwd) {
        // With no view, the request is skipped entirely and nothing is reported.
        if (getMvpView() != null) {
            checkViewAttached();
            model.updatePwd(oldPwd, pwd, new MyDisposableObserver<Object>(getMvpView()) {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    getMvpView().updatePayPwdSuccess();
                }
            });

        }
    }

    @Override
    public void forgetPayPwd(String verifyCode, String pwd) {
        if (getMvpView() != null) {
            // Same guard as updatePayPwd: a missing view means no reset request is sent.
            checkViewAttached();
            model.forgetPwd(verifyCode, pwd, new MyDisposableObserver<Object>(getMvpView()) {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    getMvpView().forgetPayPwdSuccess();
                }
            });
        }
    }
}
