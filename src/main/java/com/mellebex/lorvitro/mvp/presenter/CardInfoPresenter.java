/*
 * Presenter for a transit-card screen: it passes server requests to the model and turns response
 * status codes into view callbacks, binds an OMA secure-element reader to read card data or start
 * card application, asks for phone-state and location permissions, and gets a one-shot AMap fix or
 * a cached location. Location results go out as EventBus events rather than through the view. The
 * bound reader is shared with other screens through LorvitroReaderCacheData. The isSimHe flag
 * stays 0 until getSeId's message has been handled, so getMyApplets reports 0 if called before
 * that.
 */
package com.mellebex.lorvitro.mvp.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.mvp.contract.CardInfoContract;
import com.mellebex.lorvitro.utils.AppUtils;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.trafficcardservice.card.TrafficCard;
import com.mellebex.trafficcardservice.card.TrafficCardFactory;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.trafficcardservice.enums.EnumCardAppStatus;
import com.mellebex.transmitapdubaseservice.oma.LorvitroOmaImpl;
import com.mellebex.tsmservice.entity.respond.aid.AidData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.TimeoutException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardInfoPresenter extends BasePresenter<CardInfoContract.View> implements CardInfoContract.Presenter {
    //手机和卡
    public static final int MOBILE_HE_CARD = 1;

    CardInfoContract.Model model;

    /**
     * Codes compared with the server's isAvailable field: 0 leads to the download check, 1 to the
     * city-not-activated path, 5 to the unsupported path; IS_DOWNLOAD (2) is compared with the
     * isDownLoad field instead.
     */
    private final int IS_ACTIVATE = 0;
    private final int NO_ACTIVATE = 1;
    private final int IS_DOWNLOAD = 2;
    private final int NO_DOWNLOAD = 1;
    private final int CARD_NONSUPPORT = 5;

    /**
     * Shared by getSeCardData and toMobileFunction; after a successful bind it is stored in
     * LorvitroReaderCacheData, so later calls to getSeCardData reuse it instead of binding again.
     */
    LorvitroReader moblieReader = null;

    /**
     * Fixed application identifier; both calls to the private getSeCardData pass this value to
     * TrafficCardFactory and selectCard.
     */
    final String aid = "A000000632010105";
    /**
     * Written from inside isOkCap's connect callback and also sent as the obj of its IS_HAVE_CAP
     * message.
     */
    boolean isok = false;
    /**
     * Replaced on every getMyApplets response and never null afterwards.
     */
    private List<DownLoadAppletData> downLoadAppletDataList;

    private final int IS_HAVE_CAP = 10;

    /**
     * Saved by getSeCardData and passed back in getSeCardSuccess, so the view can match the card
     * data to the row that asked for it.
     */
    private int position;

    private int isAvailable;

    private String seid;

    private final int READ_SEID = 12;
    private final int NO_READ_SEID = 13;
    /**
     * Starts at 0 and becomes 1 once the handler processes NO_READ_SEID; every getMyAppletsSuccess
     * call sends its current value.
     */
    private int isSimHe = 0;

    /**
     * A Handler built with no Looper uses the Looper of the thread that creates the presenter, so
     * handleMessage and its view calls run on that thread. Only NO_READ_SEID has a case here; any
     * other what value has no effect.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NO_READ_SEID:
                    isSimHe = 1;
                    // An installed package with this name sends the view on to
                    // readMobileNoCapCard; otherwise it gets notMobileAndPackage.
                    if (AppUtils.checkAppInstalled(getMvpView().getContext(), "com.cmcc.hebao")) {
                        getMvpView().readMobileNoCapCard();
                    } else {
                        getMvpView().notMobileAndPackage();
                    }
                    break;
            }
        }
    };


    public CardInfoPresenter(CardInfoContract.Model model) {
        this.model = model;
    }

    @Override
    public void appletInfo(String seid, String seModel, String adCode, String cityCode) {
        // Null data leads to getCardInfoFail. For status 0, isDownLoad equal to 2 gives
        // appletIsDownload and any other value gives appletNoDownload; status 1 gives
        // cityNoActivation and 5 gives cardNonsupport. Example: isAvailable 0 with isDownLoad 1
        // calls appletNoDownload. Any other status makes no view call.
        model.appletInfo(seid, seModel, adCode, cityCode, new MyDisposableObserver<BaseRespBean<AppletInfoData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AppletInfoData> appletInfoDataBaseRespBean) {
                super.onNext(appletInfoDataBaseRespBean);
                // The view may detach while the request is running, so callbacks are made only
                // when it is still attached.
                if (isViewAttached()) {
                    AppletInfoData appletInfoData = appletInfoDataBaseRespBean.getData();
                    if (appletInfoData == null) {
                        getMvpView().getCardInfoFail();
                    } else {
                        int isActivate = appletInfoData.getIsAvailable();
                        switch (isActivate) {
                            case IS_ACTIVATE:
                                if (IS_DOWNLOAD == appletInfoData.getIsDownLoad()) {
                                    getMvpView().appletIsDownload(appletInfoData);
                                } else {
                                    getMvpView().appletNoDownload();
                                }
                                break;
                            case NO_ACTIVATE:
                                getMvpView().cityNoActivation();
                                break;

                            case CARD_NONSUPPORT:
                                getMvpView().cardNonsupport();
                                break;

                            default:
                                break;

                        }
                    }

                }
            }
        });

    }

    @Override
    public void getMyApplets(String seid, String seModel) {
        model.getMyApplets(seid, seModel, new MyDisposableObserver<BaseRespBean<MyAppletsResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<MyAppletsResp> listBaseRespBean) {
                super.onNext(listBaseRespBean);
                if (isViewAttached()) {
                    MyAppletsResp myAppletsResp = listBaseRespBean.getData();
                    downLoadAppletDataList = myAppletsResp.getAppInfoList();
                    // A null list becomes an empty one so that the add and isEmpty calls below,
                    // and the view, always receive a list.
                    if (downLoadAppletDataList == null) {
                        downLoadAppletDataList = new ArrayList<>();
                    }

                    isAvailable = myAppletsResp.getIsAvailable();
                    // Any isInclude other than 0 shows the list as received. With 0, status 0 adds
                    // the model's add-card entry at the end. For example, two applets become
                    // three, with the add-card entry last.
                    if (myAppletsResp.getIsInclude() == 0) {
                        switch (isAvailable) {
                            case IS_ACTIVATE:
                                downLoadAppletDataList.add(model.getAddCardData());
                                getMvpView().getMyAppletsSuccess(downLoadAppletDataList, isSimHe);
                                break;
                            case NO_ACTIVATE:
                                // For status 1, an empty list shows cityNoActivation instead of an
                                // empty list.
                                if (downLoadAppletDataList != null && !downLoadAppletDataList.isEmpty()) {
                                    getMvpView().getMyAppletsSuccess(downLoadAppletDataList, isSimHe);
                                } else {
                                    getMvpView().cityNoActivation();
                                }
                                break;

                            case CARD_NONSUPPORT:
                                // This checks the raw response list, because the field above has
                                // already been replaced with an empty list. A status-5 response
                                // that does carry applets makes no view call.
                                if (listBaseRespBean.getData().getAppInfoList() == null) {
                                    getMvpView().cardNonsupport();
                                }
                                break;

                            default:
                                break;

                        }
                    } else {
                        getMvpView().getMyAppletsSuccess(downLoadAppletDataList, isSimHe);
                    }
                }
            }
        });
    }

    /**
     * 输入PamId
     *
     * @param pamid
     * @param seType
     * @param iin
     * @param cin
     */
    @Override
    public void checkPamid(String pamid, String seType, String iin, String cin) {
        // The loading state is shown before the request. Success only calls checkPamidSuccess.
        // onError is not overridden here.
        getMvpView().showErrViewLoad();
        model.checkPamid(pamid, seType, iin, cin, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                super.onNext(baseRespBean);
                if (isViewAttached()) {
                    getMvpView().checkPamidSuccess();

                }
            }
        });
    }


    @Override
    public void getSeId() {
        // Runtime permission checks apply only from API 23. On earlier versions the permission is
        // granted at install, so the code goes straight on.
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                // getIccid only posts NO_READ_SEID to the handler, so both permission paths end in
                // the handler's package check.
                getIccid();
            } else {
                applyReadPhoneStatusPermission();
            }
        } else {
            getIccid();
        }
    }


    @Override
    public void getSeCardData(int position, String aid) {
        LogUtils.d("=======getSecardData");
        this.position = position;
        // If a cached reader exists, it is used right away. Otherwise a new one is bound and card
        // reading continues in the connect callback.
        moblieReader = LorvitroReaderCacheData.getSwpMobileOmaReader();
        if (moblieReader != null) {
            getSeCardData(this.aid, moblieReader);
        } else {
            moblieReader = LorvitroOmaImpl.getInstance(getMvpView().getContext());
            // The callback is registered before bind so that the connect result is received. A
            // failed connection reports toApplyCardFail to the view.
            moblieReader.registerConnectCallback(new ConnectCallback() {
                @Override
                public void setConnectStatus(boolean b) {
                    LogUtils.d("=======oma初始化后:" + b);
                    if (b) {
                        LorvitroReaderCacheData.putSwpMobileOmaReader(moblieReader);
                        getSeCardData(CardInfoPresenter.this.aid, moblieReader);
                    } else {
                        getMvpView().toApplyCardFail("启动失败，OMA初始化失败");

                    }
                }
            });
            try {
                // ConnectException and TimeoutException are only printed, so in those cases the
                // view receives no callback.
                moblieReader.bind(null, null, null);
            } catch (ConnectException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }
        }
    }

    private void getSeCardData(String aid, LorvitroReader reader) {
        LogUtils.d("=======获取卡信息");
        // The factory picks a TrafficCard implementation for this aid and reader. selectCard tells
        // whether the application could be selected.
        TrafficCard trafficCard = TrafficCardFactory.getInstance(aid, reader);
        EnumCardAppStatus status = trafficCard.selectCard(aid);
        if (status.isOk()) {
            CardInfoGather cardInfoGather = trafficCard.getCardInfoGather();
            // The value 4 is the same source number toMobileFunction passes to toApplySeCard.
            cardInfoGather.setCardInFoFrom(4);
            if (isViewAttached()) {
                getMvpView().getSeCardSuccess(position, cardInfoGather);
            }
        }
        // Power-off runs whether or not selection succeeded. A failed select gives no view
        // callback, but the reader is still powered off.
        reader.powerOff();
    }

    /**
     * Binds a fresh reader and selects aId inside the connect callback. The outcome is posted as
     * an IS_HAVE_CAP message with the boolean in obj. The return value is whatever isok holds when
     * bind returns.
     */
    private boolean isOkCap(String aId) {
        final String aid = aId;
        final LorvitroReader swpMobileOmaReader = LorvitroOmaImpl.getInstance(getMvpView().getContext());
        swpMobileOmaReader.registerConnectCallback(new ConnectCallback() {
            @Override
            public void setConnectStatus(boolean b) {
                LogUtils.d("=======oma初始化后:" + b);
                if (b) {
                    LorvitroReaderCacheData.putSwpMobileOmaReader(swpMobileOmaReader);
                    TrafficCard trafficCard = TrafficCardFactory.getInstance(aid, swpMobileOmaReader);
                    EnumCardAppStatus status = trafficCard.selectCard(aid);
                    if (status.isOk()) {
                        swpMobileOmaReader.powerOff();
                        isok = true;
                        Message message = new Message();
                        message.obj = isok;
                        message.what = IS_HAVE_CAP;
                        handler.sendMessage(message);

                    } else {
                        swpMobileOmaReader.powerOff();
                        isok = false;
                        Message message = new Message();
                        message.what = IS_HAVE_CAP;
                        message.obj = isok;
                        handler.sendMessage(message);
                    }
                } else {
                    // When the connection fails, the reader is powered off and the view is told
                    // the card is unsupported.
                    swpMobileOmaReader.powerOff();
                    getMvpView().cardNonsupport();
                }
            }
        });
        try {
            swpMobileOmaReader.bind(null, null, null);
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return isok;
    }


    @Override
    public void toApplyCard() {
        toMobileFunction();
    }

    @Override
    public void toAndPackageCard() {

    }

    //进入手机卡界面
    private void toMobileFunction() {
        try {

            // The loading dialog stays up until the connect callback hides it, on success or
            // failure.
            getMvpView().showLoading("正在初始化..");
            moblieReader = LorvitroOmaImpl.getInstance(getMvpView().getContext());
            moblieReader.registerConnectCallback(new ConnectCallback() {
                @Override
                public void setConnectStatus(boolean b) {
                    getMvpView().hideLoading();
                    if (b) {
                        // After a successful bind, the reader is cached and the cached seid is
                        // handed to LorvitroAppSwithAppUtils.toApplySeCard with source 4 and type
                        // "03".
                        LorvitroReaderCacheData.putSwpMobileOmaReader(moblieReader);
                        String swpMobileSeid = LorvitroReaderCacheData.getSwpMobileSeid();
                        LogUtils.d("seid=====>>>" + swpMobileSeid);
                        LorvitroAppSwithAppUtils.toApplySeCard(swpMobileSeid, 4, "03");
                    } else {
                        getMvpView().toApplyCardFail("启动失败，OMA初始化失败");
                    }
                }
            });
            moblieReader.bind(null, null, null);
        } catch (Exception e) {
            getMvpView().toApplyCardFail("启动失败，初始化失败");
        }
    }

    /*
     * 获取seid
     * */
    @SuppressLint("MissingPermission")
    private void getIccid() {
        getCapSEID();

    }

    /*
     * 应用获取手机状态的权限
     * */
    private void applyReadPhoneStatusPermission() {
        PermissionUtils.permission(Manifest.permission.READ_PHONE_STATE).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                // again(false) drops the repeat request after a rationale, so the view gets
                // noGetSeidPermissions instead.
                shouldRequest.again(false);
                LogUtils.d("===设置拒绝权限后再次请求的回调接口：");
                getMvpView().noGetSeidPermissions();
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                LogUtils.d("===允许权限：" + permissionsGranted.toString());
                getIccid();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                LogUtils.d("===拒绝权限:" + permissionsDeniedForever, permissionsDenied);
                getMvpView().noGetSeidPermissions();
            }
        }).request();
    }

    private void getCapSEID() {
        // The check is posted as a message rather than run directly, so the view work happens on
        // the handler's thread after the current call returns.
        Message message = new Message();
        message.what = NO_READ_SEID;
        handler.sendMessage(message);

    }

    @Override
    public void startPosition() {
        LogUtils.d("========startPosition");
        // Only the coarse-location permission is checked before locating.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            startLocation();
        } else {
            applyLocationPermission();
        }
    }


    @Override
    public void getAid(String cityCode, String adCode, String longitude, String latitude, String cityName, String platform) {
        model.getAid(cityCode, adCode, longitude, latitude, cityName, platform, new MyDisposableObserver<BaseRespBean<AidData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AidData> aidDataBaseRespBean) {
                super.onNext(aidDataBaseRespBean);
                // Success needs both a success flag and a non-empty aid; an empty aid counts as a
                // failure.
                if (aidDataBaseRespBean.isSuccess()) {
                    String aid = aidDataBaseRespBean.getData().getAid();
                    if (!TextUtils.isEmpty(aid)) {
                        getMvpView().getAidSuccess(aid);
                    } else {
                        getMvpView().getAidFail();
                    }
                } else {
                    getMvpView().getAidFail();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void startLocation() {
        // Offline, the last fix stored by the location listener is used. With none stored, a
        // failure event is posted.
        if (!NetworkUtils.isConnected()) {
            LorvitroGDLocation aMapLocation = LocationCacheData.getLocation();
            if (aMapLocation == null) {
                sendLocationFail("定位失败，请查看网络设置");
            } else {
                sendLocationSuccess(aMapLocation);
            }
        } else {
            LogUtils.d("===开始定位");
            startGD();
        }

    }

    /*
     * 应用获取定位权限
     * */
    private void applyLocationPermission() {
        // Requests the whole location permission group. Granting it goes back through
        // startLocation, so the offline check still applies.
        PermissionUtils.permission("android.permission-group.LOCATION")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        LogUtils.d("===设置拒绝权限后再次请求的回调接口：");
                        sendNoPositionPermissions();
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        LogUtils.d("===允许权限：" + permissionsGranted.toString());
                        startLocation();

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        LogUtils.d("===拒绝权限:" + permissionsDeniedForever, permissionsDenied);
                        sendNoPositionPermissions();

                    }
                })
                .request();
    }

    /*
     *  无权限
     * */
    private void sendNoPositionPermissions() {
        // All location events use type 20. The second argument tells them apart: 1 for success
        // with data, 2 for failure, 3 for no permission.
        EventBus.getDefault().post(new EventMsg<>(20, 3, "没有授权"));
    }

    /*
     * 发送定位失败
     * */
    private void sendLocationFail(String msg) {
        EventBus.getDefault().post(new EventMsg<>(20, 2, msg));
    }

    /*
     * 发送定位成功
     * */
    private void sendLocationSuccess(LorvitroGDLocation aMapLocation) {
        EventMsg<LorvitroGDLocation> eventMsg = new EventMsg<>(20, 1, "定位成功");
        eventMsg.setData(aMapLocation);
        EventBus.getDefault().post(eventMsg);
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    private void startGD() {
        // A new client is built on each call, and it gets the application context rather than the
        // view's context.
        mLocationClient = new AMapLocationClient(getMvpView().getContext().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {

            if (amapLocation != null) {
                // Error code 0 means success. The converted fix is cached before being posted, so
                // a later offline startLocation can reuse it.
                if (amapLocation.getErrorCode() == 0) {
                    LorvitroGDLocation gdLocation = conversionLocation(amapLocation);
                    LocationCacheData.putLocation(gdLocation);
                    sendLocationSuccess(gdLocation);
                } else {
                    //定位失败时，ErrCode为错误码，errInfo为错误信息
                    LogUtils.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    sendLocationFail(amapLocation.getErrorInfo());
                }
            }
            // The client is destroyed after every callback, including a null location, which posts
            // no event. The next startGD creates a new client.
            mLocationClient.onDestroy();
        }
    };

    /*
     *  高德定位的实体转换
     * */
    private LorvitroGDLocation conversionLocation(AMapLocation aMapLocation) {
        // Only these eight fields are copied into the app's own location type, which is the type
        // both the cache and the events use.
        LorvitroGDLocation gdLocation = new LorvitroGDLocation();
        gdLocation.setAdCode(aMapLocation.getAdCode());
        gdLocation.setAddress(aMapLocation.getAddress());
        gdLocation.setCity(aMapLocation.getCity());
        gdLocation.setCityCode(aMapLocation.getCityCode());
        gdLocation.setProvince(aMapLocation.getProvince());
        gdLocation.setDistrict(aMapLocation.getDistrict());
        gdLocation.setLongitude(aMapLocation.getLongitude());
        gdLocation.setLatitude(aMapLocation.getLatitude());
        return gdLocation;
    }
}
