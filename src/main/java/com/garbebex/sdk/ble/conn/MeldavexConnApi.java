package com.garbebex.sdk.ble.conn;

/**
 * Hears the SE state of the UnionPay device (UpSxListener under the connector's name): 0x10 (S0)
 * once the device is connected and working.
 */
public interface MeldavexConnApi {
    void onConnStateChanged(int state);
}
