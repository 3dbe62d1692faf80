/*
 * Shared request helpers for the withdrawal, refund and recharge models: wallet balance, Alipay
 * authorization status and login info, Alipay login with an auth code, and keeping certificate
 * information. Every helper builds its Retrofit service from the RetrofitServiceManager singleton,
 * runs the call on the io scheduler and delivers results on the Android main thread, so observers
 * may touch views directly. The class is abstract and package-private, so only subclasses in this
 * package, such as PayModel, PayModel2 and RefundModel, use these helpers.
 */
package com.mellebex.payservice.mvp.model;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.tsmservice.api.AccountServiceApi;
import com.mellebex.tsmservice.api.PayServiceApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.user.ALiLoginReq;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.pay.CheckAliAuthData;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 提现和退款共用的请求：钱包余额（充值也用）、支付宝授权状态、支付宝授权登录、保留实名信息
 */
abstract class AlipayAccountModel {

    /**
     * Sends an empty BaseReqBean. PayModel, PayModel2 and RefundModel all route their balance
     * queries through here.
     */
    void balance(DisposableObserver<BaseRespBean<AcountBalanceData>> observer) {
        AccountServiceApi api = RetrofitServiceManager.getInstance().create(AccountServiceApi.class);
        api.acountBalance(new BaseReqBean<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    void aliAuthStatus(DisposableObserver<BaseRespBean<CheckAliAuthData>> observer) {
        PayServiceApi api = RetrofitServiceManager.getInstance().create(PayServiceApi.class);
        api.checkAliAuth(new BaseReqBean()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    void aliAuthInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> observer) {
        UserServiceApi api = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        api.getAliLoginInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Copies both strings unchanged into an ALiLoginReq, and the observer receives the resulting
     * UserData.
     */
    void aliLogin(String authCode, String loginType, DisposableObserver<BaseRespBean<UserData>> observer) {
        UserServiceApi api = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        ALiLoginReq req = new ALiLoginReq();
        req.setCode(authCode);
        req.setLoginType(loginType);
        api.aliLogin(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    void keepCerInfo(DisposableObserver<BaseRespBean> observer) {
        UserServiceApi api = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        api.updateCerInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
