package com.garbebex.meldavex.eventbus.ble;

/** Bluetooth is off, or the link closed with it. */
public class BleCloseEvent implements IBleEvent {
}
