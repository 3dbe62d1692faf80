/*
 * Carries the result of an Alipay authorization check: whether authorization exists, the channel,
 * the authorized phone number, and rates and withdrawal limits. All values, rates and amounts
 * included, are Strings, so comparing limitAmount with thresholdAmount needs parsing by the
 * caller; the class does no conversion or validation.
 */
package com.mellebex.tsmservice.entity.respond.pay;

/**
 * authflag; 是否已授权
 * channelId; 渠道
 * aliPhone; 已授权支付宝手机号
 * rate; 领取倍率
 * limitAmount; 提现下限
 * thresholdAmount; 提现上限金额
 */
public class CheckAliAuthData {
    private String authflag;
    private String channelId;
    private String aliPhone;
    private String rate;
    private String limitAmount;
    private String thresholdAmount;
    /**
     * Not listed in the class comment above; like rate, it is kept as an unparsed String.
     */
    private String otherRate;

    public String getAliPhone() {
        return aliPhone;
    }

    public void setAliPhone(String aliPhone) {
        this.aliPhone = aliPhone;
    }

    public String getAuthflag() {
        return authflag;
    }

    public void setAuthflag(String authflag) {
        this.authflag = authflag;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(String thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public String getOtherRate() {
        return otherRate;
    }

    public void setOtherRate(String otherRate) {
        this.otherRate = otherRate;
    }

    /**
     * Prints every field except aliPhone, so the authorized phone number does not appear in output
     * built from toString; unset fields print as null.
     */
    @Override
    public String toString() {
        return "CheckAliAuthData{" +
                "authflag='" + authflag + '\'' +
                ", channelId='" + channelId + '\'' +
                ", rate='" + rate + '\'' +
                ", limitAmount='" + limitAmount + '\'' +
                ", thresholdAmount='" + thresholdAmount + '\'' +
                ", otherRate='" + otherRate + '\'' +
                '}';
    }
}
