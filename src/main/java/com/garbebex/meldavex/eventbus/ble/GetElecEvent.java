package com.garbebex.meldavex.eventbus.ble;

/** The device reported its battery: the level the response derived. */
public class GetElecEvent {
    final int elec;

    public GetElecEvent(int elec) {
        this.elec = elec;
    }

}
