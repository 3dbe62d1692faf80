package com.garbebex.unionpay.bt.custom.cmd;

/**
 * A command answered from another GATT service than the command channel (CmdTransceiver does
 * not frame it).
 */
public interface IOtherServCmd {
}
