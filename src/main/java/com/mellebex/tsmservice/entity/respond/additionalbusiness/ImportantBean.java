package com.mellebex.tsmservice.entity.respond.additionalbusiness;


/**
 * A home-page entry that opens an app. It adds a display name, a remote icon path and an int
 * iconImage to BusinessAppBaseBean. iconImage can be set locally, apart from the path the answer
 * gives.
 */
public class ImportantBean extends BusinessAppBaseBean {
    private String appName;
    private String iconPath;
    private int iconImage;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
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
