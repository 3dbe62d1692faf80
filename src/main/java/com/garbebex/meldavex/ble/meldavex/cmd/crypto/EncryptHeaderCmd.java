/*
 * Encrypts a frame with the key held in its data unless its first byte matches a getMarkers value;
 * an empty frame throws at dat[0].
 */
package com.garbebex.meldavex.ble.meldavex.cmd.crypto;

public class EncryptHeaderCmd extends DataCmdBase implements EncryptWrapper {

    public EncryptHeaderCmd(byte[] data) {
        super(data);
    }

    @Override
    public byte[] wrapEncrypted(byte[] dat) {
        for (byte b : getMarkers()) {
            if (dat[0] == b) {
                return dat;
            }
        }
        dat = CryptoFacade.encrypt(dat, getData());
        return dat;
    }
}
