/*
 * Base request that carries seid, seModel and appletAid on top of BaseReqBean. DownloadApplet
 * extends it and inherits these three fields and their accessors.
 */
package com.mellebex.tsmservice.entity.request.core;

import com.mellebex.common.entity.BaseReqBean;

public class SeManageBaseReq extends BaseReqBean {
	/**
	 * All three fields start null, and their setters store the values unchanged.
	 */
	private String seid;
	private String seModel;
	private String appletAid;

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

	public String getAppletAid() {
		return appletAid;
	}

	public void setAppletAid(String appletAid) {
		this.appletAid = appletAid;
	}
}
