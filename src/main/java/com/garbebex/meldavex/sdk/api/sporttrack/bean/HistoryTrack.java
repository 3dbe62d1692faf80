/*
 * A plain data holder for one finished sport record: a Long start time, a flag for whether an end
 * point is included, totals and averages kept as strings, a point count and point data as strings,
 * the owning device id and a sync flag. MemoryHistoryTrackDb groups these by deviceId and treats
 * the last one saved as the latest. No field is validated or converted here.
 */
package com.garbebex.meldavex.sdk.api.sporttrack.bean;

public class HistoryTrack {

	/**
	 * Boxed Long, so it stays null after the no-argument constructor, unlike the boolean flags,
	 * which default to false.
	 */
	private Long startTime;
	
	private boolean containEndPoint;
	
	private String totalTime;
	
	private String totalKm;
	
	private String totalCal;
	
	private String averageSpeed;
	
	private String averageHeartrate;
	
	private String pointNumber;
	
	private String pointData;
	
	/**
	 * Used by MemoryHistoryTrackDb.saveTrack as the key that decides which device list the record
	 * joins.
	 */
	private String deviceId;
	
	private boolean isSync;

	public HistoryTrack() {
	}

	public HistoryTrack(Long startTime) {
		super();
		this.startTime = startTime;
	}

	/**
	 * Assigns every field from its argument in order, storing strings exactly as passed, with no
	 * formatting or parsing of the totals.
	 */
	public HistoryTrack(Long startTime, boolean containEndPoint,
			String totalTime, String totalKm, String totalCal,
			String averageSpeed, String averageHeartrate,
			String pointNumber, String pointData, String deviceId, boolean isSync) {
		super();
		this.startTime = startTime;
		this.containEndPoint = containEndPoint;
		this.totalTime = totalTime;
		this.totalKm = totalKm;
		this.totalCal = totalCal;
		this.averageSpeed = averageSpeed;
		this.averageHeartrate = averageHeartrate;
		this.pointNumber = pointNumber;
		this.pointData = pointData;
		this.deviceId = deviceId;
		this.isSync = isSync;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public boolean getContainEndPoint() {
		return containEndPoint;
	}

	public void setContainEndPoint(boolean containEndPoint) {
		this.containEndPoint = containEndPoint;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public String getTotalKm() {
		return totalKm;
	}

	public void setTotalKm(String totalKm) {
		this.totalKm = totalKm;
	}

	public String getTotalCal() {
		return totalCal;
	}

	public void setTotalCal(String totalCal) {
		this.totalCal = totalCal;
	}

	public String getAverageSpeed() {
		return averageSpeed;
	}

	public void setAverageSpeed(String averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public String getAverageHeartrate() {
		return averageHeartrate;
	}

	public void setAverageHeartrate(String averageHeartrate) {
		this.averageHeartrate = averageHeartrate;
	}

	public String getPointNumber() {
		return pointNumber;
	}

	public void setPointNumber(String pointNumber) {
		this.pointNumber = pointNumber;
	}

	public String getPointData() {
		return pointData;
	}

	public void setPointData(String pointData) {
		this.pointData = pointData;
	}
    
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * The boolean getters use a get prefix rather than is, matching getContainEndPoint.
	 */
	public boolean getIsSync() {
		return isSync;
	}

	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

}
