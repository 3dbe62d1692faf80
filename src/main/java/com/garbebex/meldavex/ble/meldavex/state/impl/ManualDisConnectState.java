/*
 * Ends a connection on purpose. It first sets IdleState on the comm, then drops the link, then
 * clears the stored device.
 */
package com.garbebex.meldavex.ble.meldavex.state.impl;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * 主动断开状态
 */

public class ManualDisConnectState extends AbsBleConnState {

    @Override
    public void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice meldavexDevice){
        meldavexBleComm.setConnState(new IdleState());
        meldavexBleComm.disconnectBle();
        meldavexBleComm.clearDevice();
    }

    @Override
    public String tag(){
        return "ManualDisConnectState";
    }

}
