package com.example.android.bluetoothlegatt.proltrol;

/** The reader's answer broke the protocol or refused the command. */
public class LPException extends Exception {

    private static final long serialVersionUID = -2630418765210472503L;

    public LPException(String message) {
        super(message);
    }
}
