/*
 * Factory for thread pools whose workers log task failures through afterExecute. The cached pool
 * grows without bound and drops threads idle for 60 seconds; the fixed pool keeps nThreads threads
 * over an unbounded queue. The scheduled pool has one core thread behind a forwarding wrapper, and
 * the single-thread pool is wrapped so that finalization shuts it down. logException is the shared
 * hook that both executor subclasses call after each task.
 */
package com.garbebex.meldavex.util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线程池工具
 *
 */
public class ExecutorUtil {

	private static final Logger log = LoggerFactory.getLogger(ExecutorUtil.class.getSimpleName());

	public static ExecutorService newCachedThreadPool() {
		return new LoggingThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue());
	}

	public static ExecutorService newFixedThreadPool(int nThreads) {
		return new LoggingThreadPoolExecutor(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue());
	}

	public static ScheduledExecutorService newScheduledThreadPool() {
		return new DelegatingScheduledExecutorService(new LoggingScheduledThreadPoolExecutor(1));
	}

	/**
	 * A non-null t1 is an exception thrown directly from run. Otherwise a finished Future is read,
	 * so that an exception captured by submit or schedule surfaces and gets logged.
	 */
	static void logException(Runnable r, Throwable t1) {
		if (t1 == null) {
			if (r == null) {
				log.error("ExecutorUtil printException Runnable null!!!!!");
			} else if (r instanceof Future<?>) {
				try {
					Future<?> f = (Future<?>) r;
					if (f.isDone()) {
						// Calling get on a done future does not block; it rethrows a captured
						// failure as ExecutionException, and that exception's cause is what gets
						// logged.
						f.get();//解开可能的Exception
					} else {
						log.trace("ExecutorUtil task[name:{}, id:{}] not done!", Thread.currentThread().getName(),
								Thread.currentThread().getId());
					}
				} catch (CancellationException ce) {
					log.error("ExecutorUtil CancellationException", ce);
				} catch (ExecutionException ee) {
					Throwable ce = ee.getCause();
					log.error("ExecutorUtil ExecutionException", ce);
				} catch (InterruptedException ie) {
					log.error("ExecutorUtil InterruptedException", ie);
				}
			}
		} else {
			log.error("ExecutorUtil exp", t1);
		}
	}

	public static ExecutorService newSingleThreadExecutor() {
		return new AutoShutdownExecutorService(new LoggingThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue()));
	}


}
