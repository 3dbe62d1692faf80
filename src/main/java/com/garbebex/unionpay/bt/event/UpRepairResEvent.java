package com.garbebex.unionpay.bt.event;

/**
 * How a re-pairing auth ended: 1 accepted, 2 refused, 3 no answer.
 */
public class UpRepairResEvent implements IUpEvent {
    private final int result;

    public UpRepairResEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
