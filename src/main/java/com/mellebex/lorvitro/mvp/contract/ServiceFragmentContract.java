/*
 * Declares the MVP contract behind the transit-card service page. The model issues asynchronous
 * backend requests keyed mostly by cplc and seId. The presenter combines these with device-side
 * steps such as positioning, reading the seId and querying an IHwTransitOpenService, and the view
 * receives one callback per outcome. Model methods deliver a BaseRespBean through the supplied
 * DisposableObserver, except getAddCardData, which returns its result directly. Presenter and
 * model methods of the same name do not always take the same parameters, and success and failure
 * are reported through separate view callbacks.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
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
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public interface ServiceFragmentContract {
    /**
     * Every method here is asynchronous except getAddCardData. confirmAuthorize and checkPamid use
     * an untyped BaseRespBean, so their observers get no typed payload.
     */
    interface Model extends IModel {
        //获取交通页实名认证状态
        void getServiceInfo(String cplc,String seId,DisposableObserver<BaseRespBean<HomeBusinessRespBean>> observer);
        //查询卡应用信息
        void appletInfo(String appId, String seId,String cplc,String cardNo , DisposableObserver<BaseRespBean<AppletInfoData>>observer);
        //实名认证查询
        void checkAuthorize(String cplc,DisposableObserver<BaseRespBean<AuthorizeResp>>observer);
        //确认实名认证授权
        void confirmAuthorize(String cplc,DisposableObserver<BaseRespBean>observer);
        //查询卡AID
        void getAid(String cityCode, String serviceCode,String cplc,String seId, String cardNo,String appId ,DisposableObserver<BaseRespBean<AidData>>observer);
        //获取交通卡临时密钥数据
        DownLoadAppletData getAddCardData();
        //H5校验pamid是否一致
        void checkPamid(String pamid, String appid, String cplc, String seId, DisposableObserver<BaseRespBean> observer);
        //用户底部菜单——我的交通码（我的应用）
        void getMyApplets(String cplc,String seId, DisposableObserver<BaseRespBean<MyAppletsResp>>observer);
        //根据交易流水查询失败的异常订单
        void checkExceptionOrder(String cplc,String cardNum,int orderStatus,DisposableObserver<BaseRespBean<ExcepOrderRespond>>observer);
    }

    /**
     * This is a plain interface with no default methods, so every implementation has to provide
     * each of these callbacks.
     */
    interface View extends MvpView {
        //获取交通行业应用首页的信息
        void getSeCardSuccess(int status, HuaweiTrafficCardInfo cardTrafficInfo);
        /**
         * Unlike getSeCardSuccess, this carries no status or card data, so the view gets nothing
         * from the failed attempt to display.
         */
        void getSeCardFail();
        /**
         * The contract declares noGetSeidPermissions separately for the missing-permission case.
         */
        void getSeidFail();
        /**
         * Takes the same HuaweiPayBean payload as getQueryTrafficCardInfoSuccess and
         * getQueryTrafficCardInfoFail, so one rendering path for that bean can serve all three
         * callbacks.
         */
        void getQueryCardDidNotOpen(HuaweiPayBean resultBean);
        //获取当前定位的城市数据
        void positionSuccess(LorvitroGDLocation gdLocation);
        //获取远程top背景图data.cityServeImgPhotoVersion 是否一致
        void showTopBgd(String cityServeImgPhotoVersion);
        //获取重要公告 信息 data.hasMessageNow为True时显示红点
        void showMessageApp(MessageInfoBean messageInfoBean);
        //显示BANNER的数据
        void showBanner(List<BannerBean> bannerBeanList);
        //显示公告的数据
        void showAnnouncement(List<AnnouncementBean> announcementList);
        //显示最新公告的数据
        void showNew(NewsBean newsBean);
        //显示重要公告的列表
        void showImportant(List<ImportantBean> importantList);
        //显示交通业务数据
        void showTraffic(List<TrafficBean> trafficLists);
        //显示加AID失败
        void getAidFail();
        //获取SEID成功 要初始化定位和定位上的数据 获取应用列表
        void getSeidSueecss(String seid);
        //该城市不开通交通码
        void cityNoActivation();
        //该城市已经开通交通码
        void cityIsActivation();
        //根据城市代码获取对应的adi返回成功
        void getAidSuccess(String aid);
        //实名认证授权
        void checkAuthorizeNoHave(String cplc, ArrayList<AgreementList> AgreementLists);
        //查询的pamid不一致情况
        void checkPamidSuccess();
        //查询公交卡信息失败
        void getQueryTrafficCardInfoFail(HuaweiPayBean resultBean);
        //查询应用版本是否一致
        void appletIsDownload(AppletInfoData data);
        //查询应用版本不一致
        void appletNoDownload();
        //定位开启定位失败
        void positionFail(String error);
        //该手机卡不支持NFC功能
        void queryNonNFC();
        //没有设置默认公交卡
        void queryNonDefaultPayment();
        //华为账户登录情况
        void queryHuaWeiNoLogin();
        //华为账户查询失败
        void queryHuaWeiFail(String error);
        //申请卡失败
        void toApplyCardFail(String error);
        //查询公交卡信息成功
        void getQueryTrafficCardInfoSuccess(HuaweiPayBean resultBean);
        //实名认证授权
        void checkAuthorizeFail(String error);
        //没有定位权限
        void noPositionPermissions();
        //已授权
        void checkAuthorizeHave();

        /**
         * Takes no arguments, so the view gets no detail with this callback.
         */
        void queryAccountInconsistent();

        //下载加AID失败
        void loadFail(String loadFail);
        //更新城市加AID成功
        void loadSuccess();
        //获取信息获取失败
        void getCardInfoFail();
        //应用列表
        void getMyAppletsSuccess(List<DownLoadAppletData> list);
        /**
         * Carries no error text, unlike queryHuaWeiFail and toApplyCardFail, which each pass a
         * String.
         */
        void queryCplcFail();
        /**
         * Receives a HuaweiPayQueryCplcInfo; the presenter's queryCplc, whose name matches, takes
         * an IHwTransitOpenService instead of going through a model observer.
         */
        void queryCplcSuccess(HuaweiPayQueryCplcInfo cplcInfo);
        //订单恢复数据
        void checkExceptionOrderSuccess(ExcepOrderRespond excepOrderRespond);
        //确认实名认证授权成功
        void confirmAuthorizeSuccess();
        //确认实名认证授权失败
        void confirmAuthorizeFail(String error);
        //没有权限读取手机信息
        void noGetSeidPermissions();
        //暂不支持该交通卡
        void cardNonsupport();
        void showRefresh();
        /**
         * Takes no message, unlike positionFail or confirmAuthorizeFail, so any error text shown
         * has to be chosen by the view itself.
         */
        void showErrViewLoad();
    }

    /**
     * Several methods here, such as startPosition, getSeId, queryTrafficCardInfo, queryCplc,
     * getSeCardData, getLocalHomeInfo, toApplyCard and toCardInfo, have no same-named Model
     * method. Where names match, the inputs still differ. getAid adds cityName and omits appId.
     * appletInfo adds appVersion and omits cardNo. checkExceptionOrder takes orderNo and
     * orderType, where the model takes cardNum and orderStatus.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<View> {
        /**
         * No view callback takes a HomeBusinessRespBean directly. Instead the view declares
         * separate show methods, namely showBanner, showAnnouncement, showNew, showImportant,
         * showTraffic, showMessageApp and showTopBgd, each taking one piece of page data.
         */
        void getServiceInfo(String cityCode,String seId);
        //获取交通卡信息
        void getSeCardData(int status, String cardId);
        //开启定位
        void startPosition();
        //获取SEID
        void getSeId();
        //查询公交卡信息
        void queryTrafficCardInfo(IHwTransitOpenService transitOpenService);
        void getLocalHomeInfo();
        //确认实名认证授权
        void confirmAuthorize(String cplc);
        //加AID
        void getAid(String cityCode,String cityName, String serviceCode,String cplc,String seId,String cardNo);
        //查询是否存在授权关系(实名认证查询)
        void checkAuthorize(String cplc);
        //pamid校验
        void checkPamid(String pamid, String appid, String cplc, String seId);
        //获取我的应用数据
        void getMyApplets(String cplc, String seId);
        //用户底部菜单——我的交通码
        void appletInfo(String appId,String appVersion,String seId,String cplc);
        //申请校验
        void toApplyCard(String cplc,String cityCode,String cityName);
        //查询设备的cplc
        void queryCplc(IHwTransitOpenService transitOpenService);
        //刷新卡信息
        void toCardInfo(HuaweiTrafficCardInfo huaweiTrafficCardInfo);
        //根据交易流水查询失败的异常订单
        void checkExceptionOrder(String orderNo,String cplc,int orderType);
    }
}
