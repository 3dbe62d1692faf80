/*
 * Declares a callback with one no-argument, no-result execute method for running an action.
 */
package com.garbebex.meldavex.ble.meldavex;

public interface ActionCallback {
	public void execute();
}
