package com.garbebex.sdk.ble.event;

/** The UP device did not answer the authentication with this pairing UUID: pair it again. */
public class RePairEvent {
    final String uuid;

    public RePairEvent(String uuid) {
        this.uuid = uuid;
    }
}
