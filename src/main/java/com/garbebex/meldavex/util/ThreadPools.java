package com.garbebex.meldavex.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The wearable stack's shared pools, made by {@link ExecutorUtil}: one cached pool for tasks and
 * one scheduler for timed checks.
 */
public class ThreadPools extends ExecutorUtil {
    private static final ExecutorService EXECUTOR = newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULER = newScheduledThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static ScheduledExecutorService getScheduledExecutor() {
        return SCHEDULER;
    }

    /** A scheduler of the caller's own. */
    public static ScheduledExecutorService newScheduledExecutor() {
        return newScheduledThreadPool();
    }
}
