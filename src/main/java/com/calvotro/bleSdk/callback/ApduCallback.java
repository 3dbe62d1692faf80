/*
 * Base for request callbacks; every construction bumps a counter shared by all instances, which
 * wraps from 60001 back to 1.
 */
package com.calvotro.bleSdk.callback;

import com.calvotro.bleSdk.ApduResponse;

public abstract class ApduCallback {
    private static int sequence = 1;

    public ApduCallback(int paramInt) {
        sequence += 1;
        if (sequence > 60000) {
            sequence = 1;
        }
    }

    public abstract void onError(int paramInt);

    public abstract void onResponse(ApduResponse paramApduResponse);
}
