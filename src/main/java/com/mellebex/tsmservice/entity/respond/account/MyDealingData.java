/*
 * Describes one entry of an account's transaction list. It has the same shape as a recharge
 * record, plus a status message, the paying account and a refund flag. Each code and its display
 * text are kept as separate fields, so a caller reads them through two getters. Every method is a
 * getter, so the fields stay null until they are assigned from outside this class.
 */
package com.mellebex.tsmservice.entity.respond.account;

public class MyDealingData {
    //交易流水号
    private String onLineTN;
    //交易时间
    private String tradingTime;
    //交易类型
    private Integer tradingType;
    /**
     * Display text that goes with the tradingType code.
     */
    private String tradingTypeMsg;
    //交易状态
//    0：未发起
//    1：成功
//    2：失败
//    3：中间态 需要查询状态后，3秒后再查询
    private Integer tradingStatus;
    /**
     * Display text that goes with the tradingStatus code.
     */
    private String tradingStatusMsg;
    //交易金额 单位分
    private Integer amount;
    // 充值渠道
    private Integer paymentChannel;
    //支付渠道类型 msg
    private String paymentChannelMsg;
    //支付时间 yyyy-MM-dd hh:mm:ss
    private String payTime;
    // 支付帐号 当充值渠道为支付宝 4时 此字段有值
    private String paymsisdn;
    //是否可支付重试
    private Integer hasRetry;
    //是否可退款
    private Integer hasRefund;

    public String getOnLineTN() {
        return onLineTN;
    }

    public String getTradingTime() {
        return tradingTime;
    }

    public Integer getTradingType() {
        return tradingType;
    }

    public String getTradingTypeMsg() {
        return tradingTypeMsg;
    }

    public Integer getTradingStatus() {
        return tradingStatus;
    }

    public String getTradingStatusMsg() {
        return tradingStatusMsg;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getPaymentChannel() {
        return paymentChannel;
    }

    public String getPaymentChannelMsg() {
        return paymentChannelMsg;
    }

    public String getPayTime() {
        return payTime;
    }

    /**
     * Expect null for any payment channel other than 4.
     */
    public String getPaymsisdn() {
        return paymsisdn;
    }

    public Integer getHasRetry() {
        return hasRetry;
    }

    /**
     * Like hasRetry, this is an Integer code that may be null.
     */
    public Integer getHasRefund() {
        return hasRefund;
    }
}
