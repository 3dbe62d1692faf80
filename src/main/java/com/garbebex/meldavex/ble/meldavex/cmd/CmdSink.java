/*
 * Adapts a link's own method names to MeldavexLink: four of its defaults forward to sendBaseCmd,
 * getConnStatus, setResponseListener and isOtaRun, so an implementer writes only those and
 * getDevice.
 */
package com.garbebex.meldavex.ble.meldavex.cmd;

import android.os.SystemClock;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * {@link MeldavexLink} under the names the BLE link implements it by.
 */
public interface CmdSink extends MeldavexLink {

    boolean sendBaseCmd(MeldavexCmd cmd);

    int getConnStatus();

    void setResponseListener(RespListener listener);

    boolean isOtaRun();

    MeldavexDevice getDevice();

    @Override
    default void setCmdResponseListener(BleDataListener listener) {
        setResponseListener(listener);
    }

    @Override
    default int getBleStatus() {
        // MeldavexLink reads 0 as ready, so getConnStatus must return 0 when the link can send.
        return getConnStatus();
    }

    @Override
    default boolean isOtaMode() {
        return isOtaRun();
    }

    @Override
    default boolean trySend(MeldavexCmd cmd) {
        return sendBaseCmd(cmd);
    }

    @Override
    default long getCurrentTime() {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
        return SystemClock.elapsedRealtime();
    }
}
