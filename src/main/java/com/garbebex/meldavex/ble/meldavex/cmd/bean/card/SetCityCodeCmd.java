package com.garbebex.meldavex.ble.meldavex.cmd.bean.card;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

/** Sets the card's city code (two bytes): 7F 00, then the code's bytes reversed. */
public class SetCityCodeCmd extends BaseCmd<BaseAckResp> {
    private final byte[] cityCode;

    public SetCityCodeCmd(byte[] cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public byte getCmdCode() {
        return 0x1E;
    }

    @Override
    public byte[] getPayload() {
        return new byte[] {(byte) 0x7F, 0x00, cityCode[1], cityCode[0]};
    }

    @Override
    public Class<BaseAckResp> getRespClass() {
        return BaseAckResp.class;
    }
}
