/*
 * Plain holder for six independent strings: frontHtml, orderId, signUrl, channel_id, userId and
 * sign_parameter. No method checks or derives anything, so each getter returns exactly what its
 * setter last stored, or null.
 */
package com.mellebex.common.entity.gildorcode;

/**
 * 绑卡信息
 */
public class GetSignInfo {
    private String frontHtml;
    private String orderId;
    private String signUrl;

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    /**
     * Fields are declared between the accessors and mix snake_case with camelCase, and each
     * accessor follows its field's spelling, so renaming a field means renaming its getter and
     * setter together.
     */
    private String channel_id;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String userId;
    private String sign_parameter;

    public String getSign_parameter() {
        return sign_parameter;
    }

    public void setSign_parameter(String sign_parameter) {
        this.sign_parameter = sign_parameter;
    }

    public String getFrontHtml() {
        return frontHtml;
    }

    public void setFrontHtml(String frontHtml) {
        this.frontHtml = frontHtml;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
