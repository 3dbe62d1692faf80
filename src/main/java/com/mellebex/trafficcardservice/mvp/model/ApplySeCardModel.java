/*
 * Builds an AppletInfo from SE id, SE type, area code and city code, then posts it through
 * SeManageServiceApi.appletInfo. The request runs on the IO scheduler and the response reaches the
 * observer on the main thread. The abnormal-order query is inherited from ExcepOrderModel.
 */
package com.mellebex.trafficcardservice.mvp.model;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.trafficcardservice.mvp.contract.ApplySeCardContract;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.request.core.AppletInfo;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 申请SE卡：所在城市的交通卡应用信息和异常订单
 */
public class ApplySeCardModel extends ExcepOrderModel implements ApplySeCardContract.OpenCardModel {

    @Override
    public void queryAppletInfo(String seid, String seType, String adCode, String cityCode, DisposableObserver<BaseRespBean<AppletInfoData>> observer) {
        // A service proxy is created on each call from the shared manager; this class caches
        // nothing.
        SeManageServiceApi api = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        AppletInfo appletInfo = new AppletInfo();
        appletInfo.setSeid(seid);
        // seType is stored in the request's seModel field.
        appletInfo.setSeModel(seType);
        appletInfo.setAdCode(adCode);
        appletInfo.setCityCode(cityCode);
        // Nothing here keeps the Disposable; the caller must dispose the observer to cancel the
        // request, for example when its screen goes away.
        api.appletInfo(appletInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
