/*
 * Uploads edited user info through the model and gives the server's returned user data to the
 * view.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.UpdateUserInfoContract;
import com.mellebex.tsmservice.entity.request.user.UploadUserInfo;

public class UpdateUserInfoPresenter extends BasePresenter<UpdateUserInfoContract.View> implements UpdateUserInfoContract.Presenter {
    UpdateUserInfoContract.Model model;
    public UpdateUserInfoPresenter(UpdateUserInfoContract.Model model) {
        this.model = model;
    }

    @Override
    public void updateUserInfo(UploadUserInfo info) {
        model.updateUserInfo(info, new MyDisposableObserver<BaseRespBean<UserData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<UserData> userDataBaseRespBean) {
                super.onNext(userDataBaseRespBean);
                // The reply may arrive after the view detaches, so the view is checked before use.
                // Errors are not overridden and are left to the base observer. The returned user
                // data is not written to the cache here.
                if (isViewAttached()) {
                    getMvpView().updateUserInfoSuccess(userDataBaseRespBean.getData());
                }
            }
        });
    }
}
