/*
 * Keeps HistoryTrack records in memory, grouped by device id in a HashMap, with each device's
 * records in saving order. saveTrack appends, and the getters read the same lists, so the "last"
 * record is always the one saved most recently for that device. Data lives only as long as this
 * instance.
 */
package com.garbebex.meldavex.sdk.api.sporttrack;

import com.garbebex.meldavex.sdk.api.sporttrack.bean.HistoryTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryHistoryTrackDb implements ISportHistoryTrackDb {

	private Map<String, List<HistoryTrack>> tracksByDevice =  new HashMap<>();
	
	@Override
	public HistoryTrack getLastStartTime(String deviceAddress) {
		// Returns the whole last saved track, not just its start time, which makes it behave the
		// same as getLastRecord.
		List<HistoryTrack> deviceTracks = tracksByDevice.get(deviceAddress);
		
		if (deviceTracks == null || deviceTracks.size() == 0) {
			return null;
		}
		
		return deviceTracks.get(deviceTracks.size() - 1);
	}

	@Override
	public void saveTrack(HistoryTrack historyTrack) {
		// The track's own device id is the grouping key, so it must equal the deviceAddress later
		// passed to the getters; a null id is grouped under the HashMap's null key.
		String deviceAddress = historyTrack.getDeviceId();
		
		List<HistoryTrack> deviceTrack = tracksByDevice.get(deviceAddress);
		if (deviceTrack == null) {
			deviceTrack = new ArrayList<>();
			tracksByDevice.put(deviceAddress, deviceTrack);
		}
		
		deviceTrack.add(historyTrack);
	}

	@Override
	public List<HistoryTrack> getAllTrack(String deviceAddress) {
		// Returns null for an unknown device, and otherwise the store's own list rather than a
		// copy, so changes the caller makes show up in later reads.
		return tracksByDevice.get(deviceAddress);
	}

	@Override
	public HistoryTrack getLastRecord(String deviceAddress) {
		List<HistoryTrack> deviceTracks = tracksByDevice.get(deviceAddress);
		
		if (deviceTracks == null || deviceTracks.size() == 0) {
			return null;
		}
		
		return deviceTracks.get(deviceTracks.size() - 1);
	}

}
