/*
 * Built on AdditionalBusinessBaseReqBean rather than BaseReqBean, so it carries that base's fields
 * instead. It adds five string fields naming the user, issuer, code platform, city and card; each
 * setter stores its value as given, with no format or null checks, so an unset field stays null.
 */
package com.mellebex.tsmservice.entity.request.trafficqrcode;

import com.mellebex.tsmservice.entity.request.additionalBusiness.AdditionalBusinessBaseReqBean;

/**
 * 激活交通二维码
 */
public class ActivateTrafficQRCodeReq extends AdditionalBusinessBaseReqBean {

	private String userId; // userId
	private String issureCode; // 发卡方代码
	private String codePlatform; // 账户所在码值平台
	private String cityCode; // 城市代码
	private String cardNum; // 卡片显示号

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIssureCode() {
		return issureCode;
	}

	public void setIssureCode(String issureCode) {
		this.issureCode = issureCode;
	}

	public String getCodePlatform() {
		return codePlatform;
	}

	public void setCodePlatform(String codePlatform) {
		this.codePlatform = codePlatform;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

}
