/*
 * Sends commands and requests over a BleConnector and blocks the calling thread until a callback
 * answers or the wait runs out, turning the result into a return value or an exception. Each
 * exchange resets the shared result fields and hands the connector a one-shot callback that fills
 * those fields and counts down a CountDownLatch. It then waits on that latch with a millisecond
 * timeout and reads the error code to pick an exception. Because results live in instance fields,
 * they describe only the latest exchange.
 */
package com.calvotro.bleSdk;

import android.content.Context;
import android.util.Log;

import com.lorvitro.se.ConnectException;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ApduTransceiver {
    private BleConnector connector;
    /**
     * Result fields written by TransmitBytesCallback and TransmitApduCallback from the connector's
     * callback and read after the latch wait.
     */
    Boolean success = true;
    int errorCode;
    byte[] responseData;
    ApduResponse response;

    public ApduTransceiver(Context paramContext) {
        this.connector = new BleConnector(paramContext);
    }

    private byte[] transmitAndAwait(CountDownLatch latch, int paramInt, byte[] paramArrayOfByte, long paramLong)
            throws ConnectException, TimeoutException, TransportException {
        reset();
        this.connector.sendCommand(paramInt, paramArrayOfByte, new TransmitBytesCallback(this, paramInt, latch));
        try {
            latch.await(paramLong, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If the wait ends with no callback, success and errorCode still hold the false and 0
            // that reset() gave them, so this path throws TimeoutException; an error code not
            // listed here returns responseData, which is still null.
            if (!this.success) {
                if (this.errorCode == -3)
                    throw new TransportException();
                if (this.errorCode == -1)
                    throw new ConnectException();
                if ((this.errorCode == -2) || (this.errorCode == 0)) {
                    Log.e("ContentValues", "excuteTransmitData: " + this.errorCode);
                    throw new TimeoutException("Timeout Exception Occurred!");
                }
            }
            if (this.success.booleanValue())
                ;
            return this.responseData;
        }
    }

    private ApduResponse requestAndAwait(CountDownLatch latch, int paramInt, byte[] paramArrayOfByte, long paramLong)
            throws ConnectException, TimeoutException {
        reset();
        this.connector.sendRequest(paramInt, new TransmitApduCallback(this, paramInt, latch));
        try {
            latch.await(paramLong, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!this.success) {
                // TransmitApduCallback always reports errors as -1, so a delivered error becomes
                // ConnectException and only a timeout reaches this branch.
                if ((this.errorCode == -2) || (this.errorCode == 0))
                    throw new TimeoutException("Timeout Exception Occurred!");
                if (this.errorCode == -1) {
                    throw new ConnectException();
                }
            }
            if (this.success.booleanValue()) {
                return this.response;
            }
            return null;
        }
    }

    private void reset() {
        this.success = false;
        this.errorCode = 0;
        this.responseData = null;
        this.response = null;
    }

    public final BleConnector getConnector() {
        return this.connector;
    }

    public final byte[] transmit(int cmdId, byte[] params, long timeout)
            throws ConnectException, TimeoutException, TransportException {
        // Ids 1001 to 1003 are sent without checking the connection; every other id needs an open
        // link first.
        switch (cmdId) {
            case 1001:
            case 1002:
            case 1003:
                break;
            default:
                if (!connector.isConnected()) {
                    throw new ConnectException();
                }
        }
        return transmitAndAwait(new CountDownLatch(1), cmdId, params, timeout);
    }

    public final ApduResponse getCardInfo(int paramInt1, byte[] paramArrayOfByte, long paramLong) throws ConnectException, TimeoutException {
        if (!this.connector.isConnected()) {
            throw new ConnectException();
        }
        // The request always goes out as id 1007 with a 3500 ms wait.
        return requestAndAwait(new CountDownLatch(1), 1007, null, 3500L);
    }

}
