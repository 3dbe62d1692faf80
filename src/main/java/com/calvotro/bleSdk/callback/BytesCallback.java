/*
 * Base for byte-command callbacks with its own class-wide counter, bumped per instance and reset
 * to 1 once it passes 60000.
 */
package com.calvotro.bleSdk.callback;

public abstract class BytesCallback {
    private static int sequence = 1;

    public BytesCallback(int paramInt) {
        sequence += 1;
        if (sequence > 60000) {
            sequence = 1;
        }
    }

    public abstract void onError(int paramInt);

    public abstract void onResponse(byte[] paramArrayOfByte);
}
