/*
 * A plain holder for three string fields of a push message's custom content, read and written only
 * through getters and setters.
 */
package com.mellebex.lorvitro.push;

/**
 * 推送消息的自定义内容（extra 的 JSON）
 */
public class PushCustomData {
    //消息类型，01 账号被挤下线
    private String msgType;
    //通知打开的消息类型
    private String messageType;
    //消息id
    private String msgId;

    /**
     * Returns null until set; no check is made on the value's format.
     */
    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
