/*
 * Wraps the Android fingerprint and keyguard system services in one lazily created shared
 * instance. Callers can use it to check for sensor hardware, a secure lock screen and enrolled
 * fingerprints before starting recognition. Recognition runs through the FingerprintIdentify
 * library. start stores the caller's CancellationSignal, builds a FingerprintIdentify for the
 * activity, and relays each of its four result callbacks to a
 * FingerUtilsFingerprintIdentifyListener, logging each one. cancelFinger ends a run by cancelling
 * the signal it is given.
 */
package com.mellebex.lorvitro.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.os.CancellationSignal;
import android.util.Log;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

/**
 * 操作指纹api的工具类
 */
public class FingerUtils {

    /**
     * Null when the device offers no fingerprint service, in which case isHardFinger and
     * isHaveHandler return false instead of throwing.
     */
    private final FingerprintManager fingerprintManager;

    /**
     * Null when no keyguard service is available, in which case isWindowSafe reports false.
     */
    private final KeyguardManager keyguardManager;

    /**
     * Holds the signal handed to the most recent start call, replacing any earlier one.
     */
    CancellationSignal mCancellationSignal;


    @RequiresApi(api = Build.VERSION_CODES.M)
    private FingerUtils(Context context) {
        // Both services are fetched once, from the context of the first getInstance call; contexts
        // passed on later calls are not used.
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    private static FingerUtils singleton = null;

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static FingerUtils getInstance(Context context) {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (singleton == null) {
            synchronized (FingerUtils.class) {
                if (singleton == null) {
                    singleton = new FingerUtils(context);
                }
            }
        }
        return singleton;
    }

    /**
     * 判断手机是否存在指纹识别硬件设备
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isHardFinger() {
        if (fingerprintManager != null) {//判断硬件设备是否支持指纹识别
            return fingerprintManager.isHardwareDetected();
        } else {
            return false;
        }
    }

    /**
     * True only when a keyguard service exists and the lock screen is secured by a PIN, pattern or
     * password.
     */
    public boolean isWindowSafe() {
        if (keyguardManager != null) {//判断手机是否开启锁屏密码
            return keyguardManager.isKeyguardSecure();
        } else {
            return false;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isHaveHandler() {//是否录入指纹
        if (fingerprintManager != null) {
            return fingerprintManager.hasEnrolledFingerprints();
        } else {
            return false;
        }
    }

    /**
     * Cancels whichever signal is passed, which may differ from the one stored by start.
     */
    public void cancelFinger(CancellationSignal cancellationSignal) {
        cancellationSignal.cancel();
    }
    public interface FingerUtilsFingerprintIdentifyListener {
        public void onSucceed();

        public void onNotMatch(int availableTimes);

        public void onFailed(boolean isDeviceLocked) ;

        public void onStartFailedByDeviceLocked() ;
    }


    public void start(Activity activity, CancellationSignal cancellationSignal, final FingerUtilsFingerprintIdentifyListener listener) {
        mCancellationSignal = cancellationSignal;
        FingerprintIdentify mFingerprintIdentify = new FingerprintIdentify(activity, cancellationSignal, new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {

            }
        });
        // The value 2000 is handed to the library as the attempt limit. onSucceed logs before
        // notifying the listener; the other three callbacks notify the listener first and then
        // log.
        mFingerprintIdentify.startIdentify(2000, new BaseFingerprint.FingerprintIdentifyListener() {//重试的次数
            @Override
            public void onSucceed() {
                Log.e("成功", "成功");
                listener.onSucceed();

            }

            @Override
            public void onNotMatch(final int availableTimes) {
                listener.onNotMatch(availableTimes);
                Log.e("指纹不匹配", "availableTimes：" + availableTimes);
            }

            @Override
            public void onFailed(final boolean isDeviceLocked) {
                listener.onFailed(isDeviceLocked);
                Log.e(" 验证失败，结束，是设备锁定", "isDeviceLocked：" + isDeviceLocked);
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                listener.onStartFailedByDeviceLocked();
                Log.e(" 开始失败，设备暂时锁定", "onStartFailedByDeviceLocked：开始失败，设备暂时锁定");

            }
        });

    }
}
