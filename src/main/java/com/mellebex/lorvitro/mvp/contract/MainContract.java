/*
 * Contract for the main screen's single updateCerInfo request. The Presenter call takes no
 * arguments, the Model reports through a DisposableObserver over a raw BaseRespBean, and the View
 * receives only success.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;

import io.reactivex.observers.DisposableObserver;

public interface MainContract {

    interface Model extends IModel {

        void updateCerInfo(DisposableObserver<BaseRespBean> observer);

    }

    interface View extends MvpView {

        void updateCerInfoSuccess();

    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<MainContract.View> {

        void updateCerInfo();

    }
}
