/*
 * Reacts to the Bluetooth adapter turning off. It passes a BleCloseEvent to c.a().c, then, unless
 * the comm already sits in IdleState, sends an unpaired device to ManualDisConnectState or just
 * drops the link of a paired one.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import a.a.a.c;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.eventbus.ble.BleCloseEvent;

/**
 * 蓝牙关闭状态
 */

public class BLEClosedState extends AbsBleConnState {

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice meldavexDevice) {
        c.a().c(new BleCloseEvent());

        if ( !(meldavexBleComm.getConnState() instanceof IdleState) ) {
            if (!meldavexDevice.isPaired()) {
                meldavexBleComm.setConnState(new ManualDisConnectState());
            } else {
                meldavexBleComm.disconnectBle();
            }
        }
    }

    @Override
    public String tag(){
        return "BLEClosedState";
    }

}
