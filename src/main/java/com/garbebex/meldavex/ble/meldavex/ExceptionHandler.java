package com.garbebex.meldavex.ble.meldavex;

/** Called when too many BLE writes in a row failed to start. */
public interface ExceptionHandler {
    void handleException();
}
