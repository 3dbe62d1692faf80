/*
 * Model layer for the service screen: each network method fills a request object from its
 * arguments, creates the matching API through the RetrofitServiceManager singleton, and subscribes
 * the caller's observer. The request runs on the RxJava io scheduler and results arrive on the
 * Android main thread. The class keeps no state between calls; getMyApplets is the only method
 * that also reads the cached location. getAddCardData builds its result locally without a request,
 * and the private builders return fixed in-memory lists.
 */
package com.mellebex.lorvitro.mvp.model;

import com.mellebex.common.cache.LocationCacheData;
import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.network.RetrofitServiceManager;
import com.mellebex.lorvitro.mvp.contract.ServiceFragmentContract;
import com.mellebex.tsmservice.api.AdditionalBusinessServiceApi;
import com.mellebex.tsmservice.api.AidService;
import com.mellebex.tsmservice.api.PayServiceApi;
import com.mellebex.tsmservice.api.SeManageServiceApi;
import com.mellebex.tsmservice.api.UserServiceApi;
import com.mellebex.tsmservice.entity.request.additionalBusiness.HomeBusinessBean;
import com.mellebex.tsmservice.entity.request.aid.AidReq;
import com.mellebex.tsmservice.entity.request.core.AppletInfo;
import com.mellebex.tsmservice.entity.request.core.MyAppletsReq;
import com.mellebex.tsmservice.entity.request.pay.ExcepOrderReq;
import com.mellebex.tsmservice.entity.request.user.AuthorizeReq;
import com.mellebex.tsmservice.entity.request.user.CheckPamidReq;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.AnnouncementBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.BannerBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.HomeBusinessRespBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.ImportantBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.NewsBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.NewsContentBean;
import com.mellebex.tsmservice.entity.respond.additionalbusiness.TrafficBean;
import com.mellebex.tsmservice.entity.respond.aid.AidData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.mellebex.tsmservice.entity.respond.user.AuthorizeResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so each call is independent and a fresh API proxy is created for every request.
 * The model keeps no handle to any subscription, so the caller holds the observer and must dispose
 * it to stop delivery.
 */
public class ServiceFragmentModel implements ServiceFragmentContract.Model {

    /**
     * Sends the longitude and latitude strings unchanged. Unlike the other requests here, the
     * payload is wrapped in a generic BaseReqBean envelope rather than sent as a bare request
     * object.
     */
    @Override
    public void getServiceInfo(String longitude, String latitude, DisposableObserver<BaseRespBean<HomeBusinessRespBean>> callback) {
        AdditionalBusinessServiceApi additionalBusinessServiceApi = RetrofitServiceManager.getInstance().create(AdditionalBusinessServiceApi.class);
        BaseReqBean<HomeBusinessBean> baseRespBean = new BaseReqBean<>();
        HomeBusinessBean data = new HomeBusinessBean();
        data.setLongitude(longitude);
        data.setLatitude(latitude);
        baseRespBean.setData(data);
        // subscribeOn runs the request on the io scheduler and observeOn delivers onNext, onError
        // and onComplete on the main thread. The same pair ends every network method in these
        // models.
        additionalBusinessServiceApi.serviceBusiness(baseRespBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Returns three TrafficBean entries whose app names share one fixed label with suffix 0, 1 and
     * 2; only the app name is set.
     */
    private List<TrafficBean> getTrafficTestData(){
        List<TrafficBean> trafficBeanList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TrafficBean trafficBean = new TrafficBean();
            trafficBean.setAppName("公交服务" + i);
            trafficBeanList.add(trafficBean);
        }
        return trafficBeanList;
    }

    /**
     * Same pattern with eight ImportantBean entries, suffixes 0 through 7, again setting only the
     * app name.
     */
    private List<ImportantBean> getImportantTestData(){
        List<ImportantBean> trafficBeanList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            ImportantBean importantBean = new ImportantBean();
            importantBean.setAppName("便民服务" + i);
            trafficBeanList.add(importantBean);
        }
        return trafficBeanList;
    }

    /**
     * The loop runs once, so the list holds exactly one AnnouncementBean with a fixed
     * introduction, publish time and icon path.
     */
    private List<AnnouncementBean> getAnnouncementTestData(){
        List<AnnouncementBean> announcementBeans = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            AnnouncementBean announcementBean = new AnnouncementBean();
            announcementBean.setIntroduction("重要通知，重要通知，重要通知。交通联合客户端全新版本上线了，首次开卡免费。");
            announcementBean.setPublishTime("2018-09-07");
            announcementBean.setIconPath("http://203.0.113.10:16009/apkp/images/round_B.png");
            announcementBeans.add(announcementBean);
        }
        return announcementBeans;
    }

    /**
     * Four distinct BannerBean objects with identical content, each given the same icon path.
     */
    private List<BannerBean> getBannerTestData(){
        List<BannerBean> bannerBeans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            BannerBean bannerBean = new BannerBean();
            bannerBean.setIconPath("http://203.0.113.10:16009/apkp/image/appCardioccardicon20170904020356.png");
            bannerBeans.add(bannerBean);
        }
        return bannerBeans;
    }

    /**
     * Like the banner builder but returns the image address strings directly: four identical
     * entries.
     */
    private List<String> getBannerTest(){
        List<String> bannerBeans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            bannerBeans.add("http://203.0.113.10:16009/smp/image/homeBussniess/android/banner/banner.png");
        }
        return bannerBeans;
    }

    /**
     * Builds one NewsBean with a fixed title and a whether-click flag of "1". It holds two
     * NewsContentBean items that are separate objects but carry identical title, introduction and
     * publish time.
     */
    private NewsBean getNewsTestData(){
        NewsBean newsBean = new NewsBean();
        newsBean.setTitle("新闻资讯");
        newsBean.setWhetherClick("1");
        newsBean.setIconPath("");
        List<NewsContentBean> newsContentBeans = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            NewsContentBean newsContentBean = new NewsContentBean();
            newsContentBean.setTitle("新闻标题,最多显示一行，超出两行将是省略号显示哦");
            newsContentBean.setIconPath("");
            newsContentBean.setIntroduction("这里是新闻简介内容，最多显示两行，超出两行将是省略号显示哦。");
            newsContentBean.setPublishTime("2018-09-07");
            newsContentBeans.add(newsContentBean);
        }
        newsBean.setContent(newsContentBeans);
        return newsBean;
    }

    /**
     * Fills a MyAppletsReq from the seid and SE model arguments. City data is read from
     * LocationCacheData at call time, not passed in.
     */
    @Override
    public void getMyApplets(String seid, String model, DisposableObserver<BaseRespBean<MyAppletsResp>> callback) {
        SeManageServiceApi seManageServiceApi = RetrofitServiceManager.getInstance().create(SeManageServiceApi.class);
        MyAppletsReq myAppletsReq = new MyAppletsReq();
        LorvitroGDLocation lorvitroGDLocation = LocationCacheData.getLocation();
        // With no cached location, both city code and ad code stay unset and the request is still
        // sent. The ad code is a fixed literal, not taken from the location, and is set only on
        // this branch.
        if (lorvitroGDLocation != null) {
            myAppletsReq.setCityCode(lorvitroGDLocation.getCityCode());
            myAppletsReq.setAdCode("130427");
        }
        myAppletsReq.setSeid(seid);
        myAppletsReq.setSeModel(model);
        seManageServiceApi.myApplets(myAppletsReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Unlike getMyApplets, takes the city code and ad code from the caller instead of the location
     * cache, and passes all four values through unchanged.
     */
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

    /**
     * Copies the four identifiers into a CheckPamidReq unchanged. The observer uses a raw
     * BaseRespBean, so no typed payload is read from the reply.
     */
    @Override
    public void checkPamid(String pamid, String seType, String iin, String cin, DisposableObserver<BaseRespBean> callback) {
        UserServiceApi serviceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        CheckPamidReq checkPamidReq = new CheckPamidReq();
        checkPamidReq.setCin(cin);
        checkPamidReq.setIin(iin);
        checkPamidReq.setPamid(pamid);
        checkPamidReq.setSeType(seType);
        serviceApi.checkPamid(checkPamidReq).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Queries the pay service with card number, seid and the int payType as given; the result
     * comes back as BaseRespBean<ExcepOrderRespond>.
     */
    @Override
    public void checkExceptionOrder(String cardNum, String seid, int payType, DisposableObserver<BaseRespBean<ExcepOrderRespond>> callback) {
        PayServiceApi payServiceApi = RetrofitServiceManager.getInstance().create(PayServiceApi.class);
        ExcepOrderReq excepOrderReq = new ExcepOrderReq();
        excepOrderReq.setCardNum(cardNum);
        excepOrderReq.setPayType(payType);
        excepOrderReq.setSeId(seid);
        payServiceApi.getExcepOrder(excepOrderReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Copies all six location and platform values into an AidReq. Nothing here checks for null or
     * empty values, so whatever the caller passes is sent.
     */
    @Override
    public void getAid(String longitude, String latitude, String cityName, String platform, String cityCode, String adCode, DisposableObserver<BaseRespBean<AidData>> callback) {
        AidService service = RetrofitServiceManager.getInstance().create(AidService.class);
        AidReq aidReq = new AidReq();
        aidReq.setLongitude(longitude);
        aidReq.setLatitude(latitude);
        aidReq.setCityName(cityName);
        aidReq.setCityCode(cityCode);
        aidReq.setAdCode(adCode);
        aidReq.setPlatform(platform);
        service.getMobileAid(aidReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * The only public method without a network call. It returns a new DownLoadAppletData on each
     * call with view type 1 and no other fields set, so callers never share one instance.
     */
    @Override
    public DownLoadAppletData getAddCardData() {
        DownLoadAppletData downLoadAppletData = new DownLoadAppletData();
        downLoadAppletData.setViewType(1);
        return downLoadAppletData;
    }

    /**
     * Sends the same AuthorizeReq shape as confirmAuthorize but to a different UserServiceApi
     * endpoint, and expects an AuthorizeResp payload back.
     */
    @Override
    public void checkAuthorize(String authorizeBizType, DisposableObserver<BaseRespBean<AuthorizeResp>> callback) {
        UserServiceApi serviceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        AuthorizeReq req = new AuthorizeReq();
        req.setAuthorizeBizType(authorizeBizType);
        serviceApi.checkAuthorize(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Same request as checkAuthorize, but the observer uses a raw BaseRespBean, so only the
     * response envelope is read.
     */
    @Override
    public void confirmAuthorize(String authorizeBizType, DisposableObserver<BaseRespBean> callback) {
        UserServiceApi serviceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
        AuthorizeReq req = new AuthorizeReq();
        req.setAuthorizeBizType(authorizeBizType);
        serviceApi.confirmAuthorize(req).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
