/*
 * Defines the account screen's contract for balance, recharge and authorization as three nested
 * interfaces. The Model issues asynchronous requests and reports each result through a
 * DisposableObserver wrapping a BaseRespBean. The Presenter exposes the same four operations
 * without observers, and the View receives the outcomes. Authorization is the one flow with three
 * outcomes: already authorized, not yet authorized (with the resultCode and the agreement list to
 * show), or failure.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.request.core.AgreementList;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.user.AuthorizeResp;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public interface AccountContract {

    /**
     * Every method here returns nothing, and the result arrives later on the passed observer.
     * Because the observer is a DisposableObserver, it can be disposed to drop a response the
     * screen no longer needs. The confirmAuthorize observer carries a raw BaseRespBean, so only
     * its success or failure is read.
     */
    interface Model extends IModel {
        //查询余额
        void acountBalance(DisposableObserver<BaseRespBean<AcountBalanceData>> disposableObserver);
        //检查授权
        void checkAuthorize(String authTypes, DisposableObserver<BaseRespBean<AuthorizeResp>> disposableObserver);
        //确认授权
        void confirmAuthorize(String authTypes, DisposableObserver<BaseRespBean>disposableObserver);
        //金额充值
        void accountRecharge(String amount,DisposableObserver<BaseRespBean<AccoutRechargeData>> disposableObserver);
    }

    interface View extends MvpView {
        //查询余额成功
        void getAccountBalanceSuccess(AcountBalanceData data);
        //充值成功
        void accountRechargeSuccess(AccoutRechargeData data);
        //充值失败
        void accountRechargeFail();
        //成功已经授权
        void checkAuthorizeHave();
        //成功未授权
        void checkAuthorizeNoHave(String resultCode,ArrayList<AgreementList> agreementList);
        //失败
        void checkAuthorizeFail(String type);
        //确认授权成功
        void confirmAuthorizeSuccess();
        //确认授权失败
        void confirmAuthorizeFail(String type);

    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<AccountContract.View> {
        //查询余额
        void accountBalance();
        //开通
        void checkAuthorize(String authTypes);
        //确认授权
        void confirmAuthorize(String authTypes);
        //充值
        void accountRecharge(String amount);
    }
}
