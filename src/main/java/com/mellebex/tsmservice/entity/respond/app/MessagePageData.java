/*
 * Represents one push message in a paged list: its id, type, title, read flag, image address,
 * short content, publish time and full details. It is built either empty or with all eight values
 * in field order, and read only through getters.
 */
package com.mellebex.tsmservice.entity.respond.app;

public class MessagePageData {
    // 推送编号
    private String messageId;
    // 消息类型
    private String msgType;
    // 消息标题
    private String title;
    // 是否已读
    //（0：未读，1：已读）
    private String readOrNot;
    // 图片地址
    private String imgUrl;
    // 消息简介
    private String content;
    // 消息发布时间
    private String publishTime;
    // 消息详情
    private String details;

    public MessagePageData() {
    }

    public MessagePageData(String messageId, String msgType, String title, String readOrNot, String imgUrl, String content, String publishTime, String details) {
        this.messageId = messageId;
        this.msgType = msgType;
        this.title = title;
        this.readOrNot = readOrNot;
        this.imgUrl = imgUrl;
        this.content = content;
        this.publishTime = publishTime;
        this.details = details;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The flag is the String "0" or "1", so test it with equals; null means it was never set.
     */
    public String getReadOrNot() {
        return readOrNot;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getDetails() {
        return details;
    }
}
