package com.calvotro.bleSdk;

/**
 * Maps GattState positions to case labels. Position 0 is never assigned and stays 0, so that state
 * always reaches the default branch.
 */
final class StateIndexMap {
	static final int[] stateOrdinals;
	static {
		stateOrdinals = new int[ApduTransport.GattState.values().length];
		// Reading each constant fails with NoSuchFieldError when it is missing at run time
		try {
			int stateB = ApduTransport.GattState.STATE_B;
			stateOrdinals[1] = 1;
		} catch (NoSuchFieldError el) {
		}
		try {
			int stateC = ApduTransport.GattState.STATE_C;
			stateOrdinals[2] = 2;
		} catch (NoSuchFieldError el) {
		}
		try {
			int stateD = ApduTransport.GattState.STATE_D;
			stateOrdinals[3] = 3;
		} catch (NoSuchFieldError el) {
		}
	}
}
