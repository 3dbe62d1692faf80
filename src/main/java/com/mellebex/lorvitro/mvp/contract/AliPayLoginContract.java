/*
 * Defines a two-step Alipay login. getAliLoginInfo fetches the login info needed to start
 * authorization, and aLiLogin then sends the resulting auth code and gets back the signed-in
 * user's UserData. Neither step declares a failure callback on the View.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.observers.DisposableObserver;

public interface AliPayLoginContract {

    interface Model extends IModel {

        void getAliLoginInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> disposableObserver);
        void aLiLogin(String authCode, DisposableObserver<BaseRespBean<UserData>> disposableObserver);

    }

    interface View extends MvpView {

        /**
         * Receives a single encoded string rather than the whole AliLoginInfoResp that the Model
         * returns, so the presenter has to extract it from that response first.
         */
        void getAliLoginInfoSuccess(String enCode);

        void aliLoginSuccess(UserData userData);

    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<AliPayLoginContract.View> {

        void getAliLoginInfo();

        void aLiLogin(String authCode);
    }
}
