/*
 * One-shot callback that reports a request's outcome into its ApduTransceiver's result fields and
 * then releases the latch that transceiver waits on. Any error is stored as code -1 whatever code
 * was passed in, and a response is stored with success set.
 */
package com.calvotro.bleSdk;

import com.calvotro.bleSdk.callback.ApduCallback;

import java.util.concurrent.CountDownLatch;

final class TransmitApduCallback extends ApduCallback {
    private CountDownLatch latch;
    private ApduTransceiver owner;

    TransmitApduCallback(ApduTransceiver paramApduTransceiver, int paramInt, CountDownLatch latch) {
        super(paramInt);
        this.owner = paramApduTransceiver;
        this.latch = latch;
    }

    @Override
    public final void onError(int paramInt) {
        this.owner.success = false;
        this.owner.errorCode = -1;
        this.latch.countDown();
    }

    @Override
    public final void onResponse(ApduResponse paramApduResponse) {
        this.owner.success = true;
        this.owner.response = paramApduResponse;
        this.latch.countDown();
    }
}
