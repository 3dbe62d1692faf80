package com.garbebex.meldavex.eventbus.ble;

/** The handshake (protocol version, serial number) succeeded on an unpaired device. */
public class HandShakeOkEvent implements IBleEvent {
}
