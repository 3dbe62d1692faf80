/*
 * Sends the updateCerInfo request to the user service with no request body. The call runs on the
 * io scheduler, and its untyped response envelope reaches the caller's observer on the main
 * thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.MainContract;
import com.mellebex.tsmservice.api.UserServiceApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MainModel implements MainContract.Model {
    @Override
    public void updateCerInfo(DisposableObserver<BaseRespBean> callback) {
        UserServiceApi api = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        api.updateCerInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
