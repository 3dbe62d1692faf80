/*
 * Chooses which frame ChannelRequest sends: open, close, or APDU payload.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

public enum ChannelAction {

	OPEN_CHANNEL, CLOSE_CHANNEL, SEND_APDU;

}
