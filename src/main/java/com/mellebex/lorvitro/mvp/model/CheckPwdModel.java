/*
 * Verifies a payment password by sending it to the user service's old-password check. The call
 * runs off the main thread, and the reply goes on the main thread to the caller's
 * MyDisposableObserver.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.CheckPwdContract;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.CheckOldPasswordReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckPwdModel implements CheckPwdContract.Model {

    @Override
    public void checkPayPwd(String pwd, MyDisposableObserver callback) {
        UserServiceApi userServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        CheckOldPasswordReq checkOldPassword = new CheckOldPasswordReq();
        checkOldPassword.setOldPassWord(pwd);
        // The type code is fixed here, so this model only ever checks that one password type.
        checkOldPassword.setPassWordType("02");
        userServiceApi.checkOldPassword(checkOldPassword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
