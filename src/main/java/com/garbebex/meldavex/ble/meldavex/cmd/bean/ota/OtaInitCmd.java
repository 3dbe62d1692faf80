/*
 * OTA_INIT command whose payload holds only the opcode and the reversed first and second
 * arguments; the base constructor reverses the third argument, which is not sent.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import org.apache.commons.lang3.ArrayUtils;

public class OtaInitCmd extends OtaInitCmdBase{
    public OtaInitCmd(byte[] DefaultPairId, byte[] Self, byte[] vlen) {
        super(DefaultPairId, Self, vlen);
    }

    @Override
    public byte[] getData() {
        return ArrayUtils.addAll(
                ArrayUtils.addAll(new byte[]{OtaCons.OTA_INIT},
                        getDefaultPairId()), getSelf());
    }

    @Override
    public Class getRespClass() {
        return OtaInitResp.class;
    }

    /**
     * Casts the sendSync result to OtaInitResp; any other type throws ClassCastException.
     */
    public OtaInitResp send() {
        return (OtaInitResp) sendSync();
    }
}
