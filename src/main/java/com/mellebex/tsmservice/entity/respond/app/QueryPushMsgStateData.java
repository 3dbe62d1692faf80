/*
 * Pairs a push message type code with whether messages of that type are received. It is built
 * empty or from both values.
 */
package com.mellebex.tsmservice.entity.respond.app;

public class QueryPushMsgStateData {

    /**
     * 消息类型
     * 0：系统通知
     * 1：邮件通知
     * 2：卡批次消息
     * 3：开卡消息
     * 4：扣款消息
     * 8：充值消息
     */
    private Integer msgType;

    /**
     * 是否接收
     * 0：不接收
     * 1：接收
     */
    private Integer msgStatus;

    public QueryPushMsgStateData() {
    }

    public QueryPushMsgStateData(Integer msgType, Integer msgStatus) {
        this.msgType = msgType;
        this.msgStatus = msgStatus;
    }

    public Integer getMsgType() {
        return msgType;
    }

    /**
     * This is an Integer, so it may be null, and unboxing a null to compare with 1 throws a
     * NullPointerException.
     */
    public Integer getMsgStatus() {
        return msgStatus;
    }
}
