/*
 * Request for the user's applets: the seid and seModel values plus city and area codes. The fields
 * are write-only, and any left unset stay null.
 */
package com.mellebex.tsmservice.entity.request.core;

import java.io.Serializable;

public class MyAppletsReq implements Serializable {
    private String seid;
    private String seModel;
    private String cityCode;
    private String adCode;

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public void setSeModel(String seModel) {
        this.seModel = seModel;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
