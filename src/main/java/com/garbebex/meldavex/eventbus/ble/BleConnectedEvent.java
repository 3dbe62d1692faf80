package com.garbebex.meldavex.eventbus.ble;

/** The GATT link is up and its notifications are set. */
public class BleConnectedEvent implements IBleEvent {
}
