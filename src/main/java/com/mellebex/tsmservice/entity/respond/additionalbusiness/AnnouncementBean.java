/*
 * One home-page announcement. Only the title can be read back; the introduction, publish time and
 * icon path can only be set.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

import java.io.Serializable;

public class AnnouncementBean implements Serializable {
    private String title;
    private String introduction;
    private String publishTime;
    private String iconPath;

    public String getTitle() {
        return title;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
