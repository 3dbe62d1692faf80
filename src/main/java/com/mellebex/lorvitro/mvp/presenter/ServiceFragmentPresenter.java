/*
 * Drives the service home screen. It loads home business data from the model and falls back to
 * cached data when offline or on error, then passes each section to the view. It takes a one-shot
 * location from the AMap client, or reuses the cached fix when offline, and reports the result
 * both to the view and as EventBus messages. It queries the CPLC through an IHwTransitOpenService
 * to learn the seid, keeps it in a field, and later reads it back in getSeId and toApplyCard, so a
 * successful queryCplc must come first for those to have a seid. Applet, AID, exception-order and
 * authorization requests go to the model, and their results are relayed to view callbacks.
 */
package com.mellebex.lorvitro.mvp.presenter;

import android.annotation.SuppressLint;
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
import com.mellebex.common.cache.SeidHwCacheData;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.common.eventbus.EventMsg;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.common.utils.HuaweiPayUtil;
import com.mellebex.commonui.app.BasePresenter;
import com.mellebex.lorvitro.cache.AppCacheData;
import com.mellebex.lorvitro.mvp.contract.ServiceFragmentContract;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;
import com.mellebex.lorvitro.utils.SimCardUtils;
import com.mellebex.tsmservice.entity.request.core.AgreementList;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.AnnouncementBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.BannerBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.HomeBusinessRespBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.ImportantBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.MessageInfoBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.NewsBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.TrafficBean;
import com.mellebex.tsmservice.entity.respond.aid.AidData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.mellebex.tsmservice.entity.respond.user.AuthorizeResp;
import com.lorvitro.cache.LorvitroReaderCacheData;
import com.lorvitro.se.LorvitroReader;
import com.google.gson.Gson;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务Presenter
 */
public class ServiceFragmentPresenter extends BasePresenter<ServiceFragmentContract.View> implements ServiceFragmentContract.Presenter {
    //应用状态
    private final int IS_ACTIVATE = 0;
    private final int NO_ACTIVATE = 1;
    //下载状态
    private final int IS_DOWNLOAD = 2;
    private final int NO_DOWNLOAD = 1;
    //卡信息不支持状态
    private final int CARD_NONSUPPORT = 5; //卡信息不支持
    LorvitroReader moblieReader = null;
    ServiceFragmentContract.Model model;
    /**
     * Set by getSeCardData(int, String) and read back when the asynchronous card answer arrives,
     * because the callback has no other link to the card slot that asked; a query started before
     * an earlier one answers overwrites the value for both.
     */
    private int position; //当前查询的卡片位置
    /**
     * Filled only by a queryCplc answer that parses; until then it is null, so getSeId reports
     * failure and toApplyCard passes null.
     */
    private String seid;

    public ServiceFragmentPresenter(ServiceFragmentContract.Model model) {
        this.model = model;
    }

    /**
     * 获取服务列表
     */
    @Override
    public void getServiceInfo(String longitude, String latitude) {
        // Offline, no request is sent; the empty message makes serviceDataLoadFail use its default
        // network text and show cached home data if any exists.
        if (!NetworkUtils.isConnected()) {
            serviceDataLoadFail("");  //获取失败获取缓存数据
        } else {
            // MyDisposableObserver is given the view, and each override calls super first so its
            // shared handling runs before this presenter's own.
            model.getServiceInfo(longitude, latitude, new MyDisposableObserver<BaseRespBean<HomeBusinessRespBean>>(getMvpView()) {
                @Override
                public void onNext(BaseRespBean<HomeBusinessRespBean> homeBusinessRespBeanBaseRespBean) {
                    super.onNext(homeBusinessRespBeanBaseRespBean);
                    // The response is cached before the attach check, so even if the view has
                    // gone, later offline loads and getLocalHomeInfo can still show this copy.
                    HomeBusinessRespBean homeBusinessRespBean = homeBusinessRespBeanBaseRespBean.getData();
                    //将数据存储到缓存中
                    AppCacheData.putHomeData(homeBusinessRespBean);
                    if (isViewAttached()) {
                        toView(homeBusinessRespBean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Transport and server errors take the same fallback as being offline, but
                    // carry the error's message; a null or empty message becomes the default text.
                    serviceDataLoadFail(e.getMessage());
                }
            });
        }
    }

    /**
     * 获取本地缓存信息
     */
    @Override
    public void getLocalHomeInfo() {
        // Reads only the cache; when nothing is cached the view gets no callback at all.
        HomeBusinessRespBean homeBusinessRespBean = AppCacheData.getHomeData();
        if (homeBusinessRespBean != null) {
            toView(homeBusinessRespBean);
        }
    }

    /**
     * Always reports loadFail; the refresh button is offered only when there is no cached copy,
     * otherwise the cached sections are rendered after the failure message.
     */
    private void serviceDataLoadFail(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "加载失败，请检查网络状态";
        }
        //获取缓存信息返回首页
        HomeBusinessRespBean homeBusinessRespBean = AppCacheData.getHomeData();
        //没有缓存信息
        if (homeBusinessRespBean == null) {
            //显示加载失败界面
            getMvpView().loadFail(msg);
            //显示刷新按钮
            getMvpView().showRefresh();
        } else {  //有缓存信息
            getMvpView().loadFail(msg);
            toView(homeBusinessRespBean);
        }
    }

    /**
     * Each home section is handled on its own: a null or empty section is skipped and the rest are
     * still sent, so one missing part does not block the others.
     */
    private void toView(HomeBusinessRespBean homeBusinessRespBean) {
        // A null response shows the error and then still calls loadSuccess; both calls happen only
        // while a view is attached.
        if (homeBusinessRespBean == null) {
            //回调界面，加载失败
            if (isViewAttached()) {
                getMvpView().showError(0, "数据加载失败，请检查网络设置");
                getMvpView().loadSuccess();
            }
        } else {  //把数据返回给view
            //数据返回，加载成功
            getMvpView().loadSuccess();
            //设置背景图
            String url = homeBusinessRespBean.getTopBackground();
            // In this branch only the background URL is guarded by isViewAttached; the other
            // sections call the view directly.
            if (!TextUtils.isEmpty(url) && isViewAttached()) {
                getMvpView().showTopBgd(url);
            }
            //轮播banner
            List<BannerBean> bannerBeans = homeBusinessRespBean.getBanner();
            if (bannerBeans != null && !bannerBeans.isEmpty()) {
                getMvpView().showBanner(bannerBeans);
            }
            //公告
            List<AnnouncementBean> announcementBeans = homeBusinessRespBean.getAnnouncement();
            if (announcementBeans != null && !announcementBeans.isEmpty()) {
                getMvpView().showAnnouncement(announcementBeans);
            }
            //重要业务
            List<ImportantBean> importantBeans = homeBusinessRespBean.getImportant();
            if (importantBeans != null && !importantBeans.isEmpty()) {
                for (ImportantBean bean : importantBeans) {
                    // Only the first important entry whose appId is "23" has its app URL stored as
                    // the home city-list value; the break ignores later matches, and the whole
                    // list is still shown.
                    if ("23".equals(bean.getAppId())) {
                        AppCacheData.putHomeDataCityList(bean.getAppUrl());
                        break;
                    }
                }
                getMvpView().showImportant(importantBeans);
            }
            //出行便捷
            List<TrafficBean> trafficBeans = homeBusinessRespBean.getTraffic();
            if (trafficBeans != null && !trafficBeans.isEmpty()) {
                getMvpView().showTraffic(trafficBeans);
            }
            //热点资讯，新闻
            NewsBean newsBeans = homeBusinessRespBean.getNews();
            if (newsBeans != null) {
                getMvpView().showNew(newsBeans);
            }
            //消息
            MessageInfoBean messageInfoBean = homeBusinessRespBean.getMessageInfo();
            if (messageInfoBean != null) {
                getMvpView().showMessageApp(messageInfoBean);
            }
        }
    }

    /**
     * 开始定位
     */
    @Override
    public void startPosition() {
        LogUtils.d("========startPosition");
        // Only the coarse location permission is checked; without it the view gets positionFail
        // with an empty message and no request is made here.
        if (PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION")) {
            startLocation();
        } else {
            getMvpView().positionFail(""); //没有定位权限
        }
    }

    private void startLocation() {
        // Offline, the last fix stored by saveLocation is reported as current; with no stored fix
        // the failure path sends the network message to the view and EventBus.
        if (!NetworkUtils.isConnected()) { //无网络情况，读取缓存定位
            LorvitroGDLocation aMapLocation = LocationCacheData.getLocation();
            if (aMapLocation == null) {
                sendLocationFail("定位失败，请查看网络设置");
            } else {
                sendLocationSuccess(aMapLocation);
            }
        } else { //有网络情况，实时定位
            LogUtils.d("===开始定位");
            startGD();
        }
    }

    /**
     * 高德定位
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Each callback ends by destroying the client, whether the fix succeeded, failed or arrived
     * null; a null location sends no view callback and no EventBus message.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // AMapLocation reports success with error code 0; any other code carries
                // errorInfo, which becomes the failure message.
                if (amapLocation.getErrorCode() == 0) {
                    // The fix is converted before caching, so the offline branch of startLocation
                    // reads back the same LorvitroGDLocation type.
                    LorvitroGDLocation lorvitroGDLocation = conversionLocation(amapLocation);
                    saveLocation(lorvitroGDLocation);
                    Log.e("定位成功：", lorvitroGDLocation.toString());
                    sendLocationSuccess(lorvitroGDLocation);
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    sendLocationFail(amapLocation.getErrorInfo());
                }
            }
            mLocationClient.onDestroy();
        }
    };

    //开始高德定位
    private void startGD() {
        //初始化client 传入的是context
        mLocationClient = new AMapLocationClient(getMvpView().getContext().getApplicationContext());
        // The client is built from the application context rather than the view's context, and the
        // listener must be attached before startLocation so the single result reaches
        // mLocationListener.
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // setOnceLocation(true) makes the client deliver one fix and stop, which matches the
        // onDestroy call at the end of the listener.
        mLocationClient.startLocation();
    }

    /**
     * Notifies the view and posts EventMsg(9, 1) carrying the fix; failures post (9, 2) with the
     * error text and missing permission posts (9, 3), so subscribers tell outcomes apart by the
     * second argument under the shared first value 9.
     */
    private void sendLocationSuccess(LorvitroGDLocation amapLocation) {
        getMvpView().positionSuccess(amapLocation);
        //使用eventBus将定位信息传回去
        EventMsg<LorvitroGDLocation> eventMsg = new EventMsg<LorvitroGDLocation>(9, 1, "定位成功");
        eventMsg.setData(amapLocation); //得到定位信息
        EventBus.getDefault().post(eventMsg);
    }

    /**
     * Copies only eight values: region codes, address, city, province, district and the two
     * coordinates; other AMapLocation fields are not carried into the cached fix.
     */
    private LorvitroGDLocation conversionLocation(AMapLocation aMapLocation) {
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

    /**
     * 保存定位结果
     */
    private void saveLocation(LorvitroGDLocation gdLocation) {
        // Replaces the single cached fix that startLocation reads when offline.
        LocationCacheData.putLocation(gdLocation);
    }

    /**
     * 定位没有权限
     */
    private void sendNoPositionPermissions() {
        getMvpView().noPositionPermissions();
        //使用eventBus将定位信息传回去
        EventBus.getDefault().post(new EventMsg<>(9, 3, "没有授权"));
    }

    /**
     * 定位失败
     */
    private void sendLocationFail(String errMsg) {
        // The view is notified before the EventBus post, with the same message for both; it may be
        // empty, as when startPosition lacks permission.
        getMvpView().positionFail(errMsg);
        //使用eventBus将定位信息传回去
        EventBus.getDefault().post(new EventMsg<>(9, 2, errMsg));
    }

    /**
     * 申请定位权限
     */
    private void applyLocationPermission() {
        // Requests the whole location group; on grant it calls startLocation directly, so the
        // coarse-permission check in startPosition is not repeated. On rationale the view is told
        // there is no permission, and shouldRequest is not answered here.
        PermissionUtils.permission("android.permission-group.LOCATION")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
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
                        sendNoPositionPermissions();  //拒绝权限
                    }
                }).request();
    }

    /**
     * 查询应用信息
     * 是否激活
     * 是否已下载
     */
    @Override
    public void appletInfo(String seid, String seModel, String adCode, String cityCode) {
        // isAvailable picks the branch: IS_ACTIVATE (0) then splits on isDownLoad, where only
        // IS_DOWNLOAD (2) counts as downloaded; CARD_NONSUPPORT (5) reports an unsupported card;
        // any other value, NO_ACTIVATE (1) included, gives no view callback. For example,
        // isAvailable 0 with isDownLoad 1 ends in appletNoDownload.
        model.appletInfo(seid, seModel, adCode, cityCode, new MyDisposableObserver<BaseRespBean<AppletInfoData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AppletInfoData> appletInfoDataBaseRespBean) {
                super.onNext(appletInfoDataBaseRespBean);
                if (isViewAttached()) {
                    AppletInfoData appletInfoData = appletInfoDataBaseRespBean.getData();
                    if (appletInfoData == null) {
                        getMvpView().getCardInfoFail();
                    } else {
                        int isActivate = appletInfoData.getIsAvailable();
                        switch (isActivate) {
                            case IS_ACTIVATE: //已激活
                                if (IS_DOWNLOAD == appletInfoData.getIsDownLoad()) { //已下载
                                    getMvpView().appletIsDownload(appletInfoData);
                                } else {
                                    //没下载
                                    getMvpView().appletNoDownload();
                                }
                                break;
                            case CARD_NONSUPPORT:
                                getMvpView().cardNonsupport();
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取已下载的应用数据
     */
    @Override
    public void getMyApplets(String seid, String seModel) {
        model.getMyApplets(seid, seModel, new MyDisposableObserver<BaseRespBean<MyAppletsResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<MyAppletsResp> listBaseRespBean) {
                super.onNext(listBaseRespBean);
                if (isViewAttached()) {
                    MyAppletsResp myAppletsResp = listBaseRespBean.getData();
                    // A null app list becomes an empty one, so getMyAppletsSuccess always receives
                    // a list.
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
    public void checkPamid(String pamid, String seType, String iin, String cin) {
        model.checkPamid(pamid, seType, iin, cin, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean baseRespBean) {
                super.onNext(baseRespBean);
                if (isViewAttached()) {
                    getMvpView().checkPamidSuccess();
                }
            }

            // Adds nothing beyond the super call, so errors get only MyDisposableObserver's shared
            // handling and the view hears of success alone.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void getSeId() {
        // Queries no hardware: it reports the seid already stored by queryCplc, or failure if none
        // is stored yet.
        getIccid();
    }

    /**
     * 华为 查询交通卡数据
     */
    @Override
    public void getSeCardData(int position, String cplc) {
        LogUtils.d("=======getSecardData");
        this.position = position;
        // Matches queryTrafficCardInfo except for the last argument, 11 here and 8 there, and for
        // the listener; only CardStatus results reach the view from this query.
        HuaweiPayUtil.getInstance(new HuaweiPayUtil.CardStateLister() {
                    @Override
                    public void CardStatus(HuaweiPayBean huaweiPayBean) {
                        getSeCardData(huaweiPayBean);
                    }

                    @Override
                    public void CardStatusFail() {

                    }
                })
                .queryTrafficCardInfo(LorvitroReaderCacheData.getIHwTransitOpenService(),
                        AidHwCacheData.getHWAidData(), 11);
    }

    /**
     * The payload's toString() is parsed with Gson, so it must be JSON text for
     * HuaweiTrafficCardInfo; a success with null data or an unparsable payload gives no callback,
     * any unsuccessful result gives getSeCardFail, and a null bean is ignored.
     */
    private void getSeCardData(HuaweiPayBean bean) {
        if (bean != null) {
            if (bean.isSuccess()) {
                Gson gson = new Gson();
                if (bean.getData() != null) {
                    HuaweiTrafficCardInfo info = gson.fromJson(bean.getData().toString(), HuaweiTrafficCardInfo.class);
                    if (info != null) {
                        getMvpView().getSeCardSuccess(position, info);
                    }
                }
            } else {
                getMvpView().getSeCardFail();
            }
        }
    }

    /**
     * 申请卡
     */
    @Override
    public void toApplyCard(String cityCode, String adCode, String cityName) {
        // Passes through to the card list, which takes its seid from the field set by queryCplc
        // rather than from any argument.
        toMobileFunction(cityCode, adCode, cityName);
    }

    /**
     * 跳转卡信息页面
     */
    @Override
    public void toCardInfo(HuaweiTrafficCardInfo info) {
        toMobileCardInfo(info);
    }

    private void toMobileCardInfo(HuaweiTrafficCardInfo info) {
        LorvitroAppSwithAppUtils.toHuaWieCardInfoApp(info, 5);
    }

    private void toMobileFunction(String cityCode, String adCode, String cityName) {
                // Sends the stored seid along with the city values; before a successful queryCplc
                // the seid passed is null.
                LorvitroAppSwithAppUtils.toHuaWeiCardList(seid, 5, "10",
                        cityCode, adCode, cityName);
    }

    /**
     * Reads no device state: it reports the stored seid and, when it is non-empty, also stores it
     * in LorvitroReaderCacheData.
     */
    @SuppressLint("MissingPermission")
    private void getIccid() {
        if (TextUtils.isEmpty(seid)) {
            getMvpView().getSeidFail();
        } else {
            getMvpView().getSeidSueecss(seid);
            LorvitroReaderCacheData.putSwpMobileSeid(seid);
        }
    }

    /**
     * 申请读取手机状态权限
     */
    private void applyReadPhoneStatusPermission() {
        // On grant this calls getIccid, which only reports the stored seid; the rationale answers
        // again(false), so no second request is made, and missing permission is reported.
        PermissionUtils.permission("android.permission.READ_PHONE_STATE")
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        shouldRequest.again(false);
                        LogUtils.d("===设置拒绝权限后再次请求的回调接口：");
                        getMvpView().noGetSeidPermissions();
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        LogUtils.d("===允许权限：" + permissionsGranted.toString());
                        getIccid();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        LogUtils.d("===拒绝权限:" + permissionsDeniedForever, permissionsDenied);
                        getMvpView().noGetSeidPermissions();  //拒绝权限
                    }
                }).request();
    }

    @Override
    public void queryTrafficCardInfo(IHwTransitOpenService mService) {
        // A null service is ignored without any view callback; results go to huwWeilister.
        if (mService != null) {
            HuaweiPayUtil.getInstance(huwWeilister).queryTrafficCardInfo(mService, AidHwCacheData.getHWAidData(), 8);
        }
    }

    HuaweiPayUtil.CardStateLister huwWeilister = new HuaweiPayUtil.CardStateLister() {
        @Override
        public void CardStatusFail() {
            getMvpView().queryCplcFail();
        }

        @Override
        public void CardStatus(HuaweiPayBean bean) {
            // Only result code "10201" is acted on: the view gets a one-item list holding the
            // model's add-card entry, and every other code produces no callback.
            switch (bean.getResultCode()) {
                case "10201":
                    List<DownLoadAppletData> downLoadAppletDataList = new ArrayList<>();
                    downLoadAppletDataList.add(model.getAddCardData());
                    getMvpView().getMyAppletsSuccess(downLoadAppletDataList);
                    break;
            }
        }
    };

    /**
     * Holds the last parsed CPLC answer, overwritten each time a successful result parses.
     */
    private HuaweiPayQueryCplcInfo info;

    @Override
    public void queryCplc(IHwTransitOpenService mService) {
        if (mService != null) {
            // NFC being off is detected locally before any service call and gives queryNonNFC, the
            // same callback that result code "10003" reaches below.
            if (!SimCardUtils.isNFCOpen(getMvpView().getContext())) {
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
                                // The data's toString() must be JSON for HuaweiPayQueryCplcInfo;
                                // the parsed seid replaces the field even when empty, only a
                                // non-empty one is written to SeidHwCacheData, and the view
                                // receives whatever was parsed, empty included.
                                info = gson.fromJson(bean.getData().toString(), HuaweiPayQueryCplcInfo.class);
                                if (info != null) {
                                    seid = info.getSeid();
                                    if (!TextUtils.isEmpty(seid)) {
                                        SeidHwCacheData.putHWSeidData(seid);
                                    }
                                    getMvpView().getSeidSueecss(seid);
                                }
                            } else {
                                // Listed codes map to their own view callbacks; any other
                                // non-empty code is shown with a prefix, so a code "99" reaches
                                // the view as 华为钱包：99, while a null or empty code falls to
                                // queryCplcFail.
                                String resultCode = bean.getResultCode();
                                if (!TextUtils.isEmpty(resultCode)) {
                                    if (bean.getResultCode().equals("10010")) {
                                        getMvpView().queryNonDefaultPayment();
                                    } else if (bean.getResultCode().equals("10003")) {
                                        getMvpView().queryNonNFC();
                                    } else if (bean.getResultCode().equals("10204")) { //账号不一致
                                        getMvpView().queryAccountInconsistent();
                                    } else if (bean.getResultCode().equals("10006")) {
                                        getMvpView().queryHuaWeiNoLogin();
                                    } else {
                                        getMvpView().queryHuaWeiFail("华为钱包：" + bean.getResultCode());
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
     * 检查异常订单
     */
    @Override
    public void checkExceptionOrder(String cardNum, String seid, int payType) {
        // Passes the response data straight to the view without a null check on it; errors get
        // only MyDisposableObserver's shared handling.
        model.checkExceptionOrder(cardNum, seid, payType, new MyDisposableObserver<BaseRespBean<ExcepOrderRespond>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<ExcepOrderRespond> excepOrderRespondBaseRespBean) {
                super.onNext(excepOrderRespondBaseRespBean);
                if (isViewAttached()) {
                    getMvpView().checkExceptionOrderSuccess(excepOrderRespondBaseRespBean.getData());
                }
            }
        });
    }

    /**
     * 获取城市对应的Aid
     */
    @Override
    public void getAid(String longitude, String latitude, String cityName, String platform, String cityCode, String adCode) {
        // The loading view is shown before the request; each answer ends in exactly one of
        // getAidSuccess, cityNoActivation or getAidFail.
        getMvpView().showErrViewLoad();
        model.getAid(longitude, latitude, cityName, platform, cityCode, adCode, new MyDisposableObserver<BaseRespBean<AidData>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AidData> aidDataBaseRespBean) {
                super.onNext(aidDataBaseRespBean);
                //判断是否成功
                if (aidDataBaseRespBean.isSuccess()) {
                    // A successful response with an empty aid counts as the city not being
                    // activated rather than as a failure; a response that is not successful, or a
                    // transport error, gives getAidFail.
                    String aid = aidDataBaseRespBean.getData().getAid();
                    if (!TextUtils.isEmpty(aid)) {
                        getMvpView().getAidSuccess(aid);
                    } else {
                        getMvpView().cityNoActivation();
                    }

                } else {
                    getMvpView().getAidFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().getAidFail();
            }
        });
    }

    /**
     * 检查授权信息
     */
    @Override
    public void checkAuthorize(String authorizeBizType) {
        model.checkAuthorize(authorizeBizType, new MyDisposableObserver<BaseRespBean<AuthorizeResp>>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean<AuthorizeResp> aidDataBaseRespBean) {
                super.onNext(aidDataBaseRespBean);
                //判断是否成功  01 表示已授权
                if (aidDataBaseRespBean.isSuccess()) {
                    String status = aidDataBaseRespBean.getData().getAuthorizeStatus();
                    String services = aidDataBaseRespBean.getData().getLicensingServices();
                    ArrayList<AgreementList> lists = aidDataBaseRespBean.getData().getAgreement(); //协议列表
                    // Any status other than "01" sends the licensing services text and the
                    // agreement list to checkAuthorizeNoHave.
                    if (status.equals("01")) {
                        getMvpView().checkAuthorizeHave();
                    } else {
                        getMvpView().checkAuthorizeNoHave(services, lists);
                    }

                } else {
                    // A server-side failure passes the response message and a transport error
                    // passes the exception message, both to checkAuthorizeFail.
                    getMvpView().checkAuthorizeFail(aidDataBaseRespBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().checkAuthorizeFail(e.getMessage());
            }
        });
    }

    /**
     * 授权
     */
    @Override
    public void confirmAuthorize(String authorizeBizType) {
        // Same success and failure split as checkAuthorize, but no data is read from the response;
        // failures pass the response or exception message to confirmAuthorizeFail.
        model.confirmAuthorize(authorizeBizType, new MyDisposableObserver<BaseRespBean>(getMvpView()) {
            @Override
            public void onNext(BaseRespBean aidDataBaseRespBean) {
                super.onNext(aidDataBaseRespBean);
                //判断是否成功
                if (aidDataBaseRespBean.isSuccess()) {
                    getMvpView().confirmAuthorizeSuccess();

                } else {
                    getMvpView().confirmAuthorizeFail(aidDataBaseRespBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getMvpView().confirmAuthorizeFail(e.getMessage());
            }
        });
    }
}
