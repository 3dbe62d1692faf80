/*
 * Each level has a tagged form and an untagged form that uses the Lorvitro tag. Every form reads
 * the public isDebug flag at call time, so changing it affects later calls at once.
 */
package com.mellebex.lorvitro.util;

import android.util.Log;

/**
 * 日志工具：isDebug为false时不输出。
 */
public class LorvitroLogUtil {

	public static boolean isDebug = true;

	private static final String TAG = "Lorvitro";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			// String.valueOf turns a null message into the text "null" before it reaches Log.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
