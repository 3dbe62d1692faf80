package com.garbebex.meldavex.eventbus.ble;

/** The link went down as asked, to reconnect in fast mode. */
public class FastModeDisconn {
}
