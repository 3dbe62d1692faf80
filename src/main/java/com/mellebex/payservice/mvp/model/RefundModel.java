/*
 * Implements the refund model contract. Balance, Alipay auth info, auth-code login, authorization
 * status and certificate retention all reuse AlipayAccountModel helpers, while the refund itself
 * goes through a request interface declared in this class. Results reach the presenter's observer
 * on the main thread after the call runs on the io thread.
 */
package com.mellebex.payservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.payservice.mvp.contract.RefundContract;
import com.mellebex.tsmservice.api.PayServiceApi;
import com.mellebex.tsmservice.entity.request.account.RefundReq;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.pay.AccountRefundData;
import com.mellebex.tsmservice.entity.respond.pay.CheckAliAuthData;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 钱包余额退款
 */
public class RefundModel extends AlipayAccountModel implements RefundContract.RefundModelApi {

    /**
     * 余额退款：退款金额（分）和支付密码
     */
    interface AccountRefundApi {
        /**
         * Retrofit builds the proxy from this annotation. The path is PayServiceApi's module name
         * followed by /accountRefund, and the RefundReq is serialized as the POST body.
         */
        @POST(PayServiceApi.moduleName + "/accountRefund")
        Observable<BaseRespBean<AccountRefundData>> accountRefund(@Body RefundReq refundReq);
    }

    @Override
    public void loadAccountBalance(DisposableObserver<BaseRespBean<AcountBalanceData>> observer) {
        balance(observer);
    }

    @Override
    public void requestAuthInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> observer) {
        aliAuthInfo(observer);
    }

    @Override
    public void submitAuthCode(String authCode, String loginType, DisposableObserver<BaseRespBean<UserData>> observer) {
        aliLogin(authCode, loginType, observer);
    }

    /**
     * Only queries the Alipay authorization status, and the CheckAliAuthData result goes to the
     * presenter.
     */
    @Override
    public void bindAlipay(DisposableObserver<BaseRespBean<CheckAliAuthData>> observer) {
        aliAuthStatus(observer);
    }

    @Override
    public void requestRefund(RefundReq refundReq, DisposableObserver<BaseRespBean<AccountRefundData>> observer) {
        // A new AccountRefundApi proxy is created for each refund request.
        AccountRefundApi api = RetrofitServiceManager.getInstance().create(AccountRefundApi.class);
        api.accountRefund(refundReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void keepCertInfo(DisposableObserver<BaseRespBean> observer) {
        keepCerInfo(observer);
    }
}
