/*
 * Defines a card-application contract that combines the secure-element flow (SE ID, card data,
 * AID, installed applets, applet availability, abnormal orders) with Huawei Pay queries for
 * operating-card info and CPLC. Those Huawei Pay queries take an IHwTransitOpenService from the
 * caller. Model requests report through DisposableObserver callbacks over BaseRespBean, while
 * getAddCardData returns its DownLoadAppletData directly. A second AID path, getAidMyApplets,
 * takes only seId and cardType instead of getAid's six arguments, and it reports through its own
 * getAidMyAppletsSuccess and getAidMyAppletsFail callbacks.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.huweipay.HuaweiPayBean;
import com.mellebex.common.entity.huweipay.HuaweiPayQueryCplcInfo;
import com.mellebex.common.entity.huweipay.HuaweiTrafficCardInfo;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.respond.aid.AidData;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.DownLoadAppletData;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.huawei.nfc.sdk.service.IHwTransitOpenService;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * As in CardInfoContract, the nested types declared here hide those inherited from
 * ExceptionOrderContract. That is why Model, View and Presenter each redeclare the exception-order
 * method themselves.
 */
public interface MobileCardInfoContract extends ExceptionOrderContract{

    /**
     * checkExceptionOrder takes an int named instIdCode, while the Presenter's version has an int
     * named orderType in that position. The checkPamid observer carries a raw BaseRespBean, so
     * only its outcome is read.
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
        //查询异常订单
        void checkExceptionOrder(String paName, String seId, int instIdCode, DisposableObserver<BaseRespBean<ExcepOrderRespond>> disposableObserver);

    }

    /**
     * getSeCardSuccess pairs an int type with a HuaweiTrafficCardInfo, and getMyAppletsSuccess has
     * no quota count. Four Huawei Pay outcomes carry no data (queryNonDefaultPayment, queryNonNFC,
     * queryAccountInconsistent and queryCplcFail). getQueryTrafficCardInfoFail and
     * getQueryCardDidNotOpen pass the HuaweiPayBean along.
     */
    interface View extends MvpView {
        //获取SEid成功
        void getSeidSueecss(String seid);
        //获取SEid失败
        void getSeidFail();
        //没有获取手机号和IMEI权限
        void noGetSeidPermissions();
        //显示未激活的异常页面
        void showErrViewLoad();
        //获取卡信息
        void getSeCardSuccess(int type, HuaweiTrafficCardInfo cardInfoGather);
        //获取卡信息失败
        void getCardInfoFail();
        //不支持卡
        void cardNonsupport();
        //激活该城市页面
        void cityIsActivation();
        //城市未开通页面
        void cityNoActivation();
        //下载Aid成功
        void getAidSuccess(String aid);
        //申领失败
        void toApplyCardFail(String type);
        //获取Aid失败
        void getAidFail();
        //返回我的应用数据，如果为空则为没有下载应用
        void getMyAppletsSuccess(List<DownLoadAppletData> myAppletsDatas);
        //下载应用
        void appletNoDownload();
        //应用可用
        void appletIsDownload(AppletInfoData appletInfoData);
        //成功获取了Aid
        void getAidMyAppletsSuccess(String aid);
        //获取Aid失败
        void getAidMyAppletsFail();
        //处理异常订单成功
        void checkPamidSuccess();
        //查询异常订单成功
        void checkExceptionOrderSuccess(ExcepOrderRespond excepOrderRespond);
        //华为pay运营卡信息成功
        void getQueryTrafficCardInfoSuccess(HuaweiPayBean huaweiPayBean);
        //华为pay运营卡信息失败
        void getQueryTrafficCardInfoFail(HuaweiPayBean huaweiPayBean);
        //没有默认支付
        void queryNonDefaultPayment();
        //没有银行卡据类型没有成功
        void getQueryCardDidNotOpen(HuaweiPayBean huaweiPayBean);
        //不支持NFC
        void queryNonNFC();
        //账户不一致
        void queryAccountInconsistent();
        //查询CPLC失败
        void queryCplcFail();
        //查询CPLC成功
        void queryCplcSuccess(HuaweiPayQueryCplcInfo huaweiPayQueryCplcInfo);
    }

    /**
     * getSeCardData takes an int type and the SE ID, and that type comes back in getSeCardSuccess.
     * getAidMyApplets takes the same seId and cardType as getMyApplets. toCardInfo takes the same
     * HuaweiTrafficCardInfo type the View receives.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<MobileCardInfoContract.View> {
        //申领乘车卡
        void toApplyCard();
        //获取SEID
        void getSeId();
        //获取卡信息(获取卡信息和城市编号opencode)
        void getSeCardData(int type,String seid);
        //查询应用是否可用
        void appletInfo(String aidCode, String aidType,String seId,String paAmId);
        //获取aid
        void getAid(String opencode,String seId,String aid,String cardType, String instIdCode, String encrypedSectag);
        //查看我的SE应用
        void getMyApplets(String seId, String cardType);
        //华为pay运营卡信息
        void queryTrafficCardInfo(IHwTransitOpenService mIHwTransitOpenService);
        //下载乘车码成功后申领卡
        void getAidMyApplets(String seId, String cardType);
        //处理异常订单
        void checkPamid(String aidCode, String aidType,String seId,String appletId);
        //获取地理位置
        void toCardInfo(HuaweiTrafficCardInfo trafficCardInfo);
        //查询CPLC
        void queryCplc(IHwTransitOpenService mIHwTransitOpenService);
        //查询异常订单
        void checkExceptionOrder(String paName, String seId, int orderType);

    }
}
