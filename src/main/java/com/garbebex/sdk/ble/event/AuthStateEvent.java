package com.garbebex.sdk.ble.event;

/** Outcome of a key-press authentication of a UP device: 1 accepted, 2 refused, 3 no answer. */
public class AuthStateEvent {
    final int state;

    public AuthStateEvent(int state) {
        this.state = state;
    }
}
