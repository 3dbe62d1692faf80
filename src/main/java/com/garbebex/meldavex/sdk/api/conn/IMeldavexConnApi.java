package com.garbebex.meldavex.sdk.api.conn;

import com.garbebex.meldavex.sdk.Meldavex;

/**
 * Connects, pairs and disconnects the wearable. A first connection runs handShake, pair and,
 * for pairing by code, pairConfirm; a paired device is reconnected with connect.
 */
public interface IMeldavexConnApi {

    /** Connects and shakes hands with the device; 0 on success, -1 otherwise. */
    int handShake(Meldavex meldavex);

    /** Pairs the handshaken device; 0 on success, -1 otherwise. */
    int pair();

    /** Confirms pairing with the code (or UUID); 0 on success, -2 for a wrong code, -1 otherwise. */
    int pairConfirm(String code);

    /** Reconnects a paired device; progress comes through the status listener. */
    void connect(Meldavex meldavex);

    void disConnect();

    /** The connected device, or null. */
    Meldavex getMeldavex();

    /** 0 disconnected, 1 connected, 2 connecting. */
    int getConnStatus();

    void setConnStatusListener(IMeldavexConnListener listener);

    void setMeldavexPairListener(IMeldavexPairListener listener);
}
