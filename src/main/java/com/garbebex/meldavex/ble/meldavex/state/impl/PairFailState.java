/*
 * Handles a failed pairing. It does nothing when the device is null.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * 配对失败状态
 */

public class PairFailState extends AbsBleConnState {
    private static final b_2 LOG = c.a(PairFailState.class.getSimpleName());

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice device){
        if(device == null) {
            LOG.e("PairFailState meldavexDevice is null!");
            return;
        }

        // An unpaired device goes through ManualDisConnectState, ending in IdleState. A paired
        // device only has its link dropped, with no state change.
        if(!device.isPaired()) {
            meldavexBleComm.setConnState(new ManualDisConnectState());
        } else {
            meldavexBleComm.disconnectBle();
        }
    }

    @Override
    public String tag(){
        return "PairFailState";
    }

}
