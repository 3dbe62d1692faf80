/*
 * ExecutorService that forwards every lifecycle, execution and bulk-invocation call to a wrapped
 * executor, so a subclass can change one behaviour while the delegate does the work. It extends
 * AbstractExecutorService, but submit, invokeAll and invokeAny are all overridden here, so futures
 * come from the delegate rather than the abstract base. Shutdown and termination state live only
 * in the delegate: shutting down the wrapper shuts down the pool, and isShutdown reports the
 * delegate's state.
 */
package com.garbebex.meldavex.util;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 线程池代理
 *
 */
class DelegatingExecutorService extends AbstractExecutorService {

	/**
	 * The pool that receives every call. The constructor stores it without a check, so a null
	 * delegate fails with NullPointerException on first use.
	 */
	private final ExecutorService delegate;

	DelegatingExecutorService(ExecutorService delegate) {
		this.delegate = delegate;
	}

	@Override
	public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
		return this.delegate.awaitTermination(timeout, unit);
	}

	@Override
	public void execute(Runnable command) {
		this.delegate.execute(command);
	}

	@Override
	public List invokeAll(Collection tasks) throws InterruptedException {
		return this.delegate.invokeAll(tasks);
	}

	@Override
	public List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
		return this.delegate.invokeAll(tasks, timeout, unit);
	}

	@Override
	public Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
		return this.delegate.invokeAny(tasks);
	}

	@Override
	public Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException,
			ExecutionException, TimeoutException {
		return this.delegate.invokeAny(tasks, timeout, unit);
	}

	@Override
	public boolean isShutdown() {
		return this.delegate.isShutdown();
	}

	@Override
	public boolean isTerminated() {
		return this.delegate.isTerminated();
	}

	@Override
	public void shutdown() {
		this.delegate.shutdown();
	}

	@Override
	public List<Runnable> shutdownNow() {
		return this.delegate.shutdownNow();
	}

	@Override
	public Future<?> submit(Runnable task) {
		return this.delegate.submit(task);
	}

	@Override
	public Future submit(Runnable task, Object result) {
		return this.delegate.submit(task, result);
	}

	@Override
	public Future submit(Callable task) {
		return this.delegate.submit(task);
	}
}
