/*
 * Contract for real-name verification. The identification check and the upload of real-name info
 * both send the same name and idNo pair, each through its own Model request and its own View
 * success callback.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.user.CommonDataResp;
import com.mellebex.tsmservice.entity.respond.user.UploadRealNameInfoData;

import io.reactivex.observers.DisposableObserver;

public interface ApplyRealNameContract {

    interface Model extends IModel {

        void identification(String name, String idNo, DisposableObserver<BaseRespBean<CommonDataResp>> disposableObserver);
        /**
         * Takes exactly the same two arguments as identification, but its response type is
         * UploadRealNameInfoData instead of CommonDataResp.
         */
        void uploadRealNameInfo(String name, String idNo, DisposableObserver<BaseRespBean<UploadRealNameInfoData>> disposableObserver);
    }

    interface View extends MvpView {

        void identificationSuccess(CommonDataResp data);
        /**
         * Only identification reports failure to the View; uploadRealNameInfo has a success
         * callback alone.
         */
        void identificationFail();
        void uploadRealNameInfoSuccess(UploadRealNameInfoData data);

    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<ApplyRealNameContract.View> {

        void identification(String name, String idNo);
        void uploadRealNameInfo(String name, String idNo);
    }
}
