/*
 * Stores history track records in memory for each device, in the order they were saved. saveTrack
 * appends to the device's list, creating the list on that device's first save. The lookups return
 * either that list or its last element.
 */
package com.garbebex.meldavex.sdk.api.sporttrack;

import com.garbebex.meldavex.sdk.api.sporttrack.bean.HistoryTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryTrackMemoryDb implements ISportHistoryTrackDb {
	private Map tracksByDevice = new HashMap();

	@Override
	public List getAllTrack(String deviceID) {
		// Returns the stored list itself, not a copy, or null for a device that has never been
		// saved.
		return (List) tracksByDevice.get(deviceID);
	}

    @Override
    public HistoryTrack getLastRecord(String deviceId) {
        List list = (List) tracksByDevice.get(deviceId);
        if (list != null && list.size() != 0) {
            return (HistoryTrack) list.get(list.size() - 1);
        } else {
            return null;
        }
    }

    @Override
	public HistoryTrack getLastStartTime(String deviceId) {
		// Performs the same lookup as getLastRecord, returning the last saved record or null.
		List list =(List) tracksByDevice.get(deviceId);
		if (list != null && list.size() != 0) {
			return (HistoryTrack) list.get(list.size() - 1);
		} else {
			return null;
		}
	}

	@Override
	public void saveTrack(HistoryTrack hisTrack) {
		String deviceId = hisTrack.getDeviceId();
		List list = (List) tracksByDevice.get(deviceId);
		if(list == null){
			list = new ArrayList();
			tracksByDevice.put(deviceId, list);
		}
		list.add(hisTrack);
	}
}
