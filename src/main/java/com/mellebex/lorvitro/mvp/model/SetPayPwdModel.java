/*
 * Model for payment-password actions: set a password with a verification code, change it given the
 * old one, or reset it with a verification code. Each method fills one request object and
 * subscribes the caller's MyDisposableObserver on the io scheduler, with delivery on the Android
 * main thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.SetPayPwdContract;
import com.mellebex.tsmservice.api.AccountServiceApi;
import com.mellebex.tsmservice.entity.request.account.ForgetPayPwd;
import com.mellebex.tsmservice.entity.request.account.PayPasswordModify;
import com.mellebex.tsmservice.entity.request.account.TradingPassword;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SetPayPwdModel implements SetPayPwdContract.Model {
    /**
     * Created once when the class loads and shared by every instance and call, unlike the per-call
     * creation in the other models. RetrofitServiceManager must therefore be ready by first use of
     * this class.
     */
    private static AccountServiceApi accountServiceApi  = RetrofitServiceManager.getInstance().create(AccountServiceApi.class);
    @Override
    public void setPayPwd(String verifyCode, String pwd, MyDisposableObserver callback) {
        TradingPassword tradingPassword = new TradingPassword();
        tradingPassword.setTradingPassword(pwd);
        tradingPassword.setVerifyCode(verifyCode);
        accountServiceApi.tradingPassword(tradingPassword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * pwd becomes the new password and oldPwd the old one; nothing here would catch the two being
     * swapped at a call site.
     */
    @Override
    public void updatePwd(String oldPwd, String pwd, MyDisposableObserver callback) {
        PayPasswordModify payPasswordModify = new PayPasswordModify();
        payPasswordModify.setNewPayPwd(pwd);
        payPasswordModify.setOldPayPwd(oldPwd);
        accountServiceApi.payPasswordModify(payPasswordModify).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    @Override
    public void forgetPwd(String verifyCode, String pwd, MyDisposableObserver callback) {
        ForgetPayPwd forgetPayPwd = new ForgetPayPwd();
        forgetPayPwd.setPassword(pwd);
        forgetPayPwd.setVerifyCode(verifyCode);
        accountServiceApi.forgetPayPwd(forgetPayPwd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
