/*
 * Contract for obtaining the device location. startPosition leads to one of three View outcomes:
 * an AMapLocation on success, an error string on failure, or a missing-permission notice.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.amap.api.location.AMapLocation;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;

public interface PositionBaseContract {

    /**
     * Declares no methods, so no Model request is part of this contract.
     */
    interface Model extends IModel {

    }

    interface View extends MvpView {

        //获取定位成功
        void positionSuccess(AMapLocation aMapLocation);
        //获取定位失败
        void positionFail(String error);
        //没有定位权限
        void noPositionPermissions();
    }

    interface Presenter extends com.mellebex.commonui.app.Presenter<PositionBaseContract.View> {
        //开启定位
        void startPosition();

    }
}
