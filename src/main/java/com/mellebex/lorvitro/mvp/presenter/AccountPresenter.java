/*
 * Presenter that sends account balance, recharge and authorization requests to the contract model
 * and reports each outcome back to the view. Each request passes the model an observer built with
 * the view current at call time. Its onNext and onError run the base observer's handler first and
 * then choose a view callback. Balance and recharge results reach the view only while it is
 * attached. Authorization replies are sorted by the success flag and then by status.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.AccountContract;
import com.mellebex.tsmservice.entity.request.core.AgreementList;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.user.AuthorizeResp;

import java.util.ArrayList;

public class AccountPresenter extends BasePresenter<AccountContract.View>
        implements AccountContract.Presenter {
    /**
     * Set once by the constructor and shared by every request method.
     */
    AccountContract.Model model;

    public AccountPresenter(AccountContract.Model model) {
        this.model = model;
    }

    @Override
    public void accountBalance() {
        // The observer takes the view returned by getMvpView() when the request starts, and the
        // balance data is forwarded unchanged.
        model.acountBalance(new MyDisposableObserver<BaseRespBean<AcountBalanceData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AcountBalanceData> response) {
                super.onNext(response);
                // If the view has detached before the reply arrives, this check drops the result.
                if (isViewAttached()) {
                    getMvpView().getAccountBalanceSuccess(response.getData());
                }
            }

        });
    }

    @Override
    public void accountRecharge(String tn) {
        // tn goes to the model unchanged. The recharge data goes to the view on success, and any
        // error becomes a message-less accountRechargeFail.
        model.accountRecharge(tn, new MyDisposableObserver<BaseRespBean<AccoutRechargeData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AccoutRechargeData> response) {
                super.onNext(response);
                if (isViewAttached()) {
                    getMvpView().accountRechargeSuccess(response.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    getMvpView().accountRechargeFail();
                }
            }
        });
    }

    @Override
    public void checkAuthorize(String authorizeBizType) {
        model.checkAuthorize(authorizeBizType, new MyDisposableObserver<BaseRespBean<AuthorizeResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AuthorizeResp> response) {
                super.onNext(response);
                // A reply can arrive through onNext and still be a failure. The success flag
                // decides between reading the status and calling checkAuthorizeFail with the
                // server message.
                if (response.isSuccess()) {
                    String status = response.getData().getAuthorizeStatus();
                    String licensingServices = response.getData().getLicensingServices();
                    ArrayList<AgreementList> agreementLists = response.getData().getAgreement();
                    // "01" means the authorization already exists
                    if (status.equals("01")) {
                        getMvpView().checkAuthorizeHave();
                    } else {
                        // Any status other than "01" passes the licensing services text and the
                        // agreement list from the same reply to the view.
                        getMvpView().checkAuthorizeNoHave(licensingServices, agreementLists);
                    }
                } else {
                    getMvpView().checkAuthorizeFail(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport errors also go to checkAuthorizeFail, with the throwable's message,
                // which Java allows to be null.
                getMvpView().checkAuthorizeFail(e.getMessage());
            }
        });
    }

    @Override
    public void confirmAuthorize(String authorizeBizType) {
        // The raw BaseRespBean type is used because only the success flag and the message are
        // read.
        model.confirmAuthorize(authorizeBizType, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean response) {
                super.onNext(response);
                if (response.isSuccess()) {
                    getMvpView().confirmAuthorizeSuccess();
                } else {
                    getMvpView().confirmAuthorizeFail(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same as checkAuthorize: a thrown error and a failed reply both end in
                // confirmAuthorizeFail.
                getMvpView().confirmAuthorizeFail(e.getMessage());
            }
        });
    }
}
