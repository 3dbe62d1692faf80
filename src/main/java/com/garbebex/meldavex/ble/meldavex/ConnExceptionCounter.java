/*
 * Counts connection exceptions in static state shared by all callers. On every twentieth count
 * since the last reset, it zeroes the count and runs the registered handler, or only logs a
 * warning if none is set.
 */
package com.garbebex.meldavex.ble.meldavex;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnExceptionCounter {
	
	private static final Logger LOG = LoggerFactory.getLogger(ConnExceptionCounter.class.getSimpleName());

	private static final int MAX_COUNT = 20;
	
	private static int exceptionCount = 0;
	
	private static ActionCallback exceptionHandler;
	
	public static synchronized void countException() {
		exceptionCount++;
		if (exceptionCount >= MAX_COUNT) {
			// Cleared before the handler runs, so the next twenty start from zero. The handler
			// runs while the class lock is held.
			exceptionCount = 0;
			if (exceptionHandler == null) {
				LOG.warn("exptime come, but no excepHandel!");
			} else {
				LOG.warn("exptime come, excepHandel!");
				exceptionHandler.execute();				
			}
		}
	}
	
	public static void setExceptionHandler(ActionCallback exceptionHandler) {
		ConnExceptionCounter.exceptionHandler = exceptionHandler;
	}

	public static synchronized void resetExceptionCount() {
		exceptionCount = 0;
	}
}
