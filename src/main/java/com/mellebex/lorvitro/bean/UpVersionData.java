/*
 * Holds version-update details: appVersion, clientAppSize, updateContent, upDateTime, downloadURL,
 * finishFlag, forceUpdateFlag, operationResult and operationDes. All nine are Strings with no
 * conversion, and the class is neither Serializable nor given a toString.
 */
package com.mellebex.lorvitro.bean;

public class UpVersionData {
	
	private String finishFlag;
	private String operationDes;
	private String appVersion;
	private String operationResult;
	/**
	 * The size is text, so a caller comparing or showing it as a number must parse it and allow
	 * for null.
	 */
	private String clientAppSize;
	private String updateContent;
	private String upDateTime;
	/**
	 * forceUpdateFlag and finishFlag are Strings, so their meaning depends on the exact text a
	 * producer writes, and both are null until set.
	 */
	private String forceUpdateFlag;
	private String downloadURL;
	
	public String getAppVersion() {
		return appVersion;
	}
	public String getClientAppSize() {
		return clientAppSize;
	}
	public String getDownloadURL() {
		return downloadURL;
	}
	public String getFinishFlag() {
		return finishFlag;
	}
	public String getForceUpdateFlag() {
		return forceUpdateFlag;
	}
	public String getOperationDes() {
		return operationDes;
	}
	public String getOperationResult() {
		return operationResult;
	}
	public String getUpDateTime() {
		return upDateTime;
	}
	public String getUpdateContent() {
		return updateContent;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public void setClientAppSize(String clientAppSize) {
		this.clientAppSize = clientAppSize;
	}
	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}
	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}
	public void setForceUpdateFlag(String forceUpdateFlag) {
		this.forceUpdateFlag = forceUpdateFlag;
	}
	public void setOperationDes(String operationDes) {
		this.operationDes = operationDes;
	}
	public void setOperationResult(String operationResult) {
		this.operationResult = operationResult;
	}
	public void setUpDateTime(String upDateTime) {
		this.upDateTime = upDateTime;
	}
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}


}
