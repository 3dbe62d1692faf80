/*
 * Retrofit endpoints for transit QR codes spread over three path prefixes: moduleName for QR data,
 * supported cities, ride records, default code, opening and withhold channels; order for
 * supplements, abnormal orders and signing; qrCodeModuleBp for gold-code signing, blacklist and
 * risk checks and repayment notices. Each method posts its argument as the body and returns an
 * RxJava Observable of BaseRespBean. Every moduleName and order method takes a BaseReqBean<...>
 * wrapper, while every qrCodeModuleBp method is declared with its own request type instead.
 * queryBlackStatus, queryExeOrder and riskControl share RiskControlReq, and queryExeOrder's
 * payload is a List.
 */
package com.mellebex.tsmservice.api;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.common.entity.gildorcode.AbnormalOrderInfo;
import com.mellebex.common.entity.gildorcode.BadOrderDetailsInfo;
import com.mellebex.common.entity.gildorcode.GetSignInfo;
import com.mellebex.common.entity.gildorcode.SignDataApplyInfo;
import com.mellebex.common.entity.gildorcode.TcardListVo;
import com.mellebex.common.entity.gildorcode.WithholdChannelInfo;
import com.mellebex.tsmservice.entity.request.gildorcode.AbnormalOrderReq;
import com.mellebex.tsmservice.entity.request.gildorcode.BadOrderDetailsReq;
import com.mellebex.tsmservice.entity.request.gildorcode.DefaultQrcode;
import com.mellebex.tsmservice.entity.request.gildorcode.GetSignReq;
import com.mellebex.tsmservice.entity.request.gildorcode.GoldCodeSign;
import com.mellebex.tsmservice.entity.request.gildorcode.NoticeAgainPayReq;
import com.mellebex.tsmservice.entity.request.gildorcode.QrCodeSupplementReq;
import com.mellebex.tsmservice.entity.request.gildorcode.RideRecordsInfo;
import com.mellebex.tsmservice.entity.request.gildorcode.RiskControlReq;
import com.mellebex.tsmservice.entity.request.gildorcode.TcardCityList;
import com.mellebex.tsmservice.entity.request.trafficqrcode.ActivateTrafficQRCodeReq;
import com.mellebex.tsmservice.entity.request.trafficqrcode.TrafficQRCodeReq;
import com.mellebex.tsmservice.entity.respond.gildorcode.QueryBlackStatusData;
import com.mellebex.tsmservice.entity.respond.gildorcode.QueryExeOrderData;
import com.mellebex.tsmservice.entity.respond.gildorcode.RiskControlData;
import com.mellebex.tsmservice.entity.respond.gildorcode.SignDataQRCodeReq;
import com.mellebex.tsmservice.entity.respond.trafficqrcode.TrafficQRCodeData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Java names and paths differ in places: getCityList posts to supportCardList, operQrCode to
 * openCard and qrCodeSupplement to supplementOrder, so match server routes by path string.
 */
public interface TrafficQRCodeApi {
    /**
     * Multi-segment prefix, so getQrCodeData resolves to
     * qrcodePoject/qrcode/qrCodeModule/getQrCodeData under the base URL; getRideRecords reuses
     * queryBadOrder's AbnormalOrderReq body type.
     */
    String moduleName = "qrcodePoject/qrcode/qrCodeModule";
    /**
     * Prefix for payment-side calls, e.g. paySign becomes qrcodePoject/pays/payservice/paySign;
     * paySign and unionPaySign share GetSignReq and GetSignInfo and differ only by path.
     */
    String order = "qrcodePoject/pays/payservice";

    /**
     * Single-segment prefix with no qrcodePoject root, e.g. riskControl posts to
     * qrCodeModuleBp/riskControl.
     */
    String qrCodeModuleBp = "qrCodeModuleBp";

    /**
     * 获取二维码数据
     */
    @POST(moduleName + "/getQrCodeData")
    Observable<BaseRespBean<TrafficQRCodeData>> getQrCodeData(@Body BaseReqBean<TrafficQRCodeReq> baseReqBean);


    /**
     * 补单
     */
    @POST(order + "/supplementOrder")
    Observable<BaseRespBean> qrCodeSupplement(@Body BaseReqBean<QrCodeSupplementReq> baseReqBean);

    /**
     * 获取异常订单
     */
    @POST(order + "/queryBadOrder")
    Observable<BaseRespBean<AbnormalOrderInfo>> queryBadOrder(@Body BaseReqBean<AbnormalOrderReq> baseReqBean);

    /**
     * 查询异常订单详情
     */
    @POST(order + "/queryBadOrderDetails")
    Observable<BaseRespBean<BadOrderDetailsInfo>> queryBadOrderDetails(@Body BaseReqBean<BadOrderDetailsReq> baseReqBean);


    /**
     * 查询交通卡支持城市接口
     */
    @POST(moduleName + "/supportCardList")
    Observable<BaseRespBean<TcardListVo>> getCityList(@Body BaseReqBean<TcardCityList> baseReqBean);


    /**
     * 查询行程记录
     */
    @POST(moduleName + "/getRideRecords")
    Observable<BaseRespBean<RideRecordsInfo>> getRideRecords(@Body BaseReqBean<AbnormalOrderReq> baseReqBean);

    /**
     * 金码重定向参数接口
     */
    @POST(order + "/paySign")
    Observable<BaseRespBean<GetSignInfo>> paySign(@Body BaseReqBean<GetSignReq> baseReqBean);

    /**
     * 银联签名
     */
    @POST(order + "/unionPaySign")
    Observable<BaseRespBean<GetSignInfo>> unionPaySign(@Body BaseReqBean<GetSignReq> baseReqBean);


    /**
     * 设置默认二维码
     */

    @POST(moduleName + "/setDefault")
    Observable<BaseRespBean> setDefault(@Body BaseReqBean<DefaultQrcode> baseReqBean);


    /**
     * 开通交通二维码
     */
    @POST(moduleName + "/openCard")
    Observable<BaseRespBean<DefaultQrcode>> operQrCode(@Body BaseReqBean<ActivateTrafficQRCodeReq> baseReqBean);

    /**
     * 金码签约
     */

    @POST(qrCodeModuleBp + "/goldCodeSign")
    Observable<BaseRespBean> goldCodeSign(@Body GoldCodeSign baseReqBean);


    /**
     * 金码签名数据申请
     */

    @POST(qrCodeModuleBp + "/signDataApply")
    Observable<BaseRespBean<SignDataApplyInfo>> signDataApply(@Body SignDataQRCodeReq signDataQRCodeReq);


    /**
     * 黑名单检测
     */

    @POST(qrCodeModuleBp + "/queryBlackStatus")
    Observable<BaseRespBean<QueryBlackStatusData>> queryBlackStatus(@Body RiskControlReq baseReqBean);


    /**
     * 风控查询异常执行订单
     */
    @POST(qrCodeModuleBp + "/queryExeOrder")
    Observable<BaseRespBean<List<QueryExeOrderData>>> queryExeOrder(@Body RiskControlReq baseReqBean);


    /**
     * 通知重新支付
     */
    @POST(qrCodeModuleBp + "/noticeAgainPay")
    Observable<BaseRespBean> noticeAgainPay(@Body NoticeAgainPayReq baseReqBean);


    /**
     * 用于获取二维码支持的支付方式列表
     */

    @POST(moduleName + "/supportWithholdChannelList")
    Observable<BaseRespBean<WithholdChannelInfo>> supportWithholdChannelList(@Body BaseReqBean<TrafficQRCodeReq> baseReqBean);


    /**
     * 风控检查
     */
    @POST(qrCodeModuleBp + "/riskControl")
    Observable<BaseRespBean<RiskControlData>> riskControl(@Body RiskControlReq baseReqBean);
}
