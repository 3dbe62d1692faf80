package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

/**
 * Follows a channel request that needs its pair id confirmed: an empty 0x08 frame under the
 * request's pair id, answered as the channel's acknowledgement.
 */
public class PairIdCmd extends MeldavexCmd {

    @Override
    public byte getCode() {
        return 0x08;
    }

    @Override
    public byte[] getData() {
        return new byte[0];
    }

    @Override
    public Class getRespClass() {
        return ChannelAckResponse.class;
    }
}
