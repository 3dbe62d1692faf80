/*
 * Carries one news item for a list: its id, title, picture path, publish time, target address and
 * short brief. There is no constructor that takes arguments and no setter, so every field stays
 * null unless it is assigned from outside this class.
 */
package com.mellebex.tsmservice.entity.respond.additionalbusiness;

public class GetNewsInfosData {
    //新闻编号
    private String newsId;
    //新闻标题
    private String newsTitle;
    //新闻图片
    private String newsPicPath;
    //新闻发布时间
    private String newsPublishTime;
    //新闻跳转地址
    private String newsUrl;
    //新闻简介
    private String newsBrief;

    public String getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsPicPath() {
        return newsPicPath;
    }

    public String getNewsPublishTime() {
        return newsPublishTime;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getNewsBrief() {
        return newsBrief;
    }
}
