/*
 * Request for downloading an applet. It extends SeManageBaseReq, so it also carries seid, seModel
 * and appletAid and adds its own download fields. Callers fill it through setters; nothing is
 * computed here.
 */
package com.mellebex.tsmservice.entity.request.core;

import com.mellebex.tsmservice.entity.RAPDU;

import java.util.List;

/**
 * 功能说明 下载应用信息请求封装类
 */
public class DownloadApplet extends SeManageBaseReq {
	private String seType;
	private String appletVersion;
	private String operType;
	/**
	 * appBalance, result and taskIndex are boxed Integers, so each can be null when unset.
	 * Unboxing one into an int while it is null throws a NullPointerException.
	 */
	private Integer appBalance;
	private String onLineTN;
	private List<RAPDU> rapduList;
	private Integer result;
	private Integer taskIndex;
	private String regionId;

	public String getSeType() {
		return seType;
	}

	public void setSeType(String seType) {
		this.seType = seType;
	}

	public String getAppletVersion() {
		return appletVersion;
	}

	public void setAppletVersion(String appletVersion) {
		this.appletVersion = appletVersion;
	}

	public String getOperType() {
		return operType;
	}

	public Integer getAppBalance() {
		return appBalance;
	}

	public void setAppBalance(Integer appBalance) {
		this.appBalance = appBalance;
	}

	public String getOnLineTN() {
		return onLineTN;
	}

	public void setOnLineTN(String onLineTN) {
		this.onLineTN = onLineTN;
	}

	/**
	 * getRAPDUList/setRAPDUList and getRapduList/setRapduList all read or write the same rapduList
	 * field. A value stored through either setter is returned by both getters, and each setter
	 * keeps the given list reference.
	 */
	public List<RAPDU> getRAPDUList() {
		return rapduList;
	}

	public void setRAPDUList(List<RAPDU> rAPDUList) {
		this.rapduList = rAPDUList;
	}

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public Integer getTaskIndex() {
		return taskIndex;
	}

	public void setTaskIndex(Integer taskIndex) {
		this.taskIndex = taskIndex;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public List<RAPDU>  getRapduList(){
		return rapduList;
	}
	public void setRapduList(List<RAPDU> rapduList){
		this.rapduList =rapduList;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
}
