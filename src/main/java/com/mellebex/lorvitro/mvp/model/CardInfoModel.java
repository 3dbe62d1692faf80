/*
 * Supplies the card screen's data: the user's applets on a secure element, info for one applet, a
 * pamid check and an AID lookup by location. Each is one Retrofit call run on the io scheduler,
 * with its result delivered to the caller's observer on the main thread. Only getMyApplets reads
 * the cached location itself; appletInfo and getAid take their location values from the caller.
 * getAddCardData makes no call and builds a list entry locally. The class has no fields, so the
 * methods do not depend on each other.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.CardInfoContract;
import com.mellebex.tsmservice.api.AidService;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.aid.AidReq;
import com.mellebex.tsmservice.entity.request.core.AppletInfo;
import com.mellebex.tsmservice.entity.request.core.MyAppletsReq;
import com.mellebex.tsmservice.entity.request.user.CheckPamidReq;
import com.mellebex.tsmservice.entity.respond.aid.AidData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class CardInfoModel implements CardInfoContract.Model {

    @Override
    public void getMyApplets(String seid,String model,DisposableObserver<BaseRespBean<MyAppletsResp>> callback) {
        SeManageServiceApi seManageServiceApi = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        MyAppletsReq myAppletsReq =new MyAppletsReq();
        // The cached location may be null. In that case the city and area codes stay unset and
        // only seid and model are sent.
        LorvitroGDLocation lorvitroGDLocation = LocationCacheData.getLocation();
        if (lorvitroGDLocation != null) {
            myAppletsReq.setCityCode(lorvitroGDLocation.getCityCode());
            myAppletsReq.setAdCode(lorvitroGDLocation.getAdCode());
        }
        myAppletsReq.setSeid(seid);
        myAppletsReq.setSeModel(model);
        seManageServiceApi.myApplets(myAppletsReq).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    @Override
    public void appletInfo(String seid, String seModel, String adCode, String cityCode, DisposableObserver<BaseRespBean<AppletInfoData>> callback) {
        SeManageServiceApi api = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        AppletInfo appletInfo = new AppletInfo();
        appletInfo.setSeid(seid);
        appletInfo.setSeModel(seModel);
        appletInfo.setCityCode(cityCode);
        appletInfo.setAdCode(adCode);
        api.appletInfo(appletInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    @Override
    public void checkPamid(String pamid, String seType, String iin, String cin, DisposableObserver<BaseRespBean> callback) {
        UserServiceApi serviceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        CheckPamidReq checkPamidReq= new CheckPamidReq();
        checkPamidReq.setCin(cin);
        checkPamidReq.setIin(iin);
        checkPamidReq.setPamid(pamid);
        checkPamidReq.setSeType(seType);
        serviceApi.checkPamid(checkPamidReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    @Override
    public void getAid( String cityCode,  String adCode,  String longitude,  String latitude, String cityName, String platform, DisposableObserver<BaseRespBean<AidData>> callback) {

        AidService service = RetrofitServiceManager.getInstance().create(AidService.class);
        AidReq aidReq = new AidReq();
        aidReq.setLongitude( longitude);
        aidReq.setLatitude( latitude);
        aidReq.setCityName(cityName);
        aidReq.setCityCode(cityCode);
        aidReq.setAdCode(adCode);
        aidReq.setPlatform(platform);
        service.getMobileAid(aidReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    @Override
    public DownLoadAppletData getAddCardData() {
        DownLoadAppletData downLoadAppletData = new DownLoadAppletData();
        downLoadAppletData.setViewType(1);
        return downLoadAppletData;
    }
}
