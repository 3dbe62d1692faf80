package com.garbebex.meldavex.ble.meldavex.cmd;

/**
 * The link the transceiver sends through and hears from: 0 as BLE status means ready.
 */
public interface MeldavexLink {

    void setCmdResponseListener(BleDataListener listener);

    int getBleStatus();

    boolean isOtaMode();

    /** Writes the command's frame; true when every chunk went out. */
    boolean trySend(MeldavexCmd cmd);

    long getCurrentTime();
}
