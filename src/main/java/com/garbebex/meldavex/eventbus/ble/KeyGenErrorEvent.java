package com.garbebex.meldavex.eventbus.ble;

/** No session key could be derived from the phone, so no connection was tried. */
public class KeyGenErrorEvent {
}
