package com.garbebex.meldavex.eventbus.ble;

/** Bluetooth was switched on. */
public class BleOpenEvent implements IBleEvent {
}
