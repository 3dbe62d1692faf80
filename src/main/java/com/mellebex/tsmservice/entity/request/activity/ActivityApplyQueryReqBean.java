/*
 * Request bean that holds a single travel identifier, reached through a plain getter and setter.
 */
package com.mellebex.tsmservice.entity.request.activity;

public class ActivityApplyQueryReqBean {

    String travelId;

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

}
