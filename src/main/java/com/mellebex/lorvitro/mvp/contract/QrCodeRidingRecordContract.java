/*
 * Contract for listing a card's ride records. The Presenter passes the card number, an int status
 * and a serviceCode to the Model request, whose RideRecordsInfo reaches the View on success; on
 * failure the View gets a bare callback.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecordsInfo;

public interface QrCodeRidingRecordContract {

    interface Model extends IModel {
        //获取乘车记录
        void getRideRecords(String cardNo, int status, String serviceCode, MyDisposableObserver<BaseRespBean<RideRecordsInfo>> myDisposableObserver);

    }

    interface View extends MvpView {
        //获取乘车记录成功
        void getRideRecordsSuccess(RideRecordsInfo rideRecordsInfo);
        //获取乘车记录失败
        void getRideRecordsFail();

    }

    /**
     * Takes the same three arguments as the Model call minus the observer, which the presenter
     * side must supply.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<QrCodeRidingRecordContract.View> {
        //获取乘车记录
        void getRideRecords(String cardNo, int status, String serviceCode);

    }
}
