/*
 * Fetches the city transit card list by posting a BaseReqBean through
 * AdditionalBusinessServiceApi. The request runs on the IO scheduler, and the response goes to the
 * caller's observer on the Android main thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.NFCContract;
import com.mellebex.tsmservice.api.AdditionalBusinessServiceApi;
import com.mellebex.tsmservice.entity.request.additionalBusiness.NFCCity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NFCModel implements NFCContract.Model {

    /**
     * 获取城市一卡通列表表标信息
     */
    @Override
    public void getUniteCity(MyDisposableObserver<BaseRespBean<NFCCity>> myDisposableObserver) {
        AdditionalBusinessServiceApi accountServiceApi = RetrofitServiceManager.getInstance().create(AdditionalBusinessServiceApi.class);
        // No data is set on the request bean, so the call takes no input from the caller.
        BaseReqBean baseReqBean = new BaseReqBean();
        accountServiceApi.getUniteCity(baseReqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myDisposableObserver);
    }
}
