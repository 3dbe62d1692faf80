package com.garbebex.unionpay.bt.custom.cmd.custom;

/**
 * Keeps the link busy while no other command is sent.
 */
public class CtmHeartBeat extends CtmBase {
    @Override
    public String getCmdData() {
        return HEART_BEAT;
    }
}
