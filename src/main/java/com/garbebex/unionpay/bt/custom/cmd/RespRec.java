/*
 * Runs on the transceiver's send pool, calling processResp forever. Exceptions are logged so
 * response matching keeps going.
 */
package com.garbebex.unionpay.bt.custom.cmd;

class RespRec implements Runnable {

    final CmdTransceiver transceiver;

    RespRec(final CmdTransceiver transceiver) {

        this.transceiver = transceiver;

    }

    @Override
    public void run() {

        while (true) {
            try {
                transceiver.processResp();
            } catch (Exception e) {
                CmdTransceiver.LOG.error("RespRec exp", e);
            }
        }
    }
}
