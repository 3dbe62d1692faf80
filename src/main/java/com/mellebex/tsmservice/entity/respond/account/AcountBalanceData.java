/*
 * Holds an account balance in fen together with a withdrawal status code, and only the balance has
 * a setter.
 */
package com.mellebex.tsmservice.entity.respond.account;

public class AcountBalanceData {

    /**
     * 账户余额, 单位:分
     */
    private long acountBalance;

    public void setAcountBalance(long acountBalance) {
        this.acountBalance = acountBalance;
    }

    /**
     * The value is in fen, so a balance of 1050 means 10.50 yuan.
     */
    public long getAcountBalance() {
        return acountBalance;
    }

    /**
     * 提现状态, 1: a withdrawal is under way
     */
    private int withdrawalStatus;

    /**
     * Reads 0 unless set from outside, because the field is a primitive int and no setter is
     * declared here.
     */
    public int getWithdrawalStatus() {
        return withdrawalStatus;
    }
}
