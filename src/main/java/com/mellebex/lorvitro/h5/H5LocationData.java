/*
 * Copies city, coordinates and region codes out of a LorvitroGDLocation when built, giving a flat
 * object. When serialized to JSON, its getters supply the keys, such as lonStr and latStr.
 */
package com.mellebex.lorvitro.h5;

import com.mellebex.common.entity.LorvitroGDLocation;

public class H5LocationData {

    private String locationCity;
    private double lonStr;
    private double latStr;
    private String cityCode;
    private String provinceCode;

    /**
     * aMapLocation must be non-null because its getters are called with no check.
     */
    public H5LocationData(LorvitroGDLocation aMapLocation) {
        this.locationCity = aMapLocation.getCity();
        this.lonStr = aMapLocation.getLongitude();
        this.latStr = aMapLocation.getLatitude();
        this.cityCode = aMapLocation.getCityCode();
        // provinceCode is filled from getAdCode(), not from a getter named after the province.
        this.provinceCode = aMapLocation.getAdCode();
    }

    public String getLocationCity() {
        return locationCity;
    }

    public double getLonStr() {
        return lonStr;
    }

    public double getLatStr() {
        return latStr;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }


}
