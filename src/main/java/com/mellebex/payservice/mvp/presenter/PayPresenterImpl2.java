/*
 * Runs the balance withdrawal to Alipay: it checks authorization, loads the balance, fetches
 * Alipay auth info for the view to launch authorization, submits the returned auth code,
 * withdraws, and can keep the real-name information. Each call hands the model a fresh observer
 * that first runs the base onNext or onError and then notifies PayView only while the view is
 * attached. The view decides which call follows which, and this class keeps no state besides the
 * model.
 */
package com.mellebex.payservice.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.payservice.mvp.contract.PayContract2;
import com.mellebex.tsmservice.entity.request.pay.WithdrawReq;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.account.WithdrawalData;
import com.mellebex.tsmservice.entity.respond.pay.CheckAliAuthData;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

/**
 * 余额提现到支付宝
 */
public class PayPresenterImpl2 extends BasePresenter<PayContract2.PayView> implements PayContract2.PayPresenter {

    PayContract2.PayModelApi2 model;

    public PayPresenterImpl2(PayContract2.PayModelApi2 model) {
        this.model = model;
    }

    @Override
    public void checkAliAuth() {
        // On success the view gets the status data. On any error it is told the account is
        // unauthorized, so a request failure reaches the view the same way as missing
        // authorization.
        model.checkAliAuth(new MyDisposableObserver<BaseRespBean<CheckAliAuthData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<CheckAliAuthData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    getMvpView().showAliAuthStatus(rsp.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getMvpView().showUnauthorized();
                }
            }
        });
    }

    @Override
    public void queryBalance(final boolean tag) {
        model.queryBalance(new MyDisposableObserver<BaseRespBean<AcountBalanceData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AcountBalanceData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    getMvpView().showBalance(rsp.getData(), tag);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    // This is the only failure signal for the balance query, and no error detail
                    // is passed.
                    getMvpView().onPlaceholder();
                }
            }
        });
    }

    @Override
    public void getAliAuthInfo() {
        model.getAliAuthInfo(new MyDisposableObserver<BaseRespBean<AliLoginInfoResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AliLoginInfoResp> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    // Reads getAuthInfo from the response data and forwards only that string to
                    // startAliAuth.
                    getMvpView().startAliAuth(rsp.getData().getAuthInfo());
                }
            }
        });
    }

    @Override
    public void submitAuthCode(String authCode, String loginType) {
        model.submitAuthCode(authCode, loginType, new MyDisposableObserver<BaseRespBean<UserData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<UserData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    getMvpView().onUserDataLoaded(rsp.getData());
                }
            }
        });
    }

    @Override
    public void withdraw(WithdrawReq withdrawReq) {
        model.withdraw(withdrawReq, new MyDisposableObserver<BaseRespBean<WithdrawalData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<WithdrawalData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    // Only the order number from the withdrawal result reaches the view.
                    getMvpView().onWithdrawSuccess(rsp.getData().getOrderNo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    // No error detail is passed; the view only learns that the withdrawal failed.
                    getMvpView().onWithdrawFailed();
                }
            }
        });
    }

    @Override
    public void cancelRealNameOverride() {
        // Sends the keep-certificate request, and on success the view marks the real-name state as
        // verified.
        model.keepRealName(new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    getMvpView().markRealNameVerified();
                }
            }
        });
    }
}
