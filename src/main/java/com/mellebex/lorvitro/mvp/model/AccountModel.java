/*
 * Fetches the account balance, submits a recharge and checks or confirms an authorization, each
 * through a Retrofit service interface from the shared RetrofitServiceManager. Each method builds
 * its request body and starts the call on the RxJava io scheduler. The result reaches the caller's
 * DisposableObserver on the Android main thread, so the observer can update views directly. The
 * caller keeps that observer and can dispose it to stop delivery. No fields are kept, so the four
 * calls are independent and can run in any order.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.AccountContract;
import com.mellebex.tsmservice.api.AccountServiceApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.account.AccountRecharge;
import com.mellebex.tsmservice.entity.request.user.AuthorizeReq;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.user.AuthorizeResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class AccountModel implements AccountContract.Model {
    @Override
    public void acountBalance( DisposableObserver<BaseRespBean<AcountBalanceData>> callback) {
        // The service proxy is created again on every call rather than cached in a field.
        AccountServiceApi accountServiceApi = RetrofitServiceManager.getInstance().create(AccountServiceApi.class);
        // The balance query carries no payload of its own: an empty BaseReqBean envelope is sent
        // as is.
        accountServiceApi.acountBalance(new BaseReqBean<>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);

    }

    @Override
    public void accountRecharge(String tn, DisposableObserver<BaseRespBean<AccoutRechargeData>> callback) {
        AccountServiceApi accountServiceApi = RetrofitServiceManager.getInstance().create(AccountServiceApi.class);
        AccountRecharge data =new AccountRecharge();
        // The tn argument goes unchanged into the request as its online TN.
        data.setOnLineTN(tn);
        accountServiceApi.accountRecharge(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }


    @Override
    public void checkAuthorize(String authorizeBizType, DisposableObserver<BaseRespBean<AuthorizeResp>> callback) {
        UserServiceApi serviceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        AuthorizeReq req = new AuthorizeReq();
        req.setAuthorizeBizType(authorizeBizType);
        serviceApi.checkAuthorize(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    @Override
    public void confirmAuthorize(String authorizeBizType, DisposableObserver<BaseRespBean> callback) {
        UserServiceApi serviceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        AuthorizeReq req = new AuthorizeReq();
        req.setAuthorizeBizType(authorizeBizType);
        serviceApi.confirmAuthorize(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
