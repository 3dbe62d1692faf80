/*
 * Contract for one connection state: handle acts on the comm link and device, and tag returns the
 * state's name.
 */
package com.garbebex.meldavex.ble.meldavex.state;

import com.garbebex.meldavex.ble.meldavex.MeldavexBleComm;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * 蓝牙连接状态基础接口
 */
public interface IBleConnState {

    void handle(MeldavexBleComm meldavexBleComm, MeldavexDevice device);

    String tag();

}
