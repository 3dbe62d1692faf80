package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

/** {@link OtaDataCmdRes} under the names the SDK reads it by. */
public class OtaDataResp extends OtaDataCmdRes {

    /** The device's verdict on the data block, e.g. OTAE_OK. */
    public byte[] getResCode() {
        return getData5();
    }
}
