package com.garbebex.meldavex.eventbus.ble;

/** The device refused the pairing check of a paired phone: pairing must run again. */
public class PairCheckErrorEvent {
}
