package com.garbebex.meldavex.util;

/**
 * A {@link WaitableFlag} that carries the outcome of a connection attempt: one side sets the
 * result and signals, the other awaits and reads it.
 */
public class ConnWaiter<T> extends WaitableFlag<T> {
    private volatile boolean result;

    public ConnWaiter(String tag) {
        super(tag);
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /** Whether the flag was set (setFlagAndWakeAll). */
    public boolean isSet() {
        return getFlag();
    }

    /** Waits at most 1 s for the flag to be set. */
    public void await() {
        waitUntilFlagSet(1000);
    }
}
