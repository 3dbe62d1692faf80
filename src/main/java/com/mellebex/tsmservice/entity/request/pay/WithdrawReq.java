/*
 * Withdrawal request: the amount as a boxed Long that stays null when unset, the channel id, the
 * rate fee as a primitive long that defaults to 0, and the pay password.
 */
package com.mellebex.tsmservice.entity.request.pay;

import java.io.Serializable;

public class WithdrawReq implements Serializable {
    private Long amount;
    private String channelId;
    private long rateFee;
    private String payPassWord;

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setRateFee(long rateFee) {
        this.rateFee = rateFee;
    }

    public void setPayPassWord(String payPassWord) {
        this.payPassWord = payPassWord;
    }
}
