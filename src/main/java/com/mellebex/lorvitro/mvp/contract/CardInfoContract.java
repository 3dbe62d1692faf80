/*
 * Defines the transit-card contract built on the device's secure element (SE). getSeId delivers
 * the SE ID through getSeidSueecss, and getSeCardData, getAid, getMyApplets, appletInfo and
 * checkPamid all take that ID as an argument. The Model methods that reach the server report
 * through a DisposableObserver over BaseRespBean. The View has a separate callback for each
 * outcome, so the screen can react on its own to permission denial, an unsupported card, an
 * activated or unopened city, a needed applet download, or a settled abnormal order.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.trafficcardservice.entity.CardInfoGather;
import com.mellebex.tsmservice.entity.respond.aid.AidData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * Extending ExceptionOrderContract adds nothing to the nested types. The Model, View and Presenter
 * declared below hide the inherited interfaces of the same name, so CardInfoContract.View does not
 * carry checkExceptionOrderSuccess.
 */
public interface CardInfoContract extends ExceptionOrderContract{

    /**
     * getAddCardData is the one synchronous member: it returns a DownLoadAppletData directly
     * instead of reporting through an observer. The checkPamid observer is typed with a raw
     * BaseRespBean, so only its outcome is read.
     */
    interface Model extends IModel {
        //查询Aid
        void getAid(String paName, String seId, String aid, String cardType, String instIdCode, String encrypedSectag, DisposableObserver<BaseRespBean<AidData>> aidDataDisposableObserver);
        //查看我的SE应用
        void getMyApplets(String seId, String desc, DisposableObserver<BaseRespBean<MyAppletsResp>> mvsDataDisposableObserver);
        //（添加）返回假数据直接进行下载处理
        DownLoadAppletData getAddCardData();
        //查询应用是否可用
        void appletInfo(String aidCode, String aidType,String seId,String paAmId,DisposableObserver<BaseRespBean<AppletInfoData>> aidDataDisposableObserver);
        //处理异常订单
        void checkPamid(String aidCode, String aidType,String seId,String appletId,DisposableObserver<BaseRespBean> aidDataDisposableObserver);

    }

    /**
     * getMyAppletsSuccess passes remainingQuotaNum alongside the applet list. getSeCardSuccess
     * echoes the int type that the Presenter's getSeCardData was given.
     */
    interface View extends MvpView {
        //获取SEid成功
        void getSeidSueecss(String seid);
        //获取SEid失败
        void getSeidFail();
        //没有获取手机号和IMEI权限
        void noGetSeidPermissions();
        //读取移动卡接口
        void readMobileNoCapCard();
        //显示未激活的异常页面
        void showErrViewLoad();
        //获取卡信息
        void getSeCardSuccess(int type, CardInfoGather cardInfoGather);
        //获取卡信息失败
        void getCardInfoFail();
        //不支持卡
        void cardNonsupport();
        //激活该城市页面
        void cityIsActivation();
        //城市未开通页面
        void cityNoActivation();
        //成功获取了Aid
        void getAidSuccess(String aid);
        //申领失败
        void toApplyCardFail(String type);
        //获取Aid失败
        void getAidFail();
        //下载应用
        void appletNoDownload();
        //应用可用
        void appletIsDownload(AppletInfoData appletInfoData);
        //返回我的应用数据，如果为空则为没有下载应用
        void getMyAppletsSuccess(List<DownLoadAppletData> myAppletsDatas, int remainingQuotaNum);
        //非手机卡或技术包手机
        void getMobilePackage();
        //不是手机卡或不是技术包手机
        void notMobileAndPackage();
        //处理异常订单成功
        void checkPamidSuccess();

    }

    /**
     * Some parameter names here differ from the Model's in the same position. getAid takes
     * opencode where the Model takes paName, and getMyApplets takes cardType where the Model takes
     * desc. Unlike the Model, none of these methods take an observer.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<CardInfoContract.View> {
        //申办乘车卡
        void toApplyCard();
        //获取SEID
        void getSeId();
        //获取卡信息(获取卡信息和城市编号opencode)
        void getSeCardData(int type,String seid);
        //可以开启定位了
        void startPosition();
        //获取aid
        void getAid(String opencode,String seId,String aid,String cardType, String instIdCode, String encrypedSectag);
        //查看我的SE应用
        void getMyApplets(String seId, String cardType);
        //查询应用是否可用
        void appletInfo(String aidCode, String aidType,String seId,String paAmId);
        //需要继续下载移动/技术包应用，直接进行走入之前的下载卡流程并将服务端给的aid赋值
        void toAndPackageCard();
        //处理异常订单
        void checkPamid(String aidCode, String aidType,String seId,String appletId);

    }
}
