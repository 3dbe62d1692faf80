package com.garbebex.meldavex.ble.meldavex.cmd.bean.card;

/** Answer to a balance or trade reminder switch: the switch byte the device now holds. */
public class BalanceDataResp extends BaseAckResp {
}
