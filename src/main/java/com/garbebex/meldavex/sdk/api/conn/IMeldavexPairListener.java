package com.garbebex.meldavex.sdk.api.conn;

/** Hears a pairing the device asked to run again: its status, then its result. */
public interface IMeldavexPairListener {
    void onPairStatus(int status);

    void onPairRes(int res);
}
