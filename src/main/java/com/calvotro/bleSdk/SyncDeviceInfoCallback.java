/*
 * Bridges a device-info reply to CardTransmitter.waitForResult: each outcome writes the owner's
 * done flag and result or error, then opens the latch. Every failure is recorded as -1 whatever
 * code arrives, so the waiter throws ConnectException.
 */
package com.calvotro.bleSdk;

import java.util.concurrent.CountDownLatch;

import com.calvotro.bleSdk.callback.DeviceInfoCallback;

final class SyncDeviceInfoCallback extends DeviceInfoCallback {

	private CardTransmitter owner;
	private CountDownLatch latch;

	SyncDeviceInfoCallback(CardTransmitter transmitter,
			int index, CountDownLatch countDownLatch) {
		super(index);
		owner = transmitter;
		latch = countDownLatch;
	}

	@Override
	public final void onFailure(int errorCode) {
		owner.done = false;
		owner.errorCode = -1;
		latch.countDown();
	}

	@Override
	public final void onDeviceInfo(DeviceInfo2 info) {
		owner.done = true;
		owner.lastResult = info;
		latch.countDown();
	}
}
