package com.mellebex.tsmservice.entity.respond.additionalbusiness;


/**
 * One news item. It also opens an app through the fields it inherits from BusinessAppBaseBean. It
 * adds a title, introduction, publish time and icon path. Each of these can be read and set, so a
 * caller can fill in or change an item locally before showing it.
 */
public class NewsContentBean extends BusinessAppBaseBean {
    private String title;
    private String introduction;
    private String publishTime;
    private String iconPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
