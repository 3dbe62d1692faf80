package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

/** {@link OtaDataCmdBase} under the name the SDK's OTA calls send it by. */
public class OtaDataCmd extends OtaDataCmdBase {

    public OtaDataCmd(byte[] address, byte[] length, byte[] data) {
        super(address, length, data);
    }

    @Override
    public Class getRespClass() {
        return OtaDataResp.class;
    }

    public OtaDataResp send() {
        return (OtaDataResp) sendSync();
    }
}
