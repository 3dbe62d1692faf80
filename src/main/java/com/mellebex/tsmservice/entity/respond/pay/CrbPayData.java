/*
 * Represents a payment record as read-only data: the online serial number, trading time, type and
 * status codes with their messages, the amount, the payment channel and the pay time. Only
 * onLineTN has a setter; the other fields are exposed through getters alone and hold Java defaults
 * on a new instance, null for Strings and 0 for numbers.
 */
package com.mellebex.tsmservice.entity.respond.pay;

import java.io.Serializable;

public class CrbPayData implements Serializable {
    private String onLineTN;
    private String tradingTime;
    private int tradingType;
    private String tradingTypeMsg;
    private int tradingStatus;
    /**
     * A primitive long, so it can never be null and reads 0 when unset.
     */
    private long amount;
    private int paymentChannel;
    private String paymentChannelMsg;
    private String payTime;
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    public String getOnLineTN() {
        return onLineTN;
    }

    public String getTradingTime() {
        return tradingTime;
    }

    public int getTradingType() {
        return tradingType;
    }

    public String getTradingTypeMsg() {
        return tradingTypeMsg;
    }

    public int getTradingStatus() {
        return tradingStatus;
    }

    public long getAmount() {
        return amount;
    }

    public int getPaymentChannel() {
        return paymentChannel;
    }

    public String getPaymentChannelMsg() {
        return paymentChannelMsg;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setOnLineTN(String onLineTN) {
        this.onLineTN = onLineTN;
    }

    /**
     * Starts with the constants SUCCESS=0 and FAIL=1, which are identical in every output, before
     * the instance fields.
     */
    @Override
    public String toString() {
        return "CrbPayData{" +
                "SUCCESS=" + SUCCESS +
                ", FAIL=" + FAIL +
                ", onLineTN='" + onLineTN + '\'' +
                ", tradingTime='" + tradingTime + '\'' +
                ", tradingType=" + tradingType +
                ", tradingTypeMsg='" + tradingTypeMsg + '\'' +
                ", tradingStatus=" + tradingStatus +
                ", amount=" + amount +
                ", paymentChannel=" + paymentChannel +
                ", paymentChannelMsg='" + paymentChannelMsg + '\'' +
                ", payTime='" + payTime + '\'' +
                '}';
    }
}
