package com.garbebex.meldavex.ble.meldavex.cmd;

/** A command that sets its own number of resends. */
public interface RetryAware {
    int getRetryCount();
}
