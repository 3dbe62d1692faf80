/*
 * Requests the advertising list for a position and region. The two coordinate strings and the
 * province and city codes are copied into one StartAdvertising request. The request is sent on the
 * io scheduler, and the list arrives at the given observer on the main thread.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.AdBusinessContract;
import com.mellebex.tsmservice.api.AdditionalBusinessServiceApi;
import com.mellebex.tsmservice.entity.request.additionalBusiness.StartAdvertising;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.AdvertisingData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AdBusinessModel implements AdBusinessContract.Model {
    @Override
    public void loadAdvertising(String longitude, String latitude, String provinceCode, String cityCode, MyDisposableObserver<BaseRespBean<List<AdvertisingData>>> callback) {

        AdditionalBusinessServiceApi additionalBusinessServiceApi = RetrofitServiceManager.getInstance().create(AdditionalBusinessServiceApi.class);
        StartAdvertising additionalBusinessBaseReqBean = new StartAdvertising();
        additionalBusinessBaseReqBean.setLatitude(latitude);
        additionalBusinessBaseReqBean.setLongitude(longitude);
        additionalBusinessBaseReqBean.setProvinceCode(provinceCode);
        additionalBusinessBaseReqBean.setCityCode(cityCode);


        // Nothing is sent until subscribe runs. The observer then gets the whole response envelope
        // in onNext followed by onComplete, or onError if the call fails.
        additionalBusinessServiceApi.loadAdvertising(additionalBusinessBaseReqBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
