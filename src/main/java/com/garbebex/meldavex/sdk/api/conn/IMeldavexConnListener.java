package com.garbebex.meldavex.sdk.api.conn;

/** Hears each change of the connection status: 0 disconnected, 1 connected, 2 connecting. */
public interface IMeldavexConnListener {
    void connStatus(int status);
}
