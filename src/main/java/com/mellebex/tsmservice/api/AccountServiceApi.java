/*
 * Retrofit endpoints for the account module: each method posts its argument as the request body
 * and returns an RxJava Observable of the BaseRespBean envelope. Bill pages, in-progress dealings,
 * balance and recharge replies are parsed into typed payloads, while the three password calls
 * return a raw BaseRespBean with no payload type. acountBalance is the only method taking a plain
 * BaseReqBean rather than its own request class.
 */
package com.mellebex.tsmservice.api;

import com.mellebex.common.entity.BaseReqBean;
import com.mellebex.common.entity.BaseRespBean;
import com.mellebex.tsmservice.entity.request.account.AccountRecharge;
import com.mellebex.tsmservice.entity.request.account.ForgetPayPwd;
import com.mellebex.tsmservice.entity.request.account.MyBills;
import com.mellebex.tsmservice.entity.request.account.MyDealing;
import com.mellebex.tsmservice.entity.request.account.PayPasswordModify;
import com.mellebex.tsmservice.entity.request.account.TradingPassword;
import com.mellebex.tsmservice.entity.respond.account.AccoutRechargeData;
import com.mellebex.tsmservice.entity.respond.account.AcountBalanceData;
import com.mellebex.tsmservice.entity.respond.account.MyBillsData;
import com.mellebex.tsmservice.entity.respond.account.MyDealingData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountServiceApi {
    /**
     * Prefix for every path here, so myBills posts to accountModule/myBills relative to the
     * Retrofit base URL; path strings are sent exactly as written, including the acountBalance
     * spelling, so renaming a Java method keeps its URL but editing a string changes it.
     */
    String moduleName = "accountModule";

    /**
     * 分页查询账单、交易历史
     */
    @POST(moduleName + "/myBills")
    Observable<BaseRespBean<MyBillsData>> myBills(@Body MyBills tMyBillsReqBean);

    /**
     * 查询我的正在交易
     */

    @POST(moduleName + "/myDealing")
    Observable<BaseRespBean<MyDealingData>> myDealing(@Body MyDealing tMyDealingReqBean);

    /**
     * 获取账户余额，和账户可充值余额
     */

    @POST(moduleName + "/acountBalance")
    Observable<BaseRespBean<AcountBalanceData>> acountBalance(@Body BaseReqBean tBaseReqBean);

    /**
     * 交易密码设定 或交易密码修改
     */
    @POST(moduleName + "/tradingPassword")
    Observable<BaseRespBean> tradingPassword(@Body TradingPassword tTradingPasswordReqBean);

    /**
     * 修改支付密码
     */
    @POST(moduleName + "/payPasswordModify")
    Observable<BaseRespBean> payPasswordModify(@Body PayPasswordModify tPayPasswordModifyReqBean);


    /**
     * 忘记支付密码
     */
    @POST(moduleName + "/forgetPayPwd")
    Observable<BaseRespBean> forgetPayPwd(@Body ForgetPayPwd tForgetPayPwdReqBean);


    /**
     * 账户余额充值
     */
    @POST(moduleName + "/accountRecharge")
    Observable<BaseRespBean<AccoutRechargeData>> accountRecharge(@Body AccountRecharge tAccountRechargeReqBean);
}
