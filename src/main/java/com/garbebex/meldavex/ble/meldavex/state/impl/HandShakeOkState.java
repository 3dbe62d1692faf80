/*
 * Handles a successful handshake. An unpaired device passes a HandShakeOkEvent to c.a().c and
 * stays here, while a paired device moves straight on to PairSuccState.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import a.a.a.c;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.eventbus.ble.HandShakeOkEvent;

/**
 * 握手成功状态
 */

public class HandShakeOkState extends AbsBleConnState {

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice meldavexDevice){
        if ( !meldavexDevice.isPaired() ) {
            c.a().c( new HandShakeOkEvent() );
        } else {
            meldavexBleComm.setConnState(new PairSuccState());
        }
    }

    @Override
    public String tag(){
        return "HandShakeOkState";
    }

}
