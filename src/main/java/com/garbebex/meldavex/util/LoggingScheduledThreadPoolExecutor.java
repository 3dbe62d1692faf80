/*
 * ScheduledThreadPoolExecutor whose four constructors pass straight to the JDK. It adds only an
 * afterExecute hook that hands each finished task to ExecutorUtil.logException.
 */
package com.garbebex.meldavex.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * ScheduledThreadPoolExecutor扩展
 *
 */
class LoggingScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {

	public LoggingScheduledThreadPoolExecutor(int corePoolSize) {
		super(corePoolSize);
	}

	public LoggingScheduledThreadPoolExecutor(int corePoolSize, RejectedExecutionHandler handler) {
		super(corePoolSize, handler);
	}

	public LoggingScheduledThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory) {
		super(corePoolSize, threadFactory);
	}

	public LoggingScheduledThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory,
			RejectedExecutionHandler handler) {
		super(corePoolSize, threadFactory, handler);
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		// Runs the base hook first. Scheduled tasks arrive here wrapped in futures with a null
		// throwable, so their failures are found by reading the future.
		super.afterExecute(r, t);
		ExecutorUtil.logException(r, t);
	}
}
