package com.garbebex.meldavex.ble.meldavex.cmd;

import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CryptoFacade;

/** The data that proves to the device that the phone holds the session key given at pairing. */
public final class ProtocolSetupCmd {
    private ProtocolSetupCmd() {
    }

    /** The fixed seed enciphered under the session key. */
    public static byte[] buildPairData(byte[] sessionKey) {
        return CryptoFacade.encryptPayload(sessionKey);
    }
}
