/*
 * Bridges a response to CardTransmitter.transmitAndWait by writing done and the reply or error
 * code into the owner, then opening the latch. The code passes through unchanged, so -3 gives
 * TransportException and -1 ConnectException.
 */
package com.calvotro.bleSdk;

import java.util.concurrent.CountDownLatch;

import com.calvotro.bleSdk.callback.ResponseCallback2;

final class SyncResponseCallback extends ResponseCallback2 {
	private CardTransmitter owner;
	private CountDownLatch latch;

	SyncResponseCallback(CardTransmitter transmitter, int index,
			CountDownLatch countDownLatch) {
		super(index);
		owner = transmitter;
		latch = countDownLatch;
	}

	@Override
	public final void onFailure(int errorCode) {
		owner.done = false;
		owner.errorCode = errorCode;
		latch.countDown();
	}

	@Override
	public final void onResponse(byte[] resp) {
		owner.done = true;
		owner.response = resp;
		latch.countDown();
	}
}
