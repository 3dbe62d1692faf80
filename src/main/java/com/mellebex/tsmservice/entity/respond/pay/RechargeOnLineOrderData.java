/*
 * Describes a newly created online recharge order sent back to the client: funds channel, serial
 * number and trading time, plus Alipay data, WeChat-style payment parameters or a third-party
 * order id, depending on which constructor built it. Fields a constructor does not take stay null,
 * and weChatResultParams is filled only through its setter. cpSpId is fixed at construction and
 * has no setter.
 */
package com.mellebex.tsmservice.entity.respond.pay;

import com.mellebex.tsmservice.entity.WeXinApplyBean;

public class RechargeOnLineOrderData {
    private int fundsChannel;
    private String onLineTN;
    private String tradingTime;
    private String aliPayData;
    private WeXinApplyBean weChatResultParams;
    private String appid;
    private String partnerid;
    private String packAge;
    private String noncestr;
    private String timestamp;
    private String prepayid;
    private String sign;
    private String thirdOderId;
    private String cpSpId = "YOUR_CP_SP_ID";

    /**
     * Overload resolution picks this constructor for an int first argument even when the fourth
     * String is Alipay data: new RechargeOnLineOrderData(1, tn, time, data) stores data in
     * thirdOderId and leaves aliPayData null.
     */
    public RechargeOnLineOrderData(int fundsChannel, String onLineTN, String tradingTime, String thirdOderId) {
        this.fundsChannel = fundsChannel;
        this.onLineTN = onLineTN;
        this.tradingTime = tradingTime;
        this.thirdOderId = thirdOderId;
    }

    public RechargeOnLineOrderData(int fundsChannel, String onLineTN, String tradingTime,
                                   String aliPayData, String appid, String partnerid,
                                   String packAge, String noncestr, String timestamp,
                                   String prepayid, String sign) {
        this.fundsChannel = fundsChannel;
        this.onLineTN = onLineTN;
        this.tradingTime = tradingTime;
        this.aliPayData = aliPayData;
        this.appid = appid;
        this.partnerid = partnerid;
        this.packAge = packAge;
        this.noncestr = noncestr;
        this.timestamp = timestamp;
        this.prepayid = prepayid;
        this.sign = sign;
    }

    /**
     * Reached only when the first argument is an Integer object or a null literal, because an int
     * prefers the int overload; a null fundsChannel is unboxed into the int field and throws
     * NullPointerException.
     */
    public RechargeOnLineOrderData(Integer fundsChannel,
            String onLineTN, String tradingTime, String aliPayData) {
        this.fundsChannel = fundsChannel;
        this.onLineTN = onLineTN;
        this.tradingTime = tradingTime;
        this.aliPayData = aliPayData;
    }

    public String getCpSpId() {
        return cpSpId;
    }

    public WeXinApplyBean getWeChatResultParams() {
        return weChatResultParams;
    }

    public void setWeChatResultParams(WeXinApplyBean weChatResultParams) {
        this.weChatResultParams = weChatResultParams;
    }

    /**
     * Boxes the primitive field, so it never returns null.
     */
    public Integer getFundsChannel() {
        return fundsChannel;
    }

    public String getOnLineTN() {
        return onLineTN;
    }

    public String getTradingTime() {
        return tradingTime;
    }

    public String getAliPayData() {
        return aliPayData;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPackAge() {
        return packAge;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getThirdOderId() {
        return thirdOderId;
    }
}
