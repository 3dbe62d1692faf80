/*
 * Holds an seModel and an seid string. It uses the same field names as SeManageBaseReq but does
 * not extend it or BaseReqBean.
 */
package com.mellebex.tsmservice.entity.request.core;

public class DownloadCardCities {
	private String seModel;
	private String seid;

	public String getSeid() {
		return seid;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

	public String getSeModel() {
		return seModel;
	}

	public void setSeModel(String seModel) {
		this.seModel = seModel;
	}
}
