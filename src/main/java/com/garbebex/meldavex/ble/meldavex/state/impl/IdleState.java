/*
 * Resting state: handle only drops the link. BLEOpenState and BLEClosedState leave the comm here
 * instead of reconnecting.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * 空闲状态
 */

public class IdleState extends AbsBleConnState {

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice meldavexDevice){
        meldavexBleComm.disconnectBle();
    }

    @Override
    public String tag(){
        return "IdleState";
    }

}
