package com.garbebex.meldavex;

/** Confirms pairing with the code (PIN or UUID) the user read from the device. */
public interface IPinPairAdapter {
    boolean confirmToPair(String code);
}
