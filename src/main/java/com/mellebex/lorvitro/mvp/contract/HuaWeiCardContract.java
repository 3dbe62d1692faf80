/*
 * Defines the contract for applying for a transit card through Huawei Pay. The Presenter gets the
 * SE ID, reads card info, queries applets and applet availability, settles abnormal orders and
 * starts positioning. Two calls, queryTrafficCardInfo and queryCplc, take an IHwTransitOpenService
 * from the caller and have no Model counterpart. Model requests report through a
 * DisposableObserver wrapping a BaseRespBean. The View has a separate callback for each Huawei Pay
 * check that can fail: no default payment, card type not opened, no NFC, and account mismatch.
 */
package com.mellebex.lorvitro.mvp.contract;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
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
 * 华为支付application合约接口类
 */
public interface HuaWeiCardContract {

    /**
     * getAddCardData returns a DownLoadAppletData synchronously, unlike the observer-based calls.
     * The checkPamid observer is typed with a raw BaseRespBean, so only success or failure is read
     * from it. checkExceptionOrder takes its code as an int, while getAid takes instIdCode as a
     * String.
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
        //查询异常订单，交通卡申领
        void checkExceptionOrder(String paName, String seId, int instIdCode, DisposableObserver<BaseRespBean<ExcepOrderRespond>> disposableObserver);
    }

    /**
     * getSeCardSuccess takes a HuaweiTrafficCardInfo with no type argument. getMyAppletsSuccess
     * has no quota count. A position result arrives as a LorvitroGDLocation, not as the AMapLocation
     * used in PositionBaseContract.
     */
    interface View extends MvpView {
        //获取SEid成功
        void getSeidSueecss(String seid);
        //获取SEid失败
        void getSeidFail();
        //没有获取手机号和IMEI权限
        void noGetSeidPermissions();
        //华为支付接口返回卡信息
        void getSeCardSuccess(HuaweiTrafficCardInfo trafficCardInfo);
        //获取卡信息失败
        void getCardInfoFail();
        //不支持卡
        void cardNonsupport();
        //激活该城市页面
        void cityIsActivation();
        //城市未开通页面
        void cityNoActivation();
        //申领失败
        void toApplyCardFail(String type);
        //返回我的应用数据，如果为空则为没有下载应用
        void getMyAppletsSuccess(List<DownLoadAppletData> myAppletsDatas);
        //下载应用
        void appletNoDownload();
        //应用可用
        void appletIsDownload(AppletInfoData appletInfoData);
        //处理异常订单成功
        void checkPamidSuccess();
        //未激活的异常页面
        void showErrViewLoad();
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
        //获取定位成功
        void positionSuccess(LorvitroGDLocation lorvitroGDLocation);
        //获取定位失败
        void positionFail(String error);
        //没有定位权限
        void noPositionPermissions();
        //查询CPLC失败
        void queryCplcFail();
        //查询CPLC成功
        void queryCplcSuccess(HuaweiPayQueryCplcInfo huaweiPayQueryCplcInfo);

        }

    /**
     * toApplyCard takes the SE ID, the app city code and an isHuawei flag passed as a String
     * rather than a boolean. getSeCardData takes only the SE ID, with no type argument.
     * queryTrafficCardInfo reports back through getQueryTrafficCardInfoSuccess or
     * getQueryTrafficCardInfoFail, and queryCplc through queryCplcSuccess or queryCplcFail.
     * toCardInfo takes a HuaweiTrafficCardInfo, the same type the View receives in
     * getSeCardSuccess.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<HuaWeiCardContract.View> {
        //申领交通卡，获取AID
        void toApplyCard(String seId,String appCitycode,String isHuawei);
        //获取SEID
        void getSeId();
        //获取卡信息(获取卡信息和城市编号opencode)
        void getSeCardData(String seId);
        //查询应用是否可用
        void appletInfo(String aidCode, String aidType,String seId,String paAmId);
        //查看我的SE应用
        void getMyApplets(String seId, String cardType);
        //华为pay运营卡信息
        void queryTrafficCardInfo(IHwTransitOpenService mIHwTransitOpenService);
        //查询CPLC
        void queryCplc(IHwTransitOpenService mIHwTransitOpenService);
        //开启定位
        void startPosition();
        //处理异常订单
        void checkPamid(String aidCode, String aidType,String seId,String appletId);
        //获取地理位置
        void toCardInfo(HuaweiTrafficCardInfo huaweiTrafficCardInfo);
    }
}
