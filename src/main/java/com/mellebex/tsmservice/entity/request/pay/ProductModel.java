/*
 * Serializable holder for one purchasable product's data, used as the type argument of
 * RechargeOnLineOrder's BaseReqBean. Its fields fall into routing codes, region and SE details,
 * display text, and price data held as amounts and rates. Every accessor only stores or returns
 * its field; nothing here derives a rate amount from a rate or checks that the two agree, so
 * callers must set both consistently.
 */
package com.mellebex.tsmservice.entity.request.pay;

import java.io.Serializable;

/**
 * 产品详细类
 */
public class ProductModel implements Serializable {

	/**
	 * Defaults to null; RechargeOnLineOrder has a field of the same name, and nothing here keeps
	 * the two in step.
	 */
	private String seitsmCode;
	private String cityCode;
	private String adCode;
	public String getSeitsmCode() {
		return seitsmCode;
	}

	public void setSeitsmCode(String seitsmCode) {
		this.seitsmCode = seitsmCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}
	private String otherIssuerId; // 一卡通连接Flexiti的AdditionalFields.serviceIdentifier
	/**
	 * Held as text, not a number, so any arithmetic needs parsing by the caller.
	 */
	private String settlement; // 一卡通结算价

	public String getOtherIssuerId() {
		return otherIssuerId;
	}

	public void setOtherIssuerId(String otherIssuerId) {
		this.otherIssuerId = otherIssuerId;
	}

	public String getSettlement() {
		return settlement;
	}

	public void setSettlement(String settlement) {
		this.settlement = settlement;
	}

	/**
	 * rate and rateAmount are primitives: when never set they read 0.0 and 0, which can't be told
	 * apart from a real zero rate.
	 */
	private double rate; // 充值费率
	private int rateAmount; // 充值费率金额

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public int getRateAmount() {
		return rateAmount;
	}

	public void setRateAmount(int rateAmount) {
		this.rateAmount = rateAmount;
	}

	private String regionName; // 地区名称
	private String regionId; // 地区ID

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	/**
	 * A long, so it holds values past int's limit of 2,147,483,647, where productAmount and the
	 * rate amount fields stop.
	 */
	private long topUpAmount; // 产品充值金额

	public long getTopUpAmount() {
		return topUpAmount;
	}

	public void setTopUpAmount(long topUpAmount) {
		this.topUpAmount = topUpAmount;
	}

	private String seModel; // se型号
	private String productPayNote; // 购买流程说明

	public String getSeModel() {
		return seModel;
	}

	public void setSeModel(String seModel) {
		this.seModel = seModel;
	}

	public String getProductPayNote() {
		return productPayNote;
	}

	public void setProductPayNote(String productPayNote) {
		this.productPayNote = productPayNote;
	}

	private String productTitle; // 产品标题
	/**
	 * Property name is seid, all lower case, unlike seId in the order request beans, so name-based
	 * mapping treats them as different keys.
	 */
	private String seid;
	private int deviceType;
	private int productAmount;
	private String productNote; // 预留字段
	private String productName;
	private String productModle;
	private String productId;
	private String productInfo;
	/**
	 * Boxed Integer, so it is null when never set; unboxing it into an int then throws
	 * NullPointerException.
	 */
	private Integer productType; // 产品类型【1: 在线开卡主/副卡, 2: Issuer分离的在线开卡, 3: 一卡通】
	/**
	 * Defaults to 0 rather than null; for example, a value of 2000 fen is 20.00 yuan.
	 */
	private long cardBalance; // 卡金额，一卡通需要后台传入的金额（分）
	/**
	 * Boxed like productType, so null means no default amount was supplied, distinct from 0.
	 */
	private Integer openCardAmount; // 开卡金额， Issuer分离的开卡需要后台传入的缺省金额（分）
	/**
	 * The rates are doubles with no scale enforced, so 0.006 and 0.6 are both accepted as given;
	 * the matching rate amount int fields are set separately and never recomputed.
	 */
	private double topUpRate; // 充值费率【一卡通需要】
	private double openCardRate; // 开卡费率【Issuer分离的开卡需要】
	private int topUpRateAmount; // 充值费率金额（分）【一卡通或Isuer分离的开卡需要】
	private int openCardRateAmount; // 开卡费率金额（分）【一卡通或Isuer分离的开卡需要】

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	public String getSeid() {
		return seid;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(int productAmount) {
		this.productAmount = productAmount;
	}

	public String getProductNote() {
		return productNote;
	}

	public void setProductNote(String productNote) {
		this.productNote = productNote;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductModle(String productModle) {
		this.productModle = productModle;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductInfo(String productInfo) {
		this.productInfo = productInfo;
	}

	public Integer getProductType() {
		return productType;
	}

	public void setProductType(Integer productType) {
		this.productType = productType;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductModle() {
		return productModle;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductInfo() {
		return productInfo;
	}

	public long getCardBalance() {
		return cardBalance;
	}

	public void setCardBalance(long cardBalance) {
		this.cardBalance = cardBalance;
	}

	public Integer getOpenCardAmount() {
		return openCardAmount;
	}

	public void setOpenCardAmount(Integer openCardAmount) {
		this.openCardAmount = openCardAmount;
	}

	public double getTopUpRate() {
		return topUpRate;
	}

	public void setTopUpRate(double topUpRate) {
		this.topUpRate = topUpRate;
	}

	public double getOpenCardRate() {
		return openCardRate;
	}

	public void setOpenCardRate(double openCardRate) {
		this.openCardRate = openCardRate;
	}

	public int getTopUpRateAmount() {
		return topUpRateAmount;
	}

	public void setTopUpRateAmount(int topUpRateAmount) {
		this.topUpRateAmount = topUpRateAmount;
	}

	public int getOpenCardRateAmount() {
		return openCardRateAmount;
	}

	public void setOpenCardRateAmount(int openCardRateAmount) {
		this.openCardRateAmount = openCardRateAmount;
	}

}
