/*
 * Reboot flag shared through switchSync by the mode-switch waits and the connection event handler.
 */
package com.garbebex.unionpay.bt.custom;

class SwitchState {
    boolean rebooted;
    final UpBLEHelper owner;

    SwitchState(UpBLEHelper owner) {
        this.owner = owner;
    }

    void reset() {
        rebooted = false;
    }
}
