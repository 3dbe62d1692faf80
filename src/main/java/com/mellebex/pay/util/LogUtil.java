/*
 * Static logging helpers that, while isDebug is true, first pass each message to an optional
 * registered LogCallBack and then write it to Android's Log with a "==>" prefix. Single-argument
 * variants use the fixed tag "laserPay", and two-argument variants take the caller's tag. The
 * callback gets only the message text, never the tag or level. All state lives in two public
 * static fields.
 */
package com.mellebex.pay.util;

import android.util.Log;

import java.util.Observable;

/**
 * 日志管理类
 */
public class LogUtil extends Observable{
    /**
     * 是否开启调试模式（打印日志）
     */
    public static boolean isDebug = true;

    /**
     * Null means nothing is forwarded; setLogNotifyCallback replaces any earlier value, so only
     * one listener is active at a time.
     */
    public static LogCallBack mCallback = null;

    /**
     * Throws even when reached by reflection, so the class is only ever used through its static
     * methods.
     */
    private LogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void setLogNotifyCallback(LogCallBack callback) {
        mCallback = callback;
    }

    /**
     * Send a VERBOSE log message.
     */
    public static void v(String msg) {
        // With isDebug false, nothing reaches either the callback or Log.
        if (isDebug) {
            if (mCallback != null) {
                mCallback.updateMsg(msg);
            }
            // The "==>" prefix goes only to Log output; the callback saw the bare message.
            Log.v("laserPay", "==>" + msg);
        }
    }

    /**
     * Send a VERBOSE log message.
     */
    public static void v(String tag, String msg) {
        if (isDebug) {
            if (mCallback != null) {
                mCallback.updateMsg(msg);
            }
            Log.v(tag, "==>" + msg);
        }
    }

    /**
     * Send a DEBUG log message.
     */
    public static void d(String msg) {
        if (isDebug) {
            if (mCallback != null) {
                mCallback.updateMsg(msg);
            }
            Log.d("laserPay", "==>" + msg);
        }
    }

    /**
     * Send a DEBUG log message.
     */
    public static void d(String tag, String msg) {
        if (isDebug) {
            if (mCallback != null) {
                mCallback.updateMsg(msg);
            }
            Log.d(tag, "==>" + msg);
        }
    }

    /**
     * Send a INFO log message.
     */
    public static void i(String msg) {
        if (isDebug) {
            if (mCallback != null) {
                mCallback.updateMsg(msg);
            }
            Log.i("laserPay", "==>" + msg);
        }
    }

    /**
     * Send a INFO log message.
     */
    public static void i(String tag, String msg) {
        if (isDebug) {
            if (mCallback != null) {
                mCallback.updateMsg(msg);
            }
            Log.i(tag, "==>" + msg);
        }
    }

    /**
     * Send a ERROR log message.
     */
    public static void e(String msg) {
        if (isDebug) {
            if (mCallback != null) {
                mCallback.updateMsg(msg);
            }
            Log.e("laserPay", "==>" + msg);
        }
    }

    /**
     * Send a ERROR log message.
     */
    public static void e(String tag, String msg) {
        // Same gate and order as every other variant: the callback runs before Log.e.
        if (isDebug) {
            if (mCallback != null) {
                mCallback.updateMsg(msg);
            }
            Log.e(tag, "==>" + msg);
        }
    }
}
