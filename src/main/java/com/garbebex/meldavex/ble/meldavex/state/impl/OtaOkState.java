/*
 * Marks a finished OTA upgrade. It passes an OtaOkEvent to c.a().c and, like PairOkState, reports
 * connSuccState as true.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import a.a.a.c;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.eventbus.ble.OtaOkEvent;

/**
 * ota升级成功状态
 */

public class OtaOkState extends AbsBleConnState {

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice meldavexDevice){
        c.a().c( new OtaOkEvent() );
    }

    @Override
    public boolean connSuccState(){
        return true;
    }

    @Override
    public String tag(){
        return "OtaOkState";
    }

}
