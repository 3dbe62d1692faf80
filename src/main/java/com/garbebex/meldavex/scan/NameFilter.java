package com.garbebex.meldavex.scan;

import android.bluetooth.BluetoothDevice;

import b.a.a.b.g;

import com.garbebex.core.scan.bean.ScanResult;
import com.garbebex.core.scan.filter.ScanMatcher;
import com.garbebex.meldavex.ble.callback.LeScanListener;

import java.util.List;

/**
 * Accepts a scanned device only if it passes the ScanMatcher and its name
 * does not match any entry of {@link #names}.
 */
public class NameFilter implements LeScanListener {
	
	private List<String> names;
	
	public List<String> getNames() {
		return names;
	}

	public void setNames(List<String> names) {
		this.names = names;
	}

	/**
	 * Returns false when the ScanMatcher rejects the scan and true when names is null or empty;
	 * otherwise any entry for which g.b holds against the record name rejects the device.
	 */
	@Override
	public boolean onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanData) {
		ScanResult sc = new ScanResult(bluetoothDevice, rssi, scanData);
		ScanMatcher m = new ScanMatcher();
		boolean bExe = m.matches(sc);
		if (!bExe) {
			return false;
		}
		
		if (names == null || names.isEmpty()) {
			return true;
		}
		
		for (String name : names) {
			if (g.b((CharSequence)name, (CharSequence)sc.getRecord().getName())) {
				return false;
			}
		}
		
		return true;
	}
}
