/*
 * Longitude and latitude travel as strings, not numbers, together with a province code. Subclasses
 * add their own fields. Any value left unset stays null in the request.
 */
package com.mellebex.tsmservice.entity.request.additionalBusiness;

import java.io.Serializable;

/**
 * Position of the user, sent with the home-page and advertising calls.
 */
public class AdditionalBusinessBaseReqBean implements Serializable {
    private String longitude;
    private String latitude;
    private String provinceCode;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
