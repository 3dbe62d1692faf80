/*
 * Contract for per-device storage of live RealTimeTrack records: save them, list all of a device's
 * records, read the latest one or its start time and point number, and delete;
 * MemoryRealTimeTrackDb implements it in memory.
 */
package com.garbebex.meldavex.sdk.api.sporttrack;

import com.garbebex.meldavex.sdk.api.sporttrack.bean.RealTimeTrack;

import java.util.List;

public interface ISportRealTimeTrackDb {

	public abstract int findStartTime(String deviceAddress);
	
	public abstract String getLastPointNumber( String deviceAddress);
	
	public abstract RealTimeTrack getSportTrack(String deviceAddress);

	/** 
	* @Title: 查询所有实时跑步信息
	* @param deviceAddress
	* @return List<RealTimeTrack>
	*/ 
	public abstract List<RealTimeTrack> getAllTrack(String deviceAddress);
	
	public abstract void saveRealTime(RealTimeTrack realTimeTrack);

	public abstract void deleteRealTimeTrack(RealTimeTrack realTimeTrack);
}
