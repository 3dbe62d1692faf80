package com.mellebex.tsmservice.entity.respond.additionalbusiness;

import java.io.Serializable;

public class ImportantBean implements Serializable {
    private String appId;
    private String appName;
    private int appType;
    private String appUrl;
    private String iconPath;
    private int iconImage;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getIconImage() {
        return iconImage;
    }

    public void setIconImage(int iconImage) {
        this.iconImage = iconImage;
    }
}
