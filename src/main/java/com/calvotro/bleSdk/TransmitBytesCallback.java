/*
 * One-shot callback that copies a command's outcome, either the error code as given or the
 * response bytes, into its ApduTransceiver and then counts down the latch. Fields are written
 * before countDown, so the thread returning from await sees them.
 */
package com.calvotro.bleSdk;

import com.calvotro.bleSdk.callback.BytesCallback;

import java.util.concurrent.CountDownLatch;

final class TransmitBytesCallback extends BytesCallback {
    private CountDownLatch latch;
    private ApduTransceiver owner;

    TransmitBytesCallback(ApduTransceiver paramApduTransceiver, int paramInt, CountDownLatch latch) {
        super(paramInt);
        this.owner = paramApduTransceiver;
        this.latch = latch;
    }

    @Override
    public final void onError(int errorCode) {
        this.owner.success = false;
        this.owner.errorCode = errorCode;
        this.latch.countDown();
    }

    @Override
    public final void onResponse(byte[] latch) {
        this.owner.success = true;
        this.owner.responseData = latch;
        this.latch.countDown();
    }
}
