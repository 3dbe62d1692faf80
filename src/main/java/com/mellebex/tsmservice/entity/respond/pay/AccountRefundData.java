/*
 * Describes one account refund as read-only data: the amount and fee, the refund bank's name and
 * logo, the bank and trading states, the time, the refund serial number and card details. The
 * class exposes getters only and has no constructor argument or setter that fills the fields.
 */
package com.mellebex.tsmservice.entity.respond.pay;

public class AccountRefundData {
    /**
     * 退款金额(分)
     */
    private Integer amount;
    /**
     * 提现手续费
     */
    private Integer poundage;
    /**
     * 退款银行渠道
     */
    private String refundBankName;
    /**
     * 退款银行 Logo
     */
    private String refundBankLogo;
    /**
     * 银行退款状态
     */
    private Integer bankRefundState;
    /**
     * 交易状态
     */
    private Integer tradingStatus;
    /**
     * 交易时间
     */
    private String tradingTime;
    /**
     * 退款流水
     */
    private String onLineTN;
    /**
     * 银行卡号
     */
    private String bankCardNo;
    /**
     * 银行卡类型
     */
    private String bankCardType;
    /**
     * 银行用户名
     */
    private String refundUserName;

    /**
     * Amount is in fen per the field comment; the Integer getters return null for a value that was
     * never filled, so unboxing them to int can throw NullPointerException.
     */
    public Integer getAmount() {
        return amount;
    }

    public Integer getPoundage() {
        return poundage;
    }

    public String getRefundBankName() {
        return refundBankName;
    }

    public String getRefundBankLogo() {
        return refundBankLogo;
    }

    public Integer getTradingStatus() {
        return tradingStatus;
    }

    public Integer getBankRefundState() {
        return bankRefundState;
    }

    public String getTradingTime() {
        return tradingTime;
    }

    public String getOnLineTN() {
        return onLineTN;
    }

    public String getRefundUserName() {
        return refundUserName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCardType() {
        return bankCardType;
    }
}
