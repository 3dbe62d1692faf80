package com.garbebex.unionpay.bt.conn;

/**
 * Told of the link: ready for commands, dropped, and each notification the device sends.
 */
public interface IConnListener {
    void onConnOk();

    void onDisConn();

    void receive(byte[] data);
}
