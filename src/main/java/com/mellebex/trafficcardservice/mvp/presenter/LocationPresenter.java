/*
 * Serves a card information screen with three independent jobs: the ExcepOrder lookup through the
 * model, the traffic card details read through HuaweiPayUtil and parsed from JSON, and a single
 * location fix. The location path runs requestLocation, then locate, which either reads the cached
 * location when offline or starts a one-shot high-accuracy AMap request. The listener field
 * receives the fix, caches it and reports it. locationClient is the state shared between
 * startAmapLocation, which creates it, and the listener, which destroys it after its callback.
 */
package com.mellebex.trafficcardservice.mvp.presenter;

import android.Manifest;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.mellebex.common.cache.AidHwCacheData;
import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.utils.HuaweiPayUtil;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.trafficcardservice.mvp.contract.HuaWeiCardInfoContract;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.google.gson.Gson;

public class LocationPresenter extends BasePresenter<HuaWeiCardInfoContract.HuaWeiCardInfoView> implements HuaWeiCardInfoContract.HuaWeiCardInfoPresenter {

    HuaWeiCardInfoContract.LocationModel model;

    public LocationPresenter(HuaWeiCardInfoContract.LocationModel model) {
        this.model = model;
    }

    @Override
    public void queryExcepOrder(String cardNo, String seId, int taskIndex) {
        model.queryExcepOrder(cardNo,seId,taskIndex,new MyDisposableObserver(getMvpView()) {
            @Override
            public void onNext(Object o) {
                onExcepOrder((BaseRespBean<ExcepOrderRespond>) o);

            }

            public void onExcepOrder(BaseRespBean<ExcepOrderRespond> rsp) {
                super.onNext(rsp);
                // The response data goes to the view without an isSuccess check; only a detached
                // view stops the call.
                if (isViewAttached()) {
                    getMvpView().onExcepOrderResult(rsp.getData());
                }
            }
        });
    }

    @Override
    public void requestLocation() {
        // Only the coarse location permission is checked. Without it the view is told and neither
        // the cached nor a network location is tried.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locate();
        } else {
            getMvpView().onLocationPermissionDenied();
        }
    }

    @Override
    public void queryCardInfo() {
        // Every path that does not produce card info, including CardStatusFail and a null result,
        // ends in onCardInfoFailed.
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {

            @Override
            public void CardStatus(HuaweiPayBean<Object> object) {
                LogUtils.d("卡信息："+object);
                if (object != null) {
                    if (object.isSuccess()) {
                        Gson gson = new Gson();
                        // The data object is turned back into text with toString and parsed by
                        // Gson into HuaweiTrafficCardInfo, so the parse depends on that text being
                        // the card info JSON.
                        HuaweiTrafficCardInfo cardInfo = gson.fromJson(object.getData().toString(), HuaweiTrafficCardInfo.class);
                        if (cardInfo != null) {
                            // Only the success branch checks that the view is still attached; the
                            // failure branches call the view directly.
                            if (isViewAttached()) {
                                getMvpView().onCardInfoLoaded(cardInfo);
                            }
                        } else {
                            getMvpView().onCardInfoFailed();
                        }
                    } else {
                        getMvpView().onCardInfoFailed();
                    }
                } else
                    getMvpView().onCardInfoFailed();
            }

            @Override
            public void CardStatusFail() {
                getMvpView().onCardInfoFailed();
            }
        }).queryTrafficCardInfo(LorvitroReaderCacheData.getIHwTransitOpenService(), AidHwCacheData.getHWAidData(), 11);
    }

    /**
     * Created anew on every online location request and destroyed by the listener after its
     * callback, so it holds a live client only while a fix is pending.
     */
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    //声明定位回调监听器
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null){
                if (location.getErrorCode() == 0){
                    //解析定位结果
                    LorvitroGDLocation gdLocation = toLorvitroLocation(location);
                    LocationCacheData.putLocation(gdLocation);
                    Log.e("定位成功：",gdLocation.toString());
                    getMvpView().onLocationResult(gdLocation);
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    getMvpView().onEmpty();
                }
            }
            // Runs whatever the result, null included, since the option asks for a single fix and
            // each request builds a fresh client.
            locationClient.onDestroy();
        }
    };

    private void locate(){
        // With no network, the fix cached by an earlier successful location is reported, and
        // onEmpty follows when none has been stored.
        boolean connected = NetworkUtils.isConnected();
        if (!connected) {
            LorvitroGDLocation gdLocation = LocationCacheData.getLocation();
            if (gdLocation == null){
                getMvpView().onEmpty();
            } else {
                getMvpView().onLocationResult(gdLocation);
            }
        } else {
            //开启一次性定位
            LogUtils.d("===开始定位");
            startAmapLocation();
        }
    }

    /**
     * Needs the view attached, because its context supplies the application context the client is
     * built on. setOnceLocation makes the client deliver one result and stop.
     */
    private void startAmapLocation(){
        //初始化client
        locationClient = new com.amap.api.location.AMapLocationClient(getMvpView().getContext().getApplicationContext());
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        //初始化AMapLocationClientOption对象
        locationOption = new com.amap.api.location.AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(com.amap.api.location.AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Copies only eight fields, the codes, address parts and coordinates, into the app's own
     * location type; anything else the AMap result carries is dropped.
     */
    private LorvitroGDLocation toLorvitroLocation(com.amap.api.location.AMapLocation gdLocation){
        LorvitroGDLocation location = new LorvitroGDLocation();
        location.setAdCode(gdLocation.getAdCode());
        location.setAddress(gdLocation.getAddress());
        location.setCity(gdLocation.getCity());
        location.setCityCode(gdLocation.getCityCode());
        location.setProvince(gdLocation.getProvince());
        location.setDistrict(gdLocation.getDistrict());
        location.setLongitude(gdLocation.getLongitude());
        location.setLatitude(gdLocation.getLatitude());
        return location;
    }
}
