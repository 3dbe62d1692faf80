package com.mellebex.tsmservice.entity.respond.additionalbusiness;

import java.io.Serializable;

/**
 * An entry of the home page that opens an app: H5, offline H5, native or tiny app (appType, as LorvitroAppSwithAppUtils.toApp takes it).
 */
public class BusinessAppBaseBean implements Serializable {
    private String appId;
    private int appType;
    private String appUrl;
    private String appUri;
    private boolean whetherLogin;

    public String getAppId() {
        return appId;
    }

    public int getAppType() {
        return appType;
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

    public String getAppUri() {
        return appUri;
    }

    public boolean isWhetherLogin() {
        return whetherLogin;
    }
}
