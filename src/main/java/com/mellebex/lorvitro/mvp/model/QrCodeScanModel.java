/*
 * Makes three user-service calls: fetching the info needed to start an ALi login, logging in with
 * the returned code and a login type, and fetching the current user's data. All three calls share
 * one UserServiceApi, and each runs on the IO scheduler with its result sent to the caller's
 * observer on the Android main thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.QrCodeScanContract;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.ALiLoginReq;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class QrCodeScanModel implements QrCodeScanContract.Model {

    /**
     * The field is static, so the service is created once when the class initializes and every
     * instance shares it. RetrofitServiceManager must therefore be usable when the class first
     * loads.
     */
    private static UserServiceApi userService = RetrofitServiceManager.getInstance().create(UserServiceApi.class);

    @Override
    public void getAliLoginInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> callback) {
        userService.getAliLoginInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void aLiLogin(String code, String loginTytpe, DisposableObserver<BaseRespBean<UserData>> callback) {
        ALiLoginReq aLiLoginReq = new ALiLoginReq();
        aLiLoginReq.setCode(code);
        aLiLoginReq.setLoginType(loginTytpe);
        userService.aliLogin(aLiLoginReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void getUserInfo(MyDisposableObserver<BaseRespBean<UserData>> myDisposableObserver) {
        userService.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }
}
