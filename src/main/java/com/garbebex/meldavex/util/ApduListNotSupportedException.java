package com.garbebex.meldavex.util;

/** Thrown when an APDU list is sent to a device without 7816 support. */
public class ApduListNotSupportedException extends RuntimeException {
    public ApduListNotSupportedException(String message) {
        super(message);
    }
}
