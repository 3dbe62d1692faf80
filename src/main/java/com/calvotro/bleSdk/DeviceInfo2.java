package com.calvotro.bleSdk;

/** The device information as the transport reads it from the reader's answer (action 1007). */
public class DeviceInfo2 extends ApduResponse {

    public DeviceInfo2(byte[] id, byte version) {
        super(id, version);
    }
}
