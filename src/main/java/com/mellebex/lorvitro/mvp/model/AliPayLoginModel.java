/*
 * Handles the Alipay login calls. getAliLoginInfo fetches login info with no request body.
 * aLiLogin sends a code and gets back UserData. Both run on the io scheduler and report to the
 * caller's observer on the main thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.AliPayLoginContract;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.ALiLoginReq;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class AliPayLoginModel implements AliPayLoginContract.Model {

    /**
     * Created once when the class is initialized and shared by every instance. Because of that,
     * RetrofitServiceManager.getInstance() runs during class initialization rather than on each
     * call.
     */
    private static UserServiceApi userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);

    @Override
    public void getAliLoginInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> callback) {
        userServiceApi.getAliLoginInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    @Override
    public void aLiLogin(String code, DisposableObserver<BaseRespBean<UserData>> callback) {
        ALiLoginReq aLiLoginReq = new ALiLoginReq();
        aLiLoginReq.setCode(code);
        userServiceApi.aliLogin(aLiLoginReq).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
