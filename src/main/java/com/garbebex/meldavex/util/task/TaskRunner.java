package com.garbebex.meldavex.util.task;

import com.garbebex.meldavex.util.ThreadPools;

/** Runs connection work off the caller's thread, on the stack's shared pool. */
public final class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        ThreadPools.getExecutor().execute(task);
    }
}
