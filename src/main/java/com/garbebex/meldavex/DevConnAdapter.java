package com.garbebex.meldavex;

import com.garbebex.device.connect.ShortConnTask;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CommandChannel;

import java.util.concurrent.Callable;

/**
 * Connects a kind of device the BLE stack does not drive itself (the UnionPay devices); while set
 * on MeldavexConnHelper it takes connect, disconnect, status, fast mode and the command channel.
 */
public interface DevConnAdapter {
    boolean connecMeldavexDevice(MeldavexDevice device);

    /** exeAfterConn runs once the link is up, before the device is set up. */
    boolean connecMeldavexDevice(MeldavexDevice device, Callable<Boolean> exeAfterConn);

    boolean connecMeldavexDeviceOnlyAuth(MeldavexDevice device);

    MeldavexDevice getMeldavexDevice();

    void disconnectDev();

    /** 0 disconnected, 1 connected, 2 connecting. */
    int getConnStatus();

    boolean toFastMode(boolean superFast);

    /** The channel BaseCmd commands go through while this adapter is set. */
    CommandChannel getMeldavexCmdSend();

    /** Runs a task that needs the link, connecting first where the device keeps no link. */
    boolean exeShortConnBiz(ShortConnTask task);
}
