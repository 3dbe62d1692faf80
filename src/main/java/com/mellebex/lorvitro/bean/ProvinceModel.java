/*
 * Province entry holding an id, a name and a list of CityModel entries. setCityList keeps the
 * caller's list object instead of copying it, and toString prints the whole list through each
 * element's own toString.
 */
package com.mellebex.lorvitro.bean;

import java.util.List;

public class ProvinceModel {
	private String provinceId;
	private String provinceName;
	// 以下为城市列表
	private List<CityModel> cityList;
	
	/**
	 * Returns the stored list itself, so changes by callers alter this model.
	 */
	public List<CityModel> getCityList() {
		return cityList;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	@Override
	public String toString() {
		return "ProvinceModel [provinceId=" + provinceId + ", provinceName="
				+ provinceName + ", cityList=" + cityList + "]";
	}

}
