/*
 * Declares the MVP contract for the transit QR-code business: card lists, card opening, QR-code
 * generation and key supplementing, risk control, withholding channels and password-free signing,
 * abnormal-order repayment, account recharge and balance. The model issues asynchronous backend
 * calls, most of them keyed by cplc. The presenter takes user- and device-level inputs such as
 * phone, userLink, lateAid and an Activity or ContextWrapper, and the view receives one callback
 * per outcome. Many presenter methods have no same-named Model method. Payload shapes change along
 * the way, so the view often receives a list or a String rather than the response bean.
 */
package com.mellebex.lorvitro.mvp.contract;

import android.app.Activity;
import android.content.ContextWrapper;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.LorvitroGDLocation;
import com.mellebex.common.entity.UserData;
import com.mellebex.common.entity.gildorcode.AbnormalOrder;
import com.mellebex.common.entity.gildorcode.AbnormalOrderInfo;
import com.mellebex.common.entity.gildorcode.GetSignInfo;
import com.mellebex.common.entity.gildorcode.SignDataApplyInfo;
import com.mellebex.common.entity.gildorcode.TcardListVo;
import com.mellebex.common.entity.gildorcode.WithholdChannel;
import com.mellebex.common.entity.gildorcode.WithholdChannelInfo;
import com.mellebex.common.network.MyDisposableObserver;
import com.mellebex.commonui.app.IModel;
import com.mellebex.commonui.app.MvpView;
import com.mellebex.tsmservice.entity.request.gildorcode.DefaultQrcode;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.gildorcode.QueryExeOrderData;
import com.mellebex.tsmservice.entity.respond.gildorcode.RiskControlData;
import com.mellebex.tsmservice.entity.respond.trafficqrcode.TrafficQRCodeData;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * 交通行业相关接口
 */
public interface TransportationBusinessContract {

    /**
     * Every method returns void and reports through an observer. All of them take a
     * MyDisposableObserver except accountRecharge and acountBalance, which take a plain
     * DisposableObserver. goldCodeSign, qrCodeSupplement, closeQrCode, noticeAgainPay and
     * setDefault use an untyped BaseRespBean, so those calls carry no typed payload.
     */
    interface Model extends IModel {
        /**
         * Delivers an AbnormalOrderInfo, while the view's queryBadOrderSuccess takes a
         * List<AbnormalOrder>. The presenter's queryBadOrder takes phone and cplc but no orderNo.
         */
        void queryBadOrder(String cplc,String orderNo,MyDisposableObserver<BaseRespBean<AbnormalOrderInfo>> observer);//根据交易状态查询某卡的异常订单接口
        /**
         * Delivers a List<QueryExeOrderData>, the same type that queryExeOrderSuccess takes.
         */
        void queryExeOrder(String cplc,MyDisposableObserver<BaseRespBean<List<QueryExeOrderData>>> observer);//根据交易状态查询某卡的异常订单接口
        /**
         * The five String arguments share one type, so only their order (cplc, cardNo, tacCardId,
         * tacSdkVersion, tacAppVersion) keeps them apart. The view's getQrCodeDataSuccess receives
         * a String, not the TrafficQRCodeData bean.
         */
        void  getQrCodeData(String cplc, String cardNo,String tacCardId,String tacSdkVersion,String tacAppVersion,MyDisposableObserver<BaseRespBean<TrafficQRCodeData>> observer);//获取二维码数据
        void riskControl(String cplc,MyDisposableObserver<BaseRespBean<RiskControlData>> observer);//TAC风控
        /**
         * The view's operQrCodeSuccess receives a String rather than the DefaultQrcode delivered
         * here.
         */
        void operQrCode(String cardNo,String cplc,String seId,String deviceId,MyDisposableObserver<BaseRespBean<DefaultQrcode>> observer);//操作制卡返回二维码数据
        void paySign(String cplc,String accountId,MyDisposableObserver<BaseRespBean<GetSignInfo>> observer);//开通免密免签
        /**
         * No presenter or view method in this contract shares this name.
         */
        void signDataApply(String cplc,String accountId,MyDisposableObserver<BaseRespBean<SignDataApplyInfo>> observer);//接收请求签约申请
        void goldCodeSign(String cplc,String accountId,MyDisposableObserver<BaseRespBean> observer);//黄金码签约
        /**
         * Keyed by accountId alone, whereas the presenter's getSupportWithholdChannelList takes a
         * phone. The view's success callback receives a List<WithholdChannel> rather than the
         * WithholdChannelInfo.
         */
        void getSupportWithholdChannelList(String accountId,MyDisposableObserver<BaseRespBean<WithholdChannelInfo>> observer);//用户查询支持的代扣渠道
        /**
         * The amount travels as a String, unlike the long balance passed to the view's
         * getBalanceSuccess.
         */
        void accountRecharge(String amount, DisposableObserver<BaseRespBean<AccoutRechargeData>> observer);//账户充值
        void qrCodeSupplement(String cplc, String aid,MyDisposableObserver<BaseRespBean> observer);//补充交通码密钥
        /**
         * Takes cplc, cardCplc and deviceId, while the presenter's getCardList takes phone, type
         * and lateAid. getCardListSuccess receives both cplc and cardCplc alongside the
         * TcardListVo.
         */
        void getCardList(String cplc, String cardCplc, String deviceId, MyDisposableObserver<BaseRespBean<TcardListVo>> observer);//查询虚拟卡列表
        void closeQrCode(String cplc, String aid, MyDisposableObserver<BaseRespBean> observer);//关闭二维码
        void noticeAgainPay(String cplc,MyDisposableObserver<BaseRespBean> observer);//异常订单补缴的接口
        /**
         * The response is untyped, matching setDefaultSuccess and setDefaultFail, which take no
         * arguments.
         */
        void setDefault(String cplc,String cardCplc,String deviceId,MyDisposableObserver<BaseRespBean> observer);
        /**
         * Takes only the observer. The view's getUserInfoSuccess receives UserData, and
         * getUserInfoFail receives nothing.
         */
        void getUserInfo(MyDisposableObserver<BaseRespBean<UserData>> observer);
        void acountBalance(DisposableObserver<BaseRespBean<AcountBalanceData>> observer);//查看账户余额
    }

    /**
     * Failure callbacks come in three shapes: no arguments (such as queryBadOrderFail), a single
     * String (such as riskControlFail), or a code plus message pair (getCardListFail,
     * openTcardFail, getChannelInfoFail, getOnlineCodeSingleFail, setPaymentModeFail).
     */
    interface View extends MvpView {
        void getCardListSuccess(String cplc, String cardCplc,TcardListVo tCardListVo);
        void getCardListFail(String code,String error);
        /**
         * The payload is typed Object, so an implementation has to check and cast it before use.
         */
        void openTcardSuccess(String cplc,String cardCplc,Object object);
        void openTcardFail(String code,String error);
        void positionSuccess(LorvitroGDLocation gdLocation);//获取当前定位的城市数据
        void positionFail(String error);//定位失败
        void queryBadOrderSuccess(List<AbnormalOrder> abnormalOrderList);
        void queryBadOrderFail();
        void queryExeOrderSuccess(List<QueryExeOrderData> orderDatas);
        void queryExeOrderFail();
        void getQrCodeDataSuccess(String data);//返回的二维码信息
        void getQrCodeDataFail(String error);//返回的二维码信息
        void riskControlSuccess(RiskControlData riskControlData);//TAC风控成功
        void riskControlFail(String error);//TAC风控异常
        void operQrCodeSuccess(String data);//操作TAC卡成功
        void operQrCodeFail(String error);//操作TAC卡异常
        void paySignSuccess();//调起免密免签开通成功
        void paySignFail();//调起免密免签开通失败
        void blackId(String error);//该id存在黑名单
        void goldCodeSignSuccess();//黄金码签约成功
        void goldCodeSignFail();//黄金码签约失败
        void getSupportWithholdChannelListSuccess(List<WithholdChannel> withholdChannelList);//获取支持的签约渠道列表成功
        void getSupportWithholdChannelListFail();//获取支持的签约渠道列表失败
        void qrCodeSupplementSuccess();//补充交通码密钥成功
        void qrCodeSupplementFail(String error);//补充交通码密钥失败
        void getUserInfoSuccess(UserData userData);
        void payException(String status, String message);//支付异常
        void showOfflineCode();//欠费显示离线二维码行业码
        void notVerifyRealName();//拦截
        void registerV2GoldenCodeSignBodyDataSuccess();//接口防护校验1(黄金码生成阶段-交通卡实名认证)
        void accountRechargeSuccess(AccoutRechargeData otherData);//海账充值下单成功
        void accountRechargeFail();//海账充值下单失败
        void acountBalanceSuccess(AcountBalanceData acountBalanceData);//查看账户余额成功
        void acountBalanceFail();//查看账户余额失败
        void getAccountInfoFail();//请求延时
        void noPositionPermissions();//没有定位权限
        /**
         * The balance arrives as a long, while accountRecharge takes its amount as a String, so
         * conversion between the two happens outside this contract.
         */
        void getBalanceSuccess(long balance);//获取控件里面的余额
        void againPaymentSuccess(String qrCode);
        void againPaymentFail();
        void againPaymentWeiXinH5Success(String qrCode);
        void againPaymentWeiXinH5Fail();
        void getChannelInfoFail(String code,String message);
        void noticeAgainPaySuccess();
        void noticeAgainPayFail();
        void toQrRecordsFail(String message);//定制功能
        void getQrCodeLoad();//定制功能
        void getQrCodeUserCertificationFail(String message);//定制功能
        void getQrCodeNobalance(String data);//定制功能
        void closeQrCodeSuccess();
        /**
         * Like openTcardSuccess, this passes an Object that needs casting. The boolean named is
         * shares its name with the is parameter of the presenter's getOnlineCodeSingle.
         */
        void getOnlineCodeSingleSuccess(String cplc, String cardCplc,Object object,boolean is);
        void getOnlineCodeSingleFail(String errorCode,String errorMessage);//普通用户用户无默认卡
        void qrCodeForFailure();//开卡异常
        void setPaymentModeSuccess(String cardNum,String paymentCode);//设置默认支付方式成功
        void setPaymentModeFail(String error, String errorMessage);//设置默认支付方式异常
        void qrCodeUserNoOpenActivation();//该城市用户未开通
        void qrCodeCityNoOpen();//该城市未开通
        void qrCodeFrequently();//同一个用户相同的支付方式请求过于频繁
        void balanceInsufficient();//卡余额不足
        void setDefaultSuccess();
        void setDefaultFail();
        void getRiseRidingCodeFail();//获取抬头乘车码失败
        void getUserInfoFail();
    }

    /**
     * Only some methods here take the cplc that most model calls need, such as queryBadOrder,
     * queryExeOrder, getQrCodeData, closeQrCode and setPaymentMode. Others start from phone,
     * userLink or lateAid instead.
     */
    interface Presenter extends com.mellebex.commonui.app.Presenter<TransportationBusinessContract.View> {
        void toQrRecords();//定制功能
        void updateKeyData(String error,String errorCode,boolean is);//补钥匙失败调office，然后补充密钥成功后调离线码
        void getCardList(String phone,String type, String lateAid);//查询虚拟卡列表
        void openTcard(String phone,String userLink);//开卡
        void realNameSignBodyData(String name, String idNumber,String type);
        void startPosition(Activity activity);//开启定位
        void queryBadOrder(String phone,String cplc);
        void queryExeOrder(String cplc);//立即请求
        /**
         * stopReqQrCodeData is the declared way to end this request. The ContextWrapper argument
         * ties the request to an Android context.
         */
        void getQrCodeData(String phone,String cplc, String aid,String orderNo,String cardNo,ContextWrapper context);//获取二维码数据
        void stopReqQrCodeData();//结束二维码数据请求
        void riskControl(String lateAid);//TPM获取risk_token调用Office TAC风控
        void operQrCode(String signData,String lateAid,String tacAppVersion,String tacCardId);//调用Office操作TAC卡
        void paySign(String lateAid,String userLink);//调用Office开通免密免签
        void goldCodeSign(String lateAid,String phone);//签约黄金码
        void getSupportWithholdChannelList(String phone);//用户查询支持的代扣渠道
        void accountRecharge(String amoubt);//调用后台获取充值信息
        void qrCodeSupplement(String phone,String aid);//调用Office和Success，补充交通码密钥
        void closeQrCode(String cplc,String aid);//调用office关闭cplc对应aid的二维码。
        void getUserInfo();
        void getUserInfoSignBodyData(String phone);//手机号校验
        void acountBalance();
        void noticeAgainPay(String orderNo);
        void againPayment(String orderNo);
        /**
         * Takes lateAid, se_cplc and tacCardId, while the model's setDefault takes cplc, cardCplc
         * and deviceId.
         */
        void setDefault(String lateAid,String se_cplc,String tacCardId);//设置默认app
        /**
         * Reports through setPaymentModeSuccess, which receives cardNum and paymentCode, or
         * setPaymentModeFail with a code and message.
         */
        void setPaymentMode(String cplc,String aid,String phone);//设置默认app
        void getRiseRidingCode(String userPhone,String userLink);//获取抬头乘车码code
        void againPaymentWeiXinH5(String orderNo);
        void getAccountInfo(String userPhone,String userLink);//新版本请求余额
        void getTcardList(String phone,String userLink);//H5定制功能
        void getOnlineCodeSingle(String phone,String userLink,boolean is);//H5定制获取离线二维码入口
        void getChannelInfo(String userPhone,String userLink);//签约信息查询
        void registerV2GoldenCodeSignBodyData(String phone,String userLink);
    }

}
