/*
 * Request bean adding an online transaction number and a trading password to BaseReqBean's fields;
 * setters store values unchanged, with no checks.
 */
package com.mellebex.tsmservice.entity.request.pay;

import com.mellebex.common.entity.BaseReqBean;

public class CrbPay extends BaseReqBean {

	private String onLineTN;
	private String tradingPassword;
	public String getOnLineTN() {
		return onLineTN;
	}
	public void setOnLineTN(String onLineTN) {
		this.onLineTN = onLineTN;
	}
	public String getTradingPassword() {
		return tradingPassword;
	}
	public void setTradingPassword(String tradingPassword) {
		this.tradingPassword = tradingPassword;
	}
	
	
}
