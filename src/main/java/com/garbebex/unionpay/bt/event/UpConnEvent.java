package com.garbebex.unionpay.bt.event;

/**
 * The link to the UnionPay device changed: 0 connected, -1 disconnected, -2 connecting.
 */
public class UpConnEvent implements IUpEvent {
    private final int status;

    public UpConnEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
