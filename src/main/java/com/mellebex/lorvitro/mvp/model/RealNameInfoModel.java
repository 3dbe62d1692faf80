/*
 * Queries the user's real-name status with a call to UserServiceApi that takes no parameters. The
 * call runs on the IO scheduler, and the response goes to the caller's observer on the Android
 * main thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.RealNameInfoContract;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.respond.user.RealNameStatusResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class RealNameInfoModel implements RealNameInfoContract.Model {
    @Override
    public void getRealNameStatus(DisposableObserver<BaseRespBean<RealNameStatusResp>> callback) {
        // A new service is created on each call, since the class holds no instance state.
        UserServiceApi userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        userServiceApi.getRealNameStatus().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
