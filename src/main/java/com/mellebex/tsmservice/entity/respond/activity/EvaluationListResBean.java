/*
 * One order in the evaluation list: order number, city name, amount as a long, upTime as a string
 * and an int status. All fields are read-only and filled from the answer.
 */
package com.mellebex.tsmservice.entity.respond.activity;

import java.io.Serializable;

public class EvaluationListResBean implements Serializable {
    private String orderNo;
    private String cityName;
    private long orderAmount;
    private String upTime;
    private int status;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCityName() {
        return cityName;
    }

    public long getOrderAmount() {
        return orderAmount;
    }

    public String getUpTime() {
        return upTime;
    }

    public int getStatus() {
        return status;
    }
}
