/*
 * Request bean that sends an evaluation of a ride: the order number, a travel id and three ratings
 * of driver, waiting time and cleanliness.
 */
package com.mellebex.tsmservice.entity.request.activity;

public class RidingEvaluateReqBean {
    private String orderNo;// 订单编号
    /**
     * The int ratings default to 0, which the field comments define as not satisfied, so any
     * rating left unset is sent as a negative answer.
     */
    private int driver;//	司机评价	0不满意，1满意
    private int busWaitTime;// 	公交等候时间	0不满意，1满意
    private int busClean;//	公交车干净	0不满意，1满意
    /**
     * travelId is the one field this request adds beyond EvaluationItemResBean.
     */
    private String travelId;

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

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }
}
