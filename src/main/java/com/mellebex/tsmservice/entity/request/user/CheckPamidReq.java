/*
 * Four string fields with plain accessors and no validation; it extends nothing, so unlike the pay
 * request beans it carries no BaseReqBean fields.
 */
package com.mellebex.tsmservice.entity.request.user;

/**
 * 验证PAMID请求体
 */
public class CheckPamidReq{
	private String pamid;
	/**
	 * Free text here; nothing restricts it to the values noted beside it.
	 */
	private String seType;//0,SIM,其他-0
 	private String iin;
	private String cin;

	public String getPamid() {
		return pamid;
	}

	public void setPamid(String pamid) {
		this.pamid = pamid;
	}

	public String getSeType() {
		return seType;
	}

	public void setSeType(String seType) {
		this.seType = seType;
	}

	public String getIin() {
		return iin;
	}

	public void setIin(String iin) {
		this.iin = iin;
	}

	public String getCin() {
		return cin;
	}

	public void setCin(String cin) {
		this.cin = cin;
	}
}
