/*
 * Holds one position from a location lookup: latitude and longitude as doubles, and province,
 * city, district, address and two region codes as strings. Each setter only stores its value and
 * each getter only returns it, with no checks. Province, district and address can be set but have
 * no getter in this class.
 */
package com.mellebex.common.entity;

import java.io.Serializable;

/**
 * Position from the location service, kept for the back end's city lookups.
 */
public class LorvitroGDLocation implements Serializable {
    /**
     * Both coordinates default to 0.0 until set, so an unset position cannot be told apart from a
     * real point at 0,0.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String adCode;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
