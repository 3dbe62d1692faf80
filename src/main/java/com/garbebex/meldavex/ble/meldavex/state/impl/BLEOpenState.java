/*
 * Reacts to Bluetooth turning on by moving the comm to StartConnectState. If the comm is in
 * IdleState, it stays idle and no connection is started.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * 蓝牙打开状态
 */

public class BLEOpenState extends AbsBleConnState {

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice meldavexDevice){

        if ( !(meldavexBleComm.getConnState() instanceof IdleState) ) {
            meldavexBleComm.setConnState( new StartConnectState());
        }
    }

    @Override
    public String tag(){
        return "BLEOpenState";
    }

}
