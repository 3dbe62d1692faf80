/*
 * Carries one published app or content entry. Every constructor that takes arguments sets the five
 * core fields: type, id, URI, icon path and URL. The remaining fields depend on which constructor
 * is chosen, and reading a field that the chosen constructor did not set returns null.
 */
package com.mellebex.tsmservice.entity.respond.app;

public class AppPubInfo {

    private String appType;
    private String appId;
    private String appUri;
    private String iconPath;
    private String appUrl;
    private String appName;

    private String title;
    private String introduction;
    private String publishTime;

    public AppPubInfo() {
    }

    /**
     * Leaves appName, title, introduction and publishTime null.
     */
    public AppPubInfo(String appType, String appId, String appUri, String iconPath, String appUrl) {
        this.appType = appType;
        this.appId = appId;
        this.appUri = appUri;
        this.iconPath = iconPath;
        this.appUrl = appUrl;
    }

    /**
     * Adds only appName, so title, introduction and publishTime stay null.
     */
    public AppPubInfo(String appType, String appId, String appUri, String iconPath, String appUrl, String appName) {
        this.appType = appType;
        this.appId = appId;
        this.appUri = appUri;
        this.iconPath = iconPath;
        this.appUrl = appUrl;
        this.appName = appName;
    }

    /**
     * Fills title, introduction and publishTime but leaves appName null. This form and the
     * six-argument one share their first five parameters, so the argument count decides which
     * extra fields get set.
     */
    public AppPubInfo(String appType, String appId, String appUri, String iconPath, String appUrl, String title, String introduction, String publishTime) {
        this.appType = appType;
        this.appId = appId;
        this.appUri = appUri;
        this.iconPath = iconPath;
        this.appUrl = appUrl;
        this.title = title;
        this.introduction = introduction;
        this.publishTime = publishTime;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppUri() {
        return appUri;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
