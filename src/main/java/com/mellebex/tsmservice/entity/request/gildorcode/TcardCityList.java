/*
 * Request for the Tcard city list, sending the user id, phone and city name. Any field not set
 * stays null.
 */
package com.mellebex.tsmservice.entity.request.gildorcode;

import java.io.Serializable;

public class TcardCityList implements Serializable {
    private String userId;
    private String phone;
    private String cityName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
