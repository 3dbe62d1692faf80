/*
 * Declares the three roles of the wallet-balance refund screen. RefundPresenterImpl turns each
 * RefundPresenter call into one RefundModelApi request and reports the outcome to RefundView.
 * Model methods take the observer that receives the server response, so the presenter holds the
 * callback logic and the model only builds and sends requests.
 */
package com.mellebex.payservice.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.commonui.app.Presenter;
import com.mellebex.tsmservice.entity.request.account.RefundReq;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.pay.AccountRefundData;
import com.mellebex.tsmservice.entity.respond.pay.CheckAliAuthData;
import com.mellebex.tsmservice.entity.respond.user.AliLoginInfoResp;

import io.reactivex.observers.DisposableObserver;

/**
 * 钱包余额退款：余额、支付宝授权与绑定、退款
 */
public interface RefundContract {

    interface RefundView extends MvpView {
        //余额，isRefundAmount 为 true 时是页面打开时的查询
        void showBalance(AcountBalanceData acount, boolean isRefundAmount);

        //绑定支付宝失败
        void onEmptyResult();

        //支付宝绑定（授权）状态
        void onCheckAliAuth(CheckAliAuthData data);

        //余额查询失败
        void onRequestFailed();

        //拉起支付宝授权
        void onAuthInfoLoaded(String orderInfo);

        //退款失败
        void onAuthFailed();

        /**
         * Called by RefundPresenterImpl with the user data returned after an Alipay auth code is
         * submitted.
         */
        void onUserDataLoaded(UserData userData);

        /**
         * Called after the request to keep the existing certificate information succeeds.
         */
        void clearCertStatus();

        /**
         * Receives the online transaction number taken from the refund response.
         */
        void onRefundSuccess(String refundCode);
    }

    interface RefundPresenter extends Presenter<RefundView> {
        void loadAccountBalance(boolean isRefundAmount);

        void requestAuthInfo();

        void submitAuthCode(String authCode, String loginType);

        void bindAlipay();

        void requestRefund(RefundReq refundReq);

        void cancelCertOverride();
    }

    /**
     * Each method sends one request and delivers its result to the given observer. RefundModel
     * implements them on top of AlipayAccountModel.
     */
    interface RefundModelApi extends IModel {
        void loadAccountBalance(DisposableObserver<BaseRespBean<AcountBalanceData>> observer);

        void requestAuthInfo(DisposableObserver<BaseRespBean<AliLoginInfoResp>> observer);

        void submitAuthCode(String authCode, String loginType, DisposableObserver<BaseRespBean<UserData>> observer);

        void bindAlipay(DisposableObserver<BaseRespBean<CheckAliAuthData>> observer);

        void requestRefund(RefundReq refundReq, DisposableObserver<BaseRespBean<AccountRefundData>> observer);

        void keepCertInfo(DisposableObserver<BaseRespBean> observer);
    }
}
