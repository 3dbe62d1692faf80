/*
 * Unchecked exception for BLE failures; the four constructors pass the message and cause straight
 * to RuntimeException and add no state.
 */
package com.garbebex.meldavex.ble.exception;

/**
 * ble exp.
 *
 */
public class BleException extends RuntimeException {

    private static final long SERIAL_VERSION = -1148718416395480217L;

    public BleException() {
    }

    public BleException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public BleException(String s) {
        super(s);
    }

    public BleException(Throwable throwable) {
        super(throwable);
    }

}
