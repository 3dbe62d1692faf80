/*
 * Carries two Strings, the sign parameter data and the sign body data, as a mutable holder with no
 * validation; either stays null until its setter is called.
 */
package com.mellebex.tsmservice.entity.respond.gildorcode;

public class SignDataQRCodeReq {
    private String signParamData;
    private String signBodyData;

    public String getSignParamData() {
        return signParamData;
    }

    public void setSignParamData(String signParamData) {
        this.signParamData = signParamData;
    }

    public String getSignBodyData() {
        return signBodyData;
    }

    public void setSignBodyData(String signBodyData) {
        this.signBodyData = signBodyData;
    }
}
