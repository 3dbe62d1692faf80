package com.calvotro.bleSdk;

/** The reader's answer to a device request, as an ApduCallback gets it. */
public class ApduResponse extends DeviceInfo {

    public ApduResponse(byte[] id, byte version) {
        super(id, version);
    }
}
