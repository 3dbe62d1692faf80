/*
 * Carries one recharge transaction record: its serial number, time, type and status codes with a
 * display message, the amount, the payment channel, the payment time and a retry flag. The class
 * declares only getters, so nothing in it assigns the fields, and each reads as null until it is
 * set from outside this class.
 */
package com.mellebex.tsmservice.entity.respond.account;

public class AccoutRechargeData {
    //交易流水号
    private String onLineTN;
    //交易时间
    private String tradingTime;
    //交易类型
    private Integer tradingType;
    //交易类型msg
    private String tradingTypeMsg;
    //交易状态
//    0：未发起
//    1：成功
//    2：失败
//    3：中间态 需要查询状态后，3秒后再查询
    private Integer tradingStatus;
    // 交易金额
    private Integer amount;
    // 充值渠道
    private Integer paymentChannel;
    // 交易渠道类型msg
    private String paymentChannelMsg;
    // 支付时间 yyyy-MM-dd hh:mm:ss
    private String payTime;
    // 是否可支付重试
//    0：否
//    1：是
    private Integer hasRetry;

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
     * Returns the raw 0 or 1 code, or null when it is unset, so check for null before unboxing it
     * to compare with an int.
     */
    public Integer getHasRetry() {
        return hasRetry;
    }
}
