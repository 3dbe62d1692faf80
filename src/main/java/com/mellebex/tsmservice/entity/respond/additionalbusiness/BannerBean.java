/*
 * One banner of the home data: the app address to open and an icon path. Callers can replace the
 * icon path through its setter.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

import java.io.Serializable;

public class BannerBean implements Serializable {
    private String appUrl;
    private String iconPath;

    public String getAppUrl() {
        return appUrl;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
