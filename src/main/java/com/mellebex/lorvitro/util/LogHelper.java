/*
 * A single, lazily created instance that holds the application context; stop sets a flag and logs
 * the package name the first time, and later calls do nothing.
 */
package com.mellebex.lorvitro.util;

import android.content.Context;

/**
 * 应用日志的记录：应用退出时停止。
 */
public class LogHelper {

	private static LogHelper instance;

	private final Context context;
	private boolean stopped;

	private LogHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * The first caller's context decides the instance; contexts passed later are ignored.
	 */
	public static synchronized LogHelper getInstance(Context context) {
		if (instance == null) {
			instance = new LogHelper(context);
		}
		return instance;
	}

	/** 停止记录：之后的日志不再写入 */
	public synchronized void stop() {
		if (!stopped) {
			stopped = true;
			LorvitroLogUtil.i("LogHelper", "log stop:" + context.getPackageName());
		}
	}
}
