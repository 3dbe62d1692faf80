/*
 * Retrofit endpoints for secure-element management under two prefixes: coreModule covers
 * downloaded and listed applets, applet details and downloads, OTA loading, SE state sync, refund
 * proofs, recharge-board orders and opened-city checks, while inCompleteTradeBusiness covers
 * incomplete-trade query, charge and confirm. Each posts its argument as the body and returns an
 * RxJava Observable of BaseRespBean. OTALoading, synchronySeState and downloadApplet all parse
 * into CardAndRechangeData, and appletInfo and appletList share the AppletInfo request type. Some
 * method names differ from their path segment, such as myApplets posting to getDownedAppList and
 * getOpenedByCardNo to getOpenedCityByCardNo.
 */
package com.mellebex.tsmservice.api;

import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.tsmservice.entity.request.Incomplete.IncompleteConfirm;
import com.mellebex.tsmservice.entity.request.Incomplete.IncompleteCutpayment;
import com.mellebex.tsmservice.entity.request.Incomplete.IncompleteQuery;
import com.mellebex.tsmservice.entity.request.core.AppletInfo;
import com.mellebex.tsmservice.entity.request.core.AppletListInfo;
import com.mellebex.tsmservice.entity.request.core.DownloadApplet;
import com.mellebex.tsmservice.entity.request.core.IncompleteConfirmInfo;
import com.mellebex.tsmservice.entity.request.core.IncompleteQueryInfo;
import com.mellebex.tsmservice.entity.request.core.IsOpenedCity;
import com.mellebex.tsmservice.entity.request.core.MyAppletsReq;
import com.mellebex.tsmservice.entity.request.core.OtaLoading;
import com.mellebex.tsmservice.entity.request.core.ProofRefundReq;
import com.mellebex.tsmservice.entity.request.core.RechargeBoardOrder;
import com.mellebex.tsmservice.entity.request.core.SeManageBaseReq;
import com.mellebex.tsmservice.entity.respond.core.AppletInfoData;
import com.mellebex.tsmservice.entity.respond.core.CardAndRechangeData;
import com.mellebex.tsmservice.entity.respond.core.IsOpenedCityResp;
import com.mellebex.tsmservice.entity.respond.core.MyAppletsResp;
import com.mellebex.tsmservice.entity.respond.core.RechargeBoardOrderData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SeManageServiceApi {

    /**
     * Prefix for all endpoints except the three incomplete-trade ones; e.g. appletInfo posts to
     * coreModule/appletInfo relative to the base URL.
     */
    String moduleName = "coreModule";
    /**
     * Prefix for query, cutpayment and confirm, e.g. inCompleteTradeBusiness/cutpayment; query and
     * cutpayment both parse into IncompleteQueryInfo, while confirm parses into
     * IncompleteConfirmInfo.
     */
    String noModelNmae = "inCompleteTradeBusiness";

    /**
     * 我的小程序
     */
    @POST(moduleName + "/getDownedAppList")
    Observable<BaseRespBean<MyAppletsResp>> myApplets(@Body MyAppletsReq tMyAppletsReq);


    /**
     * 退款凭证
     */

    @POST(moduleName + "/proofRefund")
    Observable<BaseRespBean> proofRefund(@Body ProofRefundReq tProofRefundReq);


    /**
     * 发起OTA对接
     */
    @POST(moduleName + "/OTALoading")
    Observable<BaseRespBean<CardAndRechangeData>> OTALoading(@Body OtaLoading tOTALoadingv);

    /**
     * 通知SE变化或通知发卡
     */
    @POST(moduleName + "/synchronySeState")
    Observable<BaseRespBean<CardAndRechangeData>> synchronySeState(@Body SeManageBaseReq tSynchronyState);


    /**
     * 获取某应用详细
     */
    @POST(moduleName + "/appletInfo")
    Observable<BaseRespBean<AppletInfoData>> appletInfo(@Body AppletInfo tAppletInfo);


    /**
     * 获取小程序列表
     */
    @POST(moduleName + "/appletList")
    Observable<BaseRespBean<AppletListInfo>> appletList(@Body AppletInfo tAppletInfo);

    /**
     * 申请下载小程序
     */
    @POST(moduleName + "/downloadApplet")
    Observable<BaseRespBean<CardAndRechangeData>> downloadApplet(@Body DownloadApplet tDownloadApplet);

    /**
     * 充值板卡中转订单详情接口
     */

    @POST(moduleName + "/rechargeBoardOrder")
    Observable<BaseRespBean<RechargeBoardOrderData>> rechargeBoardOrder(@Body RechargeBoardOrder tRechargeBoardOrder);


    /**
     * 不完整交易查询
     */

    @POST(noModelNmae + "/query")
    Observable<BaseRespBean<IncompleteQueryInfo>> query(@Body IncompleteQuery query);

    /**
     * 不完整交易扣款
     */

    @POST(noModelNmae + "/cutpayment")
    Observable<BaseRespBean<IncompleteQueryInfo>> cutpayment(@Body IncompleteCutpayment cutpayment);
    /**
     * 不完整交易充值
     */
    @POST(noModelNmae + "/confirm")
    Observable<BaseRespBean<IncompleteConfirmInfo>> confirm(@Body IncompleteConfirm confirm);
    /**
     * 开通城市：1、入口SE是否开通城市、2、小程序是否开通城市
     */
    @POST(moduleName + "/getOpenedCityByCardNo")
    Observable<BaseRespBean<IsOpenedCityResp>> getOpenedByCardNo(@Body IsOpenedCity isOpenedCity);


}
