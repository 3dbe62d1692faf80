/*
 * Contract for verifying the payment password. The Presenter passes the entered password to the
 * Model request, and the View is told only of success, since no failure callback is declared.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;

public interface CheckPwdContract {

    interface Model extends IModel {

        /**
         * The observer is a raw MyDisposableObserver, so no typed response payload is expected.
         */
        void checkPayPwd(String payPwd, MyDisposableObserver observer);

    }

    interface View extends MvpView {

        void checkPayPwdSuccess();

    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<CheckPwdContract.View> {

        void checkPayPwd(String payPwd);

    }
}
