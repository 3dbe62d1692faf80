/*
 * Stand-in for FingerprintIdentify: identifies a finger through the platform's FingerprintManager.
 * A match ends in onSucceed; a finger that does not match leaves one try fewer (onNotMatch) until
 * none is left (onFailed); the sensor's lockout ends in onStartFailedByDeviceLocked before any try,
 * else in onFailed(true). Without a sensor or an enrolled finger the exception listener is told
 * and identification fails at once. Cancelling the signal ends it silently.
 */
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.support.v4.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    private final Context context;
    private final CancellationSignal cancellationSignal;
    private final BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener;

    public FingerprintIdentify(Context context, CancellationSignal cancellationSignal,
                               BaseFingerprint.FingerprintIdentifyExceptionListener exceptionListener) {
        this.context = context;
        this.cancellationSignal = cancellationSignal;
        this.exceptionListener = exceptionListener;
    }

    public void startIdentify(final int maxAvailableTimes, final BaseFingerprint.FingerprintIdentifyListener listener) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            exceptionListener.onCatchException(new IllegalStateException("no fingerprint sensor or no enrolled finger"));
            listener.onFailed(false);
            return;
        }
        final android.os.CancellationSignal signal = (android.os.CancellationSignal) cancellationSignal.getCancellationSignalObject();
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            private int tries;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                tries++;
                if (tries >= maxAvailableTimes) {
                    signal.cancel();
                    listener.onFailed(false);
                } else {
                    listener.onNotMatch(maxAvailableTimes - tries);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED || signal.isCanceled()) {
                    return;
                }
                boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                if (locked && tries == 0) {
                    listener.onStartFailedByDeviceLocked();
                } else {
                    listener.onFailed(locked);
                }
            }
        }, null);
    }
}
