package com.garbebex.meldavex.eventbus.ble;

/** A connection attempt to the device has started. */
public class BleConnectingEvent implements IBleEvent {
}
