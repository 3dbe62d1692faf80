/*
 * Holds a region's id and name as strings, both null until set. toString prints both fields inside
 * brackets.
 */
package com.mellebex.lorvitro.bean;

public class CityModel {
	private String regionId;
	private String regionName;

	public String getRegionId() {
		return regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	@Override
	public String toString() {
		return "CityModel [regionId=" + regionId + ", regionName=" + regionName + "]";
	}

}
