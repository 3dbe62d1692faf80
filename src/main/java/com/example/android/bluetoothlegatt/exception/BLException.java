package com.example.android.bluetoothlegatt.exception;

/** The BLE link to the reader failed: Bluetooth off, no link, a write not acknowledged, no answer. */
public class BLException extends Exception {

    private static final long serialVersionUID = 4178305902712361829L;

    public BLException(String message) {
        super(message);
    }
}
