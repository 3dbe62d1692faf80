/*
 * Sends the phone-number account calls: requesting an SMS code, checking it, logging in with a
 * password, and the aliLogin flow with its info request. Each method copies its arguments into a
 * request entity and sends it through one static UserServiceApi. The call runs on the IO
 * scheduler, and the result goes to the caller's observer on the Android main thread. The methods
 * share no state beyond that service, so the caller decides their order.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.UserContract;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.ALiLoginReq;
import com.mellebex.tsmservice.entity.request.user.CheckVerCode;
import com.mellebex.tsmservice.entity.request.user.SmsVerificationCode;
import com.mellebex.tsmservice.entity.request.user.UserLogin;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class UserModel implements UserContract.Model {

    /**
     * Static, so it is built once at class initialisation and shared by every UserModel.
     */
    private static UserServiceApi userService = RetrofitServiceManager.getInstance().create(UserServiceApi.class);

    /**
     * businessType is sent unchanged next to the phone number. The reply is an untyped
     * BaseRespBean.
     */
    @Override
    public void getVerifyCode(String phoneNumber, int businessType, DisposableObserver<BaseRespBean> callback) {

        SmsVerificationCode smsVerificationCode = new SmsVerificationCode();
        smsVerificationCode.setBusinessType(businessType);
        smsVerificationCode.setPhone(phoneNumber);

        userService.sendSMS(smsVerificationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Sends the code, the business type and the phone together. The reply is typed as UserData, so
     * a successful check can carry user details.
     */
    @Override
    public void checkVerifyCode(String phoneNumber, String smsCode, int businessType, DisposableObserver<BaseRespBean<UserData>> callback) {

        CheckVerCode checkVerCode = new CheckVerCode();
        checkVerCode.setVerifyCode(smsCode);
        checkVerCode.setBusinessType(businessType);
        checkVerCode.setPhone(phoneNumber);
        userService.checkVerCode(checkVerCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

    }

    /**
     * The phone number goes into the request's user name field and pwd into its password. The
     * reply has no typed payload.
     */
    @Override
    public void login(String phoneNumber, String pwd, DisposableObserver<BaseRespBean> callback) {

        UserLogin userLogin = new UserLogin();
        userLogin.setPassword(pwd);
        userLogin.setUserName(phoneNumber);

        userService.login(userLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Sends no arguments, and the reply is typed as AliLoginInfoResp.
     */
    @Override
    public void getAliLoginInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> callback) {
        userService.getAliLoginInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * loginTytpe is copied into the request's loginType field together with the code. The reply is
     * typed as UserData.
     */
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

}
