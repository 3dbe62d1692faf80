/*
 * Declares the contract for loading advertisements. The Presenter's argument-free loadAdvertising
 * leads to a Model request, whose list of AdvertisingData reaches the View on success; otherwise
 * the View gets a bare failure callback.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.AdvertisingData;

import java.util.List;

public interface AdBusinessContract {

    interface Model extends IModel{
        //获取广告
        void loadAdvertising(String positionType, String adType, String appMark, String adJson, MyDisposableObserver<BaseRespBean<List<AdvertisingData>>> myDisposableObserver);
    }

    interface View extends MvpView{
        //获取广告成功
        void loadAdvertisingSuccess(List<AdvertisingData> advertisingDatas);
        //获取广告失败
        void loadAdvertisingFail();
    }

    /**
     * Takes no arguments, so the four strings the Model request needs (positionType, adType,
     * appMark and adJson) must be chosen on the presenter side.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<AdBusinessContract.View>{
        //获取广告
        void loadAdvertising();
    }
}
