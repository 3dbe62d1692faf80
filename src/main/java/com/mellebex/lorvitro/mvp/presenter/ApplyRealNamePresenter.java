/*
 * Presenter that sends a real name and ID card number to the model, either as an upload or as an
 * identification check, and forwards the reply data to the view while it is attached. On the
 * identification path, one error is handled specially: an error whose message contains a marker
 * string posts an EventBus event and tells the view the identification failed.
 */
package com.mellebex.lorvitro.mvp.presenter;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.ApplyRealNameContract;
import com.mellebex.tsmservice.entity.respond.user.CommonDataResp;
import com.mellebex.tsmservice.entity.respond.user.UploadRealNameInfoData;

import org.greenrobot.eventbus.EventBus;

public class ApplyRealNamePresenter extends BasePresenter<ApplyRealNameContract.View>
        implements ApplyRealNameContract.Presenter {
    ApplyRealNameContract.Model model;

    public ApplyRealNamePresenter(ApplyRealNameContract.Model model) {
        this.model = model;
    }

    @Override
    public void uploadRealNameInfo(String realName, String idCardNum) {
        model.uploadRealNameInfo(realName, idCardNum, new MyDisposableObserver<BaseRespBean<UploadRealNameInfoData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<UploadRealNameInfoData> uploadRealNameInfoDataBaseRespBean) {
                super.onNext(uploadRealNameInfoDataBaseRespBean);
                // Replies that arrive after the view detaches are dropped here.
                if (isViewAttached()) {
                    getMvpView().uploadRealNameInfoSuccess(uploadRealNameInfoDataBaseRespBean.getData());
                }

            }
        });
    }

    @Override
    public void identification(String realName, String idCardNum) {
        model.identification(realName, idCardNum, new MyDisposableObserver<BaseRespBean<CommonDataResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<CommonDataResp> commonRespDataBaseRespBean) {
                super.onNext(commonRespDataBaseRespBean);
                if (isViewAttached()) {
                    // The CommonDataResp payload is passed on unchanged.
                    getMvpView().identificationSuccess(commonRespDataBaseRespBean.getData());
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only errors whose message contains this marker text reach the view. The null
                // check keeps contains from being called on a missing message, and all other
                // errors get only the base observer's handling.
                if (e.getMessage() != null && e.getMessage().contains("黑名单")) {
                    // The posted event carries the numbers 19 and 1 along with the same marker
                    // text, for any EventBus subscriber to handle.
                    EventBus.getDefault().post(new EventMsg<>(19, 1, "黑名单"));
                    getMvpView().identificationFail();
                }
            }
        });
    }
}
