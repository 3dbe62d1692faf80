package com.garbebex.meldavex.eventbus.ble;

/** The device is paired and ready: the connection counts as connected. */
public class PairOkEvent implements IBleEvent {
}
