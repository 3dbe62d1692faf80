/*
 * In-memory RealTimeTrack store keyed by device id, where each device's list grows in saving order
 * through saveRealTime. findStartTime, getLastPointNumber and getSportTrack all read the newest
 * entry of that list, and return 0 or null when the device has none.
 */
package com.garbebex.meldavex.sdk.api.sporttrack;

import com.garbebex.meldavex.sdk.api.sporttrack.bean.RealTimeTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryRealTimeTrackDb implements ISportRealTimeTrackDb {

	private Map<String, List<RealTimeTrack>> tracksByDevice = new HashMap<>();
	
	@Override
	public int findStartTime(String deviceAddress) {
		List<RealTimeTrack> deviceTracks = tracksByDevice.get(deviceAddress);
		
		if (deviceTracks == null || deviceTracks.size() == 0) {
			return 0;
		}
		
		// Converts the Long start time through its decimal text, so the value must fit in an int
		// for parseInt to succeed; a start time of 3600 gives 3600, and a null start time throws
		// on toString.
		return Integer.parseInt(deviceTracks.get(deviceTracks.size() - 1).getStartTime().toString());
	}

	@Override
	public String getLastPointNumber(String deviceAddress) {
		List<RealTimeTrack> deviceTracks = tracksByDevice.get(deviceAddress);
		
		if (deviceTracks == null || deviceTracks.size() == 0) {
			return null;
		}
		
		// The point number comes back as the stored String, so null is also returned when the
		// newest track never had one set.
		return deviceTracks.get(deviceTracks.size() - 1).getPointNumber();
	}

	@Override
	public RealTimeTrack getSportTrack(String deviceAddress) {
		List<RealTimeTrack> deviceTracks = tracksByDevice.get(deviceAddress);
		
		if (deviceTracks == null || deviceTracks.size() == 0) {
			return null;
		}
		
		return deviceTracks.get(deviceTracks.size() - 1);
	}

	@Override
	public List<RealTimeTrack> getAllTrack(String deviceAddress) {
		// As in the history store, this is the live list or null, not a copy.
		return tracksByDevice.get(deviceAddress);
	}

	@Override
	public void saveRealTime(RealTimeTrack realTimeTrack) {
		String deviceAddress = realTimeTrack.getDeviceId();
		
		List<RealTimeTrack> deviceTrack = tracksByDevice.get(deviceAddress);
		if (deviceTrack == null) {
			deviceTrack = new ArrayList<>();
			tracksByDevice.put(deviceAddress, deviceTrack);
		}
		
		deviceTrack.add(realTimeTrack);
	}

	@Override
	public void deleteRealTimeTrack(RealTimeTrack realTimeTrack) {
	}

}
