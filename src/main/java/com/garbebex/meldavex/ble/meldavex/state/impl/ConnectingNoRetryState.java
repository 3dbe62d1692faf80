/*
 * Marks a connection attempt that is not to be retried. handle does nothing, so all behaviour
 * comes from the inherited defaults, such as connSuccState returning false.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * 蓝牙连接中状态   不重试连接
 */

public class ConnectingNoRetryState extends AbsBleConnState {
    private static final b_2 LOG = c.a(ConnectingNoRetryState.class.getSimpleName());

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice device){

    }

    @Override
    public String tag(){
        return "ConnectingNoRetryState";
    }

}
