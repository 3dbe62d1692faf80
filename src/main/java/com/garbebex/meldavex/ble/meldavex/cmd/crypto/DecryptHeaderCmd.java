/*
 * Decrypts a frame with the key held in its data, except frames whose first byte is a getMarkers
 * value, which pass through unchanged.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

public class DecryptHeaderCmd extends DataCmdBase implements CmdCallback {

    public DecryptHeaderCmd(byte[] data) {
        super(data);
    }

    @Override
    public byte[] wrapDecrypted(byte[] dat) {
        for (byte b : getMarkers()) {
            if (dat[0] == b) {
                return dat;
            }
        }
        dat = CryptoFacade.decrypt(dat, getData());
        return dat;
    }
}
