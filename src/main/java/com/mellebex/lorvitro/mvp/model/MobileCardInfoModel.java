/*
 * Builds and sends the mobile card screen's requests: listing the applets on a secure element,
 * fetching one applet's info, checking a pamid, looking up exception orders for a card, and
 * fetching an aid by location. Each network method creates its own service interface from
 * RetrofitServiceManager and a fresh request bean, so the class keeps no state between calls.
 * Every request runs on the IO scheduler, and its result reaches the caller's DisposableObserver
 * on the Android main thread, where the caller can dispose the observer to stop delivery.
 * getAddCardData makes no network call.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.MobileCardInfoContract;
import com.mellebex.tsmservice.api.AidService;
import com.mellebex.tsmservice.api.PayServiceApi;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.aid.AidReq;
import com.mellebex.tsmservice.entity.request.core.AppletInfo;
import com.mellebex.tsmservice.entity.request.core.MyAppletsReq;
import com.mellebex.tsmservice.entity.request.pay.ExcepOrderReq;
import com.mellebex.tsmservice.entity.request.user.CheckPamidReq;
import com.mellebex.tsmservice.entity.respond.aid.AidData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MobileCardInfoModel implements MobileCardInfoContract.Model {

    @Override
    public void getMyApplets(String seid, String model,DisposableObserver<BaseRespBean<MyAppletsResp>> callback) {
        SeManageServiceApi seManageServiceApi = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        MyAppletsReq myAppletsReq = new MyAppletsReq();
        // The location comes from a cache and can be null, for example before any location is
        // stored. In that case neither the city code nor the area code is set, and the request
        // goes out with only the SE id and model.
        LorvitroGDLocation location = LocationCacheData.getLocation();
        if (location != null) {
            myAppletsReq.setCityCode(location.getCityCode());
            // the area code is a fixed value, not taken from the location
            myAppletsReq.setAdCode("130427");
        }
        myAppletsReq.setSeid(seid);
        myAppletsReq.setSeModel(model);
        // Subscribing is what starts the request, so nothing is sent until subscribe runs; the
        // observer then receives success or error on the main thread.
        seManageServiceApi.myApplets(myAppletsReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void appletInfo(String seid, String seModel,String adCode,String cityCode, DisposableObserver<BaseRespBean<AppletInfoData>> callback) {
        // Unlike getMyApplets, this method takes the city and area codes from the caller rather
        // than the location cache, so a null argument is passed through unchanged.
        SeManageServiceApi api = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        AppletInfo appletInfo = new AppletInfo();
        appletInfo.setSeid(seid);
        appletInfo.setSeModel(seModel);
        appletInfo.setCityCode(cityCode);
        appletInfo.setAdCode(adCode);
        api.appletInfo(appletInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void checkPamid(String pamid, String seType, String iin, String cin, DisposableObserver<BaseRespBean> callback) {
        UserServiceApi serviceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        CheckPamidReq checkPamidReq = new CheckPamidReq();
        checkPamidReq.setCin(cin);
        checkPamidReq.setIin(iin);
        checkPamidReq.setPamid(pamid);
        checkPamidReq.setSeType(seType);
        // The observer gets an untyped BaseRespBean, so the check result is carried only in the
        // base response fields.
        serviceApi.checkPamid(checkPamidReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void checkExceptionOrder(String cardNum, String seid, int payType, DisposableObserver<BaseRespBean<ExcepOrderRespond>> callback) {
        PayServiceApi payServiceApi = RetrofitServiceManager.getInstance().create(PayServiceApi.class);
        ExcepOrderReq excepOrderReq = new ExcepOrderReq();
        excepOrderReq.setCardNum(cardNum);
        // payType is an int passed straight through, and no range is checked here.
        excepOrderReq.setPayType(payType);
        excepOrderReq.setSeId(seid);
        payServiceApi.getExcepOrder(excepOrderReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public void getAid(String longitude, String latitude, String cityName, String platform,String cityCode,String adCode, DisposableObserver<BaseRespBean<AidData>> callback) {
        AidService service = RetrofitServiceManager.getInstance().create(AidService.class);
        // All six location fields are copied from the arguments as given, with no null or empty
        // checks.
        AidReq aidReq = new AidReq();
        aidReq.setLongitude(longitude);
        aidReq.setLatitude(latitude);
        aidReq.setCityName(cityName);
        aidReq.setCityCode(cityCode);
        aidReq.setAdCode(adCode);
        aidReq.setPlatform(platform);
        service.getMobileAid(aidReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    @Override
    public DownLoadAppletData getAddCardData() {
        // The object is built locally with view type 1 and all other fields left at their
        // defaults, and a new one is returned on each call.
        DownLoadAppletData downLoadAppletData = new DownLoadAppletData();
        downLoadAppletData.setViewType(1);
        return downLoadAppletData;
    }
}
