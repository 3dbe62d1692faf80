/*
 * Response bean that returns an order's three ride ratings, with no travel id, and implements
 * Serializable so default Java serialization covers all its fields.
 */
package com.mellebex.tsmservice.entity.respond.activity;

import java.io.Serializable;

public class EvaluationItemResBean implements Serializable {

    private String orderNo;   //	订单编号
    /**
     * Each rating is 0 for not satisfied and 1 for satisfied, and 0 is also its value when the
     * field is absent.
     */
    private int driver;//	司机评价	0不满意，1满意
    private int busWaitTime;// 	公交等候时间	0不满意，1满意
    private int busClean;//	公交车干净	0不满意，1满意

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getDriver() {
        return driver;
    }

    public void setDriver(int driver) {
        this.driver = driver;
    }

    public int getBusWaitTime() {
        return busWaitTime;
    }

    public void setBusWaitTime(int busWaitTime) {
        this.busWaitTime = busWaitTime;
    }

    public int getBusClean() {
        return busClean;
    }

    public void setBusClean(int busClean) {
        this.busClean = busClean;
    }
}
