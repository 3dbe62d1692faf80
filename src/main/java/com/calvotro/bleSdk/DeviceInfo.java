package com.calvotro.bleSdk;

/** The reader's identity: its id and its firmware version. */
public class DeviceInfo {
    private final byte[] id;
    private final byte version;

    public DeviceInfo(byte[] id, byte version) {
        this.id = id;
        this.version = version;
    }

    public byte[] getId() {
        return id;
    }

    public byte getVersion() {
        return version;
    }
}
