/*
 * Presenter for Alipay login in two calls. getAliLoginInfo fetches auth info from the model and
 * passes it to the view. aLiLogin sends a code to the model and passes the returned user data to
 * the view. Only onNext is overridden, so errors get just the base observer's handling, and
 * neither callback checks the success flag or whether the view is attached.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.AliPayLoginContract;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

public class AliPayLoginPresenter extends BasePresenter<AliPayLoginContract.View>
        implements AliPayLoginContract.Presenter {

    AliPayLoginContract.Model model;

    public AliPayLoginPresenter(AliPayLoginContract.Model model) {
        this.model = model;
    }

    @Override
    public void getAliLoginInfo() {
        model.getAliLoginInfo(new MyDisposableObserver<BaseRespBean<AliLoginInfoResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AliLoginInfoResp> aliLoginInfoResp) {
                super.onNext(aliLoginInfoResp);
                // Only the auth info field of the response data reaches the view.
                getMvpView().getAliLoginInfoSuccess(aliLoginInfoResp.getData().getAuthInfo());
            }
        });
    }

    @Override
    public void aLiLogin(String code) {
        model.aLiLogin(code, new MyDisposableObserver<BaseRespBean<UserData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<UserData> userDataBaseRespBean) {
                super.onNext(userDataBaseRespBean);
                // The whole UserData object from the reply goes to the view.
                getMvpView().aliLoginSuccess(userDataBaseRespBean.getData());
            }
        });
    }
}
