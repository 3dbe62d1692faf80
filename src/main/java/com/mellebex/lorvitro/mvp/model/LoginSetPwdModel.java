/*
 * Registers a user with a phone number, verification code and password through one user-service
 * call. The call runs on the io scheduler and reports on the main thread to the caller's
 * MyDisposableObserver.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.LoginSetPwdContract;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.UserRegister;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginSetPwdModel implements LoginSetPwdContract.Model {


    /**
     * The proxy is created once, during class initialization, and shared by every instance instead
     * of being created per call.
     */
    private static UserServiceApi userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);

    @Override
    public void register(String phone, String verifyCode, String pwd, MyDisposableObserver callback) {

        UserRegister userRegister = new UserRegister();
        userRegister.setPassword(pwd);
        // The phone number is sent as the user name.
        userRegister.setUserName(phone);
        userRegister.setVerifyCode(verifyCode);

        userServiceApi.register(userRegister).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
