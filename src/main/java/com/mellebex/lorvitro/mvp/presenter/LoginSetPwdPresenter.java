/*
 * Sends phone, verification code and password to the model for registration and tells the view
 * when a response arrives.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.LoginSetPwdContract;
import com.mellebex.lorvitro.mvp.model.LoginSetPwdModel;

public class LoginSetPwdPresenter extends BasePresenter<LoginSetPwdContract.View> implements LoginSetPwdContract.Presenter {


    private LoginSetPwdModel model;

    public LoginSetPwdPresenter(LoginSetPwdModel model) {
        this.model = model;
    }


    @Override
    public void register(String phone, String verifyCode, String pwd) {

        // Runs BasePresenter's attachment check before the request is sent.
        checkViewAttached();
        model.register(phone, verifyCode, pwd, new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // Any onNext counts as success; the response body is not inspected.
                getMvpView().registerSuccess();
            }
        });

    }

}
