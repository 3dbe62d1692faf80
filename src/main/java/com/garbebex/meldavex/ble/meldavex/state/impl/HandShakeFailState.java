/*
 * Handles a failed handshake. An unpaired device moves to ManualDisConnectState, while a paired
 * one only has its link dropped and keeps its current state.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * 握手失败状态
 */

public class HandShakeFailState extends AbsBleConnState {

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice meldavexDevice){
        if(!meldavexDevice.isPaired()) {
            meldavexBleComm.setConnState(new ManualDisConnectState());
        } else {
            meldavexBleComm.disconnectBle();
        }
    }

    @Override
    public String tag(){
        return "HandShakeFailState";
    }

}
