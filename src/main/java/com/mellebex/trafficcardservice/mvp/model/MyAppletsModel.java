/*
 * Two SE requests. queryMyApplets sends the SE id and type, plus city and area codes when a cached
 * location exists, to myApplets. operateApplet sends the SE id, type and applet AID to
 * synchronySeState. Both run on the IO scheduler and deliver to the observer on the main thread.
 */
package com.mellebex.trafficcardservice.mvp.model;

import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.trafficcardservice.mvp.contract.MyAppletsContract;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.entity.request.core.MyAppletsReq;
import com.mellebex.tsmservice.entity.request.core.SeManageBaseReq;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * SE上已下载的交通卡应用，及SE状态同步
 */
public class MyAppletsModel implements MyAppletsContract.MyAppletsModel {

    @Override
    public void queryMyApplets(String seid, String seType, DisposableObserver<BaseRespBean<MyAppletsResp>> observer) {
        SeManageServiceApi api = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        MyAppletsReq myAppletsReq = new MyAppletsReq();
        // Read at request time, so the codes reflect whichever location was cached last; a null
        // cache leaves both codes unset instead of failing the request.
        LorvitroGDLocation location = LocationCacheData.getLocation();
        if (location != null) {
            myAppletsReq.setCityCode(location.getCityCode());
            myAppletsReq.setAdCode(location.getAdCode());
        }
        myAppletsReq.setSeid(seid);
        myAppletsReq.setSeModel(seType);
        api.myApplets(myAppletsReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void operateApplet(String seid, String seType, String appletAid, String orderType, DisposableObserver<BaseRespBean> observer) {
        SeManageServiceApi api = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        SeManageBaseReq req = new SeManageBaseReq();
        req.setSeid(seid);
        req.setSeModel(seType);
        req.setAppletAid(appletAid);
        // The raw cast lets the untyped observer subscribe to the API's typed response, so the
        // response type is not checked at compile time.
        api.synchronySeState(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((DisposableObserver) observer);
    }
}
