/*
 * Request extending BaseReqBean that carries a trading password together with a verification code.
 * Both are plain strings set through their setters before sending.
 */
package com.mellebex.tsmservice.entity.request.account;

import com.mellebex.common.entity.BaseReqBean;

public class TradingPassword extends BaseReqBean {
    private String tradingPassword;

    private String verifyCode;

    public String getTradingPassword() {
        return tradingPassword;
    }

    public void setTradingPassword(String tradingPassword) {
        this.tradingPassword = tradingPassword;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
