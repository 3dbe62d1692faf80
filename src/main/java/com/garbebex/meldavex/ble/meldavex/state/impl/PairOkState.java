/*
 * Marks a completed pairing and reports connSuccState as true. handle passes a PairOkEvent to
 * c.a().c, then a FastModeRunning event.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import a.a.a.c;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.eventbus.ble.FastModeRunning;
import com.garbebex.meldavex.eventbus.ble.PairOkEvent;

/**
 * 配对成功状态
 */

public class PairOkState extends AbsBleConnState {

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice meldavexDevice){
        c.a().c( new PairOkEvent() );

        // The flag is true only when the speed mode is exactly 3; for example, mode 1 or 2 sends
        // FastModeRunning(false).
        if (meldavexDevice.getSpeedStatus().getSpeedMode() == 3) {
            c.a().c( new FastModeRunning(true) );
        } else {
            c.a().c( new FastModeRunning(false) );
        }
    }

    @Override
    public boolean connSuccState(){
        return true;
    }

    @Override
    public String tag(){
        return "PairOkState";
    }

}
