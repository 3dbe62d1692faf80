package com.mellebex.tsmservice.entity.request.additionalBusiness;

/**
 * The user's position for the launch ads, with the city's code (a QR card's open request declares
 * its own cityCode, so the base class holds none).
 */
public class StartAdvertising extends AdditionalBusinessBaseReqBean {
    private String cityCode;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
