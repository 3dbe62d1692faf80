/*
 * Summarises an account's bill history as counts of recharges and consumptions, plus their totals
 * in fen, exposed only through getters.
 */
package com.mellebex.tsmservice.entity.respond.account;

public class MyBillsData {
    //充值总次数
    private Integer totalRecharge;
    //消费总次数
    private Integer totalConsume;
    //消费总额 单位分
    private Integer consumeAmount;
    //充值总额 单位分
    private Integer rechargeAmount;

    public Integer getTotalConsume() {
        return totalConsume;
    }

    public Integer getTotalRecharge() {
        return totalRecharge;
    }

    /**
     * Totals are Integer fen values, so 199900 reads as 1999.00 yuan, and an unset total is null
     * rather than 0.
     */
    public Integer getConsumeAmount() {
        return consumeAmount;
    }

    public Integer getRechargeAmount() {
        return rechargeAmount;
    }
}
