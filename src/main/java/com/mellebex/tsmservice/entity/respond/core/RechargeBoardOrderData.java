/*
 * Reports one synchronised order from a recharge board: online transaction number, times, trade
 * type and status codes with their texts, amount, payment channel and a retry flag. All fields are
 * read-only, so their values come only from how the object is populated, not from code here.
 */
package com.mellebex.tsmservice.entity.respond.core;

/**
 * 充值板同步订单接口响应参数
 *
 */
public class RechargeBoardOrderData {

    private String onLineTN;    //云闪付交易订单号
    private String tradingTime; //交易时间
    private Integer tradingType; //项目交易类型: 1-申请,2-充值,3-查余额,4-退货,5-写卡,6-自测,7-写cplc,8-写cplc后等待UKey充值,9-写充值板序列号
    private String tradingTypeMsg; //项目交易类型描述: 1-申请,2-充值,3-查余额,4-退货,5-写卡,6-自测,7-写cplc,8-写cplc后等待UKey充值,9-写充值板序列号
    /**
     * States 0, 4 and 6 are in progress or waiting, so only 1 marks success.
     */
    private Integer tradingStatus; //订单交易状态: 0-正在交易, 1-成功, 2-失败, 3-取消, 4-取消等待, 5-超时取消, 6-超时等待
    /**
     * In fen, the smallest unit: 1050 means 10.50, so divide by 100 for display.
     */
    private Integer amount; //订单金额 单位: 分
    private Integer paymentChannel; //支付渠道
    private String paymentChannelMsg; //获取的支付渠道信息
    private String payTime; //支付时间
    private Integer hasRetry; //是否重试过: 0-未重试,1-已经重试过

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

    public Integer getHasRetry() {
        return hasRetry;
    }

}
