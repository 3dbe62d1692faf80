/*
 * Holds the status of a ride-record upload patch: a status code plus card number, pay time and
 * trading time. These values are read-only through getters.
 */
package com.mellebex.tsmservice.entity.respond.core;

/**
 * 搭乘补传状态响应参数实体类
 */
public class BeatCardPatchUpStatusData {

    /**
     * Integer, so a missing status is null and cannot be confused with any listed code.
     */
    private Integer orderStatus; //3: 补传未提交 9: 充值订单成功 11: 一步步查询中;-1: 补传错误

    private String cardNumber;
    private String payTime;
    private String tradingTime;


    public String getCardNumber() {
        return cardNumber;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getTradingTime() {
        return tradingTime;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }



}
