package com.garbebex.meldavex.util;

/**
 * A {@link SyncUtil} whose value has a type: one side sets the value and signals, the other
 * awaits the signal and reads the value.
 */
public class WaitableFlag<T> extends SyncUtil {

    public WaitableFlag(String tag) {
        super(tag);
    }

    /** Waits at most timeout ms for {@link #signal()}. */
    public void await(long timeout) {
        waitFor(timeout);
    }

    public void signal() {
        wakeAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) super.getValue();
    }
}
