/*
 * Coordinates the wallet-balance refund screen: balance lookup, Alipay auth info and auth-code
 * login, authorization status, the refund request and keeping certificate information. Each method
 * creates a fresh MyDisposableObserver bound to the current view and passes it to the model. On
 * the main-thread callback it first calls the base handler and then notifies RefundView only if
 * the view is still attached. The view decides the order of calls; the presenter itself holds only
 * the model.
 */
package com.mellebex.payservice.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.payservice.mvp.contract.RefundContract;
import com.mellebex.tsmservice.entity.request.account.RefundReq;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.pay.AccountRefundData;
import com.mellebex.tsmservice.entity.respond.pay.CheckAliAuthData;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

/**
 * 钱包余额退款
 */
public class RefundPresenterImpl extends BasePresenter<RefundContract.RefundView> implements RefundContract.RefundPresenter {

    RefundContract.RefundModelApi model;

    public RefundPresenterImpl(RefundContract.RefundModelApi model) {
        this.model = model;
    }

    @Override
    public void loadAccountBalance(final boolean isRefundAmount) {
        model.loadAccountBalance(new MyDisposableObserver<BaseRespBean<AcountBalanceData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AcountBalanceData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    getMvpView().showBalance(rsp.getData(), isRefundAmount);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getMvpView().onRequestFailed();
                }
            }
        });
    }

    @Override
    public void requestAuthInfo() {
        model.requestAuthInfo(new MyDisposableObserver<BaseRespBean<AliLoginInfoResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AliLoginInfoResp> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    // Only the auth info string from the response data is forwarded.
                    getMvpView().onAuthInfoLoaded(rsp.getData().getAuthInfo());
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
    public void bindAlipay() {
        // Despite its name, this only checks the authorization status through the model.
        model.bindAlipay(new MyDisposableObserver<BaseRespBean<CheckAliAuthData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<CheckAliAuthData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    // Only this success path hides loading explicitly, and it does so before
                    // handing the status to the view.
                    getMvpView().hideLoading();
                    getMvpView().onCheckAliAuth(rsp.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    // An error while checking the status is reported as onEmptyResult, with no
                    // error detail.
                    getMvpView().onEmptyResult();
                }
            }
        });
    }

    @Override
    public void requestRefund(RefundReq refundReq) {
        model.requestRefund(refundReq, new MyDisposableObserver<BaseRespBean<AccountRefundData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AccountRefundData> rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    // The view receives the online transaction number from the refund response as
                    // the refund code.
                    getMvpView().onRefundSuccess(rsp.getData().getOnLineTN());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    // A failed refund is reported through onAuthFailed, while onRequestFailed is
                    // used only for the balance query.
                    getMvpView().onAuthFailed();
                }
            }
        });
    }

    @Override
    public void cancelCertOverride() {
        // On success the view clears its certificate status, and failures get only the base
        // observer's handling.
        model.keepCertInfo(new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean rsp) {
                super.onNext(rsp);
                if (isViewAttached()) {
                    getMvpView().clearCertStatus();
                }
            }
        });
    }
}
