/*
 * Keeps real-time track records in memory for each device, in save order. saveRealTime appends to
 * a list that is created on the device's first save. Each single-value lookup reads the newest
 * element of that list and falls back to null or 0 when the device has no records.
 */
package com.garbebex.meldavex.sdk.api.sporttrack;

import com.garbebex.meldavex.sdk.api.sporttrack.bean.RealTimeTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealTimeTrackMemoryDb implements ISportRealTimeTrackDb {
	private Map realTimeTracksByDevice = new HashMap();

	@Override
	public void deleteRealTimeTrack(RealTimeTrack realTrack) {
	}

	@Override
	public void saveRealTime(RealTimeTrack realTrack) {
		String deviceId = realTrack.getDeviceId();
		List list = (List) realTimeTracksByDevice.get(deviceId);
		if(list == null){
			list = new ArrayList();
			realTimeTracksByDevice.put(deviceId, list);
		}
		list.add(realTrack);
	}

	@Override
	public int findStartTime(String deviceId) {
		List list = (List) realTimeTracksByDevice.get(deviceId);
        if (list != null && list.size() != 0) {
            // The newest record's start time is parsed from its toString text, so a value of 42
            // yields 42 and non-numeric text throws NumberFormatException.
            return Integer.parseInt(((RealTimeTrack)list.get(list.size() - 1)).getStartTime().toString());
        }
        return 0;
	}

	@Override
	public List getAllTrack(String deviceID) {
		// Returns the live stored list, or null before the device's first save.
		return (List) realTimeTracksByDevice.get(deviceID);
	}

	@Override
	public RealTimeTrack getSportTrack(String deviceId) {
		List list = (List) realTimeTracksByDevice.get(deviceId);
		if(list !=null && list.size()!=0){
			return (RealTimeTrack) list.get(list.size() - 1);
		}
		else{
            return null;
		}
	}

	@Override
	public String getLastPointNumber(String deviceId) {
		List list = (List) realTimeTracksByDevice.get(deviceId);
		if(list !=null && list.size()!=0){
		    return ((RealTimeTrack)list.get(list.size() - 1)).getPointNumber();
		}
		return null;
	}
}
