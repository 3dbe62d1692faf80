package com.garbebex.meldavex.ble.meldavex.cmd;

/** {@link RespListener} under the name the transceiver implements it by. */
public interface BleDataListener extends RespListener {
    void onDataReceived(byte[] frame);

    @Override
    default void onResponse(byte[] frame) {
        onDataReceived(frame);
    }
}
