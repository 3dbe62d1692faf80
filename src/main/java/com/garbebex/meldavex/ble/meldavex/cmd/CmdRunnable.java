package com.garbebex.meldavex.ble.meldavex.cmd;

/** The transceiver's worker: runs its send loop. */
class CmdRunnable implements Runnable {
    private final CmdTransceiver2 transceiver;

    CmdRunnable(CmdTransceiver2 transceiver) {
        this.transceiver = transceiver;
    }

    @Override
    public void run() {
        transceiver.run();
    }
}
