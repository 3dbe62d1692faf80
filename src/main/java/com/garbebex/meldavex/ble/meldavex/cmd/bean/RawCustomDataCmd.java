package com.garbebex.meldavex.ble.meldavex.cmd.bean;

/** {@link RawDataCmd2} (code 41) under the name the SDK sends custom data by. */
public class RawCustomDataCmd extends RawDataCmd2 {
    public RawCustomDataCmd(byte[] data) {
        super(data);
    }
}
