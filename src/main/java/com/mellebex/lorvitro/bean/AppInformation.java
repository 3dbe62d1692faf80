/*
 * Serializable record of one application's catalogue data, with every attribute held as a String,
 * including counts, sizes, dates and yes/no flags, so callers must parse these themselves. The
 * getters and setters only store and return values, with no checks or conversion. toString lists
 * the fields by reflection, so it always matches the current field set.
 */
package com.mellebex.lorvitro.bean;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

// 应用信息实体类
public class AppInformation implements Serializable {
	/**
	 * The id is fixed at 1, so Java serialization does not derive one from the field list, and
	 * adding fields does not by itself make older serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String appAID;
	private String appBrief;
	private String appCardIcon;
	/**
	 * This holds a single String, not a list, so any splitting into separate images has to be done
	 * by the caller.
	 */
	private String appDescImgList;
	/**
	 * The count is text, so a value like "120" must be parsed before any arithmetic, and a field
	 * that was never set stays null.
	 */
	private String appDownloadCount;
	private String appDownloadURL;
	private String appIcon;
	private String appletIcon;
	private String appName;
	private String appPackage;
	private String appProvidor;
	private String appPublicTime;
	/**
	 * appState and appStatus are separate fields, and each setter changes only its own.
	 */
	private String appState;
	private String appStatus;
	private String appType;
	private String appVersion;
	/**
	 * appletSize and applicationSize are separate text values, so neither is derived from the
	 * other here.
	 */
	private String appletSize;
	private String appletVersion;
	private String applicationSize;
	/**
	 * The four is... flags are Strings rather than booleans, so callers compare their text, and an
	 * unset flag reads as null.
	 */
	private String isIncludeApp;
	private String isPresetApp;
	private String isRecommendApp;
	private String isSWP;
	private String isdownload;
	/**
	 * The field name starts with a capital letter, so setRegionId assigns it without "this."
	 * because the parameter name differs only in case, and the reflective toString shows it as
	 * RegionId.
	 */
	private String RegionId;

	public String getAppAID() {
		return appAID;
	}

	public String getAppBrief() {
		return appBrief;
	}

	public String getAppCardIcon() {
		return appCardIcon;
	}

	public String getAppDescImgList() {
		return appDescImgList;
	}

	public String getAppDownloadCount() {
		return appDownloadCount;
	}

	public String getAppDownloadURL() {
		return appDownloadURL;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public String getAppProvidor() {
		return appProvidor;
	}

	public String getAppPublicTime() {
		return appPublicTime;
	}

	public String getAppState() {
		return appState;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public String getAppType() {
		return appType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getAppletIcon() {
		return appletIcon;
	}

	public String getAppletSize() {
		return appletSize;
	}

	public String getAppletVersion() {
		return appletVersion;
	}

	public String getApplicationSize() {
		return applicationSize;
	}

	public String getIsIncludeApp() {
		return isIncludeApp;
	}

	public String getIsPresetApp() {
		return isPresetApp;
	}

	public String getIsRecommendApp() {
		return isRecommendApp;
	}

	public String getIsSWP() {
		return isSWP;
	}

	public String getIsdownload() {
		return isdownload;
	}

	public String getRegionId() {
		return RegionId;
	}

	public void setAppAID(String appAID) {
		this.appAID = appAID;
	}

	public void setAppBrief(String appBrief) {
		this.appBrief = appBrief;
	}

	public void setAppCardIcon(String appCardIcon) {
		this.appCardIcon = appCardIcon;
	}

	public void setAppDescImgList(String appDescImgList) {
		this.appDescImgList = appDescImgList;
	}

	public void setAppDownloadCount(String appDownloadCount) {
		this.appDownloadCount = appDownloadCount;
	}

	public void setAppDownloadURL(String appDownloadURL) {
		this.appDownloadURL = appDownloadURL;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public void setAppProvidor(String appProvidor) {
		this.appProvidor = appProvidor;
	}

	public void setAppPublicTime(String appPublicTime) {
		this.appPublicTime = appPublicTime;
	}

	public void setAppState(String appState) {
		this.appState = appState;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setAppletIcon(String appletIcon) {
		this.appletIcon = appletIcon;
	}

	public void setAppletSize(String appletSize) {
		this.appletSize = appletSize;
	}

	public void setAppletVersion(String appletVersion) {
		this.appletVersion = appletVersion;
	}

	public void setApplicationSize(String applicationSize) {
		this.applicationSize = applicationSize;
	}

	public void setIsIncludeApp(String isIncludeApp) {
		this.isIncludeApp = isIncludeApp;
	}

	public void setIsPresetApp(String isPresetApp) {
		this.isPresetApp = isPresetApp;
	}

	public void setIsRecommendApp(String isRecommendApp) {
		this.isRecommendApp = isRecommendApp;
	}

	public void setIsSWP(String isSWP) {
		this.isSWP = isSWP;
	}

	public void setIsdownload(String isdownload) {
		this.isdownload = isdownload;
	}

	public void setRegionId(String regionId) {
		RegionId = regionId;
	}

	@Override
	public String toString() {
		// ReflectionToStringBuilder reads instance fields at runtime, so new fields show up
		// without editing this method, while the static serialVersionUID is skipped.
		return ReflectionToStringBuilder.toString(this);
	}

}
