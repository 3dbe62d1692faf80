/*
 * Read-only WeChat Pay order as the back end returns it: app id, merchant id, prepay id, nonce,
 * time stamp and signature. There are no setters, so every value comes from the parsed answer.
 */
package com.mellebex.tsmservice.entity;

import java.io.Serializable;

/**
 * WeChat Pay order as the back end prepares it.
 */
public class WeXinApplyBean implements Serializable {
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timeStamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
