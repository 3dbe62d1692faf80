/*
 * Traffic entry of the home answer: a display name, which can be overwritten, and an icon path.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

import java.io.Serializable;

public class TrafficBean implements Serializable {
    private String appName;
    private String iconPath;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconPath() {
        return iconPath;
    }
}
