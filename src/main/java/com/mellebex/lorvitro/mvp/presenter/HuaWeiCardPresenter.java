/*
 * Drives a transit-card screen for devices using the Huawei wallet service. It finds the user's
 * location, reads the secure element's CPLC to get a SEID, reads traffic card details, and asks
 * the backend about a pamid and the installed applets. Location starts in startPosition, which
 * needs coarse-location permission, and then goes through startLocation. Offline, startLocation
 * uses the cached location. Online, it runs a single AMap fix whose listener caches and reports
 * the result. queryCplc checks NFC first, then runs a HuaweiPayUtil query whose callback parses
 * the JSON payload into the info and seid fields. Every outcome reaches the view through
 * callbacks.
 */
package com.mellebex.lorvitro.mvp.presenter;

import android.Manifest;
import android.text.TextUtils;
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
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.utils.HuaweiPayUtil;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.HuaWeiCardContract;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.SimCardUtils;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.google.gson.Gson;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

import java.util.ArrayList;
import java.util.List;

public class HuaWeiCardPresenter extends BasePresenter<HuaWeiCardContract.View> implements HuaWeiCardContract.Presenter {


    HuaWeiCardContract.Model model;

    public HuaWeiCardPresenter(HuaWeiCardContract.Model model) {
        this.model = model;
    }


    @Override
    public void startPosition() {
        LogUtils.d("========startPosition");
        // Without coarse-location permission no fix is attempted, and positionFail gets an empty
        // message.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startLocation();
        } else {
            getMvpView().positionFail("");
        }
    }

    @Override
    public void appletInfo(String seid, String seModel, String adCode, String cityCode) {

    }

    @Override
    public void checkPamid(String pamid, String seType, String iin, String cin) {
        // Any response reaching onNext counts as a pass; the body is not inspected.
        model.checkPamid(pamid, seType, iin, cin, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                super.onNext(baseRespBean);
                if (isViewAttached()) {
                    getMvpView().checkPamidSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the shared observer's default error handling runs, so the view gets no
                // check-specific callback.
                super.onError(e);
            }
        });

    }

    @Override
    public void getSeId() {

    }

    /**
     * SEID from the last successful queryCplc parse; stays null until then.
     */
    private String seid;

    @Override
    public void getSeCardData(String aid) {
        // Reads the card through HuaweiPayUtil using the cached transit service and cached AID;
        // the result returns on this listener, not as a return value.
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {
            @Override
            public void CardStatus(HuaweiPayBean bean) {
                // Hands the bean to the private overload, which parses it.
                getSeCardData(bean);
            }

            @Override
            public void CardStatusFail() {

            }
        }).queryTrafficCardInfo(LorvitroReaderCacheData.getIHwTransitOpenService(), AidHwCacheData.getHWAidData(), 11);
    }

    private void getSeCardData(HuaweiPayBean bean) {
        // Only a successful bean carrying data is parsed; a failed or null bean produces no view
        // callback.
        if (bean != null && bean.isSuccess()) {
            Gson gson = new Gson();
            if (bean.getData() != null) {
                // The payload's toString() is re-parsed by Gson, so that string has to be JSON
                // matching HuaweiTrafficCardInfo.
                HuaweiTrafficCardInfo data = gson.fromJson(bean.getData().toString(), HuaweiTrafficCardInfo.class);
                if (data != null) {
                    getMvpView().getSeCardSuccess(data);
                }
            }
        }
    }

    @Override
    public void toApplyCard(String cityCode, String adCode, String cityName) {
    }

    @Override
    public void toCardInfo(HuaweiTrafficCardInfo info) {
        // Passes the card info and the fixed argument straight to the app-switch utility.
        LorvitroAppSwithAppUtils.toHuaWieCardInfoApp(info, 5);
    }

    @Override
    public void getMyApplets(String seid, String seModel) {
        model.getMyApplets(seid, seModel, new MyDisposableObserver<BaseRespBean<MyAppletsResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<MyAppletsResp> listBaseRespBean) {
                super.onNext(listBaseRespBean);
                if (isViewAttached()) {
                    MyAppletsResp myAppletsResp = listBaseRespBean.getData();

                    // A null list is replaced by an empty one, so the view always receives a list.
                    List<DownLoadAppletData> downLoadAppletDataList = myAppletsResp.getAppInfoList();
                    if (downLoadAppletDataList == null) {
                        downLoadAppletDataList = new ArrayList<>();
                    }
                    getMvpView().getMyAppletsSuccess(downLoadAppletDataList);
                }
            }
        });
    }

    @Override
    public void queryTrafficCardInfo(IHwTransitOpenService mService) {
    }

    @Override
    public void queryCplc(IHwTransitOpenService mService) {
        // A null service does nothing and makes no view callback.
        if (mService != null) {
            //判断当前设备NFC是否开启
            boolean isNFCOpen = SimCardUtils.isNFCOpen(getMvpView().getContext());
            // NFC off is reported through queryNonNFC, the same callback used for result code
            // 10003 below.
            if (!isNFCOpen) {
                getMvpView().queryNonNFC();
            } else {
                HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {
                    @Override
                    public void CardStatusFail() {
                        getMvpView().queryCplcFail();
                    }

                    @Override
                    public void CardStatus(HuaweiPayBean bean) {
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                Gson gson = new Gson();
                                // The parsed result is kept in info and its SEID in seid, so both
                                // outlive this callback.
                                info = gson.fromJson(bean.getData().toString(), HuaweiPayQueryCplcInfo.class);
                                if (info != null) {
                                    seid = info.getSeid();
                                    if (getMvpView() != null) {
                                        getMvpView().getSeidSueecss(seid);
                                    }
                                }


                            } else {
                                String resultCode = bean.getResultCode();
                                if (!TextUtils.isEmpty(resultCode)) {
                                    // Each listed code maps to its own view callback; for example,
                                    // "10204" calls queryAccountInconsistent. A non-empty code not
                                    // listed gets no callback, while an empty code reports
                                    // queryCplcFail.
                                    if (bean.getResultCode().equals("10010")) {
                                        getMvpView().queryNonDefaultPayment();
                                    } else if (bean.getResultCode().equals("10003")) {
                                        getMvpView().queryNonNFC();
                                    } else if (bean.getResultCode().equals("10204")) {
                                        getMvpView().queryAccountInconsistent();
                                    }
                                } else {
                                    getMvpView().queryCplcFail();
                                }
                            }
                        }

                    }
                }).queryCplc(mService);
            }


        }
    }


    /**
     * Last CPLC result parsed in queryCplc; assigned on every successful bean.
     */
    private HuaweiPayQueryCplcInfo info;


    //高德地图定位
    public AMapLocationClient mLocationClient = null;
    /**
     * startGD creates a new client and option on each call; the listener destroys the client after
     * its single fix.
     */
    public AMapLocationClientOption mLocationOption = null;


    private void startLocation() {
        // Offline, no fix is requested: the location cached by an earlier success is reported, or
        // a failure message if nothing is cached.
        boolean isConnected = NetworkUtils.isConnected();
        if (!isConnected) {
            LorvitroGDLocation aMapLocation = LocationCacheData.getLocation();
            if (aMapLocation == null) {
                getMvpView().positionFail("定位失败，请查看网络设置");
            } else {
                getMvpView().positionSuccess(aMapLocation);
            }
        } else {
            LogUtils.d("===开始定位");
            startGD();
        }
    }


    /**
     * 高德地图获取定位信息
     */
    private void startGD() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getMvpView().getContext().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    //定位监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null location skips both view callbacks, but the client below is still destroyed.
            if (null != aMapLocation) {
                // An error code of 0 means the fix succeeded; any other code goes to the failure
                // branch.
                if (aMapLocation.getErrorCode() == 0) {  //可在其中解析amapLocation获取相应内容。
                    LorvitroGDLocation newAMapLocation = conversionLocation(aMapLocation);
                    // Caching before reporting lets a later offline startLocation reuse this fix.
                    LocationCacheData.putLocation(newAMapLocation);
                    Log.e("定位成功：", newAMapLocation.toString());
                    getMvpView().positionSuccess(newAMapLocation);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // The error code and info only go to the log; the view gets an empty message.
                    getMvpView().positionFail("");

                }
            }
            // Runs on every callback, including a null location, because the option requests one
            // fix only; the next startPosition builds a fresh client.
            mLocationClient.onDestroy();
        }
    };

    /**
     * 将高德地图定位转换为自定义的Bean
     *
     * @param aMapLocation
     */
    private LorvitroGDLocation conversionLocation(AMapLocation aMapLocation) {
        // Copies only the address parts and coordinates; other AMapLocation fields are dropped.
        LorvitroGDLocation lorvitroGDLocation = new LorvitroGDLocation();
        lorvitroGDLocation.setAdCode(aMapLocation.getAdCode());
        lorvitroGDLocation.setAddress(aMapLocation.getAddress());
        lorvitroGDLocation.setCity(aMapLocation.getCity());
        lorvitroGDLocation.setCityCode(aMapLocation.getCityCode());
        lorvitroGDLocation.setProvince(aMapLocation.getProvince());
        lorvitroGDLocation.setDistrict(aMapLocation.getDistrict());
        lorvitroGDLocation.setLongitude(aMapLocation.getLongitude());
        lorvitroGDLocation.setLatitude(aMapLocation.getLatitude());
        return lorvitroGDLocation;
    }


}
