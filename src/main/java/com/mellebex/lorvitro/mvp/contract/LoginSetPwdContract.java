/*
 * Contract for registering with a phone number, a chosen password and an SMS code. The Presenter
 * passes all three to the Model request, and the View learns only of success.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;

public interface LoginSetPwdContract {

    interface Model extends IModel {

        /**
         * The observer is a raw MyDisposableObserver, so no response data is expected beyond the
         * outcome.
         */
        void register(String phone, String password, String smsCode, MyDisposableObserver observer);

    }

    interface View extends MvpView {

        void registerSuccess();

    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<LoginSetPwdContract.View> {

        void register(String phone, String password, String smsCode);

    }
}
