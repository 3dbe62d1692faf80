/*
 * Holds one track point: a longitude and latitude as floats, plus the heart rate and the status
 * value recorded with it, all set by the constructor and changeable afterwards through the
 * setters.
 */
package com.garbebex.meldavex.ble.meldavex.bean;

public class CoordPoint {
    /** 经度 */
    private float longitude;
    /** 纬度 */
    private float latitude;
    /** 坐标点的心率 */
    private int heartrateValue;
    /** 坐标点的状态标识 */
    private int status;

	/**
	 * The arguments go straight into the fields in the order longitude, latitude, heart rate,
	 * status, with no checks.
	 */
	public CoordPoint(float longitude, float latitude, int heartrateValue, int status) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.heartrateValue = heartrateValue;
		this.status = status;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public int getHeartrateValue() {
		return heartrateValue;
	}

	public void setHeartrateValue(int heartrateValue) {
		this.heartrateValue = heartrateValue;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
