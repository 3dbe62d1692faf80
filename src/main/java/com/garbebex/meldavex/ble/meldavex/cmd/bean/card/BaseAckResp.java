package com.garbebex.meldavex.ble.meldavex.cmd.bean.card;

/** The 0x1E acknowledgement under the name the card settings expect. */
public class BaseAckResp extends com.garbebex.meldavex.ble.meldavex.cmd.bean.base.BaseAckResp {
}
