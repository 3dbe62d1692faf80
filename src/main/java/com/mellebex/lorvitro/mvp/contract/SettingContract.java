/*
 * Declares the MVP contract for logging out. The model reports through an untyped BaseRespBean
 * observer, and the view gets either loginoutSuccess or loginoutFail, neither of which takes
 * arguments.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;

import io.reactivex.observers.DisposableObserver;

public interface SettingContract {
    interface Model extends IModel {
        void loginout(DisposableObserver<BaseRespBean> observer);//退出登录
    }

    interface View extends MvpView {
        void loginoutSuccess();//退出登录成功

        void loginoutFail();//退出登录失败
    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<View> {
        void loginout();//退出登录
    }
}
