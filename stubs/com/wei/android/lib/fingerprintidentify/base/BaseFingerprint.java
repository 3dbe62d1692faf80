/*
 * Stand-in for FingerprintIdentify's callback contracts.
 */
package com.wei.android.lib.fingerprintidentify.base;

/**
 * Only the callbacks here; the library's class also runs identification.
 */
public abstract class BaseFingerprint {

    public interface FingerprintIdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }

    public interface FingerprintIdentifyExceptionListener {
        void onCatchException(Throwable exception);
    }
}
