/*
 * Handles an unexpected disconnect. If Bluetooth is still on, the link is dropped; otherwise a
 * BleCloseEvent is passed to c.a().c.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import b.c.b_2;
import b.c.c;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;
import com.garbebex.meldavex.eventbus.ble.BleCloseEvent;

/**
 * 异常断开状态
 */

public class ExceptionDisConnectState extends AbsBleConnState {
    private static final b_2 LOG = c.a(ExceptionDisConnectState.class.getSimpleName());

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice meldavexDevice){
        if ( meldavexBleComm.isBluetoothOn() ) {
            meldavexBleComm.disconnectBle();
        } else {
            a.a.a.c.a().c( new BleCloseEvent() );
        }

        // Only a paired device reconnects through StartConnectState. An unpaired one goes to
        // ManualDisConnectState, which ends in IdleState with the device cleared.
        if(meldavexDevice.isPaired()) {
            meldavexBleComm.setConnState(new StartConnectState());
        } else {
            meldavexBleComm.setConnState(new ManualDisConnectState());
        }
    }

    @Override
    public String tag(){
        return "ExceptionDisConnectState";
    }

}
