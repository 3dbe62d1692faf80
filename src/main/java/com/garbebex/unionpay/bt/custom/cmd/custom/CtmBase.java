package com.garbebex.unionpay.bt.custom.cmd.custom;

/**
 * A custom command, carried as the data of a CmdCustom: its one-byte code, then its parameters.
 */
public abstract class CtmBase {
    static final String MODE_QUERY = "01";
    static final String MODE_SWITCH = "02";
    static final String HEART_BEAT = "03";
    static final String OTA_FLAG_QUERY = "04";

    /** The command as hex. */
    public abstract String getCmdData();
}
