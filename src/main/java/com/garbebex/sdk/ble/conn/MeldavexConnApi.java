package com.garbebex.sdk.ble.conn;

/** Hears the state of the UnionPay link: 0x10 (S0) once the device is connected and working. */
public interface MeldavexConnApi {
    void onConnStateChanged(int state);
}
