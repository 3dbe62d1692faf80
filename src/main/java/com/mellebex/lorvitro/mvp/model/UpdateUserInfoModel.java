/*
 * Uploads edited user details and returns the server's UserData reply to the caller's observer on
 * the Android main thread, after running the call on the IO scheduler.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.UpdateUserInfoContract;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.UploadUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class UpdateUserInfoModel implements UpdateUserInfoContract.Model {

    /**
     * A new UserServiceApi is created from the manager on each call. The given UploadUserInfo is
     * sent as it is, without a BaseReqBean wrapper.
     */
    @Override
    public void updateUserInfo(UploadUserInfo userInfo, DisposableObserver<BaseRespBean<UserData>> callback) {
        UserServiceApi userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        userServiceApi.uploadUserInfo(userInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
