/*
 * Location-based request: coordinates as strings, city name and code, an area code and the
 * platform. Each field has only a setter, and any field left unset stays null in the request.
 */
package com.mellebex.tsmservice.entity.request.aid;

import java.io.Serializable;

public class AidReq implements Serializable {
    private String longitude;
    private String latitude;
    private String cityName;
    private String cityCode;
    private String adCode;
    private String platform;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
