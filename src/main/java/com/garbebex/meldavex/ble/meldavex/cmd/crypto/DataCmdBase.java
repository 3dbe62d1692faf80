package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

public abstract class DataCmdBase {
    private byte[] data;

    public DataCmdBase(byte[] data) {
        this.data = data;
    }

    /**
     * Commands whose first byte is one of these are passed through unciphered.
     */
    byte[] getMarkers() {
        return new byte[]{0x16, 0xa, 0x19, 0x1a, 0x77, 0x57,};
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
