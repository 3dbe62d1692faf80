package com.garbebex.meldavex.eventbus.ble;

/** The link went down as asked. */
public class BleDisConnectedEvent implements IBleEvent {
}
