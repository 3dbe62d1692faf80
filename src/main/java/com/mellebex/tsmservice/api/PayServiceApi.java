/*
 * Retrofit endpoints under crbPayModule for paying, withdrawing, payment status, abnormal orders,
 * payment options, online recharge, balance refunds, card-deletion orders and user rates. Each
 * posts its argument as the body and returns an RxJava Observable of BaseRespBean. crbPay and
 * queryPayStatus both parse into CrbPayData, so a payment and its later status check share one
 * response type. checkAliAuth and paymentList take a plain BaseReqBean; the rest take dedicated
 * request classes.
 */
package com.mellebex.tsmservice.api;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.tsmservice.entity.request.pay.CrbPay;
import com.mellebex.tsmservice.entity.request.pay.DeleteCardOrderReq;
import com.mellebex.tsmservice.entity.request.pay.ExcepOrderReq;
import com.mellebex.tsmservice.entity.request.pay.OnlineAccountRefund;
import com.mellebex.tsmservice.entity.request.pay.QueryPayStatus;
import com.mellebex.tsmservice.entity.request.pay.RechargeOnLineOrder;
import com.mellebex.tsmservice.entity.request.pay.UrbanUserRateReq;
import com.mellebex.tsmservice.entity.request.pay.WithdrawReq;
import com.mellebex.tsmservice.entity.respond.account.UrbanUserRateData;
import com.mellebex.tsmservice.entity.respond.account.WithdrawalData;
import com.mellebex.tsmservice.entity.respond.pay.AccountRefundData;
import com.mellebex.tsmservice.entity.respond.pay.CheckAliAuthData;
import com.mellebex.tsmservice.entity.respond.pay.CrbPayData;
import com.mellebex.tsmservice.entity.respond.pay.DeleteCardOrder;
import com.mellebex.tsmservice.entity.respond.pay.ExcepOrderRespond;
import com.mellebex.tsmservice.entity.respond.pay.PaymentListData;
import com.mellebex.tsmservice.entity.respond.pay.RechargeOnLineOrderData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayServiceApi {

    /**
     * Prefix for every path here, e.g. crbPayModule/withdraw; the strings form the URL, so method
     * names can change freely but path literals cannot.
     */
    String moduleName = "crbPayModule";

    /**
     * 支付
     */

    @POST(moduleName + "/crbPay")
    Observable<BaseRespBean<CrbPayData>> crbPay(@Body CrbPay tPayReqBean);

    /**
     * 提现
     */
    @POST(moduleName + "/withdraw")
    Observable<BaseRespBean<WithdrawalData>> withdraw(@Body WithdrawReq tWithdrawReq);

    /**
     * 查询支付状态
     */
    @POST(moduleName + "/queryPayStatus")
    Observable<BaseRespBean<CrbPayData>> queryPayStatus(@Body QueryPayStatus tQueryPayStatusReq);


    /**
     * A separate queryBadOrder in TrafficQRCodeApi serves a different prefix and types.
     */
    @POST(moduleName + "/getExcepOrder")
    Observable<BaseRespBean<ExcepOrderRespond>> getExcepOrder(@Body ExcepOrderReq tExcepOrderReqBean);

    /**
     * 查询支付宝授权信息
     */
    @POST(moduleName + "/checkAliAuth")
    Observable<BaseRespBean<CheckAliAuthData>> checkAliAuth(@Body BaseReqBean tReqBaseBean);

    /**
     * 获取支付方式接口
     */
    @POST(moduleName + "/paymentList")
    Observable<BaseRespBean<PaymentListData>> paymentList(@Body BaseReqBean tPaymentListReq);

    /**
     * Lives under the pay prefix, unlike accountRecharge in AccountServiceApi.
     */
    @POST(moduleName + "/rechargeOnLineOrder")
    Observable<BaseRespBean<RechargeOnLineOrderData>> rechargeOnLineOrder(@Body RechargeOnLineOrder tRechargeOnLineOrderBeanBase);

    /**
     * 账户余额退款
     */
    @POST(moduleName + "/onlineAccountRefund")
    Observable<BaseRespBean<AccountRefundData>> onlineAccountRefund(@Body OnlineAccountRefund tOnlineAccountRefundBase);

    @POST(moduleName + "/getDeleteCardOrder")
    Observable<BaseRespBean<DeleteCardOrder>> getDeleteCardOrder(@Body DeleteCardOrderReq tDeleteCardOrderReqBeanBase);

    /**
     * UrbanUserRateData, like withdraw's WithdrawalData, comes from the account response package
     * rather than the pay one.
     */
    @POST(moduleName + "/getUrbanUserRate")
    Observable<BaseRespBean<UrbanUserRateData>> getUrbanUserRate(@Body UrbanUserRateReq tUrbanUserRateReqBeanBaseBeanBase);
}
