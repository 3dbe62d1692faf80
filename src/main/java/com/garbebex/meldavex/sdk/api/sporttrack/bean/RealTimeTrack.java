/*
 * Data holder for one live sport record, with the same fields as HistoryTrack except that a
 * sportStatus string takes the place of the sync flag. MemoryRealTimeTrackDb stores these per
 * deviceId, reads the newest one's start time and point number, and returns the newest one as the
 * current track. Values are stored as given, with no checks.
 */
package com.garbebex.meldavex.sdk.api.sporttrack.bean;

public class RealTimeTrack {

	/**
	 * Kept as a boxed Long, but findStartTime turns it into an int by parsing its decimal text, so
	 * it must be set and within int range before that call.
	 */
	private Long startTime;
	
	private boolean containEndPoint;
	
	private String totalTime;
	
	private String totalKm;
	
	private String totalCal;
	
	private String averageSpeed;
	
	private String averageHeartrate;
	
	/**
	 * Returned as-is by getLastPointNumber for the newest track of a device.
	 */
	private String pointNumber;
	
	private String pointData;
	
	/**
	 * Grouping key for MemoryRealTimeTrackDb.saveRealTime; tracks saved under different ids never
	 * appear in each other's lookups.
	 */
	private String deviceId;
	
	private String sportStatus;

	public RealTimeTrack() {
		super();
	}

	public RealTimeTrack(Long startTime) {
		super();
		this.startTime = startTime;
	}

	/**
	 * Takes the same argument order as the full HistoryTrack constructor, except that its last
	 * argument is the sport status string rather than a sync flag.
	 */
	public RealTimeTrack(Long startTime, boolean containEndPoint,
			String totalTime, String totalKm, String totalCal,
			String averageSpeed, String averageHeartrate,
			String pointNumber, String pointData, String deviceId,String sportStatus) {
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
		this.sportStatus = sportStatus;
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

	public String getSportStatus() {
		return sportStatus;
	}

	public void setSportStatus(String sportStatus) {
		this.sportStatus = sportStatus;
	}

}
