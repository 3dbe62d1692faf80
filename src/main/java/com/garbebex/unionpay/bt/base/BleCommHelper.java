package com.garbebex.unionpay.bt.base;

import com.garbebex.meldavex.util.VersionUtils;
import com.garbebex.unionpay.bt.conn.IConnListener;

import java.util.UUID;

/**
 * Drives the link to one device for the module: connect and disconnect, the link and command
 * channel states, and the battery level from the standard battery service.
 */
public class BleCommHelper {
    static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final long CONNECT_TIMEOUT_MS = 15000;

    private final BleComm bleComm;

    public BleCommHelper(DevBase dev, IConnListener listener) {
        bleComm = new BleComm(dev);
        bleComm.setConnListener(listener);
    }

    public boolean connect() {
        return bleComm.connect(VersionUtils.getContext(), CONNECT_TIMEOUT_MS);
    }

    public void disconnect() {
        bleComm.disconnect();
    }

    /** BleComm.STATE_CONNECTED (3) once the link is ready. */
    public int getConnState() {
        return bleComm.getConnState();
    }

    /** BleComm.CMD_WRITE_SUCCESS (0) when commands can be written. */
    public int getCmdStatus() {
        return bleComm.getCmdStatus();
    }

    public BleComm getBleComm() {
        return bleComm;
    }

    public DevBase getDevBase() {
        return bleComm.getDev();
    }

    /** The battery level in percent; -1 when it cannot be read. */
    public int queryBatVal() {
        byte[] value = bleComm.read(BATTERY_SERVICE, BATTERY_LEVEL, 3000);
        return value == null || value.length == 0 ? -1 : value[0] & 0xFF;
    }
}
