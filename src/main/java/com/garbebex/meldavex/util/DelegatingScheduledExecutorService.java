/*
 * Adds the ScheduledExecutorService methods to the forwarding wrapper. It sends schedule,
 * scheduleAtFixedRate and scheduleWithFixedDelay to a scheduled pool, while inherited methods
 * reach that same pool through the superclass.
 */
package com.garbebex.meldavex.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 线程池代理
 *
 */
class DelegatingScheduledExecutorService extends DelegatingExecutorService implements ScheduledExecutorService {

	/**
	 * The same object that was passed to super, kept here with its scheduled type so the
	 * scheduling calls can reach it without a cast.
	 */
	private final ScheduledExecutorService delegate;

	DelegatingScheduledExecutorService(ScheduledExecutorService delegate) {
		super(delegate);
		this.delegate = delegate;
	}

	@Override
	public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
		return this.delegate.schedule(command, delay, unit);
	}

	@Override
	public ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
		return this.delegate.schedule(callable, delay, unit);
	}

	@Override
	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
		return this.delegate.scheduleAtFixedRate(command, initialDelay, period, unit);
	}

	@Override
	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
		return this.delegate.scheduleWithFixedDelay(command, initialDelay, delay, unit);
	}
}
