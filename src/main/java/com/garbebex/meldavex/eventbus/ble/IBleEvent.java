package com.garbebex.meldavex.eventbus.ble;

/** An event of the BLE link; on each, the link and the transceiver read the connection again. */
public interface IBleEvent {
}
