package com.garbebex.meldavex.ble.meldavex.cmd.bean.resp;

/** The 0x1E acknowledgement under the name the app-support query expects. */
public class BaseAckResp extends com.garbebex.meldavex.ble.meldavex.cmd.bean.card.BaseAckResp {
}
