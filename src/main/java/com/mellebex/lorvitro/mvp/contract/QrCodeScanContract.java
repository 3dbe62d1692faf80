/*
 * Contract for getting the user behind the QR scan flow. getUserInfo fetches the current UserData,
 * and getAliLoginInfo followed by aLiLogin runs an Alipay login that also yields UserData.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.observers.DisposableObserver;

public interface QrCodeScanContract {

    interface Model extends IModel {

        void getAliLoginInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> disposableObserver);
        /**
         * Unlike AliPayLoginContract, aLiLogin here takes a userId in addition to the auth code.
         */
        void aLiLogin(String userId, String authCode, DisposableObserver<BaseRespBean<UserData>> disposableObserver);
        /**
         * Uses MyDisposableObserver, while the two login calls use DisposableObserver.
         */
        void getUserInfo(MyDisposableObserver<BaseRespBean<UserData>> myDisposableObserver);

    }

    interface View extends MvpView {

        void getAliLoginInfoSuccess(String enCode);
        void aliLoginSuccess(UserData userData);
        /**
         * Only getUserInfo has a failure callback; the login steps report success alone.
         */
        void getUserInfoFail();
        void getUserInfoSuccess(UserData userData);

    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<QrCodeScanContract.View> {

        void getUserInfo();
        void getAliLoginInfo();
        void aLiLogin(String userId, String authCode);
    }
}
