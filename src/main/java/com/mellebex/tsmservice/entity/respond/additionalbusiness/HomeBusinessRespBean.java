/*
 * The whole home-page answer: the top background, lists of banners, announcements, important and
 * traffic entries, one news block and the message info. It has only getters, so everything comes
 * from the parsed answer. A list the answer leaves out reads as null, not as an empty list.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

import java.io.Serializable;
import java.util.List;

public class HomeBusinessRespBean implements Serializable {
    private String topBackground;
    private List<BannerBean> banner;
    private List<AnnouncementBean> announcement;
    private List<ImportantBean> important;
    private List<TrafficBean> traffic;
    private NewsBean news;
    private MessageInfoBean messageInfo;

    public String getTopBackground() {
        return topBackground;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<AnnouncementBean> getAnnouncement() {
        return announcement;
    }

    public List<ImportantBean> getImportant() {
        return important;
    }

    public List<TrafficBean> getTraffic() {
        return traffic;
    }

    public NewsBean getNews() {
        return news;
    }

    public MessageInfoBean getMessageInfo() {
        return messageInfo;
    }
}
