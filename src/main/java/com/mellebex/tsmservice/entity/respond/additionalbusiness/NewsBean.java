package com.mellebex.tsmservice.entity.respond.additionalbusiness;

import java.io.Serializable;
import java.util.List;

/**
 * News block of the home answer: a title, an icon path, a whetherClick flag kept as a string, a
 * link address and a list of NewsContentBean items. Only the link and the item list can be read
 * back. The item list can also be replaced as a whole.
 */
public class NewsBean implements Serializable {
    private String title;
    private String iconPath;
    private String whetherClick;
    private String appUrl;
    private List<NewsContentBean> content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setWhetherClick(String whetherClick) {
        this.whetherClick = whetherClick;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public List<NewsContentBean> getContent() {
        return content;
    }

    public void setContent(List<NewsContentBean> content) {
        this.content = content;
    }
}
