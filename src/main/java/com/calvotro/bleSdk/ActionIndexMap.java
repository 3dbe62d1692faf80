package com.calvotro.bleSdk;

/**
 * Maps ConnectionType positions to the case labels in sendPollingCommand. Entries left at 0 fall
 * to its default branch.
 */
final class ActionIndexMap {
	static final int[] actionOrdinals;
	static {
		actionOrdinals = new int[BleConnection.ConnectionType.values().length];
		// Reading each constant fails with NoSuchFieldError when it is missing at run time
		try {
			int typeA = BleConnection.ConnectionType.TYPE_A;
			actionOrdinals[0] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			int typeB = BleConnection.ConnectionType.TYPE_B;
			actionOrdinals[1] = 2;
		} catch (NoSuchFieldError e) {
		}
	}
}
