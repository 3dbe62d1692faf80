/*
 * Model for the settings screen with a single logout request that carries no body. The
 * UserServiceApi proxy is created per call, and the caller's observer receives the result on the
 * main thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.SettingContract;
import com.mellebex.tsmservice.api.UserServiceApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class SettingModel implements SettingContract.Model {

    @Override
    public void loginout(DisposableObserver<BaseRespBean> callback) {
        UserServiceApi accountServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        accountServiceApi.loginOut().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
