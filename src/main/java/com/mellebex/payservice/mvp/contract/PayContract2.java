/*
 * Contracts for withdrawing wallet balance to Alipay, covering the auth check, the Alipay
 * authorization flow, balance queries, the withdrawal itself and keeping real-name data. Most
 * presenter methods have a model method of the same name, each answering through a
 * DisposableObserver, and the view methods show the results.
 */
package com.mellebex.payservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.tsmservice.entity.request.pay.WithdrawReq;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.account.WithdrawalData;
import com.mellebex.tsmservice.entity.respond.pay.CheckAliAuthData;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.observers.DisposableObserver;

/**
 * 钱包余额提现到支付宝：授权状态、支付宝授权、余额、提现
 */
public interface PayContract2 {

    interface PayView extends MvpView {
        //余额，tag 为 true 时是页面打开时的查询
        void showBalance(AcountBalanceData acountBalanceData, boolean tag);

        //余额查询失败
        void onPlaceholder();

        void showAliAuthStatus(CheckAliAuthData aliAuthData);

        void showUnauthorized();

        void onWithdrawSuccess(String orderno);

        void onWithdrawFailed();

        //拉起支付宝授权
        void startAliAuth(String authInfo);

        //授权后登录的用户信息
        void onUserDataLoaded(UserData userData);

        //保留交通联合的实名信息
        void markRealNameVerified();
    }

    interface PayPresenter extends Presenter<PayView> {
        void checkAliAuth();

        /**
         * tag is passed on to showBalance so the query made when the page opens can be told apart.
         */
        void queryBalance(boolean tag);

        void getAliAuthInfo();

        /**
         * Sends an authorization code with a login type. The user data it yields is meant for
         * onUserDataLoaded.
         */
        void submitAuthCode(String authCode, String loginType);

        /**
         * The result goes to onWithdrawSuccess with an order number, or to onWithdrawFailed.
         */
        void withdraw(WithdrawReq withdrawReq);

        void cancelRealNameOverride();
    }

    interface PayModelApi2 extends IModel {
        void checkAliAuth(DisposableObserver<BaseRespBean<CheckAliAuthData>> observer);

        void queryBalance(DisposableObserver<BaseRespBean<AcountBalanceData>> observer);

        void getAliAuthInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> observer);

        void submitAuthCode(String authCode, String loginType, DisposableObserver<BaseRespBean<UserData>> observer);

        void withdraw(WithdrawReq withdrawReq, DisposableObserver<BaseRespBean<WithdrawalData>> observer);

        /**
         * The observer takes a raw BaseRespBean, so no typed response body is declared for this
         * call.
         */
        void keepRealName(DisposableObserver<BaseRespBean> observer);
    }
}
