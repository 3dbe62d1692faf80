/*
 * Adds an integer city code to the result code inherited from CmdRes.
 */
package com.garbebex.meldavex.sdk.api.comm.bean;

public class CityCodeRes extends CmdRes {
    private int cityCode;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }
}
