/*
 * Supplies the data for the screen behind HuaWeiCardContract: the applet list for a secure
 * element, info for one applet and a pamid check. Each is one Retrofit call on the io scheduler,
 * with results delivered to the caller's observer on the main thread. getMyApplets takes the city
 * code from the cached location and uses a fixed area code, while appletInfo takes both codes from
 * its arguments. getAddCardData returns a locally built entry with view type 1 and makes no call.
 * No fields are kept, so calls may come in any order.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.HuaWeiCardContract;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.core.AppletInfo;
import com.mellebex.tsmservice.entity.request.core.MyAppletsReq;
import com.mellebex.tsmservice.entity.request.user.CheckPamidReq;
import com.mellebex.tsmservice.entity.respond.aid.AidData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class HuaWeiCardModel implements HuaWeiCardContract.Model {

    @Override
    public void checkExceptionOrder(String cardNum, String seid, int payType, DisposableObserver<BaseRespBean<ExcepOrderRespond>> callback) {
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
    public void getMyApplets(String seid, String seModel, DisposableObserver<BaseRespBean<MyAppletsResp>> callback) {
        SeManageServiceApi seManageServiceApi = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        MyAppletsReq myAppletsReq =new MyAppletsReq();
        // If no location is cached, neither the city code nor the fixed area code is set, and the
        // request carries only seid and seModel.
        LorvitroGDLocation lorvitroGDLocation = LocationCacheData.getLocation();
        if (lorvitroGDLocation != null) {
            myAppletsReq.setCityCode(lorvitroGDLocation.getCityCode());
            // area code is fixed here rather than taken from the location
            myAppletsReq.setAdCode("130427");
        }
        // The seid and seModel are set whether or not a location was found.
        myAppletsReq.setSeid(seid);
        myAppletsReq.setSeModel(seModel);
        seManageServiceApi.myApplets(myAppletsReq).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);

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
    public void getAid(String longitude, String latitude, String cityName, String platform, String cityCode, String adCode, DisposableObserver<BaseRespBean<AidData>> callback) {
        
    }

    @Override
    public DownLoadAppletData getAddCardData() {
        DownLoadAppletData downLoadAppletData = new DownLoadAppletData();
        downLoadAppletData.setViewType(1);
        return downLoadAppletData;
    }
}
