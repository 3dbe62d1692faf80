/*
 * Backs the balance-to-Alipay withdrawal flow. Every method except withdraw delegates to an
 * AlipayAccountModel helper, while withdraw posts the WithdrawReq to PayServiceApi directly. All
 * requests run on the io scheduler and reach the caller's observer on the main thread.
 */
package com.mellebex.payservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.payservice.mvp.contract.PayContract2;
import com.mellebex.tsmservice.api.PayServiceApi;
import com.mellebex.tsmservice.entity.request.pay.WithdrawReq;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.account.WithdrawalData;
import com.mellebex.tsmservice.entity.respond.pay.CheckAliAuthData;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 钱包余额提现到支付宝
 */
public class PayModel2 extends AlipayAccountModel implements PayContract2.PayModelApi2 {

    /**
     * Sends the same authorization-status request that RefundModel.bindAlipay uses.
     */
    @Override
    public void checkAliAuth(DisposableObserver<BaseRespBean<CheckAliAuthData>> observer) {
        aliAuthStatus(observer);
    }

    @Override
    public void queryBalance(DisposableObserver<BaseRespBean<AcountBalanceData>> observer) {
        balance(observer);
    }

    @Override
    public void getAliAuthInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> observer) {
        aliAuthInfo(observer);
    }

    /**
     * Sends the same Alipay login request as RefundModel.submitAuthCode.
     */
    @Override
    public void submitAuthCode(String authCode, String loginType, DisposableObserver<BaseRespBean<UserData>> observer) {
        aliLogin(authCode, loginType, observer);
    }

    @Override
    public void withdraw(WithdrawReq withdrawReq, DisposableObserver<BaseRespBean<WithdrawalData>> observer) {
        // The WithdrawReq is sent as received, with no changes made here.
        PayServiceApi api = RetrofitServiceManager.getInstance().create(PayServiceApi.class);
        api.withdraw(withdrawReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Maps the contract's keepRealName onto the shared keepCerInfo request.
     */
    @Override
    public void keepRealName(DisposableObserver<BaseRespBean> observer) {
        keepCerInfo(observer);
    }
}
