/*
 * Declares the MVP contract for updating the user's profile. The presenter receives an
 * UploadUserInfo, the model sends it and reports a BaseRespBean<UserData> through a
 * DisposableObserver, and the view receives the resulting UserData. Only a success callback is
 * declared.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.request.user.UploadUserInfo;

import io.reactivex.observers.DisposableObserver;

/**
 * 更新用户信息相关接口
 */
public interface UpdateUserInfoContract {
    interface Model extends IModel{
        void updateUserInfo(UploadUserInfo uploadUserInfo, DisposableObserver<BaseRespBean<UserData>> observer);
    }

    interface View extends MvpView {
        void updateUserInfoSuccess(UserData userData);//修改用户信息成功
    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<UpdateUserInfoContract.View> {
        void updateUserInfo(UploadUserInfo uploadUserInfo);
    }
}
