package com.garbebex.unionpay.bt.event;

/**
 * The device has not answered an auth within a second: it must be paired again, confirming the
 * auth code on the device.
 */
public class UpRepairlEvent implements IUpEvent {
    private final String authCode;

    public UpRepairlEvent(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
