package com.garbebex.meldavex.eventbus.ble;

/** The device reconnected in OTA mode and is ready for the update. */
public class OtaOkEvent implements IBleEvent {
}
