/*
 * Read-only view of one order's details: id, amount, status, time, payment channel, city and
 * phone. All of these stay strings exactly as received, with no parsing or checks.
 */
package com.mellebex.common.entity.gildorcode;

import java.io.Serializable;

public class BadOrderDetailsInfo implements Serializable {
    private String qrcodeOrderId;
    private String orderAmount;
    private String orderStatus;
    /**
     * Already formatted text; no date parsing happens here.
     */
    private String orderTimeString;
    private String payChannelNo;
    private String cityName;
    private String telephone;

    public String getQrcodeOrderId() {
        return qrcodeOrderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTimeString() {
        return orderTimeString;
    }

    public String getPayChannelNo() {
        return payChannelNo;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTelephone() {
        return telephone;
    }
}
