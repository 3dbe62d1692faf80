/*
 * Executor wrapper that shuts down its delegate pool when the garbage collector finalizes the
 * wrapper.
 */
package com.garbebex.meldavex.util;

import java.util.concurrent.ExecutorService;

/**
 * 线程池代理
 *
 */
class AutoShutdownExecutorService extends DelegatingExecutorService {

	AutoShutdownExecutorService(ExecutorService delegate) {
		super(delegate);
	}

	@Override
	protected void finalize() {
		super.shutdown();
	}
}
